/*
 * Checks the splash screen under Robolectric in four cases, with setUp calling
 * Device.useStubServer before each test. When the config is served, every ad id and the game id
 * must land in SharedPrefs and the first screen must open. When offline, an alert must show,
 * nothing may start, and its positive button must finish the activity. When the server is
 * unreachable, the first screen must still open. When the activity is destroyed early, it must
 * show and start nothing.
 */
package com.dordevex.url.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dordevex.url.tiktok.activity.SecondFirstActivity;
import com.dordevex.url.tiktok.activity.SecondSplashActivity;
import com.dordevex.url.tiktok.api.model.ApiData;
import com.dordevex.url.tiktok.utils.SharedPrefs;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.net.ServerSocket;
import java.time.Duration;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The Robolectric application; the SharedPrefs reads use it, so they see what the splash
     * stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.useStubServer();
    }

    @Test
    public void storesTheServedConfigAndOpensTheFirstScreen() throws Exception {
        Robolectric.buildActivity(SecondSplashActivity.class).setup();

        assertEquals(SecondFirstActivity.class.getName(), Device.startedClass());
        // The expected values come from the same config.json that StubServer sends for
        // /sampledev/tiktok/t2.php, so this test follows whatever that file holds.
        ApiData.Data served = new Gson().fromJson(new FileReader(new File(StubServer.DATA, "config.json")), ApiData.class).getData();
        // Each of the six ad ids and the game id is compared field by field with its SharedPrefs
        // key.
        assertEquals(served.getAdBnr(), SharedPrefs.getString(context, SharedPrefs.ADMOB_BANNER));
        assertEquals(served.getAdInter(), SharedPrefs.getString(context, SharedPrefs.ADMOB_INTER));
        assertEquals(served.getAdNtv(), SharedPrefs.getString(context, SharedPrefs.ADMOB_NATIVE));
        assertEquals(served.getFaceBnr(), SharedPrefs.getString(context, SharedPrefs.fb_BANNER));
        assertEquals(served.getFaceInter(), SharedPrefs.getString(context, SharedPrefs.fb_INTER));
        assertEquals(served.getFaceNtv(), SharedPrefs.getString(context, SharedPrefs.fb_NATIVE));
        assertEquals(served.getGame_id(), SharedPrefs.getString(context, SharedPrefs.GAME_ID));
    }

    @Test
    public void offlineShowsTheAlertWhoseExitClosesTheApp() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, any check through getActiveNetworkInfo finds no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();

        // The dialog is awaited through Device.runUntil rather than checked at once.
        assertTrue(Device.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The title is read through appcompat's alertTitle id because the dialog is an androidx
        // AlertDialog, not the framework one.
        assertEquals("ALERT !!", ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // While offline, the splash must not have opened the first screen behind the alert.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Device.runUntil(activity::isFinishing));
    }

    @Test
    public void unreachableServerStillOpensTheFirstScreen() throws Exception {
        // Binding port 0 takes a free port, and leaving the try closes the socket, so closedPort
        // is a port where nothing listens and a connection to it is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The current proxy port is saved so that the finally block can hand it back to
        // Device.proxyTo, which lets later tests reach the earlier port again.
        String port = System.getProperty("http.proxyPort");
        Device.proxyTo(closedPort);
        try {
            Robolectric.buildActivity(SecondSplashActivity.class).setup();
            // the progress dialog shows while the config is asked for, and goes when the request fails
            assertTrue(Device.runUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
            assertEquals(SecondFirstActivity.class.getName(), Device.startedClass());
        } finally {
            Device.proxyTo(Integer.parseInt(port));
        }
    }

    @Test
    public void leavingBeforeTheTimerEndsShowsAndOpensNothing() throws Exception {
        // The activity is torn down right after start-up, before any delayed work it posted has
        // run.
        Robolectric.buildActivity(SecondSplashActivity.class).setup().pause().stop().destroy();

        // Moves the main looper's clock on by seven seconds, so every task posted for that span
        // runs; a dialog or a start found afterwards would have come from such a task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
