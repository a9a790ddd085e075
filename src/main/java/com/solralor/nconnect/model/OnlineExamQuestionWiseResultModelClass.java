/*
 * Holds one question's line in an exam result: the answer number and the given answer as strings,
 * and an int flag read from the key IsCurrecrAnswer, which must keep that exact spelling to match
 * the JSON.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineExamQuestionWiseResultModelClass {

    @SerializedName("AnswerNo")
    @Expose
    String answerNo;
    @SerializedName("GivenAnswer")
    @Expose
    String givenAnswer;
    /**
     * An int flag rather than a boolean, so the JSON value must be numeric. It is 0 when the key
     * is absent.
     */
    @SerializedName("IsCurrecrAnswer")
    @Expose
    int isCurrecrAnswer;

    public int getIsCurrecrAnswer() {
        return isCurrecrAnswer;
    }

    public void setIsCurrecrAnswer(int isCurrecrAnswer) {
        this.isCurrecrAnswer = isCurrecrAnswer;
    }

    public String getGivenAnswer() {
        return givenAnswer;
    }

    public void setGivenAnswer(String givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    public String getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }
}
