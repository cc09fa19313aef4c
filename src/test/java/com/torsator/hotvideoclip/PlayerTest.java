/*
 * Tests the video player opened by tapping the third row of the hot list. setUp launches the main
 * screen, waits for the ten hot rows, registers media info for every clip in the app-wide list so
 * the media player can prepare them, taps the row and builds the player from the captured intent.
 * The tests then check the playback state, title, duration, related list, previous/next stepping
 * and how full screen and back interact.
 */
package com.torsator.hotvideoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torsator.hotvideoclip.activity.LDLMVideoPlayerActivity2;
import com.torsator.hotvideoclip.activity.MainActivity;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.model.Item;
import com.torsator.hotvideoclip.model.MediaItem;
import com.torsator.hotvideoclip.util.Utils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Built fresh in setUp for each test.
     */
    private LDLMVideoPlayerActivity2 player;
    /**
     * The app-wide list that the player steps through; titleAt indexes into it.
     */
    private List<Item> list;

    /**
     * Opens the player from the hot list's third row, as a tap on it does.
     */
    @Before
    public void setUp() throws Exception {
        Server.start();
        MainActivity main = Server.launchMain();
        ListView hot = (ListView) Server.page(main, 0).getView().findViewById(R.id.list);
        Server.await(() -> hot.getAdapter().getCount() == 10);
        list = Utils.getMyApplication(main).getListData();
        for (Item item : list) {
            // Each clip is given a duration of 95500 ms and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((MediaItem) item).url),
                    new ShadowMediaPlayer.MediaInfo(95500, 0));
        }
        // Position 2 makes the clip at list index 2 the current one.
        hot.performItemClick(hot.getChildAt(2), 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        player = Robolectric.buildActivity(LDLMVideoPlayerActivity2.class, intent).setup().get();
    }

    private String title() {
        return ((TextView) player.getSupportActionBar().getCustomView().findViewById(R.id.titleBar)).getText().toString();
    }

    private String titleAt(int position) {
        return ((MediaItem) list.get(position)).title;
    }

    @Test
    public void chosenClipPlaysWithItsTitleDurationAndRelatedList() throws Exception {
        SeekBar progress = (SeekBar) player.findViewById(R.id.sb_progress);
        ToggleButton playPause = (ToggleButton) player.findViewById(R.id.btn_play_pause_media);
        // A max of 95 is the 95500 ms duration in whole seconds, since 95500 / 1000 truncates to
        // 95.
        Server.await(() -> progress.getMax() == 95);
        // The checked state of the toggle means the clip is playing.
        assertTrue(playPause.isChecked());
        assertEquals(titleAt(2), title());
        assertEquals(((MediaItem) list.get(2)).duration,
                ((TextView) player.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals(Constraint.API_VIDEO, shadowOf((WebView) player.findViewById(R.id.wv_detail_video)).getLastLoadedUrl());

        ListView related = (ListView) player.findViewById(R.id.lv_related);
        Server.await(() -> related.getAdapter().getCount() == 10);
        // Tapping related row 4 switches the player to that item, which the title bar then shows.
        related.performItemClick(related.getChildAt(4), 4, 4);
        assertEquals(((MediaItem) related.getAdapter().getItem(4)).title, title());
    }

    @Test
    public void playPauseToggles() throws Exception {
        ToggleButton playPause = (ToggleButton) player.findViewById(R.id.btn_play_pause_media);
        Server.await(playPause::isChecked);
        playPause.performClick();
        assertFalse(playPause.isChecked());
        playPause.performClick();
        assertTrue(playPause.isChecked());
    }

    @Test
    public void previousAndNextMoveThroughTheListAndStopAtItsEnds() {
        View previous = player.findViewById(R.id.btn_previous_media);
        View next = player.findViewById(R.id.btn_next_media);
        // From index 2, next goes to 3; four previous clicks go 2, 1, 0 and then stay at 0.
        next.performClick();
        assertEquals(titleAt(3), title());
        for (int i = 0; i < 4; i++) {
            previous.performClick();
        }
        assertEquals(titleAt(0), title());
        next.performClick();
        assertEquals(titleAt(1), title());
        // list.size() + 2 clicks overshoot the end, and the player stays on the last clip.
        for (int i = 0; i < list.size() + 2; i++) {
            next.performClick();
        }
        assertEquals(titleAt(list.size() - 1), title());
        previous.performClick();
        assertEquals(titleAt(list.size() - 2), title());
    }

    @Test
    public void fullScreenTogglesAndBackLeavesItFirst() throws Exception {
        SeekBar progress = (SeekBar) player.findViewById(R.id.sb_progress);
        // The test waits until the clip is prepared, since the full-screen button is pressed only
        // after that.
        Server.await(() -> progress.getMax() == 95);
        View bar = player.getSupportActionBar().getCustomView();
        player.findViewById(R.id.btn_fullscreen).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // The first back press leaves full screen and restores the bar without finishing the
        // activity; only the second one finishes it.
        player.onBackPressed();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
