/*
 * Drives the app's screens under Robolectric. Each test builds an activity through its whole
 * start-up, clicks views by their ids and checks which screen or intent each click started, as the
 * Device helper reports it. The tests share no state. The last test clicks the same view twice:
 * first it must ask for the storage permission, then, once the application holds it, open the
 * album screen.
 */
package com.dordevex.url.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dordevex.url.tiktok.activity.SecondFirstActivity;
import com.dordevex.url.tiktok.activity.SecondHelpActivity;
import com.dordevex.url.tiktok.activity.SecondHomeScreen;
import com.dordevex.url.tiktok.activity.SecondSecondActivity;
import com.dordevex.url.tiktok.activity.TikTokStartActivity;
import com.dordevex.url.tiktok.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void firstScreenStartsMainAfterTheAdsAndSharesTheStoreLink() throws Exception {
        // setup() runs create, start and resume, so the layout's views exist before findViewById
        // is called.
        SecondFirstActivity activity = Robolectric.buildActivity(SecondFirstActivity.class).setup().get();

        activity.findViewById(R.id.fmStart).performClick();
        assertEquals(MainActivity.class.getName(), Device.startedClass());

        // Under Robolectric, startActivity only records the intent, so the same activity is still
        // there for this second click.
        activity.findViewById(R.id.lyShare).performClick();
        Intent chooser = Device.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share click starts a chooser, and the real share intent travels inside it as
        // EXTRA_INTENT, so the text is read from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.dordevex.url.tiktok"));
    }

    @Test
    public void tikTokStartOpensTheDownloaderAfterTheAdsAndHelp() throws Exception {
        TikTokStartActivity activity = Robolectric.buildActivity(TikTokStartActivity.class).setup().get();

        activity.findViewById(R.id.tikTok).performClick();
        assertEquals(SecondHomeScreen.class.getName(), Device.startedClass());

        // The help button is clicked on the same activity after the first click has already
        // started another screen; each assertion checks only the latest start.
        activity.findViewById(R.id.btnhelp).performClick();
        assertEquals(SecondHelpActivity.class.getName(), Device.startedClass());
    }

    @Test
    public void albumAsksForTheStoragePermissionBeforeOpening() throws Exception {
        TikTokStartActivity activity = Robolectric.buildActivity(TikTokStartActivity.class).setup().get();

        activity.findViewById(R.id.alumb).performClick();
        // requestPermissions starts an intent with this action, which is how the permission
        // request can be seen as a started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Device.started().getAction());
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE));

        // Granting at application level makes the next permission check pass, so the second click
        // goes past the request and opens the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.alumb).performClick();
        assertEquals(SecondSecondActivity.class.getName(), Device.startedClass());
    }
}
