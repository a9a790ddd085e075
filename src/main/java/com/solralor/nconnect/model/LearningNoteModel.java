package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one note the student wrote on a learning topic.
 */
public class LearningNoteModel {

    @SerializedName("NoteID")
    @Expose
    private int noteId;
    @SerializedName("Note")
    @Expose
    private String note;

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
