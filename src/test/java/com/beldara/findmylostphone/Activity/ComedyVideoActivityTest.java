/*
 * Robolectric test of the path from the dashboard's watch_video tile to the video list and on to
 * the player. It fills AllApps through the splash test's copy and follows each recorded start
 * intent into the next screen. It then checks the row count, the first row's title and the extras
 * handed to ImagePlayerHome.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldara.findmylostphone.R;
import com.beldara.findmylostphone.ShowsFullImage.ImagePlayerHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComedyVideoActivityTest {

    @Test
    public void dashboardTileListsTheCopiedVideosAndARowOpensThePlayer() {
        // Runs the splash copy so AllApps holds the bundled videos before the list screen queries
        // the table.
        SplashActivityTest.startAndCopy();
        FirstActivity dashboard = Robolectric.buildActivity(FirstActivity.class).setup().get();
        dashboard.findViewById(R.id.watch_video).performClick();
        // Starting the list with the dashboard's own recorded intent tests the intent that the
        // tile really sends.
        ComedyVideoActivity videos = Robolectric.buildActivity(ComedyVideoActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView list = videos.findViewById(R.id.video_list);
        // Measuring and laying out the RecyclerView makes it create view holders; without this,
        // findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Funny", ((TextView) row.findViewById(R.id.videoName)).getText().toString());

        // A row click must start ImagePlayerHome with that row's title, video and image under the
        // keys Title, Video and Image.
        row.performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(ImagePlayerHome.class.getName(), play.getComponent().getClassName());
        assertEquals("Funny", play.getStringExtra("Title"));
        assertEquals("http://127.0.0.1:8080/videos/clip1.mp4", play.getStringExtra("Video"));
        assertEquals("file:///android_asset/images/video_thumb.png", play.getStringExtra("Image"));
    }
}
