/*
 * Holds one exam-result record as plain text: marks, ranks, remarks, per-question answer data and
 * per-sub-subject counts all sit in String fields with matching getters and setters. Nothing is
 * parsed or checked, so a number such as a rank stays text. Compared as strings, "10" sorts before
 * "9", so callers must convert before any numeric use. There are two string renderings: toString
 * covers the question-level fields and toString1 covers only the sub-subject name and id.
 */
package com.solralor.nconnect.model;

public class ResultModelClass {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly without the setters; each starts as null until it is set.
     */
    String maxMarks,minMarks,highestMarks,qNo,remarks,samerank,subjectrank,totalRank,totalORank;
    /**
     * No field is linked to another by code, so setting subSubjectId or subRank leaves subjectId,
     * overallRank and every other field unchanged.
     */
    String answer,overallRank,subORank,subRank,subUnAttempted,subSubjectName,wrongQns,subCorrect,subInCorrect;
    /**
     * isCorrect and chooseOption are Strings rather than a boolean or an index, so whatever text
     * the source supplies is stored as is, including null or an empty string.
     */
    String subMarks,subSubjectId,subjectName,chooseOption,isCorrect,result1,subjectId;
    public String getSamerank() {
        return samerank;
    }

    public void setSamerank(String samerank) {
        this.samerank = samerank;
    }

    public String getSubSubjectId() {
        return subSubjectId;
    }

    public void setSubSubjectId(String subSubjectId) {
        this.subSubjectId = subSubjectId;
    }



    public String getSubSubjectName() {
        return subSubjectName;
    }

    public void setSubSubjectName(String subSubjectName) {
        this.subSubjectName = subSubjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubCorrect() {
        return subCorrect;
    }

    public void setSubCorrect(String subCorrect) {
        this.subCorrect = subCorrect;
    }

    public String getSubInCorrect() {
        return subInCorrect;
    }

    public void setSubInCorrect(String subInCorrect) {
        this.subInCorrect = subInCorrect;
    }

    public String getSubUnAttempted() {
        return subUnAttempted;
    }

    public void setSubUnAttempted(String subUnAttempted) {
        this.subUnAttempted = subUnAttempted;
    }

    public String getWrongQns() {
        return wrongQns;
    }

    public void setWrongQns(String wrongQns) {
        this.wrongQns = wrongQns;
    }

    public String getSubMarks() {
        return subMarks;
    }

    public void setSubMarks(String subMarks) {
        this.subMarks = subMarks;
    }



    public String getSubORank() {
        return subORank;
    }

    public void setSubORank(String subORank) {
        this.subORank = subORank;
    }

    public String getSubRank() {
        return subRank;
    }

    public void setSubRank(String subRank) {
        this.subRank = subRank;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOverallRank() {
        return overallRank;
    }

    public void setOverallRank(String overallRank) {
        this.overallRank = overallRank;
    }

    public String getChooseOption() {
        return chooseOption;
    }

    public void setChooseOption(String chooseOption) {
        this.chooseOption = chooseOption;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getResult1() {
        return result1;
    }

    public void setResult1(String result1) {
        this.result1 = result1;
    }

    /**
     * The accessor pair keeps the field's own spelling, getqNo and setqNo, so callers and any
     * name-based lookup must use that exact casing.
     */
    public String getqNo() {
        return qNo;
    }

    public void setqNo(String qNo) {
        this.qNo = qNo;
    }


    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getMinMarks() {
        return minMarks;
    }

    public void setMinMarks(String minMarks) {
        this.minMarks = minMarks;
    }

    public String getHighestMarks() {
        return highestMarks;
    }

    public void setHighestMarks(String highestMarks) {
        this.highestMarks = highestMarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSubjectrank() {
        return subjectrank;
    }

    public void setSubjectrank(String subjectrank) {
        this.subjectrank = subjectrank;
    }

    public String getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }

    public String getTotalORank() {
        return totalORank;
    }

    public void setTotalORank(String totalORank) {
        this.totalORank = totalORank;
    }

    /**
     * Prints only the sub-subject pair; for example, name "Algebra" and id "3" give
     * ResultModelClass{subSubjectName='Algebra', subSubjectId='3'}, and a null field prints as
     * null inside the quotes.
     */
    public String toString1() {
        return "ResultModelClass{" +
                "subSubjectName='" + subSubjectName + '\'' +
                ", subSubjectId='" + subSubjectId + '\'' +
                '}';
    }

    /**
     * Lists six fields in a fixed order and leaves out every marks, rank and remarks field, so
     * output built from it never shows those values.
     */
    @Override
    public String toString() {
        return "ResultModelClass{" +
                "subjectName='" + subjectName + '\'' +
                ", qNo='" + qNo + '\'' +
                ", result1='" + result1 + '\'' +
                ", answer='" + answer + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", chooseOption='" + chooseOption + '\'' +
                '}';
    }
}
