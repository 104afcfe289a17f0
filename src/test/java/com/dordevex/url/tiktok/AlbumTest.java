/*
 * Robolectric tests of the album of downloaded videos and of its player. setUp points the download
 * path at this test's fresh external storage and registers the MediaStore stub under the media
 * authority before any activity is built. One test writes two videos, then checks that the list
 * shows both and that tapping the second starts the player with that file's path. A second test
 * checks the empty view when nothing is saved, and a third checks that the player starts its video
 * once prepared.
 */
package com.dordevex.url.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.dordevex.url.tiktok.activity.SecondSecondActivity;
import com.dordevex.url.tiktok.activity.SecondVideoPlayPlayerActivity;
import com.dordevex.url.tiktok.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Before
    public void setUp() {
        // Robolectric gives each test a new external storage, while the app's download path was set once in this
        // JVM: point it where an app started now would have it.
        CommonMethods.pathName1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/musicallyy/";
        // Queries the album makes to the media authority reach this stub.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void listsTheDownloadedVideosAndPlaysATappedOne() throws Exception {
        File folder = new File(CommonMethods.pathName1);
        folder.mkdirs();
        // Zero-filled files of two sizes; only their names and their presence in the folder matter
        // to the assertions.
        Files.write(new File(folder, "1.mp4").toPath(), new byte[2048]);
        Files.write(new File(folder, "2.mp4").toPath(), new byte[4096]);
        SecondSecondActivity activity = Robolectric.buildActivity(SecondSecondActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.PhoneVideoList);
        // The count is checked at once, but the row texts are waited for, since rows bind only as
        // the main looper runs.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Device.runUntil(() -> Device.texts(activity).contains("1.mp4") && Device.texts(activity).contains("2.mp4")));
        // Taps position 1; the assertion below expects that row to be 2.mp4, so the list has to
        // put it second.
        shadowOf(list).performItemClick(1);
        // Device.started runs the looper until the app records an activity start, then takes that
        // intent.
        Intent player = Device.started();
        assertEquals(SecondVideoPlayPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(new File(folder, "2.mp4").getPath(), player.getStringExtra("ImagesContract.URL"));
    }

    @Test
    public void showsTheEmptyViewWithoutVideos() {
        // No files are written here, and storage is fresh for each test, so the album finds no
        // videos.
        SecondSecondActivity activity = Robolectric.buildActivity(SecondSecondActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void playerStartsTheGivenVideoOncePrepared() {
        // The path needs no real file: the shadow video view only records it.
        Intent intent = new Intent().putExtra("ImagesContract.URL", "/sdcard/musicallyy/1.mp4");
        SecondVideoPlayPlayerActivity activity = Robolectric.buildActivity(SecondVideoPlayPlayerActivity.class, intent).setup().get();

        // The VideoView is the first child of the fullscreen container.
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) activity.findViewById(R.id.fullscreenVideoView)).getChildAt(0));
        assertEquals("/sdcard/musicallyy/1.mp4", video.getVideoPath());
        // Robolectric never prepares media itself, so the test fires the prepared callback by
        // hand; passing null works only while the listener ignores its MediaPlayer.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
