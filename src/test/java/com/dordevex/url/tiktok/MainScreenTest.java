/*
 * Robolectric tests of the main screen. The first checks the home pager's stories by their texts,
 * one per page, on pages 0 and 1. The second saves a game address in SharedPrefs and checks that
 * the Discover tab's start button starts TikTokStartActivity and that the play button sends a view
 * intent for that address.
 */
package com.dordevex.url.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.viewpager2.widget.ViewPager2;

import com.dordevex.url.tiktok.activity.TikTokStartActivity;
import com.dordevex.url.tiktok.ui.main.activity.MainActivity;
import com.dordevex.url.tiktok.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void homeShowsTheMockStoriesOnePerPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Waits because the story texts appear only as the main looper runs after setup.
        assertTrue(Device.runUntil(() -> Device.texts(activity).contains("@dordevex")));
        assertTrue(Device.texts(activity).contains("Sunset over the harbour #travel"));

        ((ViewPager2) activity.findViewById(R.id.view_pager_stories)).setCurrentItem(1, false);
        // setCurrentItem with no smooth scroll jumps straight to page 1; the wait covers binding
        // that page.
        assertTrue(Device.runUntil(() -> Device.texts(activity).contains("@tiktok_dance")));
        assertTrue(Device.texts(activity).contains("New dance challenge, try it! #dance"));
    }

    @Test
    public void discoverStartsTikTokStartAndPlaysTheStoredGame() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Saved before either button is tapped, so the play button has an address to open.
        SharedPrefs.save(activity, SharedPrefs.GAME_ID, "https://www.gamezop.com/?id=dordevex");

        activity.findViewById(R.id.tabDiscover).performClick();
        assertTrue(Device.runUntil(() -> activity.findViewById(R.id.btnStart) != null));
        activity.findViewById(R.id.btnStart).performClick();
        // startedClass only reads the recorded start and does not show that activity, so the next
        // lookup still searches MainActivity's views.
        assertEquals(TikTokStartActivity.class.getName(), Device.startedClass());

        activity.findViewById(R.id.playGame).performClick();
        Intent game = Device.started();
        // The game leaves the app as an ACTION_VIEW intent whose data is exactly the saved
        // address.
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals(Uri.parse("https://www.gamezop.com/?id=dordevex"), game.getData());
    }
}
