/*
 * Gson mapping for the graded result of one assessment question, holding the correct and submitted
 * answers, an explanation, the marks awarded, and a correctness flag that only the client sets.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningAssessmentQuestionWiseResultModelClass {

    @SerializedName("QuestionText")
    @Expose
    private String questionText;
    @SerializedName("QuestionImage")
    @Expose
    private String questionImage;
    /**
     * Filled from CorrectAnswer, so answerNo here is the expected answer and not the one
     * submitted.
     */
    @SerializedName("CorrectAnswer")
    @Expose
    private String answerNo;
    /**
     * Filled from SubmittedAnswer.
     */
    @SerializedName("SubmittedAnswer")
    @Expose
    private String givenAnswer;
    @SerializedName("AnswerExplanation")
    @Expose
    private String explanation;
    @SerializedName("Marks")
    @Expose
    private double marks;
    /**
     * Has no annotation and no initializer, so it stays false until setCorrectAnswer is called.
     * Nothing in this class derives it from answerNo and givenAnswer.
     */
    private boolean isCorrectAnswer;

    public double getMarks() {
        return marks;
    }

    public void setMarks(double marks) {
        this.marks = marks;
    }

    public boolean isCorrectAnswer() {
        return isCorrectAnswer;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        isCorrectAnswer = correctAnswer;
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

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}
