/*
 * Runs a timed multiple-choice quiz screen. At creation it wires the views and shows a language
 * popup, and a pick there fetches the question set over Retrofit. mockTextR keeps the English or
 * Telugu list, starts a ten-minute countdown and has updateUI render the question at index. Submit
 * compares the checked button's 1–5 position with answerPosition, counts correct answers and
 * reveals Next or Finish, while Next advances index. Finish or the timer running out sends score,
 * total and the time text to ScoreActivity, and the back paths return to MainActivity after
 * cancelling the timer.
 */
package com.cysaria.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.MainActivity;
import com.cysaria.R;
import com.cysaria.models.mockTextModels.MockTextResponse;
import com.cysaria.models.mockTextModels.MockTextResults;
import com.cysaria.retrofit.RtaSource;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MockTests extends AppCompatActivity {

    LinearLayout imageViewLayout;

    private TextView dashIsWriteOption;
    private CardView cardViewMockText;
    /**
     * Questions for the chosen language only; mockTextR clears and refills it, and updateUI reads
     * it by index.
     */
    private ArrayList<MockTextResults> mockTextResults = new ArrayList<>();
    private TextView questionNoTextView;

    private TextView textViewQuestionMock;
    private ImageView imageViewMockTest;
    /**
     * index is the zero-based current question, lastIndex the question count that updateUI copies
     * from the list, answerPosition the 1-based correct option, positionOfRadioButton the 1–5
     * position of the checked button, and correctAnsCount the running score.
     */
    int index = 0, correctAnsCount, positionOfRadioButton, answerPosition, lastIndex = 0;
    private RadioGroup radioGroupMock;
    private RadioButton radioButtonOneMock, radioButtonTwoMock, radioButtonThreeMock, radioButtonFourMock, radioButtonFiveMock;
    private LinearLayout linearButtonNextMocks, linearButtonSubmitMocks, countDownLayout, linearButtonFinishMocks;
    private TextView correctText, wrongText;
    private static final String TAG = MockTests.class.getSimpleName();
    private ProgressDialog progress;
    /**
     * Non-null only while a countdown runs; every exit path cancels and nulls it so onFinish
     * cannot open ScoreActivity after the user has left.
     */
    CountDownTimer countDownTimer;
    private TextView timeCountDown;
    /**
     * startTime and timeSwap feed only the elapsed-time runnable below.
     */
    private long startTime = 0L;
    private Handler myHandler = new Handler();
    long timeInMillies = 0L;
    long timeSwap = 0L;
    long finalTime = 0L;
    // Elapsed-time display (minutes:seconds:millis); never posted to the handler.
    private Runnable updateTimerMethod = new Runnable() {
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void run() {
            timeInMillies = SystemClock.uptimeMillis() - startTime;
            finalTime = timeSwap + timeInMillies;
            // Worked example: finalTime 65432 gives secs 65, mins 1, secs 5 after the modulo,
            // millis 432, shown as "1:05:432".
            int secs = (int) (finalTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (finalTime % 1000);
            timeCountDown.setText(mins + ":" + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            // Reposting itself keeps the display refreshing for as long as the runnable is
            // running.
            myHandler.postDelayed(this, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_tests);
        // setStatusBarColor exists only from Lollipop, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }

        timeCountDown=findViewById(R.id.timeCountDown);
        LinearLayout backLayoutMockTests = findViewById(R.id.backLayoutMockTests);
        textViewQuestionMock = findViewById(R.id.textViewQuestionMock);

        radioGroupMock = findViewById(R.id.radioGroupMock);

        radioButtonOneMock = findViewById(R.id.radioButtonOneMock);
        radioButtonTwoMock = findViewById(R.id.radioButtonTwoMock);
        radioButtonThreeMock = findViewById(R.id.radioButtonThreeMock);
        radioButtonFourMock = findViewById(R.id.radioButtonFourMock);
        radioButtonFiveMock = findViewById(R.id.radioButtonFiveMock);

        linearButtonNextMocks = findViewById(R.id.linearButtonNextMocks);
        // Next, Finish, image and verdict texts start hidden; they appear only once a question is
        // loaded or answered.
        linearButtonNextMocks.setVisibility(View.GONE);
        imageViewLayout=findViewById(R.id.imageViewLayout);
        imageViewLayout.setVisibility(View.GONE);
        countDownLayout = findViewById(R.id.countDownLayout);
        questionNoTextView = findViewById(R.id.questionNoTextView);
        linearButtonSubmitMocks = findViewById(R.id.linearButtonSubmitMocks);
        linearButtonFinishMocks = findViewById(R.id.linearButtonFinishMocks);
        cardViewMockText = findViewById(R.id.cardViewMockText);
        linearButtonFinishMocks.setVisibility(View.GONE);
        wrongText = findViewById(R.id.wrongText);
        wrongText.setVisibility(View.GONE);
        correctText = findViewById(R.id.correctText);
        correctText.setVisibility(View.GONE);
        dashIsWriteOption = findViewById(R.id.dashIsWriteOption);
        dashIsWriteOption.setVisibility(View.VISIBLE);
        imageViewMockTest = findViewById(R.id.imageViewMockTest);
        imageViewMockTest.setVisibility(View.GONE);

        // No data is loaded until a language is picked in this popup.
        shoePopUp();

        linearButtonSubmitMocks.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // -1 means nothing is checked, so no score or button state changes until an option
                // is chosen.
                if (radioGroupMock.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(MockTests.this, "Select any Option", Toast.LENGTH_SHORT).show();

                } else {
                    // Buttons map to 1–5 in on-screen order, the same numbering the server's
                    // answer field is parsed into in updateUI.
                    if (radioButtonOneMock.isChecked()) {
                        positionOfRadioButton = 1;
                    } else if (radioButtonTwoMock.isChecked()) {
                        positionOfRadioButton = 2;
                    } else if (radioButtonThreeMock.isChecked()) {
                        positionOfRadioButton = 3;
                    } else if (radioButtonFourMock.isChecked()) {
                        positionOfRadioButton = 4;
                    } else if (radioButtonFiveMock.isChecked()) {
                        positionOfRadioButton = 5;
                    }

                    // lastIndex - 1 is the final question: with 10 questions, index 9 shows Finish
                    // instead of Next.
                    if (index == lastIndex - 1) {

                        // Hiding Submit after one press means each question is scored at most
                        // once.
                        linearButtonSubmitMocks.setVisibility(View.GONE);
                        linearButtonFinishMocks.setVisibility(View.VISIBLE);
                        linearButtonNextMocks.setVisibility(View.GONE);
                    } else {
                        linearButtonSubmitMocks.setVisibility(View.GONE);
                        linearButtonNextMocks.setVisibility(View.VISIBLE);


                    }

                    if (answerPosition == positionOfRadioButton) {
                        correctAnsCount = correctAnsCount + 1;
                        correctText.setVisibility(View.VISIBLE);
                    } else {
                        wrongText.setVisibility(View.VISIBLE);
                        dashIsWriteOption.setVisibility(View.VISIBLE);
                        // Shows the 1-based option number, e.g. "Correct option is 3".
                        dashIsWriteOption.setText("Correct option is " + answerPosition);
                    }
                }


            }
        });
        linearButtonNextMocks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the check and verdicts before index++ makes the next question start
                // unanswered with Submit showing again.
                radioGroupMock.clearCheck();
                wrongText.setVisibility(View.GONE);
               dashIsWriteOption.setVisibility(View.GONE);
                correctText.setVisibility(View.GONE);

                linearButtonSubmitMocks.setVisibility(View.VISIBLE);
                linearButtonNextMocks.setVisibility(View.GONE);
                linearButtonFinishMocks.setVisibility(View.GONE);
                index++;
                updateUI();

                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            }
        });
        backLayoutMockTests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling before leaving stops the countdown's onFinish from launching
                // ScoreActivity later.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                Intent intent = new Intent(MockTests.this.getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            }
        });
        linearButtonFinishMocks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                Intent intent = new Intent(MockTests.this.getApplicationContext(), ScoreActivity.class);
                // Both counts go as strings; totalScore is the number of questions loaded, not the
                // number answered.
                intent.putExtra("yourScore", "" + correctAnsCount);

                intent.putExtra("totalScore", "" + lastIndex);
                // This is the remaining countdown text in hh:mm:ss form, as last written by
                // onTick.
                intent.putExtra("time", timeCountDown.getText().toString());

                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Builds a non-cancelable language dialog: English requests set 1, Telugu set 2, and the close
     * text returns to MainActivity.
     */
    private void shoePopUp() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.telugu_english_pop, null);

        final Button englishButton = mView.findViewById(R.id.englishButton);
        final Button teluguButton = mView.findViewById(R.id.teluguButton);
        final Button closeButton = mView.findViewById(R.id.closeInPopUp);
        final TextView popUpCloseText = mView.findViewById(R.id.textViewXPopUp);

        builder.setView(mView);

        final AlertDialog dialog = builder.create();

        dialog.show();
        // Without this, back or an outside touch could dismiss the dialog and leave the screen
        // with no questions.
        dialog.setCancelable(false);

        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetch starts first, so its loading dialog appears as this popup closes.
                getMokTestData(1);
                dialog.dismiss();
            }
        });

        teluguButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMokTestData(2);
                dialog.dismiss();
            }
        });
        popUpCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MockTests.this.getApplicationContext(), MainActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Shows the loading dialog and enqueues the request asynchronously; Retrofit delivers the
     * callbacks on the main thread, so they may touch views directly.
     */
    private void getMokTestData(final int language) {
        showLoadingDialog();
        final Call<MockTextResponse> mockGet = RtaSource.getRestAPI().getMockTextListList();
        mockGet.enqueue(new Callback<MockTextResponse>() {
            @Override
            public void onResponse(@NonNull Call<MockTextResponse> call, @NonNull Response<MockTextResponse> response) {
                Log.d(TAG, "onResponse : login " + response);
                if (response.isSuccessful()) {
                    // A successful response with no body throws here instead of reaching
                    // mockTextR.
                    mockTextR(Objects.requireNonNull(response.body()), language);
                    dismissLoadingDialog();
                } else {
                    dismissLoadingDialog();
                    // HTTP-level failures: 404 and 500 get their own messages and any other code
                    // the generic one.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(MockTests.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(MockTests.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(MockTests.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<MockTextResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                dismissLoadingDialog();
                // Timeouts ask the user to try again; other failures show unexpected_error.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(MockTests.this, "Server internal error try again", Toast.LENGTH_SHORT).show();
                    Snackbar.make(findViewById(android.R.id.content), "Server internal error try again", Snackbar.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MockTests.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Acts on the server's own responseCode string in the body: "200" starts the quiz, while "204"
     * and anything else show the server's description as a toast and a snackbar.
     */
    private void mockTextR(MockTextResponse response, int language) {
        final String responseCode = response.getResponseCode();
        String description = response.getDescription();
        switch (responseCode) {
            case "200":
                // An empty question set for the chosen language starts no quiz and no timer.
                if ((language == 1 ? response.getResultsEnglish() : response.getResultsTelugu()).isEmpty()) {
                    Toast.makeText(MockTests.this, "No questions found", Toast.LENGTH_SHORT).show();
                    break;
                }
                cardViewMockText.setVisibility(View.VISIBLE);
                // The timer starts only after the emptiness check above, so a set with no
                // questions never runs a countdown.
                startTimer();

                // Clearing first stops a repeated load from appending a second copy of the
                // questions.
                mockTextResults.clear();
                if (language == 1) {
                    mockTextResults.addAll(response.getResultsEnglish());
                } else {
                    mockTextResults.addAll(response.getResultsTelugu());
                }
                updateUI();

                break;
            case "204":
                Toast.makeText(MockTests.this, description, Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(MockTests.this, description, Toast.LENGTH_SHORT).show();
                Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateUI() {
        // Refreshed on every call so Submit's last-question test always uses the current list
        // size.
        lastIndex = mockTextResults.size();

        // index must be below the list size; Next only appears while index < lastIndex - 1, so the
        // increment stays in range.
        MockTextResults question = mockTextResults.get(index);
        Log.d("=======>", correctAnsCount + " , " + lastIndex + " , " + index + " , ");

        // Option one is always shown; options two to five are hidden when their text is empty, so
        // a two-option question shows only two buttons.
        radioButtonOneMock.setText(question.getOptionOne());
        if (question.getOptionTwo().equals("")) {
            radioButtonTwoMock.setVisibility(View.GONE);
        } else {
            radioButtonTwoMock.setVisibility(View.VISIBLE);
            radioButtonTwoMock.setText(question.getOptionTwo());
        }


        if (question.getOptionThree().equals("")) {
            radioButtonThreeMock.setVisibility(View.GONE);
        } else {
            radioButtonThreeMock.setVisibility(View.VISIBLE);
            radioButtonThreeMock.setText(question.getOptionThree());
        }

        if (question.getOptionFour().equals("")) {
            radioButtonFourMock.setVisibility(View.GONE);
        } else {
            radioButtonFourMock.setVisibility(View.VISIBLE);
            radioButtonFourMock.setText(question.getOptionFour());
        }

        if (question.getOptionFive().equals("")) {
            radioButtonFiveMock.setVisibility(View.GONE);
        } else {
            radioButtonFiveMock.setVisibility(View.VISIBLE);
            radioButtonFiveMock.setText(question.getOptionFive());
        }
        questionNoTextView.setText("Q" + (index + 1) + ".");
        textViewQuestionMock.setText(question.getQuestion());
        // An empty string or "0" both mean no image; otherwise Picasso loads the value as an image
        // source with a placeholder.
        if (!question.getRelatedImg().equals("") && !question.getRelatedImg().equals("0")){
            imageViewMockTest.setVisibility(View.VISIBLE);
            imageViewLayout.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext()).load(question.getRelatedImg()).placeholder(R.drawable.loading_simble).into(imageViewMockTest);
        }else {
            imageViewMockTest.setVisibility(View.GONE);
            imageViewLayout.setVisibility(View.GONE);
        }
        // The answer must be numeric text from 1 to 5 to match a button; non-numeric text makes
        // parseInt throw.
        answerPosition = Integer.parseInt(question.getAnswer());


    }


    /**
     * onTick shows the remaining time as hh:mm:ss: 545000 ms gives 0 hours, 9 minutes and 545 -
     * 540 = 5 seconds, so "00:09:05".
     */
    private void startTimer() {
        // 10 minutes, ticking every second
        countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timeCountDown.setText(hms);

            }


            public void onFinish() {
                // Since the text is set before the intent reads it, the time extra sent on expiry
                // is "TIME'S UP!!".
                timeCountDown.setText("TIME'S UP!!");
                // Nulling it marks that no countdown is running any more.
                countDownTimer = null;

                // Expiry sends the same extras as the Finish button, with answered-so-far score
                // and the full question count.
                Intent intent = new Intent(MockTests.this.getApplicationContext(), ScoreActivity.class);
                intent.putExtra("yourScore", "" + correctAnsCount);

                intent.putExtra("totalScore", "" + lastIndex);
                intent.putExtra("time", timeCountDown.getText().toString());
                startActivity(intent);
                finish();

            }

        }.start();


    }



    /**
     * The dialog is created once and reused for later loads.
     */
    private void showLoadingDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle(R.string.loading_title);
            progress.setMessage("Loading......");
        }
        progress.show();
        // Non-cancelable while the request is in flight, so the user waits for a result or an
        // error.
        progress.setCancelable(false);
    }

    private void dismissLoadingDialog() {
        // Safe to call when the dialog was never created or is already closed; nothing happens
        // then.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        startActivity(new Intent(MockTests.this.getApplicationContext(), MainActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_from_left,
                R.anim.slide_to_right);
    }

    @Override
    protected void onDestroy() {
        // A recreated or closed screen stops its timer, so it cannot finish on dead views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
