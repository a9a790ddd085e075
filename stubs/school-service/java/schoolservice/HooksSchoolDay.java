/*
 * Stand-in for the school's web service: operations of the academics and messages area
 * (announcement detail, assignments, attendance, diary, events, hand books, lunch menu, messages
 * and chat, school conversations, timetable and anecdotes) that need logic beyond the
 * data-driven kinds of the Engine (named in data/ops-school-day.json as "HooksSchoolDay.method"), the REST
 * saves of online answers and conversation comments, and the student daily log page.
 */
package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HooksSchoolDay {

    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    /** Puts this area's REST paths into SchoolService.REST (called from SchoolService.start()). */
    public static void register() {
        SchoolService.REST.put("/api/OnlineAssignments/SaveAnswer", HooksSchoolDay::saveAnswerUpload);
        SchoolService.REST.put("/api/SchoolConversation/SaveComment", HooksSchoolDay::saveCommentUpload);
        SchoolService.REST.put("/api/SchoolConversation/SaveCommentToStaff", HooksSchoolDay::saveCommentToStaffUpload);
        SchoolService.REST.put("/Signin/StudentDailyLog_App", HooksSchoolDay::dailyLogPage);
    }

    // ---- announcements ----

    /** Get_AnnouncementMessageByID: the announcement's text and its attached files. */
    public static JsonElement announcementDetail(Engine.Call call) {
        JsonObject announcement = first(call.engine.table("announcements"), "AnnouncementID", call.prop("AnnouncementID"));
        if (announcement == null) {
            return new JsonPrimitive("0");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("AnnouncementMessage", "<p>" + str(announcement, "Description") + "</p>");
        JsonArray files = new JsonArray();
        for (JsonObject f : rows(call.engine.table("announcementFiles"), "AnnouncementID", call.prop("AnnouncementID"))) {
            JsonObject file = new JsonObject();
            file.addProperty("FilePath", url(call, str(f, "FilePath")));
            file.add("FileName", f.get("FileName"));
            files.add(file);
        }
        reply.add("attachments", files);
        return reply;
    }

    // ---- assignments ----

    /**
     * Parent_get_assignments_byayid: the assignments of the student's class in the year, newest
     * first; with MaxAssignmentID those above it (newer), with MinAssignmentID those below it
     * (older), ten at a time. Status, marks and remarks are the student's own.
     */
    public static JsonElement offlineAssignments(Engine.Call call) {
        String student = call.prop("StudentEnrollmentID");
        String year = call.prop("AcademicYearID");
        long min = num(call.prop("MinAssignmentID"));
        long max = num(call.prop("MaxAssignmentID"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : rows(call.engine.table("assignments"), "AcademicYearID", year, "ClassID", classOf(call, student, year))) {
            long id = a.get("AssignmentID").getAsLong();
            if ((max > 0 && id <= max) || (min > 0 && id >= min)) {
                continue;
            }
            JsonObject result = first(rows(call.engine.table("assignmentResults"), "AssignmentID", str(a, "AssignmentID"),
                    "StudentEnrollmentID", student));
            JsonObject item = new JsonObject();
            item.addProperty("AssignmentID", str(a, "AssignmentID"));
            for (String key : new String[]{"Title", "Description", "D", "SubjectName", "A", "AssignmentCategoryName"}) {
                item.addProperty(key, str(a, key));
            }
            item.addProperty("MaxMarks", str(a, "MaxMarks"));
            item.addProperty("FileStatus", a.has("files") && a.getAsJsonArray("files").size() > 0 ? "1" : "0");
            item.addProperty("Status1", result == null ? "Pending" : str(result, "Status1"));
            item.addProperty("Marks", result == null ? "" : str(result, "Marks"));
            item.addProperty("TeacherRemarks", result == null ? "" : str(result, "TeacherRemarks"));
            item.add("QuestionBankQuestionID", a.get("QuestionBankQuestionID"));
            list.add(item);
        }
        list.sort((x, y) -> Long.compare(num(str(y, "AssignmentID")), num(str(x, "AssignmentID"))));
        JsonArray out = new JsonArray();
        for (JsonObject item : list.subList(0, Math.min(10, list.size()))) {
            out.add(item);
        }
        return out;
    }

    /** get_assignmentFilesByID: the files attached to the assignment. */
    public static JsonElement assignmentFiles(Engine.Call call) {
        JsonArray out = new JsonArray();
        JsonObject a = first(call.engine.table("assignments"), "AssignmentID", call.prop("Id"));
        if (a != null && a.has("files")) {
            for (JsonElement f : a.getAsJsonArray("files")) {
                JsonObject file = new JsonObject();
                file.addProperty("DirectoryPath", url(call, str(f.getAsJsonObject(), "DirectoryPath")));
                file.add("FileName", f.getAsJsonObject().get("FileName"));
                out.add(file);
            }
        }
        return out;
    }

    /**
     * get_AllOnlineStudentAssignments: the online (question bank) assignments of the student's
     * class in the year, with the student's answer when submitted and whether the deadline passed.
     */
    public static JsonElement onlineAssignments(Engine.Call call) {
        String student = call.prop("StudentEnrollmentID");
        String year = call.prop("AcademicYearID");
        JsonObject s = first(call.engine.table("students"), "StudentEnrollmentID", student);
        JsonArray out = new JsonArray();
        for (JsonObject a : rows(call.engine.table("assignments"), "AcademicYearID", year, "ClassID", classOf(call, student, year))) {
            if (num(str(a, "QuestionBankQuestionID")) == 0) {
                continue;
            }
            JsonObject sub = submission(call.engine, str(a, "AssignmentID"), student);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"A", "UploadedBy", "Title", "Description", "D", "SubjectName", "AssignmentCategoryName",
                    "DeadlineDate", "AssignmentDate", "Chapters"}) {
                item.addProperty(key, str(a, key));
            }
            JsonArray files = new JsonArray();
            for (JsonElement f : a.getAsJsonArray("files")) {
                JsonObject file = f.getAsJsonObject().deepCopy();
                file.addProperty("DirectoryPath", url(call, str(file, "DirectoryPath")));
                files.add(file);
            }
            item.add("assignmentfiles", files);
            item.add("AssignmentID", a.get("AssignmentID"));
            item.add("MaxMarks", a.get("MaxMarks"));
            item.add("QuestionBankQuestionID", a.get("QuestionBankQuestionID"));
            item.addProperty("StudentName", s == null ? "" : str(s, "FullName"));
            item.addProperty("StudentEnrollmentID", num(student));
            item.addProperty("IsSubmitted", sub != null);
            item.addProperty("Status", sub != null ? 1 : 0);
            item.addProperty("Status1", sub == null ? "Pending" : str(sub, "Marks").length() > 0 ? "Evaluated" : "Submitted");
            item.addProperty("ChkDeadLineDate", isPast(str(a, "DeadlineDate")) ? 1 : 0);
            item.addProperty("Grades", "");
            for (String key : new String[]{"Answer", "SubmittedFilePath", "SubmissionDate", "Marks", "TeacherRemarks", "Teacheruploadedimage"}) {
                String value = sub == null ? "" : str(sub, key);
                item.addProperty(key, key.endsWith("Path") || key.endsWith("image") ? url(call, value) : value);
            }
            out.add(item);
        }
        return out;
    }

    /** get_StudentOnlineAssignment: max marks, the question's word limit and the student's answer. */
    public static JsonElement onlineAssignment(Engine.Call call) {
        JsonObject a = first(call.engine.table("assignments"), "AssignmentID", call.prop("AssignmentID"));
        if (a == null) {
            return new JsonPrimitive("0");
        }
        JsonObject reply = new JsonObject();
        reply.add("MaxMarks", a.get("MaxMarks"));
        JsonArray questions = new JsonArray();
        JsonObject question = new JsonObject();
        question.add("QuestionBankQuestionID", a.get("QuestionBankQuestionID"));
        question.add("Question", a.get("Description"));
        question.add("Wordslimitation", a.get("Wordslimitation"));
        questions.add(question);
        reply.add("QuestionBankQuestions", questions);
        JsonArray answers = new JsonArray();
        JsonObject sub = submission(call.engine, call.prop("AssignmentID"), call.prop("StudentEnrollmentID"));
        if (sub != null) {
            JsonObject answer = new JsonObject();
            answer.add("Answer", sub.get("Answer"));
            answer.addProperty("Marks", str(sub, "Marks").length() > 0 ? str(sub, "Marks") : "null");
            answers.add(answer);
        }
        reply.add("Answers", answers);
        return reply;
    }

    /** Save_OnlineAssignments: stores the student's answer (once, before the deadline). */
    public static JsonElement saveOnlineAssignment(Engine.Call call) {
        return new JsonPrimitive(saveAnswer(call.engine, call.prop("AssignmentID"), call.prop("StudentEnrollmentID"),
                call.prop("Answer"), ""));
    }

    /** REST api/OnlineAssignments/SaveAnswer (multipart): as Save_OnlineAssignments, with an optional file. */
    public static void saveAnswerUpload(HttpExchange exchange) throws IOException {
        Map<String, String> form = multipart(exchange);
        String text;
        synchronized (SchoolService.engine()) {
            text = saveAnswer(SchoolService.engine(), form.get("AssignmentID"), form.get("StudentEnrollmentID"),
                    form.get("Answer"), uploaded(form, "Assignments"));
        }
        SchoolService.send(exchange, 200, "text/plain; charset=utf-8", text);
    }

    private static String saveAnswer(Engine engine, String assignmentId, String student, String answer, String file) {
        JsonObject a = first(engine.table("assignments"), "AssignmentID", assignmentId);
        if (a == null || student == null) {
            return "Assignment not found.";
        }
        if (submission(engine, assignmentId, student) != null) {
            return "Answer already submitted.";
        }
        if (isPast(str(a, "DeadlineDate"))) {
            return "Submission date expired.";
        }
        try {
            answer = URLDecoder.decode(answer == null ? "" : answer, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            // kept as sent
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("AssignmentID", num(assignmentId));
        sub.add("QuestionBankQuestionID", a.get("QuestionBankQuestionID"));
        sub.addProperty("StudentEnrollmentID", num(student));
        sub.addProperty("Answer", answer);
        sub.addProperty("SubmittedFilePath", file);
        sub.addProperty("SubmissionDate", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
        sub.addProperty("Marks", "");
        sub.addProperty("TeacherRemarks", "");
        sub.addProperty("Teacheruploadedimage", "");
        engine.table("assignmentSubmissions").add(sub);
        return "Assignment submitted successfully.";
    }

    private static JsonObject submission(Engine engine, String assignmentId, String student) {
        return first(rows(engine.table("assignmentSubmissions"), "AssignmentID", assignmentId, "StudentEnrollmentID", student));
    }

    // ---- attendance ----

    /**
     * GetStudentAttendance_DayStatus: per month of the year (or only the asked month) the present
     * (P) and working (P or AB) days; months kept as totals only (IsMonthlyAtt 1) give their totals.
     */
    public static JsonElement attendanceMonths(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject m : attendance(call)) {
            JsonObject item = new JsonObject();
            int month = m.get("Month").getAsInt();
            item.add("IsMonthlyAtt", m.get("IsMonthlyAtt"));
            item.addProperty("Month", month);
            item.addProperty("MonthName", MONTHS[month - 1]);
            item.addProperty("MonthYear", MONTHS[month - 1] + " " + str(m, "Year"));
            item.add("Year", m.get("Year"));
            if (m.has("Days")) {
                int present = 0;
                int working = 0;
                for (String d : str(m, "Days").split(",")) {
                    present += d.equals("P") ? 1 : 0;
                    working += d.equals("P") || d.equals("AB") ? 1 : 0;
                }
                item.addProperty("pwp", present);
                item.addProperty("twp", working);
            } else {
                item.add("pwp", m.get("pwp"));
                item.add("twp", m.get("twp"));
            }
            out.add(item);
        }
        return out;
    }

    /** GetStudentAttendanceByMonth_DayStatus: the status of each day of the month. */
    public static JsonElement attendanceDays(Engine.Call call) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Columns", "Date,Morning");
        JsonArray days = new JsonArray();
        for (JsonObject m : attendance(call)) {
            if (!m.has("Days")) {
                continue;
            }
            String[] status = str(m, "Days").split(",");
            for (int d = 0; d < status.length; d++) {
                JsonObject day = new JsonObject();
                day.addProperty("Date", String.format(Locale.US, "%02d %s %s", d + 1,
                        MONTHS[m.get("Month").getAsInt() - 1].substring(0, 3), str(m, "Year")));
                day.addProperty("Morning", status[d]);
                days.add(day);
            }
        }
        reply.add("Attendance", days);
        return reply;
    }

    private static List<JsonObject> attendance(Engine.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows(call.engine.table("attendance"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"),
                "AcademicYearID", call.prop("AcademicYearID"))) {
            if (num(call.prop("month")) == 0 || (is(m, "Month", call.prop("month")) && is(m, "Year", call.prop("year")))) {
                out.add(m);
            }
        }
        return out;
    }

    // ---- diary ----

    /** Get_StudentDairy: the diary entries of the classes of the user's children on the date. */
    public static JsonElement diary(Engine.Call call) {
        String year = call.prop("AcademicYearID");
        Set<String> classes = new HashSet<>();
        for (JsonObject s : rows(call.engine.table("students"), "UserID", call.prop("UserId"))) {
            classes.add(classOf(call, str(s, "StudentEnrollmentID"), year));
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : rows(call.engine.table("diaries"), "AcademicYearID", year, "Date", call.prop("Date"))) {
            if (!classes.contains(str(d, "ClassID"))) {
                continue;
            }
            JsonObject item = d.deepCopy();
            JsonArray files = new JsonArray();
            for (JsonElement f : d.getAsJsonArray("dairyfiles")) {
                JsonObject file = f.getAsJsonObject().deepCopy();
                file.addProperty("FilePath", url(call, str(file, "FilePath")));
                files.add(file);
            }
            item.addProperty("dairyfiles", files.toString());
            item.addProperty("FileStatus", files.size() > 0 ? 1 : 0);
            item.remove("ClassID");
            item.remove("Date");
            out.add(item);
        }
        return out;
    }

    // ---- events ----

    /** get_MonthlyEventsList: events of the type for the student's class (or all classes), above MaxID. */
    public static JsonElement monthlyEvents(Engine.Call call) {
        String student = call.prop("StudentEnrollmentID");
        JsonObject s = first(call.engine.table("students"), "StudentEnrollmentID", student);
        long max = num(call.prop("MaxID"));
        JsonArray out = new JsonArray();
        for (JsonObject e : rows(call.engine.table("monthlyEvents"), "EventTypeID", call.prop("EventTypeID"))) {
            if (s == null || !forClass(e, str(s, "ClassID")) || (max > 0 && e.get("MonthlyEventID").getAsLong() <= max)) {
                continue;
            }
            JsonObject item = e.deepCopy();
            item.remove("ClassIDs");
            item.remove("EventTypeID");
            item.addProperty("MonthlyEventID", str(e, "MonthlyEventID"));
            item.addProperty("FilePath", url(call, str(e, "FilePath")));
            out.add(item);
        }
        return out;
    }

    /** Get_EventsList: the calendar events of the organisation's year for the student's class. */
    public static JsonElement calendarEvents(Engine.Call call) {
        String year = call.prop("AcademicYearID");
        String classId = classOf(call, call.prop("StudentEnrollmentID"), year);
        JsonArray out = new JsonArray();
        for (JsonObject e : rows(call.engine.table("calendarEvents"), "OrganisationID", call.prop("OrganisationID"),
                "AcademicYearID", year)) {
            if (forClass(e, classId)) {
                JsonObject item = e.deepCopy();
                item.remove("ClassIDs");
                item.remove("OrganisationID");
                item.remove("AcademicYearID");
                item.addProperty("FilePath", url(call, str(e, "FilePath")));
                out.add(item);
            }
        }
        return out;
    }

    // ---- hand books ----

    /** GetStudentHandBooks_App: the hand books of the student's branch for the year. */
    public static JsonElement handBooks(Engine.Call call) {
        JsonObject s = first(call.engine.table("students"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        if (s == null) {
            return out;
        }
        for (JsonObject h : rows(call.engine.table("handBooks"), "BranchID", str(s, "BranchID"), "AcademicYearID", call.prop("AcademicYearID"))) {
            JsonObject item = h.deepCopy();
            JsonArray files = new JsonArray();
            for (JsonElement f : h.getAsJsonArray("attchments")) {
                JsonObject file = f.getAsJsonObject().deepCopy();
                file.addProperty("StudentHandBookURL", url(call, str(file, "StudentHandBookURL")));
                files.add(file);
            }
            item.add("attchments", files);
            item.remove("BranchID");
            out.add(item);
        }
        return out;
    }

    // ---- lunch menu ----

    /** get_AcademicMonths: the months of the academic year at the branch, first to last. */
    public static JsonElement academicMonths(Engine.Call call) {
        JsonArray out = new JsonArray();
        JsonObject span = first(rows(call.engine.table("academicYearMonths"), "AcademicYearID", call.prop("AcademicYearID"),
                "BranchID", call.prop("BranchID")));
        if (span == null) {
            return out;
        }
        String[] from = str(span, "FromMonth").split("-");
        String[] to = str(span, "ToMonth").split("-");
        int y = Integer.parseInt(from[0]);
        int m = Integer.parseInt(from[1]);
        while (y * 12 + m <= Integer.parseInt(to[0]) * 12 + Integer.parseInt(to[1])) {
            JsonObject item = new JsonObject();
            item.addProperty("MonthName", MONTHS[m - 1]);
            item.addProperty("Year", String.valueOf(y));
            item.addProperty("Month", m);
            out.add(item);
            if (++m > 12) {
                m = 1;
                y++;
            }
        }
        return out;
    }

    // ---- chat with teachers ----

    /**
     * GeClassTeacherAndSubjectTeachers: the class and subject teachers of the section in the year,
     * each with the number of their messages to the user not yet read.
     */
    public static JsonElement teachers(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows(call.engine.table("teacherSubjects"), "BranchSectionID", call.prop("BranchSectionID"),
                "AcademicYearID", call.prop("AcademicYearID"))) {
            JsonObject staff = first(call.engine.table("staff"), "StaffID", str(t, "StaffID"));
            JsonObject user = first(call.engine.table("staffUsers"), "StaffID", str(t, "StaffID"));
            int unread = rows(call.engine.table("chatMessages"), "FromUserID", str(user, "UserID"),
                    "ToUserID", call.prop("StudentUserID"), "IsRead", "0").size();
            JsonObject item = new JsonObject();
            item.addProperty("staffname", str(staff, "StaffName"));
            item.add("SubjectName", t.get("SubjectName"));
            item.add("Type", t.get("Type"));
            item.add("StaffCode", user.get("StaffCode"));
            item.add("StaffCode1", user.get("StaffCode1"));
            item.add("BranchSectionID", t.get("BranchSectionID"));
            item.add("UserID", user.get("UserID"));
            item.addProperty("photo_url", url(call, str(user, "photo_url")));
            item.addProperty("MessagesCount", String.valueOf(unread));
            out.add(item);
        }
        return out;
    }

    /** GetInBoxMessages: the messages between the user and the staff member, both ways. */
    public static JsonElement inbox(Engine.Call call) {
        String me = call.prop("FromUserID");
        String other = call.prop("ToUserID");
        JsonArray out = new JsonArray();
        for (JsonElement e : call.engine.table("chatMessages")) {
            JsonObject m = e.getAsJsonObject();
            boolean mine = is(m, "FromUserID", me) && is(m, "ToUserID", other);
            if (!mine && !(is(m, "FromUserID", other) && is(m, "ToUserID", me))) {
                continue;
            }
            JsonObject replied = first(call.engine.table("chatMessages"), "MessageID", str(m, "ReplyOrForwardedMessageID"));
            JsonObject item = new JsonObject();
            item.addProperty("From", userName(call.engine, str(m, "FromUserID")));
            item.addProperty("To", userName(call.engine, str(m, "ToUserID")));
            item.addProperty("IsReply", replied == null ? "0" : "1");
            item.add("Message", m.get("Message"));
            item.addProperty("MessageFrom", str(m, "FromUserID"));
            item.add("MessageID", m.get("MessageID"));
            item.addProperty("ReplyOrForwardedMessageID", str(m, "ReplyOrForwardedMessageID"));
            item.add("Subject", m.get("Subject"));
            item.add("CreatedDate", m.get("CreatedDate"));
            item.add("FromId", m.get("FromUserID"));
            item.addProperty("ReplyMessage", replied == null ? "null" : str(replied, "Message"));
            item.add("FileName", m.get("FileName"));
            item.addProperty("FilePath", url(call, str(m, "FilePath")));
            out.add(item);
        }
        return out;
    }

    /** ComposeMessage: a new message from the user to the staff member whose user id is To. */
    public static JsonElement composeMessage(Engine.Call call) {
        if (first(call.engine.table("staffUsers"), "StaffCode1", call.prop("To")) == null
                || empty(call.prop("Message"))) {
            return new JsonPrimitive("0");
        }
        addMessage(call.engine, call.prop("UserId"), call.prop("To"), call.prop("Subject"), call.prop("Message"), 0);
        return new JsonPrimitive("1");
    }

    /** ReplyMessage: the user's answer to a message, sent to its sender (ToID). */
    public static JsonElement replyMessage(Engine.Call call) {
        if (first(call.engine.table("chatMessages"), "MessageID", call.prop("MessageID")) == null || empty(call.prop("Message"))) {
            return new JsonPrimitive("0");
        }
        addMessage(call.engine, call.prop("UserId"), call.prop("ToID"), call.prop("Subject"), call.prop("Message"),
                num(call.prop("MessageID")));
        return new JsonPrimitive("1");
    }

    private static void addMessage(Engine engine, String from, String to, String subject, String text, long replyTo) {
        JsonArray messages = engine.table("chatMessages");
        long id = 0;
        for (JsonElement e : messages) {
            id = Math.max(id, e.getAsJsonObject().get("MessageID").getAsLong());
        }
        JsonObject m = new JsonObject();
        m.addProperty("MessageID", id + 1);
        m.addProperty("FromUserID", num(from));
        m.addProperty("ToUserID", num(to));
        m.addProperty("Subject", subject);
        m.addProperty("Message", text);
        m.addProperty("CreatedDate", new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(new Date()));
        m.addProperty("ReplyOrForwardedMessageID", replyTo);
        m.addProperty("IsRead", 0);
        m.addProperty("FileName", "");
        m.addProperty("FilePath", "");
        messages.add(m);
    }

    private static String userName(Engine engine, String userId) {
        JsonObject staffUser = first(engine.table("staffUsers"), "UserID", userId);
        if (staffUser != null) {
            return str(first(engine.table("staff"), "StaffID", str(staffUser, "StaffID")), "StaffName");
        }
        JsonObject parent = first(engine.table("parents"), "UserID", userId);
        return parent == null ? "" : str(parent, "FatherName");
    }

    // ---- school conversations ----

    /** GET_SchoolConversationGroups: the groups of the year open to the student's class. */
    public static JsonElement convGroups(Engine.Call call) {
        String student = call.prop("StudentEnrollmentID");
        String year = call.prop("AcademicYearID");
        String classId = classOf(call, student, year);
        JsonArray out = new JsonArray();
        for (JsonObject g : rows(call.engine.table("convGroups"), "OrganisationID", call.prop("OrganisationID"), "AcademicYearID", year)) {
            if (!forClass(g, classId)) {
                continue;
            }
            String group = str(g, "SchoolChatGroupID");
            int posts = 0;
            int staffPosts = 0;
            for (JsonObject t : rows(call.engine.table("convTopics"), "SchoolChatGroupID", group)) {
                if (t.get("IsStaffPost").getAsBoolean()) {
                    staffPosts++;
                } else {
                    posts++;
                }
            }
            JsonObject item = new JsonObject();
            item.add("SchoolChatGroupID", g.get("SchoolChatGroupID"));
            item.add("CreatedBy", g.get("CreatedBy"));
            item.add("SchoolChatGroupName", g.get("SchoolChatGroupName"));
            item.add("IsRestricted", g.get("IsRestricted"));
            item.addProperty("NoOfPosts", posts);
            item.addProperty("NoOfStaffPosts", staffPosts);
            item.add("Classes", g.get("Classes"));
            item.addProperty("IsNotificationEnabled", notifications(call.engine, student, year, group, "0"));
            if (out.size() == 0) {
                item.addProperty("IsNotificationEnabled_All", notifications(call.engine, student, year, "0", "0"));
            }
            out.add(item);
        }
        return out;
    }

    /** GET_SchoolConversationTopics: the group's topics started by students. */
    public static JsonElement convTopics(Engine.Call call) {
        return topics(call, false);
    }

    /** GET_SchoolConversationStaffTopics: the group's posts by staff. */
    public static JsonElement convStaffTopics(Engine.Call call) {
        return topics(call, true);
    }

    private static JsonArray topics(Engine.Call call, boolean staff) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows(call.engine.table("convTopics"), "SchoolChatGroupID", call.prop("SchoolChatGroupID"))) {
            if (t.get("IsStaffPost").getAsBoolean() == staff) {
                out.add(topic(call, t, false));
            }
        }
        return out;
    }

    /**
     * GET_SchoolConversationTopics_View and GET_SchoolConversationStaffTopics_View: the topic with
     * its counts, whether the student liked it, and its comments.
     */
    public static JsonElement convTopicView(Engine.Call call) {
        JsonArray out = new JsonArray();
        JsonObject t = first(call.engine.table("convTopics"), "SchoolConversationTopicID", call.prop("SchoolConversationTopicID"));
        if (t != null) {
            out.add(topic(call, t, true));
        }
        return out;
    }

    private static JsonObject topic(Engine.Call call, JsonObject t, boolean full) {
        Engine engine = call.engine;
        String student = call.prop("StudentEnrollmentID");
        String id = str(t, "SchoolConversationTopicID");
        JsonObject item = new JsonObject();
        item.add("SchoolConversationTopicID", t.get("SchoolConversationTopicID"));
        item.add("SchoolConversationTopicName", t.get("SchoolConversationTopicName"));
        item.add("TopicDescription", t.get("TopicDescription"));
        JsonObject author = t.get("IsStaffPost").getAsBoolean() ? null
                : first(engine.table("students"), "StudentEnrollmentID", str(t, "CreatedBy"));
        if (author != null) {
            JsonObject cls = first(engine.table("classes"), "BranchSectionID", str(author, "BranchSectionID"));
            item.add("Name", author.get("FullName"));
            item.addProperty("UserDetails", str(cls, "ClassName") + " - " + str(cls, "Section"));
        } else {
            JsonObject user = first(engine.table("staffUsers"), "UserID", str(t, "CreatedBy"));
            JsonObject staff = first(engine.table("staff"), "StaffID", str(user, "StaffID"));
            item.add("Name", staff == null ? null : staff.get("StaffName"));
            item.add("UserDetails", staff == null ? null : staff.get("Designation"));
        }
        item.addProperty("Photo", "");
        item.add("CreatedDate", t.get("CreatedDate"));
        item.add("CreatedBy", t.get("CreatedBy"));
        item.add("UserTypeID", t.get("UserTypeID"));
        item.addProperty("NoOfLikes", rows(engine.table("convLikes"), "SchoolConversationTopicID", id).size());
        item.addProperty("NoOfComments", rows(engine.table("convComments"), "SchoolConversationTopicID", id).size());
        item.addProperty("IsStudentLiked", !rows(engine.table("convLikes"), "SchoolConversationTopicID", id,
                "StudentEnrollmentID", student).isEmpty());
        item.addProperty("NotificationEnabled", notifications(engine, student, call.prop("AcademicYearID"),
                str(t, "SchoolChatGroupID"), id));
        JsonArray docs = new JsonArray();
        for (JsonElement d : t.getAsJsonArray("Docs")) {
            JsonObject doc = d.getAsJsonObject().deepCopy();
            doc.addProperty("FilePath", url(call, str(doc, "FilePath")));
            docs.add(doc);
        }
        item.add("Docs", docs);
        if (full) {
            JsonArray comments = new JsonArray();
            for (JsonObject c : rows(engine.table("convComments"), "SchoolConversationTopicID", id)) {
                JsonObject s = first(engine.table("students"), "StudentEnrollmentID", str(c, "StudentEnrollmentID"));
                JsonObject cls = s == null ? null : first(engine.table("classes"), "BranchSectionID", str(s, "BranchSectionID"));
                String commentId = str(c, "SchoolConversationCommentID");
                JsonObject comment = new JsonObject();
                comment.add("SchoolConversationCommentID", c.get("SchoolConversationCommentID"));
                comment.addProperty("StudentName", str(s, "FullName"));
                comment.addProperty("ClassName", str(cls, "ClassName"));
                comment.addProperty("Section", str(cls, "Section"));
                comment.addProperty("PhotoUpload", "");
                comment.add("CommentCreatedDate", c.get("CommentCreatedDate"));
                comment.add("Comments", c.get("Comments"));
                comment.addProperty("FilePath", url(call, str(c, "FilePath")));
                comment.add("FileName", c.get("FileName"));
                comment.addProperty("NoOfCommentLikes", rows(engine.table("convCommentLikes"), "SchoolConversationCommentID", commentId).size());
                comment.addProperty("IsStudentLikedComment", !rows(engine.table("convCommentLikes"), "SchoolConversationCommentID", commentId,
                        "StudentEnrollmentID", student).isEmpty());
                comments.add(comment);
            }
            item.add("Commdata", comments);
        }
        return item;
    }

    /** SAVE_SchoolConversationLikes: likes (IsLike 1) or unlikes the topic for the student. */
    public static JsonElement saveTopicLike(Engine.Call call) {
        return like(call, "convLikes", "SchoolConversationTopicID", call.prop("SchoolConversationTopicID"));
    }

    /** SAVE_SchoolConversationCommentLikes: likes or unlikes a comment for the student. */
    public static JsonElement saveCommentLike(Engine.Call call) {
        return like(call, "convCommentLikes", "SchoolConversationCommentID", call.prop("SchoolConversationCommentID"));
    }

    private static JsonElement like(Engine.Call call, String table, String key, String id) {
        String student = call.prop("StudentEnrollmentID");
        JsonArray likes = call.engine.table(table);
        for (int i = likes.size() - 1; i >= 0; i--) {
            JsonObject l = likes.get(i).getAsJsonObject();
            if (is(l, key, id) && is(l, "StudentEnrollmentID", student)) {
                likes.remove(i);
            }
        }
        if (num(call.prop("IsLike")) == 1) {
            JsonObject l = new JsonObject();
            l.addProperty(key, num(id));
            l.addProperty("SchoolConversationTopicID", num(call.prop("SchoolConversationTopicID")));
            l.addProperty("StudentEnrollmentID", num(student));
            l.addProperty("UserID", num(call.prop("UserID")));
            l.addProperty("CreatedDate", new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(new Date()));
            likes.add(l);
        }
        return new JsonPrimitive("1");
    }

    /** GET_SchoolConversationLikes: the students who liked the topic. */
    public static JsonElement topicLikes(Engine.Call call) {
        return likers(call, "convLikes", "SchoolConversationTopicID", call.prop("SchoolConversationTopicID"));
    }

    /** GET_SchoolConversationCommentLikes: the students who liked the comment. */
    public static JsonElement commentLikes(Engine.Call call) {
        return likers(call, "convCommentLikes", "SchoolConversationCommentID", call.prop("SchoolConversationCommentID"));
    }

    private static JsonElement likers(Engine.Call call, String table, String key, String id) {
        JsonArray out = new JsonArray();
        for (JsonObject l : rows(call.engine.table(table), key, id)) {
            JsonObject s = first(call.engine.table("students"), "StudentEnrollmentID", str(l, "StudentEnrollmentID"));
            JsonObject cls = s == null ? null : first(call.engine.table("classes"), "BranchSectionID", str(s, "BranchSectionID"));
            JsonObject item = new JsonObject();
            item.addProperty("FullName", str(s, "FullName"));
            item.addProperty("ClassName", str(cls, "ClassName"));
            item.addProperty("Section", str(cls, "Section"));
            item.add("CreatedDate", l.get("CreatedDate"));
            item.addProperty("PhotoUpload", "");
            out.add(item);
        }
        return out;
    }

    /**
     * SAVE_SchoolConversationNotificationSettings: the student's choice for a topic, a whole group
     * (topic 0, replacing the group's topic choices) or all groups (group 0, replacing every choice).
     */
    public static JsonElement saveNotificationSetting(Engine.Call call) {
        String group = call.prop("SchoolChatGroupID");
        String topic = call.prop("SchoolConversationTopicID");
        JsonArray settings = call.engine.table("convNotificationSettings");
        for (int i = settings.size() - 1; i >= 0; i--) {
            JsonObject s = settings.get(i).getAsJsonObject();
            if (is(s, "StudentEnrollmentID", call.prop("StudentEnrollmentID")) && is(s, "AcademicYearID", call.prop("AcademicYearID"))
                    && (num(group) == 0 || is(s, "SchoolChatGroupID", group))
                    && (num(topic) == 0 || is(s, "SchoolConversationTopicID", topic))) {
                settings.remove(i);
            }
        }
        JsonObject s = new JsonObject();
        for (String key : new String[]{"StudentEnrollmentID", "AcademicYearID", "SchoolChatGroupID", "SchoolConversationTopicID", "EnableNotifications"}) {
            s.addProperty(key, num(call.prop(key)));
        }
        settings.add(s);
        return new JsonPrimitive("1");
    }

    /** The student's setting for the topic, else for its group, else for all groups; on when none. */
    private static boolean notifications(Engine engine, String student, String year, String group, String topic) {
        String[][] levels = {{group, topic}, {group, "0"}, {"0", "0"}};
        for (String[] level : levels) {
            JsonObject s = first(rows(engine.table("convNotificationSettings"), "StudentEnrollmentID", student, "AcademicYearID", year,
                    "SchoolChatGroupID", level[0], "SchoolConversationTopicID", level[1]));
            if (s != null) {
                return s.get("EnableNotifications").getAsInt() == 1;
            }
        }
        return true;
    }

    /** REST api/SchoolConversation/SaveComment (multipart): the student's comment on a topic. */
    public static void saveCommentUpload(HttpExchange exchange) throws IOException {
        saveComment(exchange, multipart(exchange));
    }

    /** REST api/SchoolConversation/SaveCommentToStaff (multipart): the student's reply to a staff post. */
    public static void saveCommentToStaffUpload(HttpExchange exchange) throws IOException {
        saveComment(exchange, multipart(exchange));
    }

    private static void saveComment(HttpExchange exchange, Map<String, String> form) throws IOException {
        Engine engine = SchoolService.engine();
        synchronized (engine) {
            String topicId = form.get("SchoolConversationTopicID");
            String comments = form.get("Comments") == null ? "" : form.get("Comments").trim();
            if (first(engine.table("convTopics"), "SchoolConversationTopicID", topicId) == null || comments.isEmpty()) {
                SchoolService.send(exchange, 400, "text/plain; charset=utf-8", "Comment not saved.");
                return;
            }
            JsonArray all = engine.table("convComments");
            long id = 0;
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("SchoolConversationCommentID").getAsLong());
            }
            String file = uploaded(form, "Conversations");
            JsonObject c = new JsonObject();
            c.addProperty("SchoolConversationCommentID", id + 1);
            c.addProperty("SchoolConversationTopicID", num(topicId));
            c.addProperty("StudentEnrollmentID", num(form.get("StudentEnrollmentID")));
            c.addProperty("Comments", comments);
            c.addProperty("CommentCreatedDate", new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(new Date()));
            c.addProperty("FilePath", file);
            c.addProperty("FileName", file.isEmpty() ? "" : form.get("file.name"));
            all.add(c);
        }
        SchoolService.send(exchange, 200, "text/plain; charset=utf-8", "Comment saved successfully.");
    }

    // ---- timetable ----

    /** Get_StudentTimeTable_New: the week days that have periods and the periods of the student's class. */
    public static JsonElement timetable(Engine.Call call) {
        String year = call.prop("AcademicYearID");
        List<JsonObject> periods = rows(call.engine.table("timetable"), "ClassID", classOf(call, call.prop("StudentEnrollmentID"), year),
                "AcademicYearID", year);
        Set<String> used = new HashSet<>();
        periods.forEach(p -> used.add(str(p, "WeekDayNo")));
        JsonArray days = new JsonArray();
        for (JsonObject d : rows(call.engine.table("weekDays"))) {
            if (used.contains(str(d, "WeekDayNo"))) {
                days.add(d);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject p : periods) {
            JsonObject item = p.deepCopy();
            item.remove("ClassID");
            item.remove("AcademicYearID");
            item.addProperty("WeekDayNo", str(p, "WeekDayNo"));
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("WeekDayNames", days.toString());
        reply.add("data", data);
        return reply;
    }

    // ---- anecdotes ----

    /** Get_StudentAnecdotes: the anecdotes about the student and about the whole section. */
    public static JsonElement anecdotes(Engine.Call call) {
        String student = call.prop("StudentEnrollmentID");
        JsonObject s = first(call.engine.table("students"), "StudentEnrollmentID", student);
        JsonArray out = new JsonArray();
        for (JsonObject a : rows(call.engine.table("anecdotes"), "BranchSectionID", call.prop("BranchSectionID"),
                "AcademicYearID", call.prop("AcademicYearID"))) {
            boolean whole = num(str(a, "StudentEnrollmentID")) == 0;
            if (!whole && !is(a, "StudentEnrollmentID", student)) {
                continue;
            }
            JsonObject item = a.deepCopy();
            item.remove("BranchSectionID");
            item.remove("AcademicYearID");
            item.addProperty("FullName", whole ? "" : str(s, "FullName"));
            item.addProperty("ImageURL", url(call, str(a, "ImageURL")));
            out.add(item);
        }
        return out;
    }

    // ---- student daily log page ----

    /**
     * Signin/StudentDailyLog_App?SelectWeeek=1|2|3&date=from-to&STUGUID=: the student's daily log
     * of this week (1), last week (2) or the given dates (3), as a page.
     */
    public static void dailyLogPage(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Engine engine = SchoolService.engine();
        StringBuilder html = new StringBuilder("<html><body><h3>Student Daily Log</h3>");
        synchronized (engine) {
            JsonObject details = first(engine.table("studentDetails"), "StudentGUID", q.get("STUGUID"));
            long[] range = logRange(q.get("SelectWeeek"), q.get("date"));
            if (details == null || range == null) {
                SchoolService.send(exchange, 404, "text/html; charset=utf-8", "<html><body>No such student or period.</body></html>");
                return;
            }
            JsonObject s = first(engine.table("students"), "StudentEnrollmentID", str(details, "StudentEnrollmentID"));
            html.append("<p>").append(esc(str(s, "FullName"))).append("</p><table>");
            int count = 0;
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            for (JsonObject log : rows(engine.table("dailyLogs"), "StudentEnrollmentID", str(details, "StudentEnrollmentID"))) {
                try {
                    long t = day.parse(str(log, "Date")).getTime();
                    if (t >= range[0] && t <= range[1]) {
                        html.append("<tr><td>").append(esc(str(log, "Date"))).append("</td><td>").append(esc(str(log, "Activity")))
                                .append("</td><td>").append(esc(str(log, "Details"))).append("</td></tr>");
                        count++;
                    }
                } catch (ParseException e) {
                    // a row without a readable date is left out
                }
            }
            html.append("</table>").append(count == 0 ? "<p>No log for this period.</p>" : "");
        }
        SchoolService.send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    /** {first, last} day (millis) of the period, or null when it can't be read. */
    private static long[] logRange(String select, String dates) {
        Calendar c = Calendar.getInstance(Locale.US);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("1".equals(select) || "2".equals(select)) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            c.add(Calendar.DATE, "2".equals(select) ? -7 : 0);
            long from = c.getTimeInMillis();
            c.add(Calendar.DATE, 6);
            return new long[]{from, c.getTimeInMillis()};
        }
        if ("3".equals(select) && dates != null) {
            SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            String[] parts = dates.split("-");
            try {
                return new long[]{f.parse(parts[0].trim()).getTime(), f.parse(parts[parts.length - 1].trim()).getTime()};
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    // ---- helpers ----

    /** The student's class in the year (their year row, else their current class). */
    private static String classOf(Engine.Call call, String student, String year) {
        JsonObject y = first(rows(call.engine.table("studentAcademicYears"), "StudentEnrollmentID", student, "AcademicYearID", year));
        if (y != null) {
            return str(y, "ClassID");
        }
        JsonObject s = first(call.engine.table("students"), "StudentEnrollmentID", student);
        return s == null ? "" : str(s, "ClassID");
    }

    /** A row for all classes (empty ClassIDs) or one that lists the class. */
    private static boolean forClass(JsonObject row, String classId) {
        JsonArray ids = row.getAsJsonArray("ClassIDs");
        if (ids == null || ids.size() == 0) {
            return true;
        }
        for (JsonElement id : ids) {
            if (id.getAsString().equals(classId)) {
                return true;
            }
        }
        return false;
    }

    /** A path on this service made a full address; empty stays empty. */
    private static String url(Engine.Call call, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : call.engine.baseUrl + path;
    }

    private static boolean isPast(String date) {
        try {
            Date d = new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(date);
            return d.getTime() + 24L * 3600 * 1000 <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /** The rows of the table whose fields equal (as text) the given field/value pairs. */
    static List<JsonObject> rows(JsonArray table, String... fieldValues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            boolean ok = true;
            for (int i = 0; i + 1 < fieldValues.length && ok; i += 2) {
                ok = is(row, fieldValues[i], fieldValues[i + 1]);
            }
            if (ok) {
                out.add(row);
            }
        }
        return out;
    }

    static JsonObject first(JsonArray table, String field, String value) {
        return first(rows(table, field, value));
    }

    private static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    static boolean is(JsonObject row, String field, String value) {
        JsonElement v = row.get(field);
        return v != null && !v.isJsonNull() && value != null && v.getAsString().equals(value);
    }

    static String str(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static long num(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Path under which an uploaded file part ("file") is kept, or "" when none came. */
    private static String uploaded(Map<String, String> form, String folder) {
        String name = form.get("file.name");
        return name == null || name.isEmpty() ? "" : "/Uploads/" + folder + "/" + name.replace(" ", "_");
    }

    /**
     * The fields of a multipart/form-data body: text parts by name; a file part gives its file
     * name under "<name>.name" (its bytes are not kept).
     */
    static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return form;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = param(headers, "name");
            String fileName = param(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                form.put(name + ".name", new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String param(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
