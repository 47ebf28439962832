/*
 * Describes one question-bank item read by Gson: the question, four options from option_one to
 * option_four, the answer and an optional related image, all as strings with getters only. It
 * shares its JSON keys with MockTextResults, which adds option_five; Gson ignores an option_five
 * key here because no field matches it.
 */
package com.cysaria.models.questionBankModels;

import com.google.gson.annotations.SerializedName;

public class QuestionBankResults {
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

    public String getAnswer() {
        return answer;
    }

    public String getRelatedImg() {
        return relatedImg;
    }
}
