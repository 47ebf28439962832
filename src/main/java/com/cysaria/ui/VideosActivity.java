/*
 * Shows videos fetched from the REST API in a single-column grid and lets users whose stored
 * designation is neither empty nor GUEST enter a delete mode, select videos and delete them.
 * onCreate reads userId and designation from shared preferences, wires the buttons, then requests
 * the list with type 1. Tapping the delete layout requests type 2, which reveals the delete
 * button, and the adapter built for that type supplies the selected ids. A successful delete
 * reloads with type 2, and both requests end by dismissing the shared progress dialog.
 */
package com.cysaria.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.apaptors.VideosAdaptorEvents;
import com.cysaria.common.Constants;
import com.cysaria.models.addVideos.AddVideosResponse;
import com.cysaria.models.deleteVideosModels.DeleteVideosRequest;
import com.cysaria.models.deleteVideosModels.DeleteVideosResponse;
import com.cysaria.models.eventDetailsModels.EventDetailsRequest;
import com.cysaria.models.eventDetailsModels.EventDetailsResponse;
import com.cysaria.models.eventDetailsModels.EventDetailsVideos;
import com.cysaria.retrofit.RtaSource;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosActivity extends AppCompatActivity {
    /**
     * Column count for the GridLayoutManager built on each successful load; 1 gives a single
     * vertical column.
     */
    private int numberOfColumns = 1;
    private LinearLayout addVideosIconLinear, deleteVideosLayout;
    private RecyclerView recyclerViewVideosInEvents;
    private VideosAdaptorEvents vAdaptor;
    private ProgressDialog progress;
    /**
     * The same list object is handed to every adapter getVideoList creates and is refilled in
     * place, so the adapter currently attached shows it once notified.
     */
    private final List<EventDetailsVideos> eventDetailsVideosList = new ArrayList<>();
    private String userId, designation;
    /**
     * Selected video ids; replaced by the adapter's list each time the delete button is tapped.
     */
    private ArrayList<String> ids;
    private FloatingActionButton deleteVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        ids = new ArrayList<String>();
        // The fallback arguments are the fields' current values, which are still null here, so
        // missing keys leave userId and designation null.
        SharedPreferences pref = this.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        userId = pref.getString("userId", userId);
        designation = pref.getString("designation", designation);

        // setStatusBarColor exists only from API 21, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        deleteVideos = findViewById(R.id.deleteVideos);
        LinearLayout backLayout = findViewById(R.id.backLayoutVideosList);
        addVideosIconLinear = findViewById(R.id.addVideosIconLinear);
        deleteVideosLayout = findViewById(R.id.deleteVideosLayout);

        // Null, empty or GUEST designations get neither add nor delete controls; INVISIBLE keeps
        // their space in the layout.
        if (designation == null || designation.equals("") || designation.equals("GUEST")) {
            addVideosIconLinear.setVisibility(View.INVISIBLE);
            deleteVideosLayout.setVisibility(View.INVISIBLE);
        }
        recyclerViewVideosInEvents = findViewById(R.id.recyclerViewVideosInEvents);
        // Returns to MainActivity explicitly and finishes this screen with the same slide as
        // onBackPressed.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        deleteVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vAdaptor is the adapter created by the last "200" list answer, so the ids
                // reflect the selection made in that adapter.
                ids = vAdaptor.getIds();
                if (ids.isEmpty()) {
                    Toast.makeText(VideosActivity.this, "Select any Videos", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("ids=====>", "" + ids);
                    deleteVideosL(ids);
                }
            }
        });

        addVideosIconLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddVideosScreen.class);
                startActivity(intent);
            }
        });
        // Enters delete mode by reloading with type 2 and hiding both entry controls while that
        // list is shown.
        deleteVideosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVideosList(2);
                deleteVideosLayout.setVisibility(View.INVISIBLE);
                addVideosIconLinear.setVisibility(View.INVISIBLE);
            }
        });
        // First load uses type 1, which sends an empty event id.
        getVideosList(1);
    }

    /**
     * The caller has already checked that ids is non-empty, and no loading dialog is shown for
     * this request; dismissLoadingDialog only closes one that is showing.
     */
    private void deleteVideosL(ArrayList<String> ids) {
        DeleteVideosRequest request = new DeleteVideosRequest();
        request.setUserId(userId);
        request.setVideoIds(ids);
        RtaSource.getRestAPI().deleteVideo(request)
                .enqueue(new Callback<DeleteVideosResponse>() {
                    @Override
                    public void onResponse(@NonNull final Call<DeleteVideosResponse> call,
                                           @NonNull final Response<DeleteVideosResponse> response) {
                        Log.d("Constraints", "onResponse : login " + response);
                        // Same rule as the list call: unsuccessful HTTP codes carry no body and
                        // show unexpected_error.
                        if (response.isSuccessful()) {
                            // requireNonNull throws if a successful HTTP answer comes with no
                            // body.
                            VideosActivity.this.deleteVideoResponse(Objects.requireNonNull(response.body()));
                        } else {
                            Toast.makeText(VideosActivity.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                        }
                        VideosActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(@NonNull final Call<DeleteVideosResponse> call, @NonNull final Throwable t) {
                        t.printStackTrace();
                        VideosActivity.this.dismissLoadingDialog();
                        // Timeouts ask the user to try again; other failures show unexpected_error.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(VideosActivity.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                            Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VideosActivity.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Branches on the server's own responseCode string, not the HTTP status; "200" reloads the
     * type-2 list so deleted videos drop out, and any other code shows the description as both a
     * toast and a snackbar.
     */
    private void deleteVideoResponse(final DeleteVideosResponse response) {
        String code = response.getResponseCode();
        String description = response.getDescription();
        switch (code) {
            case "200":
                getVideosList(2);
                Toast.makeText(VideosActivity.this, description, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(VideosActivity.this, description, Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds a dialog with a URL field; the confirm button rejects empty text and any text
     * Patterns.WEB_URL does not fully match, and on a match only dismisses the dialog.
     */
    private void shoePopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideosActivity.this);
        final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_video_pop, null);
        final EditText editTextYoutubeUrl = dialogView.findViewById(R.id.englishButton);
        final Button button = dialogView.findViewById(R.id.closeInPopUp);
        TextView closeText = dialogView.findViewById(R.id.textViewXVideos);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Applied after show but still effective: back presses and outside taps do not close the
        // dialog, leaving the close text or a valid URL as the ways out.
        dialog.setCancelable(false);

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextYoutubeUrl.getText().toString().equals("")) {
                    Toast.makeText(VideosActivity.this, "Enter Youtube Url", Toast.LENGTH_SHORT).show();
                } else {
                    if (Patterns.WEB_URL.matcher(editTextYoutubeUrl.getText().toString()).matches()) {
                        dialog.dismiss();
                    } else {
                        Toast.makeText(VideosActivity.this, "Enter Correct Url", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * On "200" shows the description and starts a new VideosActivity on top of this one; other
     * codes show the description as toast and snackbar.
     */
    private void addVideoResponse(final AddVideosResponse response) {
        String code = response.getResponseCode();
        String description = response.getDescription();
        switch (code) {
            case "200":
                Toast.makeText(VideosActivity.this, description, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), VideosActivity.class);
                startActivity(intent);
                break;
            default:
                Toast.makeText(VideosActivity.this, description, Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * type selects the request and the list mode: 1 sends an empty event id, 2 sends userId in the
     * event-id field, e.g. userId "u1" gives eventId "u1". The same type is passed on to
     * getVideoList and into the adapter.
     */
    private void getVideosList(final int type) {
        // Shown before the request; both callbacks dismiss it whatever the outcome.
        showLoadingDialog();
        EventDetailsRequest request = new EventDetailsRequest();
        if (type == 2) {
            request.setEventId(userId);
        } else {
            request.setEventId("");
        }
        RtaSource.getRestAPI().getVideos(request)
                .enqueue(new Callback<EventDetailsResponse>() {
                    @Override
                    public void onResponse(@NonNull final Call<EventDetailsResponse> call,
                                           @NonNull final Response<EventDetailsResponse> response) {
                        Log.d("Constraints", "onResponse : login " + response);
                        // Retrofit gives a null body for unsuccessful HTTP codes, so those show
                        // unexpected_error instead.
                        if (response.isSuccessful()) {
                            // type is captured by the callback so the answer is rendered in the
                            // mode that was requested.
                            VideosActivity.this.getVideoList(Objects.requireNonNull(response.body()), type);
                        } else {
                            Toast.makeText(VideosActivity.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                        }
                        VideosActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(@NonNull final Call<EventDetailsResponse> call, @NonNull final Throwable t) {
                        t.printStackTrace();
                        VideosActivity.this.dismissLoadingDialog();
                        // Timeouts ask the user to try again, and every other failure shows
                        // unexpected_error.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(VideosActivity.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                            Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VideosActivity.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each "200" answer builds a fresh layout manager and adapter for the given type, so moving
     * from type 1 to type 2 swaps in a new adapter and the previous one is no longer used.
     */
    private void getVideoList(final EventDetailsResponse response, int type) {
        String code = response.getResponseCode();
        String description = response.getDescription();
        switch (code) {
            case "200":
                // The delete button is made visible only in type 2; a type 1 load leaves it as it
                // was.
                if (type == 2) {
                    deleteVideos.setVisibility(View.VISIBLE);
                }
                recyclerViewVideosInEvents.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
                vAdaptor = new VideosAdaptorEvents(getApplicationContext(), eventDetailsVideosList, type);
                recyclerViewVideosInEvents.setItemAnimator(new DefaultItemAnimator());
                recyclerViewVideosInEvents.setAdapter(vAdaptor);
                // Shown again in case an earlier non-"200" answer hid it.
                recyclerViewVideosInEvents.setVisibility(View.VISIBLE);
                // Clearing before addAll replaces rather than appends, and notifying afterwards
                // makes the new adapter draw the refilled list.
                eventDetailsVideosList.clear();
                eventDetailsVideosList.addAll(response.getVideos());
                vAdaptor.notifyDataSetChanged();
                break;
            default:
                // A non-"200" answer hides the list and shows the server's description in a
                // snackbar only.
                recyclerViewVideosInEvents.setVisibility(View.GONE);
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The dialog is created once on first use and reused; setCancelable(false) stops the back key
     * from closing it while a request is running.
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
     * The guard lets callbacks dismiss safely when no dialog was created or shown, as on the
     * delete path.
     */
    private void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity explicitly rather than popping the stack, then finishes this
        // screen with a slide animation.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Any touch while a view has focus hides the soft keyboard first; the event is always passed
     * on to the normal dispatch and its result returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }
}
