/*
 * Holds one question of an online exam as parsed by Gson, together with the answer state that the
 * caller records on the same object. Scoring values, option count and answer number come from the
 * JSON. selectedAnswerNo has no annotation and is set through its setter, while
 * selectedCheckboxPosList is mapped from SelChbkList and can also be replaced through its setter.
 * The question's subject name is declared near the bottom yet maps from SubjectName like the
 * others.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

public class OnlineExamQuestionModelClass {
    @SerializedName("QuestionText")
    @Expose
    String questionText;
    @SerializedName("QuestionImage")
    @Expose
    String questionImage;
    @SerializedName("OnlineExaminationID")
    @Expose
    int onlineExaminationId;
    @SerializedName("OnlineExaminationSegementID")
    @Expose
    int onlineExaminationSegementId;
    @SerializedName("OnlineExaminationQuestionID")
    @Expose
    int onlineExaminationQuestionId;
    @SerializedName("QuestionBankQuestionID")
    @Expose
    int questionBankQuestionId;
    /**
     * Read as a double, so values such as 1 or 0.25 are kept exactly as sent.
     */
    @SerializedName("CorrectAnsCarries")
    @Expose
    double correctAnsCarries;
    /**
     * Also a double, read as given. The class does not apply it to any score itself.
     */
    @SerializedName("WrongAnsCarries")
    @Expose
    double wrongAnsCarries;
    @SerializedName("DifficultyLevel")
    @Expose
    int difficultyLevel;
    /**
     * Kept as a String, while selectedAnswerNo is an int, so comparing the two needs a conversion,
     * for example the string "2" against the int 2.
     */
    @SerializedName("AnswerNo")
    @Expose
    String answerNo;
    /**
     * Primitive int, so a missing key leaves it at 0.
     */
    @SerializedName("NoOfOptions")
    @Expose
    int noOfOptions;
    @SerializedName("InputOtpText")
    @Expose
    String inputOtpText;
    /**
     * Primitive boolean, so it is false when the JSON omits the key.
     */
    @SerializedName("IsAttemptAllQuestions")
    @Expose
    private boolean isAttemptAllQuestions;
    @SerializedName("QuestionType")
    @Expose
    private int questionType;
    /**
     * Gson builds this set from a JSON array. Being a HashSet, it drops repeated positions and
     * keeps no order, so [2, 2, 0] becomes the set of 0 and 2. It is null unless the JSON supplies
     * it or the setter is called.
     */
    @SerializedName("SelChbkList")
    @Expose
    HashSet<Integer> selectedCheckboxPosList;

    /**
     * Has no JSON annotation. It starts at 0 and changes only through setSelectedAnswerNo.
     */
    int selectedAnswerNo;

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public boolean isAttemptAllQuestions() {
        return isAttemptAllQuestions;
    }

    public void setAttemptAllQuestions(boolean attemptAllQuestions) {
        isAttemptAllQuestions = attemptAllQuestions;
    }

    /**
     * Returns the stored set itself, so a caller that adds or removes positions changes this
     * question's selection directly.
     */
    public HashSet<Integer> getSelectedCheckboxPosList() {
        return selectedCheckboxPosList;
    }

    public void setSelectedCheckboxPosList(HashSet<Integer> selectedCheckboxPosList) {
        this.selectedCheckboxPosList = selectedCheckboxPosList;
    }

    public String getInputOtpText() {
        return inputOtpText;
    }

    public void setInputOtpText(String inputOtpText) {
        this.inputOtpText = inputOtpText;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Mapped from SubjectName like the other annotated fields, even though it is declared after
     * the methods above.
     */
    @SerializedName("SubjectName")
    @Expose
    String subjectName;

    public int getSelectedAnswerNo() {
        return selectedAnswerNo;
    }

    public void setSelectedAnswerNo(int selectedAnswerNo) {
        this.selectedAnswerNo = selectedAnswerNo;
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

    public int getOnlineExaminationId() {
        return onlineExaminationId;
    }

    public void setOnlineExaminationId(int onlineExaminationId) {
        this.onlineExaminationId = onlineExaminationId;
    }

    public int getOnlineExaminationSegementId() {
        return onlineExaminationSegementId;
    }

    public void setOnlineExaminationSegementId(int onlineExaminationSegementId) {
        this.onlineExaminationSegementId = onlineExaminationSegementId;
    }

    public int getOnlineExaminationQuestionId() {
        return onlineExaminationQuestionId;
    }

    public void setOnlineExaminationQuestionId(int onlineExaminationQuestionId) {
        this.onlineExaminationQuestionId = onlineExaminationQuestionId;
    }

    public int getQuestionBankQuestionId() {
        return questionBankQuestionId;
    }

    public void setQuestionBankQuestionId(int questionBankQuestionId) {
        this.questionBankQuestionId = questionBankQuestionId;
    }

    public double getCorrectAnsCarries() {
        return correctAnsCarries;
    }

    public void setCorrectAnsCarries(double correctAnsCarries) {
        this.correctAnsCarries = correctAnsCarries;
    }

    public double getWrongAnsCarries() {
        return wrongAnsCarries;
    }

    public void setWrongAnsCarries(double wrongAnsCarries) {
        this.wrongAnsCarries = wrongAnsCarries;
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
}
