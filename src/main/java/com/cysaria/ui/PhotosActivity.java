/*
 * Lists photos in a three-column grid fetched from the backend, and lets users with a designation
 * add photos or enter a delete mode. getPhotosList posts a request, and its callback hands the
 * body to getPhotoList, which rebuilds the adaptor and refills four index-aligned lists it shares
 * with that adaptor. Type 1 asks with an empty event id. Type 2 is reached from the delete control
 * or after a successful delete; it asks with the user's id and reveals the delete button. That
 * button reads the selected ids from the current adaptor and sends them through deletePhotosL,
 * whose "200" answer reloads as type 2.
 */
package com.cysaria.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.apaptors.ImagesAdaptorEvents;
import com.cysaria.common.Constants;
import com.cysaria.models.deletePhotoModels.DeletePhotoRequest;
import com.cysaria.models.deletePhotoModels.DeletePhotoResponse;
import com.cysaria.models.eventDetailsModels.EventDetailsPhotos;
import com.cysaria.models.eventDetailsModels.EventDetailsRequest;
import com.cysaria.models.eventDetailsModels.EventDetailsResponse;
import com.cysaria.retrofit.RtaSource;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The photos counterpart of VideosActivity: a grid of photos, an add control and a delete mode,
 * both hidden from users without a designation.
 */
public class PhotosActivity extends AppCompatActivity {
    /**
     * Column count of the GridLayoutManager built on each successful load; with 3, seven photos
     * fill three rows (3 + 3 + 1).
     */
    private int numberOfColumns = 3;
    private LinearLayout addPhotosIconLinear, deletePhotosLayout;
    private RecyclerView recyclerViewPhotosInEvents;
    private ImagesAdaptorEvents iAdaptor;
    /**
     * Created lazily by showLoadingDialog and reused for every later request.
     */
    private ProgressDialog progress;
    /**
     * Passed to each new adaptor by reference; getPhotoList clears and refills this same list, so
     * the adaptor sees the new rows after notifyDataSetChanged.
     */
    private final List<EventDetailsPhotos> eventDetailsPhotosList = new ArrayList<>();
    /**
     * Index-aligned with eventDetailsPhotosList; the adaptor hands them to ImageFullView.
     */
    private final ArrayList<String> imagesList = new ArrayList<>();
    /**
     * Share the index of imagesList: imagesDate.get(i) and imageDescription.get(i) belong to the
     * photo at position i.
     */
    private final ArrayList<String> imagesDate = new ArrayList<>();
    private final ArrayList<String> imageDescription = new ArrayList<>();
    /**
     * Read once from preferences in onCreate; userId is sent as the event id in type 2 loads and
     * as the user id in delete requests.
     */
    private String userId, designation;
    /**
     * Replaced by the adaptor's selection each time the delete button is tapped.
     */
    private ArrayList<String> ids;
    private FloatingActionButton deletePhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        ids = new ArrayList<String>();
        SharedPreferences pref = this.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The default is the field itself, still null at this point, so a missing key leaves
        // userId and designation null.
        userId = pref.getString("userId", userId);
        designation = pref.getString("designation", designation);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        deletePhotos = findViewById(R.id.deletePhotos);
        LinearLayout backLayout = findViewById(R.id.backLayoutPhotosList);
        addPhotosIconLinear = findViewById(R.id.addPhotosIconLinear);
        deletePhotosLayout = findViewById(R.id.deletePhotosLayout);

