/*
 * Tests the main screen that Server.launchMain reaches through the splash: the pager tabs and the
 * sliding-menu rows both follow the loaded categories, a menu tap moves the pager and hides the
 * menu, and the first page shows the hot list. A second test builds MainActivity directly, with no
 * categories loaded, to check that the saved CATEGORY setting is used instead.
 */
package com.torsator.hotvideoclip;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.torsator.hotvideoclip.activity.MainActivity;
import com.torsator.hotvideoclip.model.MediaItem;
import com.torsator.hotvideoclip.model.ItemMenu;
import com.torsator.hotvideoclip.util.SettingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the categories here is what leaves the second test with none loaded.
        Server.start();
    }

    @Test
    public void tabsAndMenuFollowCategoriesAndMenuEntryShowsItsPage() throws Exception {
        MainActivity main = Server.launchMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // "Hot video" comes before the three loaded categories, so both the pager and the menu
        // have one more entry than the server sends.
        String[] titles = { "Hot video", "Funny", "Music", "Sport" };
        assertEquals(titles.length, pager.getAdapter().getCount());

        // The menu list's parent is the view whose visibility the menu-bar button is expected to
        // toggle.
        View slidingMenu = (View) main.findViewById(R.id.lvw_sliding_menu).getParent();
        ListView menu = (ListView) main.findViewById(R.id.lvw_sliding_menu);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            assertEquals(titles[i], ((ItemMenu) menu.getAdapter().getItem(i)).name);
        }
        assertEquals(View.GONE, slidingMenu.getVisibility());
        main.getSupportActionBar().getCustomView().findViewById(R.id.imgMenuBar).performClick();
        assertEquals(View.VISIBLE, slidingMenu.getVisibility());

        // A null row view is enough; position 2 selects pager page 2 and closes the menu.
        menu.performItemClick(null, 2, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, slidingMenu.getVisibility());

        // The first page loaded its list once laid out: the hot list, most viewed first.
        ListView hot = (ListView) Server.page(main, 0).getView().findViewById(R.id.list);
        // The hot list holds ten rows once its first page arrives.
        Server.await(() -> hot.getAdapter().getCount() == 10);
        assertEquals("Morning song", ((MediaItem) hot.getAdapter().getItem(0)).title);
    }

    @Test
    public void savedCategoriesServeWhenNoneAreLoaded() {
        // The saved value uses the same ERR_CODE/data shape as a server reply and contains one
        // category.
        SettingHelper.putString(RuntimeEnvironment.getApplication(), "CATEGORY",
                "{\"ERR_CODE\":0,\"data\":[{\"cv_id\":\"9\",\"cv_title\":\"Saved\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The saved category yields 2 pages: the built-in first page plus "Saved" at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Saved", pager.getAdapter().getPageTitle(1));
    }
}
