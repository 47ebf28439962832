/*
 * Shows the posts of one group in a vertical list. onCreate reads the user id from preferences and
 * the group id from the launching intent, binds PostAdapter to the shared postsResults list and
 * starts a single fetch. getGroupPosts checks connectivity and posts a GroupPostRequest. On an
 * HTTP success it passes the body to getPostsList, which swaps the list contents and notifies the
 * adapter. The loading dialog is shown before the connectivity check and is dismissed on every
 * outcome.
 */
package com.cysaria.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.apaptors.PostAdapter;
import com.cysaria.common.Constants;
import com.cysaria.models.groupPostsModels.GroupPostRequest;
import com.cysaria.models.groupPostsModels.GroupPostResponse;
import com.cysaria.models.postModels.PostsResults;
import com.cysaria.retrofit.RtaSource;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A group's feed: the posts of the group in extra groupId, listed with PostAdapter. */
public class PostActivity extends AppCompatActivity {
    private RecyclerView recyclerViewPosts;
    private PostAdapter mAdapter;
    private ProgressDialog progress;
    private final ArrayList<PostsResults> postsResults = new ArrayList<>();
    private String userId, groupId;
    /**
     * Log tag equal to the class's simple name, "PostActivity".
     */
    private static final String TAG = PostActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        SharedPreferences pref = this.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Falls back to the field's own value, which is still null here.
        userId = pref.getString("userId", userId);
        // Setting the status bar colour needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        // Null when the intent carries no groupId extra; it is then sent as it is in the request.
        groupId = getIntent().getStringExtra("groupId");
        LinearLayout backLayout = findViewById(R.id.backLayoutPosts);
        recyclerViewPosts = findViewById(R.id.recyclerViewPosts);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so the row and the back key behave the same way.
                onBackPressed();
            }
        });
        // The adapter holds postsResults, which getPostsList clears and refills in place.
        mAdapter = new PostAdapter(getApplicationContext(), postsResults, groupId, userId);
        recyclerViewPosts.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPosts.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPosts.setAdapter(mAdapter);
        // The only caller of getGroupPosts, so the feed loads once per onCreate.
        getGroupPosts();
    }

    private void getGroupPosts() {
        GroupPostRequest request = new GroupPostRequest();
        request.setGroupId(groupId);
        // Shown before the connectivity test so that both branches have a dialog to dismiss.
        showLoadingDialog();
        if (Constants.haveInternet(getApplicationContext())) {
            // Posts the request for the group's posts; the callback below decides whether the body
            // is used or a message is shown.
            RtaSource.getRestAPI().getGroupPosts(request).enqueue(new Callback<GroupPostResponse>() {
                @Override
                public void onResponse(@NonNull Call<GroupPostResponse> call,
                                       @NonNull Response<GroupPostResponse> response) {
                    Log.d(TAG, "onResponse: " + response);
                    // Dismissed first, so the dialog closes whether the answer is used or
                    // rejected.
                    dismissLoadingDialog();
                    // isSuccessful means an HTTP status from 200 to 299; only then is the body
                    // read, and requireNonNull throws if that body is null.
                    if (response.isSuccessful()) {
                        getPostsList(Objects.requireNonNull(response.body()));
                    } else {
                        // A status outside 200 to 299 shows a generic message; the server's
                        // description is not read.
                        Toast.makeText(PostActivity.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GroupPostResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    dismissLoadingDialog();
                    // Only a timeout shows a message; other failures just print their trace.
                    if (t instanceof SocketTimeoutException) {
                        Toast.makeText(PostActivity.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                        Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Without a connection no request is sent; the dialog closes and
            // Constants.IntenetSettings is called.
            dismissLoadingDialog();
            Constants.IntenetSettings(PostActivity.this);
        }
    }

    private void getPostsList(GroupPostResponse response) {
        // Read before the switch but used only by the default branch.
        String description = response.getDescription();
        // Only "200" fills the list; any other code shows the server's description.
        switch (response.getResponseCode()) {
            case "200":
                postsResults.clear();
                // Appends the results in the order the server sent them.
                postsResults.addAll(response.getResults());
                mAdapter.notifyDataSetChanged();
                break;
            default:
                Toast.makeText(PostActivity.this, description, Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; while it shows, the back key
     * cannot cancel it.
     */
    private void showLoadingDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(R.string.loading_title);
            progress.setMessage("Loading......");
        }
        progress.show();
        progress.setCancelable(false);
    }

    /**
     * Does nothing when no dialog exists or it is already closed.
     */
    private void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and finishes this screen.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