        // Same rule as the videos list: a null, empty or GUEST designation hides add and delete.
        if (designation == null || designation.equals("") || designation.equals("GUEST")) {
            // The null test comes first in the condition so equals is never called on null;
            // INVISIBLE hides each control but keeps its space in the layout.
            addPhotosIconLinear.setVisibility(View.INVISIBLE);
            deletePhotosLayout.setVisibility(View.INVISIBLE);
        }
        recyclerViewPhotosInEvents = findViewById(R.id.recyclerViewPhotosInEvents);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as onBackPressed: start MainActivity, finish, and then override the
                // transition so the slide animation plays.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        deletePhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible only after a type 2 "200" response, which also assigns iAdaptor.
                ids = iAdaptor.getIds();
                // An empty selection only shows a toast and sends no request.
                if (ids.isEmpty()) {
                    Toast.makeText(PhotosActivity.this, "Select any Photos", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("ids=====>", "" + ids);
                    // Sends the selected ids; the grid is refreshed only if the answer is "200".
                    deletePhotosL(ids);
                }
            }
        });

        addPhotosIconLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddImagesScreen opens on top of this activity; the grid is fetched only in
                // onCreate and after deletes, so returning here does not reload it.
                Intent intent = new Intent(getApplicationContext(), AddImagesScreen.class);
                startActivity(intent);
            }
        });
        deletePhotosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters delete mode by reloading as type 2 and hiding both controls.
                getPhotosList(2);
                deletePhotosLayout.setVisibility(View.INVISIBLE);
                addPhotosIconLinear.setVisibility(View.INVISIBLE);
            }
        });
        getPhotosList(1);
    }

    /**
     * Posts the user id and the selected photo ids; the callback passes the parsed body to
     * deletePhotoResponse, and requireNonNull throws NullPointerException if that body is null.
     */
    private void deletePhotosL(ArrayList<String> ids) {
        DeletePhotoRequest request = new DeletePhotoRequest();
        request.setUserId(userId);
        request.setPhotoIds(ids);
        RtaSource.getRestAPI().deletePhoto(request)
                .enqueue(new Callback<DeletePhotoResponse>() {
                    @Override
                    public void onResponse(@NonNull final Call<DeletePhotoResponse> call,
                                           @NonNull final Response<DeletePhotoResponse> response) {
                        Log.d("Constraints", "onResponse : login " + response);
                        PhotosActivity.this.deletePhotoResponse(Objects.requireNonNull(response.body()));
                        PhotosActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(@NonNull final Call<DeletePhotoResponse> call, @NonNull final Throwable t) {
                        t.printStackTrace();
                        PhotosActivity.this.dismissLoadingDialog();
                        // Only a SocketTimeoutException shows a message; any other failure just
                        // prints its trace and closes the dialog.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(PhotosActivity.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                            Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void deletePhotoResponse(final DeletePhotoResponse response) {
        // The code is compared as a string, so only the exact text "200" counts as success.
        String code = response.getResponseCode();
        String description = response.getDescription();
        switch (code) {
            case "200":
                // Reloads with type 2 so the refreshed grid stays in delete mode.
                getPhotosList(2);
                Toast.makeText(PhotosActivity.this, description, Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any other code shows the server's description as both a toast and a snackbar,
                // and the grid is left as it was.
                Toast.makeText(PhotosActivity.this, description, Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Shows the loading dialog, then posts an EventDetailsRequest; the callback captures type and
     * passes it to getPhotoList, so each answer is drawn in the mode of the call that requested
     * it.
     */
    private void getPhotosList(final int type) {
        showLoadingDialog();
        EventDetailsRequest request = new EventDetailsRequest();
        // Type 2 sends the user's id and gives the delete-mode listing of that user's photos.
        if (type == 2) {
            request.setEventId(userId);
        } else {
            // Any type other than 2 sends an empty event id.
            request.setEventId("");
        }
        RtaSource.getRestAPI().getPhotos(request)
                .enqueue(new Callback<EventDetailsResponse>() {
                    @Override
                    public void onResponse(@NonNull final Call<EventDetailsResponse> call,
                                           @NonNull final Response<EventDetailsResponse> response) {
                        Log.d("Constraints", "onResponse : login " + response);
                        PhotosActivity.this.getPhotoList(Objects.requireNonNull(response.body()), type);
                        // Dismissed after getPhotoList returns, so the dialog stays up while the
                        // grid is rebuilt.
                        PhotosActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(@NonNull final Call<EventDetailsResponse> call, @NonNull final Throwable t) {
                        t.printStackTrace();
                        PhotosActivity.this.dismissLoadingDialog();
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(PhotosActivity.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                            Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * On "200", rebuilds the grid and repopulates the shared lists; on any other code, hides the
     * grid and shows the description.
     */
    private void getPhotoList(final EventDetailsResponse response, int type) {
        String code = response.getResponseCode();
        String description = response.getDescription();
        switch (code) {
            case "200":
                if (type == 2) {
                    // Only type 2 answers reveal the delete button; a type 1 answer leaves its
                    // visibility unchanged.
                    deletePhotos.setVisibility(View.VISIBLE);
                }
                recyclerViewPhotosInEvents.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
                // A fresh adaptor is made for every answer and gets the same four list objects
                // plus the type, so any selection held by the previous adaptor is dropped; the
                // delete button reads ids from this new one.
                iAdaptor = new ImagesAdaptorEvents(getApplicationContext(), eventDetailsPhotosList, imagesList, type, imagesDate, imageDescription);
                recyclerViewPhotosInEvents.setItemAnimator(new DefaultItemAnimator());
                recyclerViewPhotosInEvents.setAdapter(iAdaptor);
                // Cleared and refilled so a repeated fetch replaces the photos instead of appending.
                eventDetailsPhotosList.clear();
                imagesList.clear();
                imagesDate.clear();
                imageDescription.clear();
                // One pass adds each photo together with its address, date and description at the
                // same index; for photos P0 and P1, imagesList becomes [P0 address, P1 address]
                // and imagesDate becomes [P0 date, P1 date].
                for (EventDetailsPhotos photo : response.getPhotos()) {
                    eventDetailsPhotosList.add(photo);
                    imagesList.add(photo.getPhoto());
                    imagesDate.add(photo.getDate());
                    imageDescription.add(photo.getDescription());
                }
                // Needed because the lists were changed after setAdapter had already bound them.
                iAdaptor.notifyDataSetChanged();
                break;
            default:
                // GONE hides the grid and also frees its space in the layout.
                recyclerViewPhotosInEvents.setVisibility(View.GONE);
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds the dialog once and shows it again on later calls; setCancelable(false) stops the
     * back key from closing it while a request runs.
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
     * Checks both null and isShowing, so it does nothing when no dialog is up.
     */
    private void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity whichever screen opened this one.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
