/*
 * Describes one multiple-choice question read by Gson: the question text, five options from
 * option_one through option_five, the answer and an optional related image string. Every value
 * stays a string, with getters only.
 */
package com.cysaria.models.mockTextModels;

import com.google.gson.annotations.SerializedName;

public class MockTextResults {
    @SerializedName("question")
    private String question;
    @SerializedName("option_one")
    private String optionOne;
    @SerializedName("option_two")
    private String optionTwo;
    @SerializedName("option_three")
    private String optionThree;
    @SerializedName("option_four")
    private String optionFour;
    @SerializedName("option_five")
    private String optionFive;
    /**
     * The answer is kept as a raw string; this class does not tie it to any of the five option
     * fields.
     */
    @SerializedName("answer")
    private String answer;
    @SerializedName("related_img")
    private String relatedImg;

    public String getQuestion() {
        return question;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public String getOptionFive() {
        return optionFive;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRelatedImg() {
        return relatedImg;
    }
}
