package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one topic of a chapter of the online exam syllabus.
 */
public class SyllabusTopicsModelClass {

    @SerializedName("TopicID")
    @Expose
    private int topicId;
    @SerializedName("Topics")
    @Expose
    private String topic;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
