/*
 * Shows a quiz of multiple-choice questions, one row per MockTextResults, with the question text
 * and up to five radio options. Option one is always shown, and options two to five are hidden
 * when their text is empty. A RadioGroup's checked state lives in the reused view, not in the
 * question. So the group's listener records each choice in checkedOptions by position, and
 * onBindViewHolder puts it back when a row is bound.
 */
package com.cysaria.apaptors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.models.mockTextModels.MockTextResults;

import java.util.ArrayList;

public class MockTextAdapter extends RecyclerView.Adapter<MockTextAdapter.MyViewHolder> {

    Context mContext;
    /**
     * Question list held by reference. Its size and order decide the rows and the positions used
     * as keys in checkedOptions.
     */
    ArrayList<MockTextResults> mockTextResults;
    // The option checked in each question, by position, so a reused row shows its own
    // question's choice.
    SparseIntArray checkedOptions = new SparseIntArray();

    public MockTextAdapter(Context mContext, ArrayList<MockTextResults> mockTextResults) {
        this.mockTextResults = mockTextResults;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view =
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.mock_text, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Text for option one is set unconditionally, so a question with an empty first option
        // still shows an empty button.
        MockTextResults mockTextResult = mockTextResults.get(position);
        holder.textViewQuestion.setText(mockTextResult.getQuestion());
        holder.radioButtonOne.setText(mockTextResult.getOptionOne());
        // -1 clears the group for a question with no choice yet.
        holder.radioGroupMockAdapter.check(checkedOptions.get(position, -1));

        // Each optional button is made visible again first, because the row may come from a
        // question that hid it. Only an empty string hides a button: a question with options "A",
        // "B", "", "" shows two buttons.
        holder.radioButtonTwo.setVisibility(View.VISIBLE);
        if (mockTextResult.getOptionTwo().equals(""))
            holder.radioButtonTwo.setVisibility(View.GONE);
        else
            holder.radioButtonTwo.setText(mockTextResult.getOptionTwo());

        holder.radioButtonThree.setVisibility(View.VISIBLE);
        if (mockTextResult.getOptionThree().equals(""))
            holder.radioButtonThree.setVisibility(View.GONE);
        else
            holder.radioButtonThree.setText(mockTextResult.getOptionThree());

        holder.radioButtonFour.setVisibility(View.VISIBLE);
        if (mockTextResult.getOptionFour().equals(""))
            holder.radioButtonFour.setVisibility(View.GONE);
        else
            holder.radioButtonFour.setText(mockTextResult.getOptionFour());

        holder.radioButtonFive.setVisibility(View.VISIBLE);
        if (mockTextResult.getOptionFive().equals(""))
            holder.radioButtonFive.setVisibility(View.GONE);
        else
            holder.radioButtonFive.setText(mockTextResult.getOptionFive());
    }

    @Override
    public int getItemCount() {
        return mockTextResults.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * A fixed set of five buttons in one group, so a question can offer at most five options.
         */
        RadioButton radioButtonOne, radioButtonTwo, radioButtonThree, radioButtonFour, radioButtonFive;
        RadioGroup radioGroupMockAdapter;
        Button buttonNextMockAdapter;
        TextView textViewQuestion;

        public MyViewHolder(View itemView) {
            super(itemView);
            radioButtonOne = itemView.findViewById(R.id.radioButtonOne);
            radioButtonTwo = itemView.findViewById(R.id.radioButtonTwo);
            radioButtonThree = itemView.findViewById(R.id.radioButtonThree);
            radioButtonFour = itemView.findViewById(R.id.radioButtonFour);
            radioButtonFive = itemView.findViewById(R.id.radioButtonFive);
            radioGroupMockAdapter = itemView.findViewById(R.id.radioGroupMockAdapter);
            buttonNextMockAdapter = itemView.findViewById(R.id.buttonNextMockAdapter);
            textViewQuestion = itemView.findViewById(R.id.textViewQuestion);

            radioGroupMockAdapter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Records the checked button's view id, not its option number, under the row's
                    // current adapter position. That id is what bind later passes to check.
                    checkedOptions.put(getAdapterPosition(), checkedId);
                }
            });

            buttonNextMockAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }
}
