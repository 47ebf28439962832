/*
 * Displays a diary note's date, title and text, and saves edits through the API. onCreate reads
 * the value and noteId extras; when value is "oldOne", getNoteData fetches the note and noteData
 * fills the fields, and otherwise the fields start empty. The save button calls updateNote, which
 * sends noteId with the current title and text, and updateNoteResponse then reports the server's
 * description. Both requests show the shared progress dialog first and dismiss it in their
 * callbacks, and both back paths restart MainActivity and finish this screen.
 */
package com.cysaria.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.models.diaryGetData.DiaryGetDataRequest;
import com.cysaria.models.diaryGetData.DiaryGetDataResponse;
import com.cysaria.models.diaryUpdateModels.NoteUpdateRequest;
import com.cysaria.models.diaryUpdateModels.NoteUpdateResponse;
import com.cysaria.retrofit.RtaSource;

import java.net.SocketTimeoutException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one diary note for editing. DiaryListAdapter opens it with value "oldOne" and the note's id.
 */
public class DiaryActivity extends AppCompatActivity {
    /**
     * The date is a TextView, not an EditText, so the user cannot change it; only noteData sets
     * it.
     */
    private TextView dateNoteDiary;
    private EditText titleNoteDiary, textNoteDiary;
    /**
     * Created on first use by showLoadingDialog and then reused for both the load and the save.
     */
    private ProgressDialog progress;
    /**
     * Read once from the noteId extra, and sent by both requests; it is null when the extra is
     * absent, and updateNote sends it anyway.
     */
    private String noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        LinearLayout backLayout = findViewById(R.id.backLayoutDiary);
        dateNoteDiary = findViewById(R.id.dateNoteDiary);
        titleNoteDiary = findViewById(R.id.titleNoteDiary);
        textNoteDiary = findViewById(R.id.textNoteDiary);
        Button saveNoteButton = findViewById(R.id.saveNoteButton);

        // value only decides whether the note is loaded; it is not kept in a field.
        String value = getIntent().getStringExtra("value");
        noteId = getIntent().getStringExtra("noteId");

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts MainActivity with a plain intent instead of popping the stack, then
                // finishes this screen so it is not left behind.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                // Called after startActivity and finish so the exit uses the slide animations
                // instead of the default transition.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        saveNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving sends whatever the fields hold, even when no note was loaded first.
                updateNote();
            }
        });
        // "oldOne" is an existing note, so its date, title and text are loaded for editing.
        if ("oldOne".equals(value)) {
            getNoteData();
        }
    }

    /**
     * Requests the note for noteId; the dialog stays up until one of the callbacks runs.
     */
    private void getNoteData() {
        showLoadingDialog();
        DiaryGetDataRequest request = new DiaryGetDataRequest();
        request.setDiaryId(noteId);
        RtaSource.getRestAPI().getNoteDataDiary(request)
                .enqueue(new Callback<DiaryGetDataResponse>() {
                    @Override
                    public void onResponse(@NonNull final Call<DiaryGetDataResponse> call,
                                           @NonNull final Response<DiaryGetDataResponse> response) {
                        Log.d("Constraints", "onResponse : login " + response);
                        // requireNonNull throws NullPointerException when Retrofit gives no body,
                        // which is what it returns for a non-2xx status.
                        DiaryActivity.this.noteData(Objects.requireNonNull(response.body()));
                        // Dismissed after the fields are filled, so the dialog covers the whole
                        // load.
                        DiaryActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(@NonNull final Call<DiaryGetDataResponse> call, @NonNull final Throwable t) {
                        t.printStackTrace();
                        DiaryActivity.this.dismissLoadingDialog();
                        // Only a timeout is reported, as both a toast and a snackbar; any other
                        // failure just prints the trace and closes the dialog.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(DiaryActivity.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                            Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fills the screen from a reply; the code is compared as a string, so only the exact text
     * "200" counts as success.
     */
    private void noteData(final DiaryGetDataResponse response) {
        String code = response.getResponseCode();
        String description = response.getDescription();
        // A switch on a String throws NullPointerException if getResponseCode returns null.
        switch (code) {
            case "200":
                dateNoteDiary.setText(response.getNoteDate());
                titleNoteDiary.setText(response.getTitle());
                textNoteDiary.setText(response.getNoteText());
                break;
            default:
                // Any other code shows the server's description, and the fields keep whatever they
                // held before.
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds the update from noteId and the current title and text read as plain strings; an empty
     * field sends an empty string.
     */
    private void updateNote() {
        showLoadingDialog();
        NoteUpdateRequest request = new NoteUpdateRequest();
        request.setNoteId(noteId);
        request.setTitle(titleNoteDiary.getText().toString());
        request.setNoteText(textNoteDiary.getText().toString());
        RtaSource.getRestAPI().noteUpdateRequest(request)
                .enqueue(new Callback<NoteUpdateResponse>() {
                    @Override
                    public void onResponse(@NonNull final Call<NoteUpdateResponse> call,
                                           @NonNull final Response<NoteUpdateResponse> response) {
                        Log.d("Constraints", "onResponse : login " + response);
                        // The same null-body rule applies here as in getNoteData.
                        DiaryActivity.this.updateNoteResponse(Objects.requireNonNull(response.body()));
                        DiaryActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(@NonNull final Call<NoteUpdateResponse> call, @NonNull final Throwable t) {
                        t.printStackTrace();
                        DiaryActivity.this.dismissLoadingDialog();
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(DiaryActivity.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                            Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Reports the save result by its description alone; on success the screen stays open with the
     * edited text.
     */
    private void updateNoteResponse(final NoteUpdateResponse response) {
        String code = response.getResponseCode();
        String description = response.getDescription();
        switch (code) {
            case "200":
                Toast.makeText(DiaryActivity.this, description, Toast.LENGTH_SHORT).show();
                break;
            // A failure shows the description twice, once as a toast and once as a snackbar.
            default:
                Toast.makeText(DiaryActivity.this, description, Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it; setCancelable(false) stops a back press from closing
     * it while a request runs.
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

    private void dismissLoadingDialog() {
        // The isShowing check turns a dismissal with no visible dialog into a no-op.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Behaves like the back row: it starts MainActivity, finishes and slides out, and never calls
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
