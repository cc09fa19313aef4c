/*
 * Robolectric tests for the detail screen and the live-calendar fragment, run against the
 * StubServer that Server.start brings up before each test. Each test builds a screen, then polls
 * with Server.await, which idles the main looper until the reply has been applied, and checks
 * rows, tap routing, paging or the empty state. Taps are followed through the intent captured by
 * shadowOf and, where useful, into openPlayer, which builds the player from that intent.
 */
package com.torsator.hotvideoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsator.hotvideoclip.activity.DetailVideoActivity;
import com.torsator.hotvideoclip.activity.LDLMVideoPlayerActivity2;
import com.torsator.hotvideoclip.fragment.LDLMListLiveCalendar;
import com.torsator.hotvideoclip.model.LiveCalendar;
import com.torsator.hotvideoclip.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailAndLiveTest {

    @Before
    public void setUp() throws Exception {
        // Server.start also restarts the server if the previous test stopped it, and it clears the
        // shared account, login and category state, so each test starts from the same point.
        Server.start();
    }

    /**
     * The cast fails if the id names a view that is not a TextView, and the call fails if the row
     * has no such view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The player opens from these screens with no clip under "type", so it plays nothing.
     */
    private static void openPlayer(Intent intent) {
        LDLMVideoPlayerActivity2 player = Robolectric.buildActivity(LDLMVideoPlayerActivity2.class, intent).setup().get();
        assertEquals(View.GONE, player.findViewById(R.id.ll_media_controller).getVisibility());
    }

    @Test
    public void detailListsTheSetsAndOpensThePlayerForOneOrAll() throws Exception {
        // The five expected rows below are what the server sends back for this start intent.
        Intent start = new Intent().putExtra("CMD_CODE", "103");
        DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, start).setup().get();
        RecyclerView sets = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // getChildCount counts laid-out child views, not adapter items, so this waits until all
        // five rows are both loaded and attached.
        Server.await(() -> sets.getChildCount() == 5);
        // The spinner ends INVISIBLE, not GONE, so checking for GONE here would fail.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.pb_loading).getVisibility());
        String[] rows = { "Part 1", "Episode 3.1", "Episode 3.2", "Extras", "Behind the scenes" };
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(sets.getChildAt(i), R.id.text));
        }

        View row = sets.getChildAt(2);
        // Row left and top are relative to the RecyclerView, so adding 5 pixels puts the touch
        // just inside the third row in the coordinates dispatchTouchEvent expects.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // A raw DOWN and then an UP 50 ms later make a tap that goes through the RecyclerView's
        // own touch handling, since its rows have no performItemClick.
        sets.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sets.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // getNextStartedActivity removes the intent it returns, so the later call after the
        // view-all click sees only that second intent.
        Intent one = shadowOf(detail).getNextStartedActivity();
        // Row 2 is "Episode 3.2": its title goes out under "key", and the clip it belongs to,
        // "Funny clip 3", goes under "item".
        assertEquals("Episode 3.2", one.getStringExtra("key"));
        assertEquals("one", one.getStringExtra("CMD_CODE"));
        assertEquals("Funny clip 3", ((VideoItem) one.getSerializableExtra("item")).title);
        // The clip travels under "item", not "type", so the player built here is expected to play
        // nothing.
        openPlayer(one);

        detail.findViewById(R.id.button_view_all).performClick();
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals("all", all.getStringExtra("CMD_CODE"));
        assertEquals(LDLMVideoPlayerActivity2.class.getName(), all.getComponent().getClassName());
    }

    /**
     * commitNow attaches the fragment at once, so getView is non-null when this returns; the empty
     * Bundle gives the fragment arguments without any keys.
     */
    private static View showLiveCalendar(ActivityController<FragmentActivity> host) {
        LDLMListLiveCalendar calendar = new LDLMListLiveCalendar();
        calendar.setArguments(new Bundle());
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
        return calendar.getView();
    }

    @Test
    public void liveCalendarShowsTheMatchesAndATapOpensThePlayer() throws Exception {
        View page = showLiveCalendar(Robolectric.buildActivity(FragmentActivity.class).setup());
        ListView matches = (ListView) page.findViewById(R.id.list);
        // The test waits for at least ten rows rather than exactly ten, because reaching the end
        // of the list can append more.
        Server.await(() -> matches.getAdapter().getCount() >= 10);
        // Child 0 is the first visible row, which matches adapter position 0 only while the list
        // is not scrolled.
        View first = matches.getChildAt(0);
        assertEquals("18:00", text(first, R.id.tv_time));
        assertEquals("Hanoi FC", text(first, R.id.tv_home));
        assertEquals("Saigon FC", text(first, R.id.tv_guest));
        assertEquals("2", text(first, R.id.tv_score_home));
        assertEquals("1", text(first, R.id.tv_score_guest));
        assertEquals("Live", text(first, R.id.tv_type));

        matches.performItemClick(first, 0, 0);
        // The fragment's view context is the host FragmentActivity, and that activity records the
        // start request.
        Intent intent = shadowOf((FragmentActivity) page.getContext()).getNextStartedActivity();
        // The intent has no extras at all, so the player receives nothing under "type".
        assertNull(intent.getExtras());
        openPlayer(intent);
    }

    @Test
    public void liveCalendarLoadsTheNextPageAtTheEndAndPageOneOnResume() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ListView matches = (ListView) showLiveCalendar(host).findViewById(R.id.list);
        Server.await(() -> matches.getAdapter().getCount() >= 10);
        // Selecting row 9, the last of the first ten, reaches the end of the list; the next page
        // then adds one row, giving 11.
        matches.setSelection(9);
        Server.await(() -> matches.getAdapter().getCount() == 11);

        // After pause and resume the list must still hold 11 rows with "Hanoi FC" first, so the
        // reload of page one does not append a copy of the same rows.
        host.pause().resume();
        Server.await(() -> matches.getAdapter().getCount() == 11);
        assertEquals("Hanoi FC", ((LiveCalendar) matches.getAdapter().getItem(0)).home.name);
    }

    @Test
    public void liveCalendarWithoutAReplyShowsTheEmptyText() throws Exception {
        // The server is stopped before the fragment exists, so its first request fails.
        StubServer.stop();
        View empty = showLiveCalendar(Robolectric.buildActivity(FragmentActivity.class).setup()).findViewById(R.id.tv_empty_data);
        // The empty text becomes visible only after the failure is delivered on the main looper,
        // so the test polls for it.
        Server.await(() -> empty.getVisibility() == View.VISIBLE);
    }
}
