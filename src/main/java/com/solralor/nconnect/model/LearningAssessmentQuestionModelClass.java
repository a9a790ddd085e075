/*
 * Gson mapping for one assessment question, with its identifiers, text or image, option settings
 * and expected answer, plus a selectedAnswer field that is not annotated and is kept only on the
 * client. All members are plain accessors with no validation.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningAssessmentQuestionModelClass {


    /**
     * Filled from TopicExerciseID, not from a key named exerciseId.
     */
    @SerializedName("TopicExerciseID")
    @Expose
    private int exerciseId;
    @SerializedName("QuestionBankQuestionID")
    @Expose
    private int questionBankQuestionId;
    @SerializedName("DifficultyLevel")
    @Expose
    private int difficultyLevel;
    /**
     * Kept as a String rather than an int, so comparisons with a choice must be string
     * comparisons, and it is null when the key is absent.
     */
    @SerializedName("AnswerNo")
    @Expose
    private String answerNo;
    /**
     * An absent key leaves 0, which any loop over the options would treat as no options at all.
     */
    @SerializedName("NoOfOptions")
    @Expose
    private int noOfOptions;
    @SerializedName("QuestionText")
    @Expose
    private String questionText;
    @SerializedName("QuestionImage")
    @Expose
    private String questionImage;
    @SerializedName("ExerciseNo")
    @Expose
    private int exerciseNo;
    /**
     * Kept as raw text exactly as received, with no parsing here.
     */
    @SerializedName("OptionsFormat")
    @Expose
    private String optionsFormat;
    @SerializedName("QuestionType")
    @Expose
    private int questionType;

    private String selectedAnswer;

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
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

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public int getQuestionBankQuestionId() {
        return questionBankQuestionId;
    }

    public void setQuestionBankQuestionId(int questionBankQuestionId) {
        this.questionBankQuestionId = questionBankQuestionId;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }

    public int getNoOfOptions() {
        return noOfOptions;
    }

    public void setNoOfOptions(int noOfOptions) {
        this.noOfOptions = noOfOptions;
    }

    public int getExerciseNo() {
        return exerciseNo;
    }

    public void setExerciseNo(int exerciseNo) {
        this.exerciseNo = exerciseNo;
    }

    public String getOptionsFormat() {
        return optionsFormat;
    }

    public void setOptionsFormat(String optionsFormat) {
        this.optionsFormat = optionsFormat;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
