/*
 * Tests the category pages of the main screen against the server. Each test starts from
 * Server.launchMain and uses select to move the pager and fetch that page's fragment view. The
 * tests cover loading a page once and appending the next page at the end of the list, the empty
 * text and its retry, the view count sent on a tap, and a failed count request. views reads a
 * clip's count straight from the server to compare before and after.
 */
package com.torsator.hotvideoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.torsator.hotvideoclip.activity.LDLMVideoPlayerActivity2;
import com.torsator.hotvideoclip.activity.MainActivity;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.model.MediaItem;
import com.torsator.hotvideoclip.service.ServiceResult;
import com.torsator.hotvideoclip.util.JsonUtil;
import com.torsator.hotvideoclip.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * Rebuilt in setUp for each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Server.start();
        main = Server.launchMain();
    }

    private View select(int position) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position);
        return Server.page(main, position).getView();
    }

    @Test
    public void categoryPageListsItsVideosOnceAndLoadsTheNextPageAtTheEnd() throws Exception {
        ListView list = (ListView) select(1).findViewById(R.id.list);
        Server.await(() -> list.getAdapter().getCount() == 10);
        assertEquals("Funny clip 1", ((MediaItem) list.getAdapter().getItem(0)).title);

        // The rows are copied before leaving, so the comparison after coming back shows the page
        // neither refetched extra rows nor emptied.
        List<Object> shown = rows(list);
        select(0);
        View back = select(1);
        Server.await(() -> back.findViewById(R.id.pb_loading).getVisibility() != View.VISIBLE);
        assertEquals(shown, rows(list));

        // Selecting row 9 reaches the end; the next page adds two rows to this category, giving
        // 12, and the app-wide list grows to match.
        list.setSelection(9);
        Server.await(() -> list.getAdapter().getCount() == 12);
        assertEquals("Funny clip 12", ((MediaItem) list.getAdapter().getItem(11)).title);
        assertEquals(12, Utils.getMyApplication(main).getListData().size());
    }

    private static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void emptyCategoryShowsEmptyTextAndTappingItRetries() throws Exception {
        // Page 3 is a category with no videos, so the empty text appears.
        View page = select(3);
        View empty = page.findViewById(R.id.tv_empty_data);
        View loading = page.findViewById(R.id.pb_loading);
        Server.await(() -> empty.getVisibility() == View.VISIBLE);

        empty.performClick();
        // The spinner shows as soon as the empty text is tapped, before any reply.
        assertEquals(View.VISIBLE, loading.getVisibility());
        Server.await(() -> empty.getVisibility() == View.VISIBLE && loading.getVisibility() != View.VISIBLE);
    }

    @Test
    public void tappingVideoCountsAViewAndOpensThePlayerWithIt() throws Exception {
        ListView list = (ListView) Server.page(main, 0).getView().findViewById(R.id.list);
        Server.await(() -> list.getAdapter().getCount() == 10 && Server.page(main, 0).getView()
                .findViewById(R.id.pb_loading).getVisibility() != View.VISIBLE);
        MediaItem first = (MediaItem) list.getAdapter().getItem(0);
        // The count is read from the server before the tap, so the later check expects exactly one
        // more.
        int before = views(first.id);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(LDLMVideoPlayerActivity2.class.getName(), player.getComponent().getClassName());
        // The intent carries the very MediaItem object shown in the row, not a copy.
        assertSame(first, player.getSerializableExtra("type"));
        Server.await(() -> views(first.id) == before + 1);
    }

    @Test
    public void aFailedViewCountLeavesTheListShownAndItsNextPageLoading() throws Exception {
        View page = Server.page(main, 0).getView();
        ListView list = (ListView) page.findViewById(R.id.list);
        View loading = page.findViewById(R.id.pb_loading);
        Server.await(() -> list.getAdapter().getCount() == 10 && loading.getVisibility() != View.VISIBLE);

        StubServer.stop();
        // The server is stopped, so the view-count request fails after the tap.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Server.await(() -> loading.getVisibility() != View.VISIBLE);
        // The failure hides the spinner but leaves the list on screen.
        assertEquals(View.VISIBLE, list.getVisibility());

        StubServer.ensureStarted(Constraint.SERVER);
        list.setSelection(9);
        // After a restart the next page of category 0 adds five rows, giving 15.
        Server.await(() -> list.getAdapter().getCount() == 15);
    }

    private static int views(String id) {
        try {
            // One page with a limit of 100 holds the whole category, so one request is enough to
            // find the clip.
            ServiceResult<ArrayList<MediaItem>> result = JsonUtil.toObjectServiceResultT(
                    Server.get(Constraint.API_GET_LIST_VIDEO_BY_CATE + "?v_cat=0&limit=100&page=1"),
                    new TypeToken<ServiceResult<ArrayList<MediaItem>>>() {
                    }.getType());
            for (MediaItem item : result.result) {
                if (item.id.equals(id)) {
                    // The view count is sent as a string, so it is parsed here.
                    return Integer.parseInt(item.views);
                }
            }
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so a failed lookup fails the test rather than
            // returning a count.
            throw new AssertionError(e);
        }
        // Reached only when no clip in the reply has the given id.
        throw new AssertionError("no video " + id);
    }
}
