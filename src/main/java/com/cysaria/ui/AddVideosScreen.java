/*
 * Lets the user collect YouTube links, each with a description, and send them together in one
 * request. addNewVideoButton opens the entry card. addVideoButton checks that the link is
 * non-empty, a web URL and a match for Constants.youtubePattern, then asks for confirmation. A
 * confirmed entry is appended to descriptionArray and urlsArray, which stay index-aligned, and is
 * shown as a row in containerPlacesVideo. Submit sends userId and both lists through RtaSource,
 * and a "200" response code opens VideosActivity.
 */
package com.cysaria.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.R;
import com.cysaria.common.Constants;
import com.cysaria.models.addVideos.AddVideosRequest;
import com.cysaria.models.addVideos.AddVideosResponse;
import com.cysaria.retrofit.RtaSource;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddVideosScreen extends AppCompatActivity {
    private final static String TAG = AddVideosScreen.class.getSimpleName();
    CardView cardViewAddingLayoutVideo;
    Button addNewVideoButton, submitButtonAddVideo, addVideoButton;
    EditText editTextDescriptionVideo, editTextYouTubeUrl;
    String userId;
    private ProgressDialog progress;
    /**
     * Descriptions in the order the entries were confirmed; index i pairs with urlsArray index i.
     */
    private ArrayList<String> descriptionArray = new ArrayList<>();
    private ArrayList<String> urlsArray = new ArrayList<>();
    /**
     * Holds one videos_container row per confirmed entry.
     */
    private LinearLayout containerPlacesVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_videos_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The fallback is the still-null field, so a missing "userId" key leaves userId null.
        userId = this.getSharedPreferences(Constants.PREFERENCE_NAME, MODE_PRIVATE).getString("userId", userId);
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        Objects.requireNonNull(getSupportActionBar()).setTitle("Add Youtube Urls");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        containerPlacesVideo = findViewById(R.id.containerPlacesVideo);
        addNewVideoButton = findViewById(R.id.addNewVideoButton);
        submitButtonAddVideo = findViewById(R.id.submitButtonAddVideo);
        editTextYouTubeUrl = findViewById(R.id.editTextYouTubeUrl);
        editTextDescriptionVideo = findViewById(R.id.editTextDescriptionVideo);
        cardViewAddingLayoutVideo = findViewById(R.id.cardViewAddingLayoutVideo);
        addVideoButton = findViewById(R.id.addVideoButton);
        editTextDescriptionVideo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String description = editTextDescriptionVideo.getText().toString();
                // String.matches must match the whole text, so this fires only when the field is
                // exactly one space, for example when a space is typed into an empty field;
                // clearing it re-enters with "", which does not match, so it does not loop.
                if (description.matches("^ ")) {
                    Toast.makeText(getApplicationContext(), "not allowed", Toast.LENGTH_SHORT).show();
                    editTextDescriptionVideo.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editTextYouTubeUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String url = editTextYouTubeUrl.getText().toString();
                // Same single-space rule as the description field: " " is cleared, but " a" or "a
                // " is kept.
                if (url.matches("^ ")) {
                    Toast.makeText(getApplicationContext(), "not allowed", Toast.LENGTH_SHORT).show();
                    editTextYouTubeUrl.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run from cheapest to strictest: empty text, then Patterns.WEB_URL,
                // then the YouTube pattern, and the last two give separate toasts.
                if (editTextYouTubeUrl.getText().toString().equals("")) {
                    Toast.makeText(AddVideosScreen.this, "Enter Youtube Url", Toast.LENGTH_SHORT).show();
                } else if (Patterns.WEB_URL.matcher(editTextYouTubeUrl.getText().toString()).matches()) {
                    boolean isYoutubeUrl = Constants.youtubePattern.matcher(editTextYouTubeUrl.getText().toString()).matches();
                    Log.e(TAG, "onClick: " + isYoutubeUrl);
                    if (isYoutubeUrl) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddVideosScreen.this);
                        builder.setTitle("Alert !!");
                        builder.setMessage("Are you sure you want to add this Url");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                submitButtonAddVideo.setVisibility(View.VISIBLE);
                                cardViewAddingLayoutVideo.setVisibility(View.GONE);
                                addNewVideoButton.setVisibility(View.VISIBLE);
                                // Both lists grow together and are read before the fields are
                                // cleared below, so each description stays paired with its URL.
                                descriptionArray.add(editTextDescriptionVideo.getText().toString());
                                urlsArray.add(editTextYouTubeUrl.getText().toString());
                                addNewViewYouTubeVideo(editTextDescriptionVideo.getText().toString(), editTextYouTubeUrl.getText().toString());
                                editTextDescriptionVideo.setText("");
                                editTextYouTubeUrl.setText("");
                            }
                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.setCancelable(false);
                        alert.show();
                    } else {
                        Toast.makeText(AddVideosScreen.this, "Enter correct Url", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddVideosScreen.this, "Enter Correct Url", Toast.LENGTH_SHORT).show();
                }
            }
        });
        addNewVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the entry card and hides submit and add-new until an entry is confirmed.
                cardViewAddingLayoutVideo.setVisibility(View.VISIBLE);
                submitButtonAddVideo.setVisibility(View.GONE);
                addNewVideoButton.setVisibility(View.GONE);
            }
        });

        submitButtonAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLinkToServer();
            }
        });


    }

    /**
     * Shows the dialog and sends all collected entries in one AddVideosRequest; the callback
     * closes the dialog on every path.
     */
    private void sendLinkToServer() {
        showLoadingDialog();
        AddVideosRequest addVideosRequest = new AddVideosRequest();
        addVideosRequest.setUserId(userId);
        addVideosRequest.setDescription(descriptionArray);
        addVideosRequest.setVideoUrl(urlsArray);
        RtaSource.getRestAPI().addVideo(addVideosRequest).enqueue(new Callback<AddVideosResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddVideosResponse> call, @NonNull Response<AddVideosResponse> response) {
                Log.d(TAG, "onResponse : login " + response);
                // Error responses carry no body
                if (response.isSuccessful() && response.body() != null) {
                    // Only a successful response with a body reaches addVideoResponse.
                    addVideoResponse(response.body());
                } else {
                    Toast.makeText(AddVideosScreen.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                }
                // Dismissed after the result is handled, so the dialog stays up until feedback is
                // shown.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(@NonNull Call<AddVideosResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                dismissLoadingDialog();
                // Timeouts ask the user to try again; other failures show unexpected_error.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(AddVideosScreen.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                    // The timeout message is shown both as a toast and as a snackbar on the
                    // content view.
                    Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddVideosScreen.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * "200".equals(code) gives false instead of throwing when the code is null.
     */
    private void addVideoResponse(AddVideosResponse response) {
        String code = response.getResponseCode();
        String message = response.getDescription();
        if ("200".equals(code)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            // This screen is not finished, so it stays on the back stack under VideosActivity.
            startActivity(new Intent(getApplicationContext(), VideosActivity.class));
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            // Failure messages from the server are shown both as a toast and as a snackbar.
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void addNewViewYouTubeVideo(String description, String url) {
        LayoutInflater layoutInflater = (LayoutInflater) Objects.requireNonNull(getBaseContext()).getSystemService(LAYOUT_INFLATER_SERVICE);
        View addView = Objects.requireNonNull(layoutInflater).inflate(R.layout.videos_container, null);
        TextView videoUrl = addView.findViewById(R.id.urlTextVideo);
        TextView descriptionText = addView.findViewById(R.id.descriptionTextVideo);
        descriptionText.setText(description);
        videoUrl.setText(url);
        containerPlacesVideo.addView(addView);
    }

    /**
     * Builds the dialog only once and reuses it; it is non-cancelable while a request runs.
     */
    private void showLoadingDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(getString(R.string.loading_title));
            progress.setMessage("Loading........");
        }
        progress.show();
        progress.setCancelable(false);
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so callers can call it
     * more than once.
     */
    private void dismissLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Called when the up button is pressed; behaves like the back button.
        onBackPressed();
        return true;
    }

}
