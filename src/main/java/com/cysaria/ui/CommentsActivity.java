/*
 * Shows one post and its comments: the post and group ids come from the launching intent or saved
 * state, the post's comments are fetched from the REST service, and the header views and
 * RecyclerView are filled from the reply. getPostList sends the request behind a modal progress
 * dialog, and its callback hands a successful body to getCommentsList, which branches again on the
 * body's own response code. The adapter and the activity share one comments list, which is
 * refilled in place on each reply. Back navigation opens PostActivity for the same group and
 * closes this screen.
 */
package com.cysaria.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.R;
import com.cysaria.apaptors.CommentsAdapter;
import com.cysaria.common.Constants;
import com.cysaria.models.commentsModels.CommentsRequest;
import com.cysaria.models.commentsModels.CommentsResponse;
import com.cysaria.models.commentsModels.CommentsResults;
import com.cysaria.retrofit.RtaSource;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsActivity extends AppCompatActivity {
    private TextView postDescriptionComments, profileNameComments, textNoOfCommentsComments, textDesignationAndAreaComments, textDaysBeforeComments;
    private RelativeLayout userInfoDataComments;
    RecyclerView commentsRecyclerView;
    /**
     * postId selects the comments to load and is passed to the adapter; groupId is only kept so
     * back navigation can return to the right group.
     */
    private String postId, userId, groupId;
    /**
     * The adapter holds this same list object, so it must be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<CommentsResults> commentsResults = new ArrayList<>();
    private CommentsAdapter mAdapter;
    /**
     * Created on first use in showLoadingDialog and reused afterwards.
     */
    private ProgressDialog progress;
    private ImageView profileImagePostComments;
    private static final String TAG = CommentsActivity.class.getSimpleName();
    private ImageView postImageComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // setStatusBarColor exists only from Lollipop on, and the status bar colour is drawn only
        // when the window has FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = CommentsActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        // On recreation postId and groupId are read back from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras at all, postId is null and groupId keeps its default null, so the
            // request is sent without a post id.
            if (extras == null) {
                postId = null;
            } else {
                postId = extras.getString("postId");
                groupId = extras.getString("groupId");
            }
        } else {
            postId = (String) savedInstanceState.getSerializable("postId");
            groupId = (String) savedInstanceState.getSerializable("groupId");
        }
        // The request starts before the views and mAdapter are assigned below; getCommentsList
        // uses them only from the Retrofit callback, which Android delivers on the main thread
        // after onCreate has returned.
        getPostList();
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.backLayoutComments);
        userInfoDataComments = (RelativeLayout) findViewById(R.id.userInfoDataComments);
        profileImagePostComments = (ImageView) findViewById(R.id.profileImagePostComments);
        postImageComments = (ImageView) findViewById(R.id.postImageComments);
        profileNameComments = (TextView) findViewById(R.id.profileNameComments);
        textDesignationAndAreaComments = (TextView) findViewById(R.id.textDesignationAndAreaComments);
        postDescriptionComments = (TextView) findViewById(R.id.postDescriptionComments);
        textDaysBeforeComments = (TextView) findViewById(R.id.textDaysBeforeComments);
        textNoOfCommentsComments = (TextView) findViewById(R.id.textNoOfCommentsComments);
        commentsRecyclerView = (RecyclerView) findViewById(R.id.commentsRecyclerView);


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Built after postId is read, since the adapter receives it along with the shared list,
        // which is still empty here.
        mAdapter = new CommentsAdapter(getApplicationContext(), commentsResults, postId);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        commentsRecyclerView.setLayoutManager(mLayoutManager);
        commentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        commentsRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the comments request for postId and routes the result: a 2xx reply goes to
     * getCommentsList, other HTTP codes and network failures end in a toast, and no connectivity
     * skips the call.
     */
    private void getPostList() {
        CommentsRequest commentsRequest = new CommentsRequest();
        commentsRequest.setPostId(postId);
        // The dialog is shown before the connectivity check, so every branch below, including the
        // offline one, has to dismiss it.
        showLoadingDialog();
        if (Constants.haveInternet(getApplicationContext())) {
            RtaSource.getRestAPI().getCommentsList(commentsRequest).enqueue(new Callback<CommentsResponse>() {
                @Override
                public void onResponse(@NonNull Call<CommentsResponse> call,
                                       @NonNull Response<CommentsResponse> response) {
                    Log.d(TAG, "onResponse2: " + response);
                    // isSuccessful covers only the HTTP status (200 to 299); the body carries a
                    // separate responseCode that getCommentsList checks.
                    if (response.isSuccessful()) {
                        // A 2xx reply with no body throws a NullPointerException here instead of
                        // handing null to getCommentsList.
                        CommentsResponse commentsResponse = Objects.requireNonNull(response.body());
                        getCommentsList(commentsResponse);
                        dismissLoadingDialog();
                    } else {
                        dismissLoadingDialog();
                        // Only 404 and 500 get their own messages; any other non-2xx code, such as
                        // 401, gets unexpected_error.
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(CommentsActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                break;
                            case 500:
                                Toast.makeText(CommentsActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(CommentsActivity.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CommentsResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    dismissLoadingDialog();
                    // Timeouts ask the user to try again; other failures show unexpected_error.
                    if (t instanceof SocketTimeoutException) {
                        Toast.makeText(CommentsActivity.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                        Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CommentsActivity.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Offline, the dialog is closed at once and Constants.IntenetSettings is called with
            // this activity; no request is made.
            dismissLoadingDialog();
            Constants.IntenetSettings(CommentsActivity.this);
        }
    }

    @SuppressLint("SetTextI18n")
    private void getCommentsList(CommentsResponse commentsResponse) {
        String responseCode = commentsResponse.getResponseCode();
        String description = commentsResponse.getDescription();
        switch (responseCode) {
            case "200":
                profileNameComments.setText(commentsResponse.getPostedBy());
                textDesignationAndAreaComments.setText(commentsResponse.getDesignation()+" , "+commentsResponse.getLocation());
                // Counts arrive as strings and are compared as text, so only exactly "1" picks the
                // singular. A space goes before the word, so "3" gives "3 Comments".
                if(commentsResponse.getTotalComments().equals("1")) {
                    textNoOfCommentsComments.setText(commentsResponse.getTotalComments() + " Comment");
                }else{
                    textNoOfCommentsComments.setText(commentsResponse.getTotalComments() + " Comments");
                }
                // The first unit not equal to "0" is shown, checked from years down to minutes.
                // Example: years "0", months "0", days "2" gives "2 Days" and hours and minutes
                // are ignored.
                if(!commentsResponse.getYears().equals("0")){
                    if(commentsResponse.getYears().equals("1")){
                        textDaysBeforeComments.setText(commentsResponse.getYears() + " year");
                    }else{
                        textDaysBeforeComments.setText(commentsResponse.getYears() + " years");
                    }
                }else if(!commentsResponse.getMonths().equals("0")){
                    if(commentsResponse.getMonths().equals("1")){
                        textDaysBeforeComments.setText(commentsResponse.getMonths() + " Month");
                    }else{
                        textDaysBeforeComments.setText(commentsResponse.getMonths() + " Months");
                    }
                }else if(!commentsResponse.getDays().equals("0")){
                    if(commentsResponse.getDays().equals("1")){
                        textDaysBeforeComments.setText(commentsResponse.getDays() + " Day");
                    }else{
                        textDaysBeforeComments.setText(commentsResponse.getDays() + " Days");
                    }
                }else if(!commentsResponse.getHours().equals("0")){
                    if(commentsResponse.getHours().equals("1")){
                        textDaysBeforeComments.setText(commentsResponse.getHours() + " Hour");
                    }else{
                        textDaysBeforeComments.setText(commentsResponse.getHours() + " Hours");
                    }
                }else if(!commentsResponse.getMinutes().equals("0")){
                    if(commentsResponse.getMinutes().equals("1")){
                        textDaysBeforeComments.setText(commentsResponse.getMinutes() + " Minute");
                    }else{
                        textDaysBeforeComments.setText(commentsResponse.getMinutes() + " Minutes");
                    }
                }else if(commentsResponse.getSeconds().equals("1")){
                    textDaysBeforeComments.setText(commentsResponse.getSeconds() + " Second");
                }else{
                    textDaysBeforeComments.setText(commentsResponse.getSeconds() + " Seconds");
                }
                // A null or empty description hides the text view instead of showing a blank line.
                if (commentsResponse.getPostDescription() == null || commentsResponse.getPostDescription().equals("")) {
                    postDescriptionComments.setVisibility(View.GONE);
                } else {
                    postDescriptionComments.setText(commentsResponse.getPostDescription());
                }
                // With no profile picture URL a local placeholder drawable is shown; otherwise
                // Picasso loads the URL and shows loading_simble until it arrives.
                if (commentsResponse.getProfilePic() == null || commentsResponse.getProfilePic().equals("")) {
                    profileImagePostComments.setImageResource(R.drawable.profile_svg_);
                } else {
                    Picasso.with(getApplicationContext()).load(commentsResponse.getProfilePic()).placeholder(R.drawable.loading_simble).into(profileImagePostComments);
                }
                // The post image is set both VISIBLE and GONE explicitly, so each branch leaves
                // the view in a known state.
                if (commentsResponse.getPostImage() == null || commentsResponse.getPostImage().equals("")) {
                    postImageComments.setVisibility(View.GONE);
                } else {
                    postImageComments.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext()).load(commentsResponse.getPostImage()).placeholder(R.drawable.loading_simble).into(postImageComments);
                }
                // Clearing first replaces the list instead of appending, and notifyDataSetChanged
                // makes the adapter redraw from the shared list.
                commentsResults.clear();
                commentsResults.addAll(commentsResponse.getResults());
                mAdapter.notifyDataSetChanged();
                break;
            // "204" is handled exactly like the default branch; no header or list data is changed.
            case "204":
                Toast.makeText(CommentsActivity.this, description, Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(CommentsActivity.this, description, Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Reuses one ProgressDialog for the activity's lifetime, so repeated calls never create a
     * second dialog.
     */
    public void showLoadingDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(R.string.loading_title);
            progress.setMessage("Loading......");
        }
        progress.show();
        // Not cancelable, so the user cannot close the dialog with back while the request runs;
        // only dismissLoadingDialog closes it.
        progress.setCancelable(false);
    }

    public void dismissLoadingDialog() {
        // The null and isShowing checks make this harmless before the first show or when called
        // twice, as in onDestroy after a reply.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the ids are kept; the comments are fetched again on recreation rather than
        // restored.
        outState.putString("postId", postId);
        outState.putString("groupId", groupId);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak its window with this screen.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Always opens PostActivity with the group id instead of popping the back stack, then
        // finishes this screen so it is not left underneath.
        Intent i = new Intent(getApplicationContext(), PostActivity.class);
        i.putExtra("groupId", "" + groupId);
        startActivity(i);
        finish();
        // Called right after startActivity and finish so the slide animation replaces the default
        // transition.
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }
}
