/*
 * Exercises the photo and video screens end to end against a backend started fresh for each test
 * with user 1 signed in. Items are added through the add screens (image picker or URL entry, each
 * confirmed in a dialog), listed, opened in the full-size viewer or player, and deleted after
 * ticking them in delete mode. Assertions read the server's "photos" and "videos" collections
 * directly and rely on their seeded sizes. Helpers drive the picker activity by hand, confirm
 * dialogs, lay lists out tall so every row exists, and poll for started screens and adapters,
 * because the app's requests finish asynchronously.
 */
package com.cysaria.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.TestSupport;
import com.cysaria.backend.BackendServer;
import com.fxn.pix.PickImageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos and videos: list, add, view or play, delete. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Created in setUp and stopped in tearDown; tests add, remove and inspect items in its
     * collections directly.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        TestSupport.signIn("1", "Ravi Kumar", "MVI", "Hyderabad");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void photosAreAddedListedShownFullSizeAndDeleted() {
        // Granted before the add screen starts, so the take-image click in pickAndAdd is expected
        // to start the picker straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AddImagesScreen add = Robolectric.buildActivity(AddImagesScreen.class).setup().get();
        // Each picked image is confirmed on its own inside pickAndAdd, and addNewImageButton is
        // clicked before the second pick.
        pickAndAdd(add, "content://gallery/1", "Brake test");
        add.findViewById(R.id.addNewImageButton).performClick();
        pickAndAdd(add, "content://gallery/2", "Number plate");
        add.findViewById(R.id.submitButtonAddImages).performClick();
        // Other screens may be started before the photo list; waitForStart passes over them until
        // submit's request leads to PhotosActivity.
        Intent next = waitForStart(PhotosActivity.class);
        JsonArray photos = server.collection("photos");
        // Three photos: one seeded plus the two added, appended in order, so index 2 is the last
        // one added.
        assertEquals(3, photos.size());
        assertEquals("Number plate", photos.get(2).getAsJsonObject().get("description").getAsString());

        PhotosActivity list = Robolectric.buildActivity(PhotosActivity.class, next).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerViewPhotosInEvents);
        waitForRows(rv, 3);
        row(rv, 2).findViewById(R.id.imageViewPhotos).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageFullView.class.getName(), full.getComponent().getClassName());
        ImageFullView viewer = Robolectric.buildActivity(ImageFullView.class, full).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPagerFullImage);
        // Clicking the third row opens the viewer on that photo's index, 2.
        assertEquals(2, pager.getCurrentItem());
        // The page must show the date string exactly as the server stored it next to its
        // description.
        assertTrue(pageShows(pager, photos.get(2).getAsJsonObject().get("date").getAsString(), "Number plate"));

        // Delete mode lists the user's photos with tick boxes; the ticked one is deleted.
        list.findViewById(R.id.deletePhotosLayout).performClick();
        // Delete mode loads its list asynchronously, so the test waits for the delete button
        // before touching rows.
        TestSupport.waitFor(() -> list.findViewById(R.id.deletePhotos).getVisibility() == View.VISIBLE);
        waitForRows(rv, 3);
        // Row 1 is the first added photo, "Brake test", which the loop below confirms is gone from
        // the server.
        row(rv, 1).findViewById(R.id.checkBoxInFragUnChecked).performClick();
        list.findViewById(R.id.deletePhotos).performClick();
        // Polls the server, since the delete request finishes after the click returns.
        TestSupport.waitFor(() -> server.collection("photos").size() == 2);
        assertEquals("Photos deleted", ShadowToast.getTextOfLatestToast());
        for (JsonElement photo : server.collection("photos")) {
            assertFalse(photo.toString().contains("Brake test"));
        }
    }

    @Test
    public void videosAreAddedListedPlayedAndDeleted() {
        AddVideosScreen add = Robolectric.buildActivity(AddVideosScreen.class).setup().get();
        add.findViewById(R.id.addVideoButton).performClick();
        // Add with an empty URL field only toasts "Enter Youtube Url".
        assertEquals("Enter Youtube Url", ShadowToast.getTextOfLatestToast());
        addUrl(add, "https://example.com/watch?v=abc", "Not youtube");
        // A URL the screen does not accept toasts "Enter correct Url" and opens no confirm dialog,
        // so yes() is not called after it.
        assertEquals("Enter correct Url", ShadowToast.getTextOfLatestToast());
        addUrl(add, "https://www.youtube.com/watch?v=Ab12Cd34Ef5", "Helmet drive");
        yes();
        add.findViewById(R.id.addNewVideoButton).performClick();
        // A bare embed path with no scheme is accepted too and needs its own confirmation, like
        // the watch URL before it.
        addUrl(add, "youtube.com/embed/Zz98Yy76Xx5", "Speed check");
        yes();
        add.findViewById(R.id.submitButtonAddVideo).performClick();
        Intent next = waitForStart(VideosActivity.class);
        // Four videos: two seeded plus the two added.
        assertEquals(4, server.collection("videos").size());

        VideosActivity list = Robolectric.buildActivity(VideosActivity.class, next).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerViewVideosInEvents);
        waitForRows(rv, 4);
        assertEquals("Speed check", ((TextView) row(rv, 3).findViewById(R.id.textTitleVideo)).getText().toString());
        row(rv, 3).findViewById(R.id.imageViewVideo).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        // The player receives only the video id taken from the embed path and builds the full
        // embed URL itself, as the WebView's last loaded URL shows.
        assertEquals("Zz98Yy76Xx5", play.getStringExtra("value"));
        YoutubeVideos player = Robolectric.buildActivity(YoutubeVideos.class, play).setup().get();
        assertEquals("https://www.youtube.com/embed/Zz98Yy76Xx5",
                shadowOf((WebView) player.findViewById(R.id.webViewYoutube)).getLastLoadedUrl());

        list.findViewById(R.id.deleteVideosLayout).performClick();
        TestSupport.waitFor(() -> list.findViewById(R.id.deleteVideos).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.deleteVideos).performClick();
        // Delete with nothing ticked only toasts "Select any Videos".
        assertEquals("Select any Videos", ShadowToast.getTextOfLatestToast());
        // Delete mode lists three of the four videos, so row positions here differ from the full
        // list.
        waitForRows(rv, 3);
        // Row 1 in delete mode is the first added video, whose id is then checked to be gone from
        // the server.
        row(rv, 1).findViewById(R.id.checkBoxInFragUnChecked).performClick();
        list.findViewById(R.id.deleteVideos).performClick();
        TestSupport.waitFor(() -> server.collection("videos").size() == 3);
        assertEquals("Videos deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(server.collection("videos").toString().contains("Ab12Cd34Ef5"));
    }

    @Test
    public void videosRefusedByTheServerShowAMessage() {
        VideosActivity list = Robolectric.buildActivity(VideosActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerViewVideosInEvents);
        list.findViewById(R.id.deleteVideosLayout).performClick();
        TestSupport.waitFor(() -> list.findViewById(R.id.deleteVideos).getVisibility() == View.VISIBLE);
        waitForRows(rv, 1);
        row(rv, 0).findViewById(R.id.checkBoxInFragUnChecked).performClick();
        // A stored item that is no object makes the stand-in answer 500 with no body.
        server.collection("videos").add("broken");
        // Read from the app's resources, so the test follows whatever wording the generic error
        // string has.
        String error = app.getString(R.string.unexpected_error);

        list.findViewById(R.id.deleteVideos).performClick();
        // The failed delete shows the generic error toast.
        TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A fresh list screen loads a collection that still holds the broken item, so it must show
        // the same error once its loading dialog closes. Two toasts in all means one per failure
        // and no other, such as "Videos deleted".
        VideosActivity again = Robolectric.buildActivity(VideosActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(error, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestSeesNoAddOrDeleteControl() {
        // Signs in again as user 3 with designation GUEST, replacing setUp's user before either
        // screen starts.
        TestSupport.signIn("3", "Guest", "GUEST", "");
        Activity photos = Robolectric.buildActivity(PhotosActivity.class).setup().get();
        Activity videos = Robolectric.buildActivity(VideosActivity.class).setup().get();
        // The add and delete controls are INVISIBLE rather than GONE, so they keep their space in
        // the layout.
        assertEquals(View.INVISIBLE, photos.findViewById(R.id.addPhotosIconLinear).getVisibility());
        assertEquals(View.INVISIBLE, photos.findViewById(R.id.deletePhotosLayout).getVisibility());
        assertEquals(View.INVISIBLE, videos.findViewById(R.id.addVideosIconLinear).getVisibility());
        assertEquals(View.INVISIBLE, videos.findViewById(R.id.deleteVideosLayout).getVisibility());
    }

    @Test
    public void ticksStayWithTheirPhotoOrVideoWhenRowsAreReused() {
        // More photos and videos than a short list shows; one video's link has no video id.
        JsonArray photos = server.collection("photos");
        JsonArray videos = server.collection("videos");
        // Makes 15 photo copies with ids p0 to p14 and 6 video copies with ids v0 to v5. Copy v3
        // gets a link with no video id, so ticking must still work for a row whose video cannot be
        // parsed.
        for (int i = 0; i < 15; i++) {
            JsonObject photo = photos.get(0).getAsJsonObject().deepCopy();
            photo.addProperty("photo_id", "p" + i);
            photos.add(photo);
            if (i < 6) {
                JsonObject video = videos.get(0).getAsJsonObject().deepCopy();
                video.addProperty("youtube_id", "v" + i);
                video.addProperty("youtube_url", i == 3 ? "https://example.com/clip"
                        : "https://www.youtube.com/watch?v=v" + i);
                videos.add(video);
            }
        }
        Activity[] screens = {Robolectric.buildActivity(PhotosActivity.class).setup().get(),
                Robolectric.buildActivity(VideosActivity.class).setup().get()};
        // Per screen: the delete-mode toggle, the delete button and the list, in the order the
        // loop uses them.
        int[][] ids = {{R.id.deletePhotosLayout, R.id.deletePhotos, R.id.recyclerViewPhotosInEvents},
                {R.id.deleteVideosLayout, R.id.deleteVideos, R.id.recyclerViewVideosInEvents}};
        // Delete-mode row counts: 16 photos (the seeded one plus 15 copies) and 7 videos
        // (videos[0] plus its six copies).
        int[] counts = {16, 7};
        for (int s = 0; s < 2; s++) {
            Activity screen = screens[s];
            int[] views = ids[s];
            screen.findViewById(views[0]).performClick();
            TestSupport.waitFor(() -> screen.findViewById(views[1]).getVisibility() == View.VISIBLE);
            RecyclerView rv = screen.findViewById(views[2]);
            waitForRows(rv, counts[s]);
            // Only position 0 is ticked. Scrolling rebinds reused row views, and every other
            // position must then show the unticked box.
            row(rv, 0).findViewById(R.id.checkBoxInFragUnChecked).performClick();
            TestSupport.scrollThrough(rv, (position, row) -> {
                boolean ticked = position == 0;
                assertEquals(ticked ? View.VISIBLE : View.GONE, row.findViewById(R.id.checkBoxInFragChecked).getVisibility());
                assertEquals(ticked ? View.GONE : View.VISIBLE, row.findViewById(R.id.checkBoxInFragUnChecked).getVisibility());
            });
        }
    }

    /**
     * Walks the picker activity by hand. The take-image click starts it for a result, and the
     * picker then starts a GET_CONTENT gallery intent. That intent is answered with uri, whose
     * bytes are registered on the content resolver so the picker can read it. The picker's result
     * is then passed back to the add screen, and the description is filled in and confirmed.
     */
    private void pickAndAdd(AddImagesScreen add, String uri, String description) {
        add.findViewById(R.id.takeImageLayout).performClick();
        ShadowActivity.IntentForResult pix = shadowOf(add).getNextStartedActivityForResult();
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, pix.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(picker.getContentResolver()).registerInputStream(Uri.parse(uri),
                new ByteArrayInputStream(("image " + uri).getBytes()));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        // Reads the picker's result code and intent only after it received the gallery result,
        // because the add screen gets whatever the picker set by then.
        shadowOf(add).receiveResult(pix.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) add.findViewById(R.id.editTextDescription)).setText(description);
        add.findViewById(R.id.addImageLayout).performClick();
        yes();
    }

    /**
     * Fills both fields and clicks add but confirms nothing, so callers call yes() only where a
     * dialog is expected.
     */
    private static void addUrl(AddVideosScreen add, String url, String description) {
        ((EditText) add.findViewById(R.id.editTextYouTubeUrl)).setText(url);
        ((EditText) add.findViewById(R.id.editTextDescriptionVideo)).setText(description);
        add.findViewById(R.id.addVideoButton).performClick();
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitForRows(RecyclerView rv, int count) {
        TestSupport.waitFor(() -> {
            // Lays the list out as a frame would, so the rows of the newest adapter exist.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            // The adapter can still be null before the first load completes, so it is checked
            // before counting.
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                    && rv.getChildCount() == count;
        });
    }

    /** Waits for the app to start that screen, passing over the other screens started before it. */
    private Intent waitForStart(Class<?> screen) {
        // The one-element array carries the matching intent out of the lambda.
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent intent;
            // Drains every queued start on each poll; intents for other screens are dropped, so a
            // later getNextStartedActivity cannot see them.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    private static View row(RecyclerView rv, int position) {
        // Does no layout of its own, so it relies on a preceding waitForRows; a position with no
        // holder ends in a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean pageShows(ViewPager pager, String date, String description) {
        // Only pages the ViewPager has created as children are searched. The first page whose
        // description matches decides the result, and false means no created page shows that
        // description.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.descriptionFulImage)).getText().toString().equals(description)) {
                return ((TextView) page.findViewById(R.id.dateFulImage)).getText().toString().equals(date);
            }
        }
        return false;
    }
}
