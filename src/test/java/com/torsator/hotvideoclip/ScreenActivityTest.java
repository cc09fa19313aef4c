/*
 * Tests the splash screen: it loads the categories, saves the raw reply in the CATEGORY setting
 * and opens the main screen after three seconds. Two further tests cover the failures: with no
 * active network an internet-error toast appears, and with the server stopped an HTTP-error toast
 * appears while the categories stay empty.
 */
package com.torsator.hotvideoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.torsator.hotvideoclip.activity.MainActivity;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.util.SettingHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
    }

    @Test
    public void startLoadsCategoriesThenOpensMainAfterThreeSeconds() throws Exception {
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // The categories fill in from the reply, so the test polls for at least one.
        Server.await(() -> Constraint.categories.size() > 0);

        assertEquals("Funny", Constraint.categories.get(0).name);
        // The reply is stored as raw JSON, so its cv_title fields appear in the saved text.
        assertTrue(SettingHelper.getString(splash, "CATEGORY", "").contains("\"cv_title\":\"Music\""));
        // Before the delay has run out, no activity has been started.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // idleFor moves the looper clock forward 3 seconds and runs the delayed task that starts
        // the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noNetworkShowsInternetError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as no connection, and the toast is checked right after
        // setup, with no polling.
        shadowOf(cm).setActiveNetworkInfo(null);
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        assertEquals(splash.getString(R.string.msg_internet_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsHttpError() throws Exception {
        // The server is stopped first, so the category request fails; the next setUp starts it
        // again.
        StubServer.stop();
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        Server.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(splash.getString(R.string.msg_http_error), ShadowToast.getTextOfLatestToast());
        assertTrue(Constraint.categories.isEmpty());
    }
}
