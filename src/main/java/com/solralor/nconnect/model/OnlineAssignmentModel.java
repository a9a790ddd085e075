/*
 * Holds one online assignment, and one student's submission for it, as delivered in JSON. Gson
 * maps each field from the key in its @SerializedName, and that key can differ from the Java name:
 * SubmittedFilePath fills ansFilePath and Teacheruploadedimage fills staffCorrectedFilePath. The
 * object can also be passed through an Android Parcel. writeToParcel and the Parcel constructor
 * must walk the fields in exactly the same order using the same encodings. Nullable Integers are
 * written as a presence byte followed by the int, and the Boolean uses a three-valued byte. The
 * nested file list goes last, using OnlineAssignmentFilesModel's CREATOR.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineAssignmentModel implements Parcelable {
    @SerializedName("A")
    @Expose
    private String a;
    @SerializedName("UploadedBy")
    @Expose
    private String uploadedBy;

    /**
     * Starts null and stays null when the JSON lacks the key, so callers must check before
     * iterating. A null list survives a Parcel round trip as null, because writeTypedList records
     * it as absent and createTypedArrayList then returns null.
     */
    @SerializedName("assignmentfiles")
    @Expose
    private List<OnlineAssignmentFilesModel> assignmentfiles = null;
    @SerializedName("AssignmentID")
    @Expose
    private Integer assignmentID;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("D")
    @Expose
    private String d;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("StudentEnrollmentID")
    @Expose
    private Integer studentEnrollmentID;
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Status1")
    @Expose
    private String status1;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("AssignmentCategoryName")
    @Expose
    private String assignmentCategoryName;
    @SerializedName("DeadlineDate")
    @Expose
    private String deadlineDate;
    @SerializedName("AssignmentDate")
    @Expose
    private String assignmentDate;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds here: a Double for a number, a
     * String, a map, a list or null. writeToParcel and the Parcel constructor skip this field, so
     * it comes back null after a Parcel round trip.
     */
    @SerializedName("Grades")
    @Expose
    private Object grades;
    @SerializedName("MaxMarks")
    @Expose
    private Integer maxMarks;
    @SerializedName("QuestionBankQuestionID")
    @Expose
    private Integer questionBankQuestionID;
    /**
     * Also Object-typed and also not in the parcel layout, so it is null on any instance rebuilt
     * from a Parcel.
     */
    @SerializedName("Marks")
    @Expose
    private Object marks;
    /**
     * Boxed Boolean, so three states exist (true, false, null). The parcel code keeps all three
     * apart.
     */
    @SerializedName("IsSubmitted")
    @Expose
    private Boolean isSubmitted;
    @SerializedName("Answer")
    @Expose
    private String answer;
    @SerializedName("ChkDeadLineDate")
    @Expose
    private Integer chkDeadLineDate;
    @SerializedName("Chapters")
    @Expose
    private String chapters;
    /**
     * The JSON key is SubmittedFilePath even though the Java name says ansFilePath, so renaming
     * the field does not change what Gson reads.
     */
    @SerializedName("SubmittedFilePath")
    @Expose
    private String ansFilePath;
    @SerializedName("TeacherRemarks")
    @Expose
    private String teacherRemarks;
    @SerializedName("SubmissionDate")
    @Expose
    private String submissionDate;
    /**
     * Filled from the JSON key Teacheruploadedimage. Only the annotation ties it to the payload.
     */
    @SerializedName("Teacheruploadedimage")
    @Expose
    private String staffCorrectedFilePath;

    /**
     * Used by Android to rebuild an assignment from a Parcel and to size arrays of them.
     */
    public static final Creator<OnlineAssignmentModel> CREATOR = new Creator<OnlineAssignmentModel>() {
        @Override
        public OnlineAssignmentModel createFromParcel(Parcel in) {
            return new OnlineAssignmentModel(in);
        }

        @Override
        public OnlineAssignmentModel[] newArray(int size) {
            return new OnlineAssignmentModel[size];
        }
    };

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    public Integer getAssignmentID() {
        return assignmentID;
    }

    public void setAssignmentID(Integer assignmentID) {
        this.assignmentID = assignmentID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Integer getStudentEnrollmentID() {
        return studentEnrollmentID;
    }

    public void setStudentEnrollmentID(Integer studentEnrollmentID) {
        this.studentEnrollmentID = studentEnrollmentID;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatus1() {
        return status1;
    }

    public void setStatus1(String status1) {
        this.status1 = status1;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getAssignmentCategoryName() {
        return assignmentCategoryName;
    }

    public void setAssignmentCategoryName(String assignmentCategoryName) {
        this.assignmentCategoryName = assignmentCategoryName;
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(String deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public String getAssignmentDate() {
        return assignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        this.assignmentDate = assignmentDate;
    }

    public Object getGrades() {
        return grades;
    }

    public void setGrades(Object grades) {
        this.grades = grades;
    }

    public Integer getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Integer maxMarks) {
        this.maxMarks = maxMarks;
    }

    public Integer getQuestionBankQuestionID() {
        return questionBankQuestionID;
    }

    public void setQuestionBankQuestionID(Integer questionBankQuestionID) {
        this.questionBankQuestionID = questionBankQuestionID;
    }

    public Object getMarks() {
        return marks;
    }

    public void setMarks(Object marks) {
        this.marks = marks;
    }

    public Boolean getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(Boolean isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getChkDeadLineDate() {
        return chkDeadLineDate;
    }

    public void setChkDeadLineDate(Integer chkDeadLineDate) {
        this.chkDeadLineDate = chkDeadLineDate;
    }

    public String getChapters() {
        return chapters;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public String getAnsFilePath() {
        return ansFilePath;
    }

    public void setAnsFilePath(String ansFilePath) {
        this.ansFilePath = ansFilePath;
    }

    /**
     * Mirrors writeToParcel field for field. Each nullable Integer is preceded by a byte, where 0
     * means null and nothing follows, and any other value means an int follows. Reading one field
     * out of step shifts every later read.
     */
    protected OnlineAssignmentModel(Parcel in) {
        a = in.readString();
        uploadedBy = in.readString();
        // Presence byte for assignmentID: with the value 42 the stream holds byte 1 then int 42,
        // and with null only byte 0.
        if (in.readByte() == 0) {
            assignmentID = null;
        } else {
            assignmentID = in.readInt();
        }
        title = in.readString();
        description = in.readString();
        d = in.readString();
        studentName = in.readString();
        if (in.readByte() == 0) {
            studentEnrollmentID = null;
        } else {
            studentEnrollmentID = in.readInt();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        status1 = in.readString();
        subjectName = in.readString();
        assignmentCategoryName = in.readString();
        deadlineDate = in.readString();
        assignmentDate = in.readString();
        if (in.readByte() == 0) {
            maxMarks = null;
        } else {
            maxMarks = in.readInt();
        }
        if (in.readByte() == 0) {
            questionBankQuestionID = null;
        } else {
            questionBankQuestionID = in.readInt();
        }
        // Decodes the three-state byte written for isSubmitted: 0 gives null, 1 gives true, and 2
        // (any value other than 0 or 1) gives false.
        byte tmpIsSubmitted = in.readByte();
        // Example: a stored byte of 2 is not 0, so the second test runs, and 2 == 1 is false, so
        // isSubmitted becomes false.
        isSubmitted = tmpIsSubmitted == 0 ? null : tmpIsSubmitted == 1;
        answer = in.readString();
        if (in.readByte() == 0) {
            chkDeadLineDate = null;
        } else {
            chkDeadLineDate = in.readInt();
        }
        chapters = in.readString();
        ansFilePath = in.readString();
        teacherRemarks = in.readString();
        submissionDate = in.readString();
        staffCorrectedFilePath = in.readString();
        // Read last because writeToParcel writes the list last. It yields null when a null list
        // was written.
        assignmentfiles = in.createTypedArrayList(OnlineAssignmentFilesModel.CREATOR);
    }

    public String getTeacherRemarks() {
        return teacherRemarks;
    }

    public void setTeacherRemarks(String teacherRemarks) {
        this.teacherRemarks = teacherRemarks;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public String getStaffCorrectedFilePath() {
        return staffCorrectedFilePath;
    }

    public void setStaffCorrectedFilePath(String staffCorrectedFilePath) {
        this.staffCorrectedFilePath = staffCorrectedFilePath;
    }

    public List<OnlineAssignmentFilesModel> getAssignmentfiles() {
        return assignmentfiles;
    }

    public void setAssignmentfiles(List<OnlineAssignmentFilesModel> assignmentfiles) {
        this.assignmentfiles = assignmentfiles;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of every write below is the exact sequence the Parcel constructor reads back.
        // grades and marks are not written.
        dest.writeString(a);
        dest.writeString(uploadedBy);
        // A null Integer cannot be unboxed for writeInt, so a 0 byte marks it absent. Otherwise a
        // 1 byte and the int follow.
        if (assignmentID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(assignmentID);
        }
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(d);
        dest.writeString(studentName);
        if (studentEnrollmentID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(studentEnrollmentID);
        }
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeString(status1);
        dest.writeString(subjectName);
        dest.writeString(assignmentCategoryName);
        dest.writeString(deadlineDate);
        dest.writeString(assignmentDate);
        if (maxMarks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxMarks);
        }
        if (questionBankQuestionID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(questionBankQuestionID);
        }
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false, so the reader can restore
        // null as well as both values.
        dest.writeByte((byte) (isSubmitted == null ? 0 : isSubmitted ? 1 : 2));
        dest.writeString(answer);
        if (chkDeadLineDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(chkDeadLineDate);
        }
        dest.writeString(chapters);
        dest.writeString(ansFilePath);
        dest.writeString(teacherRemarks);
        dest.writeString(submissionDate);
        dest.writeString(staffCorrectedFilePath);
        // Written after all scalar fields. Each element is flattened with
        // OnlineAssignmentFilesModel.writeToParcel.
        dest.writeTypedList(assignmentfiles);
    }
}
