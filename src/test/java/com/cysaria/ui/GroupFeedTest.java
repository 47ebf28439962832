/*
 * Drives the group feed, comments, full profile and group list screens against a backend server
 * that each test starts fresh, with user 1 signed in. setUp rewrites the dates of the first two
 * seeded posts so the relative-age labels are predictable. Tests read and change the server's JSON
 * collections ("posts", "users", "comments", "groups") directly, both to seed data and to check
 * what the screens stored. Shared helpers build a feed, lay a list out tall enough that every row
 * exists, and poll until adapters and started intents catch up with loads that finish
 * asynchronously. The server is stopped after every test.
 */
package com.cysaria.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.TestSupport;
import com.cysaria.apaptors.GroupListAdapter;
import com.cysaria.backend.BackendServer;
import com.cysaria.models.groupsListModels.GroupListResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's feed, a post's comments, a user's profile, groups list to feed. */
@RunWith(RobolectricTestRunner.class)
public class GroupFeedTest {
    /**
     * Created in setUp and stopped in tearDown; its collections are shared JSON arrays, so edits
     * made through them change what the screens load next.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        TestSupport.signIn("1", "Ravi Kumar", "MVI", "Hyderabad");
        // Seeded post 1 (Ravi, two comments) is made an hour old, post 2 (Lakshmi, none) two days.
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Sixty-five minutes rather than sixty keeps the first post clearly past the one-hour
        // mark. Likewise, the extra three hours keep the second post past two whole days, so "1
        // Hour" and "2 Days" hold however long the test takes to reach the screens.
        post(0).addProperty("date", LocalDateTime.now().minusMinutes(65).format(time));
        post(1).addProperty("date", LocalDateTime.now().minusDays(2).minusHours(3).format(time));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedListsPostsShowsTheImageAndTakesANewComment() {
        // Lakshmi has no profile picture: the feed and her post's comments show the placeholder.
        server.collection("users").get(1).getAsJsonObject().addProperty("profile_pic", "");
        // feed waits for exactly two rows, so this relies on group 1 holding the two seeded posts.
        RecyclerView rv = feed(new Intent(app, PostActivity.class).putExtra("groupId", "1"));
        View first = row(rv, 0);
        View second = row(rv, 1);
        assertEquals("Ravi Kumar", text(first, R.id.profileName));
        assertEquals("MVI, Hyderabad", text(first, R.id.textDesignationAndArea));
        assertEquals("1 Hour", text(first, R.id.textDaysBefore));
        assertEquals("2 Comments", text(first, R.id.textNoOfComments));
        assertEquals("Lakshmi Devi", text(second, R.id.profileName));
        assertEquals("AMVI, Warangal", text(second, R.id.textDesignationAndArea));
        assertEquals("2 Days", text(second, R.id.textDaysBefore));
        // No comments are seeded for the second post, so its count is zero with the plural word.
        assertEquals("0 Comments", text(second, R.id.textNoOfComments));
        // The second post has no image, so its image view is hidden; the first post's image is the
        // one clicked next.
        assertEquals(View.GONE, second.findViewById(R.id.postImage).getVisibility());

        first.findViewById(R.id.postImage).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageFullView.class.getName(), full.getComponent().getClassName());
        assertEquals("2", full.getStringExtra("value"));
        // The viewer gets the extra "value" as "2" and a one-element list holding the first post's
        // post_image string; comparing as lists checks both size and content.
        assertEquals(Arrays.asList(post(0).get("post_image").getAsString()), full.getStringArrayListExtra("arrayListImages"));

        // The comment button opens a dialog; submitting stores the comment and starts the feed
        // again, which next() polls for because the request completes asynchronously.
        second.findViewById(R.id.buttonCommentPost).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextWriteAComment)).setText("Slots are open");
        dialog.findViewById(R.id.submitComment).performClick();
        Intent again = next();
        assertFalse(dialog.isShowing());
        // Index 2, because two comments are seeded on the first post and the new one is appended
        // third; it must carry the second post's id and the signed-in user's id.
        JsonObject stored = server.collection("comments").get(2).getAsJsonObject();
        assertEquals("2", stored.get("post_id").getAsString());
        assertEquals("1", stored.get("user_id").getAsString());
        assertEquals("Slots are open", stored.get("comment").getAsString());

        // The feed comes back with the count raised, and the post's comments show the new one.
        rv = feed(again);
        // The reloaded feed shows the count rising from zero to one, and the word turns singular.
        assertEquals("1 Comment", text(row(rv, 1), R.id.textNoOfComments));
        row(rv, 1).findViewById(R.id.commentsLayout).performClick();
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, next()).setup().get();
        RecyclerView list = comments.findViewById(R.id.commentsRecyclerView);
        waitForRows(list, 1);
        assertEquals("1 Comment", text(comments.getWindow().getDecorView(), R.id.textNoOfCommentsComments));
        assertEquals("Slots are open", text(row(list, 0), R.id.textCommentAdaptor));
        ImageView author = comments.findViewById(R.id.profileImagePostComments);
        // profile_pic was emptied on users index 1, the second post's author, so the comments
        // header falls back to the profile_svg_ drawable resource.
        assertEquals(R.drawable.profile_svg_, shadowOf(author.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void commentsRowOpensThePostWithItsCommentsUnlessItHasNone() {
        RecyclerView rv = feed(new Intent(app, PostActivity.class).putExtra("groupId", "1"));
        // The second post has no comments, so the click only shows a toast; the null check
        // confirms nothing was started.
        row(rv, 1).findViewById(R.id.commentsLayout).performClick();
        assertEquals("No comments for this post", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        row(rv, 0).findViewById(R.id.commentsLayout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("postId"));
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
        RecyclerView list = comments.findViewById(R.id.commentsRecyclerView);
        waitForRows(list, 2);
        View header = comments.getWindow().getDecorView();
        assertEquals("Ravi Kumar", text(header, R.id.profileNameComments));
        // This header joins designation and area with " , " while the feed row uses ", ", so each
        // screen's format is asserted as it stands.
        assertEquals("MVI , Hyderabad", text(header, R.id.textDesignationAndAreaComments));
        assertEquals("1 Hour", text(header, R.id.textDaysBeforeComments));
        assertEquals("2 Comments", text(header, R.id.textNoOfCommentsComments));
        assertEquals("Helmet drive at Ameerpet this Sunday", text(header, R.id.postDescriptionComments));
        assertEquals("Lakshmi Devi", text(row(list, 0), R.id.profileNameCommentsAdaptor));
        assertEquals("AMVI , Warangal", text(row(list, 0), R.id.textDesignationAndAreaCommentsAdaptor));
        assertEquals("We will join with two teams", text(row(list, 0), R.id.textCommentAdaptor));

        // Back from comments rebuilds the feed for its group, which needs groupId carried through
        // the comments screen.
        comments.findViewById(R.id.backLayoutComments).performClick();
        Intent back = shadowOf(comments).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("groupId"));
    }

    @Test
    public void commentsKeepTheirPostAndGroupWhenRecreated() {
        Intent open = new Intent(app, CommentsActivity.class).putExtra("postId", "1").putExtra("groupId", "1");
        ActivityController<CommentsActivity> controller;
        Dialog loading;
        // The stand-in answers one request at a time, so holding it keeps the first one pending.
        synchronized (server) {
            // While the server is held, setup shows the loading dialog and recreate replaces the
            // activity before the first request is answered.
            controller = Robolectric.buildActivity(CommentsActivity.class, open).setup();
            loading = ShadowDialog.getLatestDialog();
            controller.recreate();
        }
        // The first instance's loading dialog must not be left showing after it was replaced.
        assertFalse(loading.isShowing());
        CommentsActivity comments = controller.get();
        // The recreated instance still loads both comments of post 1 and still has groupId for its
        // back button, so both extras survive recreation.
        waitForRows(comments.findViewById(R.id.commentsRecyclerView), 2);
        comments.findViewById(R.id.backLayoutComments).performClick();
        assertEquals("1", shadowOf(comments).getNextStartedActivity().getStringExtra("groupId"));
    }

    @Test
    public void authorRowOpensTheirProfileAndPosts() {
        RecyclerView rv = feed(new Intent(app, PostActivity.class).putExtra("groupId", "1"));
        // Eleven more posts by Lakshmi, with and without a description in turn, in a list that scrolls.
        final ArrayList<String> descriptions = new ArrayList<>(Arrays.asList("New fitness test slots at Warangal"));
        for (int i = 1; i <= 11; i++) {
            // Each copy keeps the second post's author and other fields; only post_id and
            // description change. Odd i gets "Shift report i" and even i an empty text, e.g. i=1
            // gives post_id "11" with "Shift report 1" and i=2 gives "12" with "".
            JsonObject more = post(1).deepCopy();
            more.addProperty("post_id", String.valueOf(10 + i));
            more.addProperty("description", i % 2 == 1 ? "Shift report " + i : "");
            server.collection("posts").add(more);
            descriptions.add(more.get("description").getAsString());
        }
        // The copies were added after the feed loaded, so the feed still has two rows, while the
        // profile opened from it fetches all of that author's posts.
        row(rv, 1).findViewById(R.id.userInfoData).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FullProfileScrolling.class.getName(), open.getComponent().getClassName());
        FullProfileScrolling profile = Robolectric.buildActivity(FullProfileScrolling.class, open).setup().get();
        RecyclerView posts = profile.findViewById(R.id.recyclerViewUserPosts);
        // Twelve rows: the author's one seeded post plus the eleven copies, all laid out at once
        // by the tall layout in waitForRows.
        waitForRows(posts, 12);
        View page = profile.getWindow().getDecorView();
        assertEquals("Lakshmi Devi", text(page, R.id.nameFullProfile));
        assertEquals("AMVI", text(page, R.id.designationFullProfile));
        assertEquals("Warangal", text(page, R.id.locationFullProfile));
        assertEquals("9000000002", text(page, R.id.mobileFullProfile));
        assertEquals("New fitness test slots at Warangal", text(row(posts, 0), R.id.singleUserPostDescription));
        assertEquals("2 Days", text(row(posts, 0), R.id.textDaysBeforeSingleUser));
        assertEquals("0 Comments", text(row(posts, 0), R.id.textNoOfCommentsSingleUser));
        // scrollThrough hands back each position with its bound row. Recycled rows are rebound
        // here, so an empty description must hide the view and a later non-empty one must show it
        // again with its own text.
        TestSupport.scrollThrough(posts, (position, row) -> {
            String description = descriptions.get(position);
            assertEquals(description.isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.singleUserPostDescription).getVisibility());
            if (!description.isEmpty()) {
                assertEquals(description, text(row, R.id.singleUserPostDescription));
            }
        });
    }

    @Test
    public void groupRowOpensItsFeedWhoseBackReturnsToTheDashboard() {
        // A bare Activity hosts the adapter, so the group list adapter is tested on its own, fed
        // with the server's groups collection parsed by Gson.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<GroupListResult> groups = new Gson().fromJson(server.collection("groups"),
                new TypeToken<ArrayList<GroupListResult>>() { }.getType());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new GroupListAdapter(host, groups));
        host.setContentView(list);
        // One row, so the seeded groups collection holds a single group.
        waitForRows(list, 1);
        assertEquals("Hyderabad checks", text(row(list, 0), R.id.groupTitleGroupsList));
        row(list, 0).findViewById(R.id.linearLayoutGroupsList).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("groupId"));

        PostActivity feed = Robolectric.buildActivity(PostActivity.class, open).setup().get();
        waitForRows((RecyclerView) feed.findViewById(R.id.recyclerViewPosts), 2);
        feed.findViewById(R.id.backLayoutPosts).performClick();
        assertTrue(feed.isFinishing());
        // Back from the feed must both finish it and start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
    }

    private JsonObject post(int index) {
        // Returns the object held in the server's posts array, so addProperty on it changes what
        // the server serves.
        return server.collection("posts").get(index).getAsJsonObject();
    }

    /**
     * Callers rely on the feed having exactly two posts, since waitForRows polls until both the
     * item count and the child count are two.
     */
    private static RecyclerView feed(Intent intent) {
        PostActivity feed = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        RecyclerView rv = feed.findViewById(R.id.recyclerViewPosts);
        waitForRows(rv, 2);
        return rv;
    }

    private Intent next() {
        // The one-element array lets the lambda hand out the intent it took. Each poll removes one
        // started intent from the queue, so a non-null one must be kept rather than fetched again.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitForRows(final RecyclerView rv, final int count) {
        // Lays the list out on every poll, because data that reaches the adapter later only
        // becomes child views after a layout; both counts must match so the rows can be read.
        TestSupport.waitFor(() -> {
            layOut(rv);
            return rv.getAdapter().getItemCount() == count && rv.getChildCount() == count;
        });
    }

    /** The window's own layout gives the list a phone's height; a tall one shows every row. */
    private static void layOut(RecyclerView rv) {
        // EXACTLY fixes the list at 1080 by 4000 pixels whatever its parent allows, which is tall
        // enough that findViewHolderForAdapterPosition finds every row the tests ask for.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    private static View row(RecyclerView rv, int position) {
        // Lays out first so a recently changed adapter has holders; a position with no holder ends
        // in a NullPointerException.
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        // The id must name a TextView, or the cast throws ClassCastException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
