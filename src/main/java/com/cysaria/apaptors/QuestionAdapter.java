/*
 * Shows a read-only list of multiple-choice questions, each with a number, the question text, up
 * to four option labels, an optional image, and the correct option highlighted green.
 * onBindViewHolder resets all four option backgrounds to white before marking the answer, because
 * holders are reused across rows. Options two to four are hidden when their text is empty, while
 * option one is always shown.
 */
package com.cysaria.apaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.models.questionBankModels.QuestionBankResults;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {
    /**
     * Kept by reference from the constructor; getItemCount and binding both read this list
     * directly.
     */
    private ArrayList<QuestionBankResults> questionBankResults;
    private Context mContext;

    public QuestionAdapter(Context mContext, ArrayList<QuestionBankResults> questionBankResults) {
        this.questionBankResults = questionBankResults;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public QuestionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;

        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.question_adapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull QuestionAdapter.MyViewHolder myViewHolder, int i) {
        QuestionBankResults questionBank = this.questionBankResults.get(i);
        String answer = questionBank.getAnswer();
        // Logs the position and answer on every bind, so it runs once for each row that scrolls
        // into view.
        Log.d("=====>", "onBindViewHolder: position    " + i + "   ," + answer);

        // This reset is needed because a recycled holder may still show green on an option from
        // the question it displayed before.
        myViewHolder.radioButtonOneQue.setBackgroundResource(R.color.colorWhite);
        myViewHolder.radioButtonTwoQue.setBackgroundResource(R.color.colorWhite);
        myViewHolder.radioButtonThreeQue.setBackgroundResource(R.color.colorWhite);
        myViewHolder.radioButtonFourQue.setBackgroundResource(R.color.colorWhite);

        // The answer names an option as a string from "1" to "4". For example, "3" turns only the
        // third option green; any other value leaves all four white, and a null answer throws when
        // the switch runs.
        switch (answer) {
            case "1":
                myViewHolder.radioButtonOneQue.setBackgroundResource(R.color.colorGreen);
                break;
            case "2":
                myViewHolder.radioButtonTwoQue.setBackgroundResource(R.color.colorGreen);
                break;
            case "3":
                myViewHolder.radioButtonThreeQue.setBackgroundResource(R.color.colorGreen);
                break;
            case "4":
                myViewHolder.radioButtonFourQue.setBackgroundResource(R.color.colorGreen);
                break;
        }

        // Option one has no empty check, so it stays visible and shows even an empty string.
        myViewHolder.radioButtonOneQue.setText(questionBank.getOptionOne());

        // Only an exact empty string hides an option; visibility is set in both branches so
        // recycled rows don't keep an earlier state. A null option throws here.
        if (questionBank.getOptionTwo().equals("")) {
            myViewHolder.radioButtonTwoQue.setVisibility(View.GONE);
        } else {
            myViewHolder.radioButtonTwoQue.setVisibility(View.VISIBLE);
            myViewHolder.radioButtonTwoQue.setText(questionBank.getOptionTwo());
        }

        if (questionBank.getOptionThree().equals("")) {
            myViewHolder.radioButtonThreeQue.setVisibility(View.GONE);
        } else {
            myViewHolder.radioButtonThreeQue.setVisibility(View.VISIBLE);
            myViewHolder.radioButtonThreeQue.setText(questionBank.getOptionThree());
        }

        if (questionBank.getOptionFour().equals("")) {
            myViewHolder.radioButtonFourQue.setVisibility(View.GONE);
        } else {
            myViewHolder.radioButtonFourQue.setVisibility(View.VISIBLE);
            myViewHolder.radioButtonFourQue.setText(questionBank.getOptionFour());
        }
        // The number comes from the adapter position, not the data: position 0 shows "Q1." and
        // position 9 shows "Q10.".
        myViewHolder.questionNoTextViewQue.setText("Q" + (i + 1) + ".");
        myViewHolder.textViewQuestionQue.setText(questionBank.getQuestion());
        // The image and its wrapping layout are shown only when the value is neither "" nor "0",
        // and both are toggled together; a null value throws.
        if (!questionBank.getRelatedImg().equals("") && !questionBank.getRelatedImg().equals("0")) {
            myViewHolder.imageViewMockTestQue.setVisibility(View.VISIBLE);
            myViewHolder.imageViewLayoutQue.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(questionBank.getRelatedImg()).placeholder(R.drawable.place_holder).into(myViewHolder.imageViewMockTestQue);
        } else {
            myViewHolder.imageViewMockTestQue.setVisibility(View.GONE);
            myViewHolder.imageViewLayoutQue.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        return questionBankResults.size();
    }

    /**
     * The option fields are typed as TextView, so binding sets only their text, background and
     * visibility, and no click or selection handling is attached.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView radioButtonFourQue, radioButtonThreeQue, radioButtonTwoQue, radioButtonOneQue, questionNoTextViewQue,textViewQuestionQue;
        ImageView imageViewMockTestQue;
        LinearLayout imageViewLayoutQue;

        public MyViewHolder(View itemView) {
            super(itemView);

            radioButtonFourQue = itemView.findViewById(R.id.radioButtonFourQue);
            radioButtonThreeQue = itemView.findViewById(R.id.radioButtonThreeQue);
            radioButtonTwoQue = itemView.findViewById(R.id.radioButtonTwoQue);
            radioButtonOneQue = itemView.findViewById(R.id.radioButtonOneQue);
            questionNoTextViewQue = itemView.findViewById(R.id.questionNoTextViewQue);
            textViewQuestionQue = itemView.findViewById(R.id.textViewQuestionQue);
            imageViewMockTestQue = itemView.findViewById(R.id.imageViewMockTestQue);
            imageViewLayoutQue = itemView.findViewById(R.id.imageViewLayoutQue);

        }
    }
}
