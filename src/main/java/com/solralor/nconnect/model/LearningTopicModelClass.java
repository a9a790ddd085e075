/*
 * Holds one learning topic, with its id, name, description and counters, plus a list of subtopics
 * and three lists of content items. It has no serialization annotations, so its values come from
 * the setters or by field name. Each getter returns the stored reference itself.
 */
package com.solralor.nconnect.model;

import java.util.ArrayList;

public class LearningTopicModelClass {
    /**
     * These first three fields are package-private, so other classes in this package can read or
     * change them without the accessors.
     */
    int topicId;
    String topicName;
    String description;
    /**
     * All four counters default to 0 until set, and no code here changes them from the lists.
     */
    private int questionsCount;
    private int viewCount;
    private int notesCount;
    private int topicExerciseAnswerCount;

    /**
     * Returns topicName, so anything that renders the object via toString shows the topic name, or
     * "null" if it was never set.
     */
    public String toString() {
        return  topicName;
    }

    /**
     * Null until setSubtopics is called. Callers must check for null before iterating.
     */
    private ArrayList<LearningSubTopicModelClass> subtopics;

    /**
     * The files, links and videos lists share one element type and are kept apart only by which
     * field holds them. Each list stays null until its setter is called.
     */
    private ArrayList<LearningTopicContentModelClass> files;

    private ArrayList<LearningTopicContentModelClass> links;

    private ArrayList<LearningTopicContentModelClass> videos;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public int getTopicExerciseAnswerCount() {
        return topicExerciseAnswerCount;
    }

    public void setTopicExerciseAnswerCount(int topicExerciseAnswerCount) {
        this.topicExerciseAnswerCount = topicExerciseAnswerCount;
    }

    public ArrayList<LearningSubTopicModelClass> getSubtopics() {
        return subtopics;
    }

    public void setSubtopics(ArrayList<LearningSubTopicModelClass> subtopics) {
        this.subtopics = subtopics;
    }

    public ArrayList<LearningTopicContentModelClass> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<LearningTopicContentModelClass> files) {
        this.files = files;
    }

    public ArrayList<LearningTopicContentModelClass> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<LearningTopicContentModelClass> links) {
        this.links = links;
    }

    public ArrayList<LearningTopicContentModelClass> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<LearningTopicContentModelClass> videos) {
        this.videos = videos;
    }
}
