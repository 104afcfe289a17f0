/*
 * Robolectric tests of the download screen against the stub server. setUp proxies the JVM's
 * traffic to the stub once, grants both storage permissions before the screen is built, and waits
 * until the URL field exists. One test pastes a link inside other words while 99 videos are
 * already saved, and checks that the player receives a file in the download folder holding the
 * stub's exact bytes. A second leaves the screen while the download runs and checks that no player
 * starts. A third checks the message shown for empty, non-URL and unresolvable input.
 */
package com.dordevex.url.tiktok;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dordevex.url.tiktok.activity.SecondHomeScreen;
import com.dordevex.url.tiktok.activity.SecondVideoPlayPlayerActivity;
import com.dordevex.url.tiktok.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * Kept so a test can drive the activity through pause, stop and destroy while a download is
     * under way.
     */
    private ActivityController<SecondHomeScreen> controller;
    private SecondHomeScreen activity;

    @Before
    public void setUp() throws Exception {
        Device.useStubServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(SecondHomeScreen.class).setup();
        activity = controller.get();
        // The field need not exist right after setup(), so setUp waits for it for up to 15 s of
        // real time.
        assertTrue(Device.runUntil(() -> activity.findViewById(R.id.post_url) != null));
    }

    /** Pastes the text and taps Download. */
    private void download(String text) {
        ((EditText) activity.findViewById(R.id.post_url)).setText(text);
        activity.findViewById(R.id.btnDow).performClick();
    }

    /**
     * Types the input, taps Download, and reports whether the message appears among the window's
     * visible texts within the wait; a toast is not part of that window and would not count.
     */
    private boolean shows(String text, String message) throws Exception {
        download(text);
        return Device.runUntil(() -> Device.texts(activity).contains(message));
    }

    @Test
    public void downloadsTheVideoOfAPastedLinkAndPlaysIt() throws Exception {
        for (int i = 1; i <= 99; i++) {
            // With 99 numbered files already present, the download has to cope with a crowded
            // folder; the assertions check only where the new file lands and what it holds.
            Files.write(new File(CommonMethods.pathName1, i + ".mp4").toPath(), new byte[] {1}); // earlier videos
        }
        // The link sits among other words, so the screen must pick the URL out of the pasted text.
        download("Look http://www.tiktok.com/@dordevex/video/7000000000000000001 nice");

        Intent player = Device.started();
        assertEquals(SecondVideoPlayPlayerActivity.class.getName(), player.getComponent().getClassName());
        File video = new File(player.getStringExtra("ImagesContract.URL"));
        assertEquals(new File(CommonMethods.pathName1), video.getParentFile());
        // StubServer.DATA holds the file the stub serves for this video id; equal bytes show the
        // saved file holds the whole response.
        assertArrayEquals(Files.readAllBytes(new File(StubServer.DATA, "videos/7000000000000000001.mp4").toPath()), Files.readAllBytes(video.toPath()));
    }

    @Test
    public void leavingDuringADownloadNeitherCrashesNorOpensThePlayer() throws Exception {
        download("http://www.tiktok.com/@dordevex/video/7000000000000000001");
        // a task at a time, so that the screen is left as soon as the download shows, before it can end
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Real-time limit of 15 s, the same one runUntil uses.
        long end = System.currentTimeMillis() + 15_000;
        while ((ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.progress) == null)
                && System.currentTimeMillis() < end) {
            // When the queue is empty, a short sleep lets the background download post its next
            // task; one task at a time means the loop stops as soon as the progress dialog
            // appears.
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // If the loop ran out of time with no dialog, getLatestDialog is null and this line
        // throws.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Leaves the screen through its full lifecycle while the download is still running.
        controller.pause().stop().destroy();

        // Each round moves the device clock 100 ms and sleeps 50 ms of real time, 2 s and 1 s in
        // total.
        for (int i = 0; i < 20; i++) { // a second for the download to end
            looper.idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // No start recorded means the finished download did not open the player for the destroyed
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void eachWrongInputGivesItsMessage() throws Exception {
        // Three inputs run in turn on the same screen (empty text, text with no URL, and a URL
        // that leads to no video), and each must bring up its own message within the wait.
        assertTrue(shows("", "Please enter a URL to download..."));
        assertTrue(shows("hello world", "Please enter a valid URL..."));
        assertTrue(shows("http://www.tiktok.com/@dordevex", "Couldn't load, weak network or invalid URL !!"));
    }
}
