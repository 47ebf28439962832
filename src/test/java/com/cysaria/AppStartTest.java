/*
 * Robolectric tests that drive the app's screens the way a user would. Before each test
 * TestSupport starts a backend and signs a user in, and the backend is stopped afterwards. The
 * first test follows the launcher into the dashboard and taps each item. The second walks the
 * forms list and each form's back row. The third checks the profile screen's toolbar title.
 * Started activities are read from Robolectric's shadows, so each target is built separately from
 * the intent it received.
 */
package com.cysaria;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.cysaria.backend.BackendServer;
import com.cysaria.ui.AccInsForm;
import com.cysaria.ui.AccInsFormNew;
import com.cysaria.ui.DrunkenDriveForm;
import com.cysaria.ui.Ebidding;
import com.cysaria.ui.FormsList;
import com.cysaria.ui.MockTests;
import com.cysaria.ui.PhotosActivity;
import com.cysaria.ui.SplashScreen;
import com.cysaria.ui.UpdateProfile;
import com.cysaria.ui.VideosActivity;
import com.cysaria.ui.WithOutLicenseForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as a user would: the manifest's launcher, the dashboard, each
 * module, with the backend stand-in answering. `mvn test -Dtest=AppStartTest` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test; tearDown stops it, so tests share no server state.
        backend = TestSupport.startBackend();
        // Runs before any activity in the test is built.
        TestSupport.signIn("1", "Ravi Kumar", "MVI", "Hyderabad");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launcherOpensTheDashboardWhoseItemsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Takes the launcher class from the manifest's launch intent instead of naming it, so the
        // assertion below checks the manifest's choice.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashScreen.class, launcher);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the main looper by two seconds, the splash delay, so the Runnable posted in
        // onCreate runs and starts the dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent dashboard = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // visible() attaches the window, so the list is laid out and findViewByPosition can return
        // its rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().visible().get();
        RecyclerView items = main.findViewById(R.id.recyclerViewDashBoard);
        Class<?>[] screens = {FormsList.class, MockTests.class, PhotosActivity.class, VideosActivity.class,
                Ebidding.class, UpdateProfile.class};
        // The item count must match, and the order of screens must match the dashboard's item
        // order.
        assertEquals(screens.length, items.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            // Clicks arrive as touch events instead of performClick, so they go through the list's
            // own touch handling.
            tap(items, items.getLayoutManager().findViewByPosition(i));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Building each opened screen from its intent checks that it starts without throwing.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup();
        }
    }

    @Test
    public void formsListOpensEachFormAndTheirBackRowsReturnToIt() {
        FormsList formsList = Robolectric.buildActivity(FormsList.class).setup().get();
        // The three arrays are index-aligned: rows[i] opens forms[i], whose back row is
        // backRows[i]; the last two forms share one back row id.
        int[] rows = {R.id.accInsForm, R.id.accInsFormNew, R.id.drunkenDriveForm, R.id.withOutLicenseForm};
        int[] backRows = {R.id.backLayoutAIF, R.id.backLayoutAccInForm, R.id.backLayoutDrunkenDriveForm,
                R.id.backLayoutDrunkenDriveForm};
        Class<?>[] forms = {AccInsForm.class, AccInsFormNew.class, DrunkenDriveForm.class, WithOutLicenseForm.class};
        for (int i = 0; i < rows.length; i++) {
            formsList.findViewById(rows[i]).performClick();
            Intent opened = shadowOf(formsList).getNextStartedActivity();
            assertEquals(forms[i].getName(), opened.getComponent().getClassName());
            Activity form = Robolectric.buildActivity(forms[i].asSubclass(Activity.class), opened).setup().get();
            // Clears what the form started during setup, so the next read sees only the effect of
            // the back row.
            shadowOf(form).clearNextStartedActivities();
            form.findViewById(backRows[i]).performClick();
            assertTrue(form.isFinishing());
            Intent back = shadowOf(form).getNextStartedActivity();
            // AccInsFormNew finishes onto the FormsList beneath it; the others start it anew.
            if (forms[i] == AccInsFormNew.class) {
                assertNull(back);
            } else {
                assertEquals(FormsList.class.getName(), back.getComponent().getClassName());
            }
        }
        // The list's own back row must open MainActivity.
        formsList.findViewById(R.id.backLayoutFormsList).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(formsList).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateProfileShowsItsToolbar() {
        UpdateProfile updateProfile = Robolectric.buildActivity(UpdateProfile.class).setup().get();
        Toolbar toolbar = updateProfile.findViewById(R.id.toolbar);
        // getSupportActionBar must return non-null here, or the next line throws.
        assertEquals("Update Profile", toolbar.getTitle().toString());
        assertEquals("Update Profile", updateProfile.getSupportActionBar().getTitle().toString());
    }

    /**
     * Taps the centre of the child in the parent's coordinates: a child at x 0 with width 360 is
     * touched at x 180. Down and up 50 ms apart count as a click, well under the long-press
     * timeout.
     */
    private static void tap(View parent, View child) {
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
