/*
 * Lets the user build a list of photos, each with a description, and upload them all in one
 * multipart request. Tapping the take-image area starts the Pix picker with request code 5, and
 * onActivityResult keeps the last returned path in myUri and shows a preview. Confirming the entry
 * appends myUri to arrayList and the description to descriptionArray, and adds a row to
 * containerPlaces. Submitting turns every stored Uri into a file part and sends a JSON form body
 * with the count, descriptions and userId through RtaSource. A "200" response code opens
 * PhotosActivity. The two lists are index-aligned, so description i belongs to image i.
 */
package com.cysaria.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fxn.pix.Pix;
import com.google.gson.Gson;
import com.cysaria.R;
import com.cysaria.common.Constants;
import com.cysaria.models.GlobalResponse;
import com.cysaria.models.addImages.AddMultipleImagesRequest;
import com.cysaria.retrofit.RtaSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddImagesScreen extends AppCompatActivity {
    private static final String TAG = AddImagesScreen.class.getSimpleName();
    /**
     * Checked by checkPermissions, which requests only the entries not yet granted.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private Button addNewImageButton, addImageLayout, submitButtonAddImages;
    private LinearLayout containerPlaces, takeImageLayout;
    private EditText editTextDescription;
    private ImageView originalImageViewInAddImage, deleteImageView;
    private RelativeLayout imageViewLayoutAddImages;
    private CardView cardViewAddingLayout;
    /**
     * Bitmap of the latest pick; addNewViewProduct reuses it as the thumbnail of the confirmed
     * row, so it must still hold that pick when the row is added.
     */
    private Bitmap myBitmap;
    /**
     * Path of the latest pick; copied into arrayList only when the user confirms the entry.
     */
    private Uri myUri;
    /**
     * Created on first use by showLoadingDialog and reused for every later request.
     */
    private ProgressDialog progress;
    private MultipartBody.Part multiPartBody;
    /**
     * Cleared and refilled from arrayList on each submit, one part per image.
     */
    private List<MultipartBody.Part> parts = new ArrayList<>();
    private String userId;
    /**
     * Confirmed image Uris in the order they were added; parallel to descriptionArray.
     */
    private ArrayList<Uri> arrayList = new ArrayList<>();
    private ArrayList<String> descriptionArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_images_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The fallback is the field's current value, which is still null here, so a missing
        // "userId" key leaves userId null.
        userId = this.getSharedPreferences(Constants.PREFERENCE_NAME, MODE_PRIVATE).getString("userId", userId);
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        Objects.requireNonNull(getSupportActionBar()).setTitle("Add Images");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Asks up front for any missing permission, using request code 10.
        checkPermissions();
        addNewImageButton = findViewById(R.id.addNewImageButton);
        containerPlaces = findViewById(R.id.containerPlaces);
        addImageLayout = findViewById(R.id.addImageLayout);
        editTextDescription = findViewById(R.id.editTextDescription);
        imageViewLayoutAddImages = findViewById(R.id.imageViewLayoutAddImages);
        takeImageLayout = findViewById(R.id.takeImageLayout);
        originalImageViewInAddImage = findViewById(R.id.originalImageViewInAddImage);
        deleteImageView = findViewById(R.id.deleteImageView);
        cardViewAddingLayout = findViewById(R.id.cardViewAddingLayout);
        submitButtonAddImages = findViewById(R.id.submitButtonAddImages);
        submitButtonAddImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // addNewImageButton is hidden while the entry card is open and shown again only
                // after a confirmed entry, so this check refuses a submit in the middle of an
                // entry.
                if (addNewImageButton.getVisibility() == View.VISIBLE) {
                    // Rebuild the parts so a retried submit does not send duplicates
                    parts.clear();
                    if (arrayList != null) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            Log.e(TAG, "onClick: " + arrayList.get(i));
                            // Parts are named by position, so three images are sent as picture0,
                            // picture1 and picture2.
                            MultipartBody.Part multipartBody = prepareFilePart("picture" + i, arrayList.get(i));
                            parts.add(multipartBody);
                        }
                    }
                    AddMultipleImagesRequest addMultipleImagesRequest = new AddMultipleImagesRequest();
                    // The count and the description order match arrayList, which lets the server
                    // pair picture i with description i.
                    addMultipleImagesRequest.setImagesCount(arrayList.size());
                    addMultipleImagesRequest.setDescription(descriptionArray);
                    addMultipleImagesRequest.setUserId(userId);
                    Gson gson = new Gson();
                    String requestJson = gson.toJson(addMultipleImagesRequest);

                    Log.d(TAG, "updateAssignmentForm: " + requestJson);

                    // The whole request object travels as one form-typed text part next to the
                    // file parts.
                    RequestBody parameters = RequestBody.create(MultipartBody.FORM, requestJson);

                    if (Constants.haveInternet(getApplicationContext())) {
                        RtaSource.getRestAPI().getMultipleImageResponse(parameters, parts).enqueue(new Callback<GlobalResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<GlobalResponse> call, @NonNull Response<GlobalResponse> response) {
                                Log.d(TAG, "onResponse assignment submit : " + response);
                                dismissLoadingDialog();
                                if (response.isSuccessful()) {
                                    // requireNonNull throws if a successful response arrives
                                    // without a body.
                                    getMultipleImageRes(Objects.requireNonNull(response.body()));
                                } else {
                                    Toast.makeText(AddImagesScreen.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<GlobalResponse> call, @NonNull Throwable t) {
                                // Network failures close the dialog and show unexpected_error.
                                t.printStackTrace();
                                dismissLoadingDialog();
                                Toast.makeText(AddImagesScreen.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        dismissLoadingDialog();
                        Constants.IntenetSettings(AddImagesScreen.this);
                    }
                } else {
                    Toast.makeText(AddImagesScreen.this, "Complete image entry first", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Hides the preview and shows the picker area again; myUri and myBitmap keep the old pick
        // until the next pick replaces them.
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewLayoutAddImages.setVisibility(View.GONE);
                takeImageLayout.setVisibility(View.VISIBLE);
            }
        });
        addNewImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the entry card and hides submit and add-new until the entry is confirmed.
                cardViewAddingLayout.setVisibility(View.VISIBLE);
                submitButtonAddImages.setVisibility(View.GONE);
                addNewImageButton.setVisibility(View.GONE);
            }
        });
        addImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview layout becomes visible only after onActivityResult finds the picked
                // file on disk, so an entry needs a readable picture.
                if (imageViewLayoutAddImages.getVisibility() == View.VISIBLE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddImagesScreen.this);
                    builder.setTitle("Alert !!");
                    builder.setMessage("Are you sure you want to add this image");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            addNewImageButton.setVisibility(View.VISIBLE);
                            submitButtonAddImages.setVisibility(View.VISIBLE);
                            cardViewAddingLayout.setVisibility(View.GONE);
                            imageViewLayoutAddImages.setVisibility(View.GONE);
                            takeImageLayout.setVisibility(View.VISIBLE);
                            // Both lists grow together here, keeping their indexes aligned; the
                            // description is read before setText("") clears the field.
                            arrayList.add(myUri);
                            descriptionArray.add(editTextDescription.getText().toString());
                            addNewViewProduct(editTextDescription.getText().toString());
                            editTextDescription.setText("");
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
                    Toast.makeText(AddImagesScreen.this, "Please add the image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        takeImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the camera permission is denied, a toast explains why and the permission
                // request is repeated 2000 ms later on the main thread.
                if (ContextCompat.checkSelfPermission(AddImagesScreen.this.getApplicationContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(AddImagesScreen.this, "You need to accept CAMERA permission to complete this task", Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AddImagesScreen.this.checkPermissions();
                        }
                    }, 2000);
                } else {
                    // The 5 must match the request code that onActivityResult checks.
                    Pix.start(AddImagesScreen.this, 5, 1);
                }

            }
        });
    }

    /**
     * Compares the server's code as the string "200"; on success it opens PhotosActivity and
     * finishes this screen, so back does not return to it.
     */
    private void getMultipleImageRes(GlobalResponse response) {
        // Repeating the dismiss has no effect, because dismissLoadingDialog checks isShowing
        // first.
        dismissLoadingDialog();
        if (response.getResponseCode().equals("200")) {
            startActivity(new Intent(getApplicationContext(), PhotosActivity.class));
            finish();
            Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        File file = new File(fileUri.getPath());
        Log.e(TAG, "prepareFilePart: " + file + "     ,     " + fileUri);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("image/*"), file
        );
        return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for other request codes.
        if (resultCode == RESULT_OK && requestCode == 5) {
            //The array list has the image paths of the image selected
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            Log.d("returnValue====>", "" + returnValue);
            // Only the last path of the returned list is used, so if several are returned, only
            // the final one becomes the current pick.
            File imgFile = new File(returnValue.get(returnValue.size() - 1));
            myUri = Uri.parse(returnValue.get(returnValue.size() - 1));
            // If the file is missing, the preview stays hidden, so the confirm button still
            // refuses the entry even though myUri has changed.
            if (imgFile.exists()) {
                myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                takeImageLayout.setVisibility(View.GONE);
                imageViewLayoutAddImages.setVisibility(View.VISIBLE);
                originalImageViewInAddImage.setVisibility(View.VISIBLE);
                originalImageViewInAddImage.setImageBitmap(myBitmap);
            }
            uploadFile(myUri);
        }
    }

    /**
     * Builds a single part named "picture" from the Uri's path and stores it in multiPartBody.
     */
    private void uploadFile(Uri fileUri) {

        File file = new File(fileUri.getPath());
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("image/*"), file
        );
        multiPartBody = MultipartBody.Part.createFormData("picture",
                file.getName(), requestBody);
    }

    @SuppressLint("SetTextI18n")
    private void addNewViewProduct(String descriptionString) {
        LayoutInflater layoutInflater = (LayoutInflater) Objects.requireNonNull(getBaseContext()).getSystemService(LAYOUT_INFLATER_SERVICE);
        View addView = Objects.requireNonNull(layoutInflater).inflate(R.layout.images_container, null);
        ImageView originalImageVIew = addView.findViewById(R.id.imageVIewInContainer);
        TextView descriptionText = addView.findViewById(R.id.descriptionText);
        descriptionText.setText(descriptionString);
        originalImageVIew.setImageBitmap(myBitmap);
        containerPlaces.addView(addView);
    }

    /**
     * Builds the dialog only once; it is set non-cancelable so the user cannot dismiss it while
     * the request runs.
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

    /**
     * Collects only the permissions not yet granted and asks for them in a single request with
     * code 10; nothing is requested when all are granted.
     */
    private void checkPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }

        // The array is sized to the denied list, so toArray fills it in place.
        final String[] array = new String[denied.size()];
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(
                    this,
                    denied.toArray(array),
                    10);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Called when the up button is pressed; behaves like the back button.
        onBackPressed();
        return true;
    }
}
