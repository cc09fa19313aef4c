/*
 * Starts the stub server, launches the launcher activity under Robolectric and prints what the
 * splash and each main tab show. The splash is started from the manifest's launch intent. Once
 * categories have arrived, the main looper clock is moved on three seconds, and the activity the
 * splash started is built as MainActivity. Each pager page is then made current and its list
 * waited on until it has rows or its empty label is visible, and those rows or that label are
 * printed.
 */
package com.torsator.hotvideoclip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torsator.hotvideoclip.activity.MainActivity;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.model.MediaItem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The start command (mvn test -Pstart): launches the manifest's launcher activity under
 * Robolectric against the server replacement, follows the splash timer into the main screen and
 * prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before any activity so requests made during launch find it.
        StubServer.ensureStarted(Constraint.SERVER);
        System.out.println("Server: " + Constraint.SERVER);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        // The splash layout's root is the content view's first child, and its second child is
        // printed as text.
        ViewGroup splashView = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Splash: " + ((TextView) splashView.getChildAt(1)).getText());
        Server.await(() -> Constraint.categories.size() > 0);
        // Moving the clock three seconds lets the splash timer's delayed work run, which starts
        // the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        MainActivity main = (MainActivity) start(shadowOf(splash).getNextStartedActivity());
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            ListView list = (ListView) Server.page(main, page).getView().findViewById(R.id.list);
            // The empty label is looked up as a sibling of the list, under the list's parent.
            View empty = ((View) list.getParent()).findViewById(R.id.tv_empty_data);
            Server.await(() -> list.getCount() > 0 || empty.getVisibility() == View.VISIBLE);
            System.out.println("Main, tab \"" + pager.getAdapter().getPageTitle(page) + "\":");
            if (list.getCount() == 0) {
                System.out.println("  " + ((TextView) empty).getText());
            }
            for (int row = 0; row < list.getCount(); row++) {
                MediaItem item = (MediaItem) list.getItemAtPosition(row);
                System.out.println("  " + item.title + "  (" + item.duration + ", " + item.views + " views)");
            }
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, and idle then runs what
        // those steps posted to the main looper.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
