/*
 * Builds the app's GlideRequests directly, with a Lifecycle that starts each listener at once and
 * a tree node that has no descendants. Each load, as-type and download method is then called, and
 * every result's class must be exactly GlideRequest. The lifecycle's removeListener does nothing.
 */
package com.cysaria.common;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestsTest {

    @Test
    public void requestsKeepTheGlideRequestType() {
        Context context = RuntimeEnvironment.getApplication();
        // addListener calls onStart at once, so the request manager counts as started without any
        // Activity or Fragment lifecycle.
        GlideRequests requests = new GlideRequests(Glide.get(context), new Lifecycle() {
            @Override
            public void addListener(LifecycleListener listener) {
                listener.onStart();
            }

            @Override
            public void removeListener(LifecycleListener listener) {
            }
        }, new RequestManagerTreeNode() {
            @Override
            public Set<RequestManager> getDescendants() {
                // An empty descendant set means there are no child request managers to reach.
                return Collections.emptySet();
            }
        }, context);

        // Each override casts what RequestManager built; a request of another class would throw here.
        Object[] built = {
                requests.load("http://backend.example/a.jpg"),
                requests.load(Uri.parse("content://media/external/images/media/1")),
                requests.load(new File("a.jpg")),
                requests.asBitmap(),
                requests.asGif(),
                requests.asFile(),
                requests.download("http://backend.example/a.jpg")
        };
        for (Object request : built) {
            // Comparing getClass() requires the exact class, so a subclass of GlideRequest would
            // also fail.
            assertEquals(GlideRequest.class, request.getClass());
        }
    }
}
