/*
 * Gson mapping for one learning subtopic, holding its session-wise topic id, topic part and a
 * description.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningSubTopicModelClass {

    @SerializedName("SessionWiseTopicID")
    @Expose
    private int sessionWiseTopicId;

    @SerializedName("TopicPart")
    @Expose
    private String topicPart;

    /**
     * Filled from SessionName, so getDesc returns the session name and not a separate description.
     */
    @SerializedName("SessionName")
    @Expose
    private String desc;


    public int getSessionWiseTopicId() {
        return sessionWiseTopicId;
    }

    public void setSessionWiseTopicId(int sessionWiseTopicId) {
        this.sessionWiseTopicId = sessionWiseTopicId;
    }

    public String getTopicPart() {
        return topicPart;
    }

    public void setTopicPart(String topicPart) {
        this.topicPart = topicPart;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
