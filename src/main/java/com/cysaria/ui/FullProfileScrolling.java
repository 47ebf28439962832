/*
 * Loads a user's contact details and that user's posts in two concurrent requests and shows them
 * on one scrolling screen. onCreate reads the userId extra and attaches SingleUserPostsAdapter to
 * the myPostsResults list. If Constants.haveInternet reports a connection, it shows the progress
 * dialog and fires getProfileDetails and getUserPosts; otherwise it calls
 * Constants.IntenetSettings. Each callback dismisses the dialog, passes a successful body to
 * showProfile or showPosts, and toasts an error for any other status. Failures from either request
 * go to showFailure.
 */
package com.cysaria.ui;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.R;
import com.cysaria.apaptors.SingleUserPostsAdapter;
import com.cysaria.common.Constants;
import com.cysaria.models.fullContactDetails.ContactDetailsRequest;
import com.cysaria.models.fullContactDetails.ContactDetailsResponse;
import com.cysaria.models.myPostModels.MyPostsRequest;
import com.cysaria.models.myPostModels.MyPostsResponse;
import com.cysaria.models.myPostModels.MyPostsResults;
import com.cysaria.retrofit.RtaSource;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The profile of the user in extra userId, with that user's posts below it. */
public class FullProfileScrolling extends AppCompatActivity {
    private TextView nameFullProfile, designationFullProfile, locationFullProfile, mobileFullProfile;
    private CircleImageView profileImageFull;
    /**
     * Built once in onCreate over myPostsResults; showPosts refills that list and then notifies
     * this adapter.
     */
    private SingleUserPostsAdapter mAdapter;
    private ProgressDialog progress;
    /**
     * Final, so it is never replaced; showPosts changes it in place and then calls
     * notifyDataSetChanged on the adapter it was handed to.
     */
    private final ArrayList<MyPostsResults> myPostsResults = new ArrayList<>();
    /**
     * Read from the userId extra, and sent by both requests.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_profile_scrolling);
        // Setting the status bar colour needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        userId = getIntent().getStringExtra("userId");
        LinearLayout backLayout = findViewById(R.id.backLayoutProfile);
        profileImageFull = findViewById(R.id.profileImageFull);
        nameFullProfile = findViewById(R.id.nameFullProfile);
        designationFullProfile = findViewById(R.id.designationFullProfile);
        locationFullProfile = findViewById(R.id.locationFullProfile);
        mobileFullProfile = findViewById(R.id.mobileFullProfile);
        RecyclerView recyclerViewUserPosts = findViewById(R.id.recyclerViewUserPosts);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The list is wired up before any request, so it stays empty until showPosts fills it.
        mAdapter = new SingleUserPostsAdapter(getApplicationContext(), myPostsResults);
        recyclerViewUserPosts.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewUserPosts.setItemAnimator(new DefaultItemAnimator());
        recyclerViewUserPosts.setAdapter(mAdapter);
        // Without a connection no request is sent and the dialog is never shown.
        if (Constants.haveInternet(getApplicationContext())) {
            showLoadingDialog();
            // Both requests share one dialog, and whichever callback arrives first dismisses it,
            // so the dialog can close while the other request is still pending.
            getProfileDetails();
            getUserPosts();
        } else {
            Constants.IntenetSettings(FullProfileScrolling.this);
        }
    }

    private void getProfileDetails() {
        ContactDetailsRequest request = new ContactDetailsRequest();
        request.setUserId(userId);
        RtaSource.getRestAPI().getFullProfileDetails(request).enqueue(new Callback<ContactDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ContactDetailsResponse> call,
                                   @NonNull Response<ContactDetailsResponse> response) {
                // Dismissed before the status check, so every reply closes the dialog.
                dismissLoadingDialog();
                // isSuccessful means an HTTP 2xx status; the response_code inside the body is
                // checked afterwards in showProfile.
                if (response.isSuccessful()) {
                    // requireNonNull throws if a 2xx reply has no body.
                    showProfile(Objects.requireNonNull(response.body()));
                } else {
                    Toast.makeText(FullProfileScrolling.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ContactDetailsResponse> call, @NonNull Throwable t) {
                showFailure(t);
            }
        });
    }

    private void getUserPosts() {
        MyPostsRequest request = new MyPostsRequest();
        request.setUserId(userId);
        RtaSource.getRestAPI().getSpecificUserPosts(request).enqueue(new Callback<MyPostsResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyPostsResponse> call,
                                   @NonNull Response<MyPostsResponse> response) {
                // Dismissed before the status check, just as in getProfileDetails.
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // The body's own response_code decides, in showPosts, whether the list is
                    // filled.
                    showPosts(Objects.requireNonNull(response.body()));
                } else {
                    Toast.makeText(FullProfileScrolling.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyPostsResponse> call, @NonNull Throwable t) {
                showFailure(t);
            }
        });
    }

    private void showProfile(ContactDetailsResponse response) {
        // Only "200" fills the profile; any other code shows the server's description.
        switch (response.getResponseCode()) {
            case "200":
                nameFullProfile.setText(response.getName());
                designationFullProfile.setText(response.getDesignation());
                locationFullProfile.setText(response.getLocation());
                mobileFullProfile.setText(response.getMobile());
                // The image is loaded only for a non-null, non-empty URL; otherwise the view keeps
                // its layout image, and the placeholder shows while Picasso fetches.
                if (response.getProfilePic() != null && !response.getProfilePic().equals("")) {
                    Picasso.with(getApplicationContext()).load(response.getProfilePic()).placeholder(R.drawable.place_holder).into(profileImageFull);
                }
                break;
            default:
                // An error shows the description as both a toast and a snackbar.
                Toast.makeText(FullProfileScrolling.this, response.getDescription(), Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), response.getDescription(), Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    private void showPosts(MyPostsResponse response) {
        // A user with no posts gets the server's description instead of a list.
        switch (response.getResponseCode()) {
            case "200":
                // Clearing before adding replaces earlier results rather than appending to them,
                // so a second reply does not duplicate posts.
                myPostsResults.clear();
                // addAll throws NullPointerException if a "200" reply lacks results.
                myPostsResults.addAll(response.getResults());
                // notifyDataSetChanged redraws the whole list, since items may have been both
                // removed and added.
                mAdapter.notifyDataSetChanged();
                break;
            default:
                Snackbar.make(findViewById(android.R.id.content), response.getDescription(), Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Shared by both requests: it prints the trace and closes the dialog, and only a timeout is
     * shown to the user, so other failures stay silent.
     */
    private void showFailure(Throwable t) {
        t.printStackTrace();
        dismissLoadingDialog();
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(FullProfileScrolling.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
            Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the dialog on first use; setCancelable(false) stops the user dismissing it with back
     * or an outside touch.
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
     * The isShowing check makes a second dismissal, from the other request, a no-op.
     */
    private void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Unlike the other screens, this returns to the previous activity through super.onBackPressed
     * and then applies the slide-out animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
