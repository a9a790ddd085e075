package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one topic of the demo content, from the "Result" list of the REST reply.
 */
public class DesignMateTopicsModel {

    @SerializedName("TopicID")
    @Expose
    private int topicId;
    @SerializedName("TopicName")
    @Expose
    private String topicName;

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
}
