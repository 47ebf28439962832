package com.cysaria;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysaria.backend.BackendServer;
import com.cysaria.common.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

/** What the tests share: the backend stand-in, a signed-in user, and waiting for answers. */
public final class TestSupport {

    public interface Condition {
        boolean holds();
    }

    public interface RowCheck {
        void check(int position, View row);
    }

    private TestSupport() {
    }

    /** Starts the backend stand-in on a free port and sends the app's http:// traffic to it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** Leaves the preferences as a sign-in of that user would. */
    public static void signIn(String userId, String name, String designation, String location) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putString("userId", userId)
                .putString("name", name)
                .putString("designation", designation)
                .putString("location", location)
                .commit();
    }

    /** Runs the main looper until the condition holds, as the answers of the backend arrive. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls a list of a short screen's height down row by row and back up, so rows are reused; checks each row shown. */
    public static void scrollThrough(RecyclerView list, RowCheck check) {
        int count = list.getAdapter().getItemCount();
        for (int step = 0; step < 2 * count; step++) {
            int position = step < count ? step : 2 * count - 1 - step;
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 300);
            check.check(position, list.findViewHolderForAdapterPosition(position).itemView);
        }
    }
}
