/*
 * Stand-in for the school's web service: operations of the learning, exams, gate pass, concerns
 * and forms area that need logic beyond the data-driven kinds of the Engine (named in
 * data/ops-learning.json as "HooksLearning.method"), the two report pages the app shows in a web view, and the
 * DesignMate REST calls (replies {"Status", "Result"}).
 */
package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class HooksLearning {

    // ---- learning ----

    /**
     * Get_TopicContentDetails: the sub-topics, files, links and videos of the topic, each with how
     * often the student opened it (the stored count plus the student's view logs), when the
     * student last read the topic, and how many self-assessment answers the student has saved.
     */
    public static JsonElement topicContentDetails(Engine.Call call) {
        String topicId = call.prop("TopicID");
        String student = call.prop("StudentEnrollmentID");
        JsonArray logs = call.engine.table("learningViewLog");
        JsonObject reply = new JsonObject();

        String last = "";
        for (JsonElement l : logs) {
            JsonObject log = l.getAsJsonObject();
            if (is(log, "Kind", "Topic") && is(log, "TopicID", topicId) && is(log, "StudentEnrollmentID", student)) {
                last = str(log, "StartDate");
            }
        }
        reply.addProperty("LastTopicViewTime", last.length() > 0 ? "Last read on " + last : "Not read yet");
        reply.addProperty("TopicExerciseAnswerCount",
                rows(call.engine.table("learningExerciseAnswers"), "TopicID", topicId, "StudentEnrollmentID", student).size());

        JsonArray subtopics = new JsonArray();
        for (JsonObject row : rows(call.engine.table("learningSubtopics"), "TopicID", topicId)) {
            JsonObject item = new JsonObject();
            item.add("SessionName", row.get("SessionName"));
            item.add("TopicPart", row.get("TopicPart"));
            item.add("SessionWiseTopicID", row.get("SessionWiseTopicID"));
            subtopics.add(item);
        }
        reply.add("subtopics", subtopics);
        reply.add("files", contents(call, "learningFiles", topicId, "File", "FileID",
                "TopicFileName", "TopicFilePath"));
        reply.add("links", contents(call, "learningLinks", topicId, "Link", "LinkID",
                "LinkDescription", "Link"));
        reply.add("videos", contents(call, "learningVideos", topicId, "Video", "FileID",
                "FileName", "FilePath"));
        return reply;
    }

    private static JsonArray contents(Engine.Call call, String table, String topicId, String kind, String idKey,
                                      String nameKey, String pathKey) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows(call.engine.table(table), "TopicID", topicId)) {
            JsonObject item = new JsonObject();
            item.add(nameKey, row.get(nameKey));
            item.addProperty(pathKey, str(row, pathKey).replace("$baseUrl", call.engine.baseUrl));
            item.add(idKey, row.get(idKey));
            int views = row.get("Viewcount").getAsInt();
            for (JsonElement l : call.engine.table("learningViewLog")) {
                JsonObject log = l.getAsJsonObject();
                if (is(log, "Kind", kind) && is(log, "ItemID", str(row, idKey))
                        && is(log, "StudentEnrollmentID", call.prop("StudentEnrollmentID"))) {
                    views++;
                }
            }
            item.addProperty("Viewcount", views);
            out.add(item);
        }
        return out;
    }

    // ---- report cards ----

    /**
     * Get_StudentCCEReportCardTerms: {Status 1, Message: the branch's terms of the year} or
     * {Status 0, Message text} when the year has none.
     */
    public static JsonElement cceReportCardTerms(Engine.Call call) {
        JsonArray terms = new JsonArray();
        for (JsonObject row : rows(call.engine.table("cceTerms"), "BranchID", call.prop("BranchID"),
                "AcademicYearID", call.prop("AcademicYearID"))) {
            JsonObject term = new JsonObject();
            term.add("TermID", row.get("TermID"));
            term.add("TermName", row.get("TermName"));
            term.add("TermStatus", row.get("TermStatus"));
            terms.add(term);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", terms.size() > 0 ? 1 : 0);
        if (terms.size() > 0) {
            reply.add("Message", terms);
        } else {
            reply.addProperty("Message", "No report card terms for this academic year.");
        }
        return reply;
    }

    /**
     * get_EvaluationReportCardTerms: the year's terms, each with its evaluations.
     */
    public static JsonElement evaluationReportCardTerms(Engine.Call call) {
        Map<String, JsonObject> terms = new LinkedHashMap<>();
        for (JsonObject row : rows(call.engine.table("evaluationTerms"), "AcademicYearID", call.prop("AcademicYearID"))) {
            JsonObject term = terms.get(str(row, "TermID"));
            if (term == null) {
                term = new JsonObject();
                term.add("TermID", row.get("TermID"));
                term.add("TermName", row.get("TermName"));
                term.add("Evaluations", new JsonArray());
                terms.put(str(row, "TermID"), term);
            }
            JsonObject evaluation = new JsonObject();
            evaluation.add("EvaluationID", row.get("EvaluationID"));
            evaluation.add("EvaluationName", row.get("EvaluationName"));
            term.getAsJsonArray("Evaluations").add(evaluation);
        }
        JsonArray out = new JsonArray();
        terms.values().forEach(out::add);
        return out;
    }

    /** The school site's evaluation report card page: the student's marks of one evaluation. */
    public static void evaluationReportPage(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        Engine engine = SchoolService.engine();
        JsonObject student = first(engine.table("students"), "StudentEnrollmentID", q.get("StudentEnrollmentID"));
        String evaluationName = "";
        for (JsonObject row : rows(engine.table("evaluationTerms"), "TermID", q.get("TermID"), "EvaluationID", q.get("EvaluationID"))) {
            evaluationName = str(row, "TermName") + " - " + str(row, "EvaluationName");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>Report Card</h3>");
        html.append("<p>").append(esc(student == null ? "" : str(student, "FullName"))).append("<br>")
                .append(esc(evaluationName)).append("</p>");
        List<JsonObject> marks = rows(engine.table("evaluationMarks"), "StudentEnrollmentID", q.get("StudentEnrollmentID"),
                "AcademicYearID", q.get("AcademicYearID"), "TermID", q.get("TermID"), "EvaluationID", q.get("EvaluationID"));
        appendMarks(html, marks, true);
        SchoolService.send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    /** The school site's report of the chosen other exams (ExaminationIDs "11,12"). */
    public static void otherExamsReportPage(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        Engine engine = SchoolService.engine();
        List<String> ids = Arrays.asList(String.valueOf(q.get("ExaminationIDs")).split(","));
        StringBuilder html = new StringBuilder("<html><body><h3>Exam Report</h3>");
        for (JsonObject exam : rows(engine.table("otherExams"), "StudentEnrollmentID", q.get("StudentEnrollmentID"))) {
            if (!ids.contains(str(exam, "ExaminationID"))) {
                continue;
            }
            html.append("<h4>").append(esc(str(exam, "ExamName"))).append("</h4>");
            appendMarks(html, rows(engine.table("otherExamMarks"), "StudentEnrollmentID", q.get("StudentEnrollmentID"),
                    "ExaminationID", str(exam, "ExaminationID")), false);
        }
        SchoolService.send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private static void appendMarks(StringBuilder html, List<JsonObject> marks, boolean grade) {
        if (marks.isEmpty()) {
            html.append("<p>No marks available.</p>");
            return;
        }
        html.append("<table border=\"1\"><tr><th>Subject</th><th>Marks</th><th>Max</th>")
                .append(grade ? "<th>Grade</th>" : "").append("</tr>");
        double total = 0, max = 0;
        for (JsonObject m : marks) {
            total += m.get("Marks").getAsDouble();
            max += m.get("MaxMarks").getAsDouble();
            html.append("<tr><td>").append(esc(str(m, "SubjectName"))).append("</td><td>").append(num(m.get("Marks").getAsDouble()))
                    .append("</td><td>").append(num(m.get("MaxMarks").getAsDouble())).append("</td>")
                    .append(grade ? "<td>" + esc(str(m, "Grade")) + "</td>" : "").append("</tr>");
        }
        html.append("<tr><td>Total</td><td>").append(num(total)).append("</td><td>").append(num(max)).append("</td>")
                .append(grade ? "<td></td>" : "").append("</tr></table>");
    }

    // ---- objective exams ----

    /**
     * GetObjectiveExamDetailsByExamType: the class's exams of the chosen type (0 = all), grouped
     * by month, newest month first, each exam with the student's marks and rank.
     */
    public static JsonElement objectiveExamMonths(Engine.Call call) {
        Map<String, JsonObject> months = new LinkedHashMap<>();
        for (JsonObject exam : objectiveExams(call)) {
            String key = str(exam, "Year") + "-" + str(exam, "Month");
            JsonObject month = months.get(key);
            if (month == null) {
                month = new JsonObject();
                month.add("MonthName", exam.get("MonthName"));
                month.add("Month", exam.get("Month"));
                month.add("Year", exam.get("Year"));
                month.add("ExamList", new JsonArray());
                months.put(key, month);
            }
            double[] marks = examMarks(call, exam);
            JsonObject item = new JsonObject();
            item.add("ExaminationID", exam.get("ExaminationID"));
            item.add("ExamName", exam.get("ExamName"));
            item.add("ExamType", exam.get("ExamType"));
            item.add("ExamDate", exam.get("ExamDate"));
            item.addProperty("Marks", marks[0]);
            item.addProperty("MaxMarks", marks[1]);
            item.addProperty("TotalRank", (int) marks[2]);
            month.getAsJsonArray("ExamList").add(item);
        }
        List<JsonObject> list = new ArrayList<>(months.values());
        list.sort((a, b) -> Integer.compare(b.get("Year").getAsInt() * 100 + b.get("Month").getAsInt(),
                a.get("Year").getAsInt() * 100 + a.get("Month").getAsInt()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        JsonObject reply = new JsonObject();
        reply.add("ObjectiveExamMonths", out);
        return reply;
    }

    /**
     * get_StudentMarks: the student's result of one exam: per subject (OverallexamResult), per
     * question (SubjectResult) and the subjects of the exam.
     */
    public static JsonElement studentMarks(Engine.Call call) {
        String exam = call.prop("ExaminationID");
        String student = call.prop("StudentEnrollmentID");
        JsonObject reply = new JsonObject();
        JsonArray overall = new JsonArray();
        JsonArray subjects = new JsonArray();
        for (JsonObject row : rows(call.engine.table("objectiveSubjectResults"), "ExaminationID", exam, "StudentEnrollmentID", student)) {
            JsonObject item = row.deepCopy();
            item.remove("ExaminationID");
            item.remove("StudentEnrollmentID");
            overall.add(item);
            JsonObject subject = new JsonObject();
            subject.add("SubjectName", row.get("SubjectName"));
            subject.add("SubjectID", row.get("SubjectID"));
            subjects.add(subject);
        }
        JsonArray questions = new JsonArray();
        for (JsonObject row : rows(call.engine.table("objectiveQuestionResults"), "ExaminationID", exam, "StudentEnrollmentID", student)) {
            JsonObject item = row.deepCopy();
            item.remove("ExaminationID");
            item.remove("StudentEnrollmentID");
            questions.add(item);
        }
        reply.add("OverallexamResult", overall);
        reply.add("SubjectResult", questions);
        reply.add("Subjects", subjects);
        return reply;
    }

    /**
     * GetStudentObjectiveExamMarksDetailsByExamType: the student's percentage in each exam of the
     * month and type.
     */
    public static JsonElement monthExamMarks(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject exam : monthExams(call)) {
            double[] marks = examMarks(call, exam);
            JsonObject item = new JsonObject();
            item.add("ExaminationID", exam.get("ExaminationID"));
            item.add("ExamName", exam.get("ExamName"));
            item.add("Column1", exam.get("Month"));
            item.add("ObjectiveExamTypeID", exam.get("ObjectiveExamTypeID"));
            item.addProperty("Marks", marks[0]);
            item.addProperty("MaxMarks", marks[1]);
            item.addProperty("ExamPercentage", marks[1] > 0 ? round(marks[0] * 100 / marks[1]) : 0);
            out.add(item);
        }
        return out;
    }

    /** GetSubjectDetails_New: the subjects the student was examined in (objective exams of the class). */
    public static JsonElement objectiveSubjects(Engine.Call call) {
        TreeSet<String> names = new TreeSet<>();
        for (JsonObject exam : rows(call.engine.table("objectiveExams"), "ClassID", call.prop("ClassID"),
                "AcademicYearID", call.prop("AcademicYearID"))) {
            for (JsonObject row : rows(call.engine.table("objectiveSubjectResults"), "ExaminationID", str(exam, "ExaminationID"),
                    "StudentEnrollmentID", call.prop("StudentEnrollmentID"))) {
                names.add(str(row, "SubjectName"));
            }
        }
        JsonArray out = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("SubjectName", name);
            out.add(item);
        }
        return out;
    }

    /**
     * GetStudentObjectiveExamMarksDetailsBySubjectWise: the student's percentage in the subject in
     * each exam of the month and type.
     */
    public static JsonElement monthSubjectMarks(Engine.Call call) {
        JsonObject subject = new JsonObject();
        subject.addProperty("SubjectName", call.prop("SubjectName"));
        JsonArray marks = new JsonArray();
        for (JsonObject exam : monthExams(call)) {
            for (JsonObject row : rows(call.engine.table("objectiveSubjectResults"), "ExaminationID", str(exam, "ExaminationID"),
                    "StudentEnrollmentID", call.prop("StudentEnrollmentID"), "SubjectName", call.prop("SubjectName"))) {
                JsonObject item = new JsonObject();
                item.add("ExamName", exam.get("ExamName"));
                double max = row.get("SubMaxMarks").getAsDouble();
                item.addProperty("ExamPercentage", max > 0 ? round(row.get("SubMarks").getAsDouble() * 100 / max) : 0);
                marks.add(item);
            }
        }
        subject.add("SubMarksList", marks);
        JsonArray subjects = new JsonArray();
        if (marks.size() > 0) {
            subjects.add(subject);
        }
        JsonObject reply = new JsonObject();
        reply.add("ObjectiveExamSubjects", subjects);
        return reply;
    }

    private static List<JsonObject> objectiveExams(Engine.Call call) {
        List<JsonObject> out = new ArrayList<>();
        String type = call.prop("ObjectiveExamTypeID");
        String kind = call.prop("Type") == null ? "0" : call.prop("Type");
        for (JsonObject exam : rows(call.engine.table("objectiveExams"), "ClassID", call.prop("ClassID"),
                "AcademicYearID", call.prop("AcademicYearID"))) {
            // Type 1 asks for IPE exams, other types for objective ones; exam type -1 means all of them.
            if (!kind.equals(str(exam, "Type").isEmpty() ? "0" : str(exam, "Type"))) {
                continue;
            }
            if (type == null || type.equals("0") || type.equals("-1") || is(exam, "ObjectiveExamTypeID", type)) {
                out.add(exam);
            }
        }
        return out;
    }

    private static List<JsonObject> monthExams(Engine.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject exam : objectiveExams(call)) {
            if (is(exam, "Month", call.prop("Month")) && is(exam, "Year", call.prop("Year"))) {
                out.add(exam);
            }
        }
        return out;
    }

    /** {marks, max marks, total rank} of the student in the exam. */
    private static double[] examMarks(Engine.Call call, JsonObject exam) {
        double[] out = new double[3];
        for (JsonObject row : rows(call.engine.table("objectiveSubjectResults"), "ExaminationID", str(exam, "ExaminationID"),
                "StudentEnrollmentID", call.prop("StudentEnrollmentID"))) {
            out[0] += row.get("SubMarks").getAsDouble();
            out[1] += row.get("SubMaxMarks").getAsDouble();
            out[2] = row.get("TotalRank").getAsDouble();
        }
        return out;
    }

    // ---- online exams ----

    /**
     * GET_StudentOnlineExaminations: the exams of the student's class and year; IsExamDone 1 once
     * the student submitted, and a submitted exam offers its results (IsValidExamDate -2).
     */
    public static JsonElement onlineExams(Engine.Call call) {
        JsonObject student = first(call.engine.table("students"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"));
        JsonArray out = new JsonArray();
        if (student == null) {
            return out;
        }
        for (JsonObject exam : rows(call.engine.table("onlineExams"), "ClassID", str(student, "ClassID"),
                "AcademicYearID", call.prop("AcademicYearID"))) {
            JsonObject item = exam.deepCopy();
            item.remove("ClassID");
            item.remove("AcademicYearID");
            JsonObject submission = submission(call.engine, call.prop("StudentEnrollmentID"), str(exam, "OnlineExaminationID"));
            boolean done = submission != null && submission.get("IsFinished").getAsInt() == 1;
            item.addProperty("IsExamDone", done ? 1 : 0);
            if (done) {
                item.addProperty("IsValidExamDate", -2);
            }
            out.add(item);
        }
        return out;
    }

    /**
     * Save_OnlineExaminationAnswers_New: keeps the student's answers ([{OnlineExaminationQuestionID,
     * GivenAnswer, ...}]); IsFinished 1 submits them. A submitted exam takes no more answers.
     */
    public static JsonElement saveOnlineExamAnswers(Engine.Call call) {
        String student = call.prop("StudentEnrollmentID");
        String exam = call.prop("OnlineExaminationID");
        JsonObject submission = submission(call.engine, student, exam);
        if (submission != null && submission.get("IsFinished").getAsInt() == 1) {
            return new com.google.gson.JsonPrimitive("This exam has already been submitted.");
        }
        if (submission == null) {
            submission = new JsonObject();
            submission.addProperty("StudentEnrollmentID", Integer.parseInt(student));
            submission.addProperty("OnlineExaminationID", Integer.parseInt(exam));
            call.engine.table("onlineExamAnswers").add(submission);
        }
        submission.add("Answers", JsonParser.parseString(call.prop("answersjson")).getAsJsonArray());
        boolean finished = "1".equals(call.prop("IsFinished"));
        submission.addProperty("IsFinished", finished ? 1 : 0);
        return new com.google.gson.JsonPrimitive(finished ? "Your answers have been submitted successfully." : "Answers saved.");
    }

    /**
     * GET_StudentOnlineExaminations_Answers: the student's submitted answers marked against the
     * keys: a right answer earns CorrectAnsCarries, a wrong one loses WrongAnsCarries, a blank
     * one nothing; totals per subject and overall, and the rank among the students who submitted.
     * Before the student submits the reply is an empty object.
     */
    public static JsonElement onlineExamResult(Engine.Call call) {
        String exam = call.prop("OnlineExaminationID");
        JsonObject submission = submission(call.engine, call.prop("StudentEnrollmentID"), exam);
        if (submission == null || submission.get("IsFinished").getAsInt() != 1) {
            return new JsonObject();
        }
        List<JsonObject> questions = rows(call.engine.table("onlineExamQuestions"), "OnlineExaminationID", exam);
        Map<String, double[]> subjects = new LinkedHashMap<>();
        JsonArray questionResults = new JsonArray();
        double total = 0, max = 0;
        for (JsonObject q : questions) {
            String given = givenAnswer(submission, str(q, "OnlineExaminationQuestionID"));
            boolean correct = given.length() > 0 && sameAnswer(given, str(q, "AnswerNo"));
            double marks = given.length() == 0 ? 0 : correct ? q.get("CorrectAnsCarries").getAsDouble() : -q.get("WrongAnsCarries").getAsDouble();
            double[] subject = subjects.computeIfAbsent(str(q, "SubjectName"), k -> new double[2]);
            subject[0] += marks;
            subject[1] += q.get("CorrectAnsCarries").getAsDouble();
            total += marks;
            max += q.get("CorrectAnsCarries").getAsDouble();
            JsonObject item = new JsonObject();
            item.add("AnswerNo", q.get("AnswerNo"));
            item.addProperty("GivenAnswer", given);
            item.addProperty("IsCurrecrAnswer", correct ? 1 : 0);
            questionResults.add(item);
        }
        JsonArray subjectResults = new JsonArray();
        for (Map.Entry<String, double[]> e : subjects.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("SubjectName", e.getKey());
            item.addProperty("Marks", round(e.getValue()[0]));
            item.addProperty("MaxMarks", e.getValue()[1]);
            item.addProperty("Percentage", e.getValue()[1] > 0 ? round(e.getValue()[0] * 100 / e.getValue()[1]) : 0);
            subjectResults.add(item);
        }
        int rank = 1;
        for (JsonObject other : rows(call.engine.table("onlineExamAnswers"), "OnlineExaminationID", exam, "IsFinished", "1")) {
            double otherTotal = 0;
            for (JsonObject q : questions) {
                String given = givenAnswer(other, str(q, "OnlineExaminationQuestionID"));
                if (given.length() > 0) {
                    otherTotal += sameAnswer(given, str(q, "AnswerNo")) ? q.get("CorrectAnsCarries").getAsDouble() : -q.get("WrongAnsCarries").getAsDouble();
                }
            }
            if (otherTotal > total) {
                rank++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("TotalMarks", round(total));
        reply.addProperty("ToalMax", max);
        reply.addProperty("TotalPercentage", max > 0 ? round(total * 100 / max) : 0);
        reply.addProperty("StdRank", rank);
        reply.add("onlineSubjectResults", subjectResults);
        reply.add("onlineQuestionResults", questionResults);
        return reply;
    }

    private static JsonObject submission(Engine engine, String student, String exam) {
        List<JsonObject> found = rows(engine.table("onlineExamAnswers"), "StudentEnrollmentID", student, "OnlineExaminationID", exam);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String givenAnswer(JsonObject submission, String questionId) {
        for (JsonElement a : submission.getAsJsonArray("Answers")) {
            if (is(a.getAsJsonObject(), "OnlineExaminationQuestionID", questionId)) {
                return str(a.getAsJsonObject(), "GivenAnswer").trim();
            }
        }
        return "";
    }

    /** "1,3" equals "3, 1"; typed answers compare without case. */
    static boolean sameAnswer(String given, String key) {
        return new TreeSet<>(Arrays.asList(given.toLowerCase(Locale.US).replace(" ", "").split(",")))
                .equals(new TreeSet<>(Arrays.asList(key.toLowerCase(Locale.US).replace(" ", "").split(","))));
    }

    // ---- gate pass ----

    /**
     * GET_Today_StudentGatePass: today's pickup passes of the student (newest first) and the
     * approved passes from today on.
     */
    public static JsonElement todayGatePass(Engine.Call call) {
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        JsonArray pickups = new JsonArray();
        List<JsonObject> todays = rows(call.engine.table("pickups"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"), "Date", today);
        Collections.reverse(todays);
        for (JsonObject row : todays) {
            JsonObject item = new JsonObject();
            item.add("EntryTokenID", row.get("EntryTokenID"));
            item.add("FullName", row.get("FullName"));
            item.add("MobileNo", row.get("MobileNo"));
            item.add("Remarks", row.get("Remarks"));
            item.add("VisitorPhoto", row.get("VisitorPhoto"));
            pickups.add(item);
        }
        JsonArray preApproved = new JsonArray();
        long start = dayStart(new Date());
        for (JsonObject pass : gatePasses(call, "Approved")) {
            if (parseDay(str(pass, "Date")) >= start) {
                preApproved.add(pass);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("TodayPickups", pickups);
        reply.add("PreApprovedGatePasses", preApproved);
        return reply;
    }

    /** GET_StudentGatePass_Pending: the requests waiting for approval. */
    public static JsonElement pendingGatePasses(Engine.Call call) {
        JsonArray out = new JsonArray();
        gatePasses(call, "Pending").forEach(out::add);
        return out;
    }

    /** GET_StudentGatePass: the approved and rejected passes. */
    public static JsonElement gatePassHistory(Engine.Call call) {
        JsonArray out = new JsonArray();
        gatePasses(call, "Approved").forEach(out::add);
        gatePasses(call, "Rejected").forEach(out::add);
        return out;
    }

    /** Request_StudentGatePass: a pending request from the parent, one per date range. */
    public static JsonElement requestGatePass(Engine.Call call) {
        JsonArray passes = call.engine.table("gatePasses");
        JsonObject student = first(call.engine.table("students"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"));
        int id = 0;
        for (JsonElement p : passes) {
            id = Math.max(id, p.getAsJsonObject().get("StudentGatePassID").getAsInt());
        }
        id++;
        SimpleDateFormat in = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String date;
        try {
            date = out.format(in.parse(call.prop("date")));
            String end = call.prop("EndDate");
            if (end != null && end.length() > 0 && !end.equals(call.prop("date"))) {
                date = date + " - " + out.format(in.parse(end));
            }
        } catch (Exception e) {
            return new com.google.gson.JsonPrimitive("Invalid date.");
        }
        int goingWith = Integer.parseInt(call.prop("Goingwith"));
        JsonObject pass = new JsonObject();
        pass.addProperty("StudentGatePassID", id);
        pass.addProperty("GatePassID", "GP" + (1000 + id));
        pass.addProperty("StudentEnrollmentID", Integer.parseInt(call.prop("StudentEnrollmentID")));
        pass.addProperty("AcademicYearID", Integer.parseInt(call.prop("AcademicYearID")));
        pass.addProperty("Status", "Pending");
        pass.addProperty("IsApproved", -1);
        pass.addProperty("ApprovedByUser", "");
        pass.addProperty("FullName", student == null ? "" : str(student, "FullName"));
        pass.addProperty("Name", call.prop("Name"));
        pass.addProperty("Relationship", call.prop("Relation"));
        pass.addProperty("GoingWithParent", goingWith == 1 || goingWith == 2);
        pass.addProperty("Reason", call.prop("Reason"));
        pass.addProperty("Date", date);
        pass.addProperty("Time", call.prop("time"));
        pass.addProperty("CreatedDate", new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(new Date()));
        pass.addProperty("PointOfContactNum", "");
        pass.addProperty("StudentPhoto", "");
        pass.addProperty("IsBulk", Integer.parseInt(call.prop("IsBulk")));
        pass.addProperty("IsParentRequested", true);
        passes.add(pass);
        return new com.google.gson.JsonPrimitive("Gate pass request " + str(pass, "GatePassID") + " has been sent for approval.");
    }

    /**
     * Request_StudentPickUp_Visits: a pickup pass for today with an entry token for the gate; the
     * extra visitors are kept with it.
     */
    public static JsonElement requestPickup(Engine.Call call) {
        JsonArray pickups = call.engine.table("pickups");
        String token = "PU" + (1001 + pickups.size());
        JsonObject pickup = new JsonObject();
        pickup.addProperty("EntryTokenID", token);
        pickup.addProperty("StudentEnrollmentID", Integer.parseInt(call.prop("StudentEnrollmentID")));
        pickup.addProperty("AcademicYearID", Integer.parseInt(call.prop("AcademicYearID")));
        pickup.addProperty("Date", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
        pickup.addProperty("FullName", call.prop("VisitorName"));
        pickup.addProperty("Relationship", call.prop("Relationship"));
        pickup.addProperty("MobileNo", call.prop("MobileNo"));
        pickup.addProperty("Remarks", call.prop("Remarks"));
        pickup.addProperty("VisitorPhoto", "");
        JsonArray others = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            String name = call.prop("VisitorName" + i);
            if (name != null && name.trim().length() > 0) {
                JsonObject other = new JsonObject();
                other.addProperty("VisitorName", name);
                other.addProperty("MobileNo", call.prop("MobileNo" + i));
                others.add(other);
            }
        }
        pickup.add("OtherVisitors", others);
        pickup.addProperty("CreatedBy", call.prop("CreatedBy"));
        pickups.add(pickup);
        return new com.google.gson.JsonPrimitive("Pickup pass created. Entry token: " + token);
    }

    private static List<JsonObject> gatePasses(Engine.Call call, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pass : rows(call.engine.table("gatePasses"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"),
                "AcademicYearID", call.prop("AcademicYearID"), "Status", status)) {
            out.add(pass.deepCopy());
        }
        return out;
    }

    // ---- parent concerns ----

    /**
     * Get_ServiceTicketsRaisings: the parent's concerns for the student, newest first; StatusType
     * 0 gives all of them, any other value those with that status.
     */
    public static JsonElement serviceTickets(Engine.Call call) {
        String status = call.prop("StatusType");
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonObject t : rows(call.engine.table("serviceTickets"), "UserID", call.prop("UserID"),
                "StudentEnrollmentID", call.prop("StudentEnrollmentID"))) {
            if ("0".equals(status) || is(t, "StatusID", status)) {
                tickets.add(t);
            }
        }
        tickets.sort((a, b) -> Integer.compare(b.get("ServiceRequestTicketID").getAsInt(), a.get("ServiceRequestTicketID").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject t : tickets) {
            JsonObject item = t.deepCopy();
            item.remove("UserID");
            item.remove("StudentEnrollmentID");
            item.remove("StatusID");
            out.add(item);
        }
        return out;
    }

    // ---- forms ----

    /** Get_StudentDynamicForms: the organisation's forms, IsFilled and EntryDate for the student. */
    public static JsonElement dynamicForms(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject form : rows(call.engine.table("dynamicForms"), "OrganisationID", call.prop("OrganisationID"))) {
            JsonObject item = form.deepCopy();
            item.remove("OrganisationID");
            List<JsonObject> data = rows(call.engine.table("dynamicFormData"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"),
                    "DynamicFormID", str(form, "DynamicFormID"));
            item.addProperty("IsFilled", data.isEmpty() ? 0 : 1);
            item.addProperty("EntryDate", data.isEmpty() ? "" : str(data.get(0), "EntryDate"));
            out.add(item);
        }
        return out;
    }

    /** Get_DynamicFormColumnsData: the form's fields with what the student saved before. */
    public static JsonElement dynamicFormColumns(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject column : rows(call.engine.table("dynamicFormColumns"), "DynamicFormID", call.prop("FormID"))) {
            JsonObject item = column.deepCopy();
            item.remove("DynamicFormID");
            List<JsonObject> data = rows(call.engine.table("dynamicFormData"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"),
                    "DynamicFormColumnID", str(column, "DynamicFormColumnID"));
            item.addProperty("ColumnData", data.isEmpty() ? "" : str(data.get(0), "ColumnData"));
            out.add(item);
        }
        return out;
    }

    /**
     * Save_StudentDynamicFormData: Values [{DynamicFormID, DynamicFormColumnID, ColumnData}]
     * replace the student's earlier answers of those forms; a mandatory field left empty refuses
     * the whole save.
     */
    public static JsonElement saveDynamicFormData(Engine.Call call) {
        String student = call.prop("StudentEnrollmentID");
        JsonArray values = JsonParser.parseString(call.prop("Values")).getAsJsonArray();
        for (JsonElement v : values) {
            JsonObject value = v.getAsJsonObject();
            JsonObject column = first(call.engine.table("dynamicFormColumns"), "DynamicFormColumnID", str(value, "DynamicFormColumnID"));
            if (column == null) {
                return new com.google.gson.JsonPrimitive("Unknown form field.");
            }
            if (column.get("IsMandatory").getAsBoolean() && str(value, "ColumnData").trim().isEmpty()) {
                return new com.google.gson.JsonPrimitive(str(column, "ColumnName") + " is required.");
            }
        }
        JsonArray data = call.engine.table("dynamicFormData");
        String entryDate = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        for (JsonElement v : values) {
            JsonObject value = v.getAsJsonObject();
            for (Iterator<JsonElement> it = data.iterator(); it.hasNext(); ) {
                JsonObject row = it.next().getAsJsonObject();
                if (is(row, "StudentEnrollmentID", student) && is(row, "DynamicFormColumnID", str(value, "DynamicFormColumnID"))) {
                    it.remove();
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("StudentEnrollmentID", Integer.parseInt(student));
            row.add("DynamicFormID", value.get("DynamicFormID"));
            row.add("DynamicFormColumnID", value.get("DynamicFormColumnID"));
            row.add("ColumnData", value.get("ColumnData"));
            row.addProperty("EntryDate", entryDate);
            data.add(row);
        }
        return new com.google.gson.JsonPrimitive("Form submitted successfully.");
    }

    /** Get_StudentDynamicFormData: the student's answers of one form, with each field's name and type. */
    public static JsonElement dynamicFormData(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject column : rows(call.engine.table("dynamicFormColumns"), "DynamicFormID", call.prop("DynamicFormID"))) {
            List<JsonObject> data = rows(call.engine.table("dynamicFormData"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"),
                    "DynamicFormColumnID", str(column, "DynamicFormColumnID"));
            if (data.isEmpty()) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("ColumnName", column.get("ColumnName"));
            item.add("ColumnData", data.get(0).get("ColumnData"));
            item.add("DataType", column.get("DataType"));
            out.add(item);
        }
        return out;
    }

    // ---- DesignMate (REST) ----

    /**
     * /api/DesignMate/<call>: GetCoursePacks (a class's packs, with the student's licence where
     * subscribed), GetSubscribedCoursePacks, GetCoursePackSubjects, GetDemo (demo topics of a
     * class) and GetSubjectTopics (served only with a licence whose pack holds the subject).
     * Replies {"Status": 1 or 0, "Result": [...]}.
     */
    public static void designMate(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        Engine engine = SchoolService.engine();
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonArray result = new JsonArray();
        boolean ok = true;
        switch (name) {
            case "GetCoursePacks":
                for (JsonObject pack : rows(engine.table("designMatePacks"), "MasterClassID", q.get("MasterClassID"))) {
                    JsonObject item = pack.deepCopy();
                    JsonObject sub = subscription(engine, q.get("StudentEnrollmentID"), null, str(pack, "CoursePackID"));
                    item.addProperty("DesignmateLicenseId", sub == null ? 0 : sub.get("DesignmateLicenseId").getAsInt());
                    result.add(item);
                }
                break;
            case "GetSubscribedCoursePacks":
                for (JsonObject pack : rows(engine.table("designMatePacks"), "MasterClassID", q.get("MasterClassID"))) {
                    JsonObject sub = subscription(engine, q.get("StudentEnrollmentID"), q.get("DBName"), str(pack, "CoursePackID"));
                    if (sub != null) {
                        JsonObject item = pack.deepCopy();
                        item.add("DesignmateLicenseId", sub.get("DesignmateLicenseId"));
                        result.add(item);
                    }
                }
                break;
            case "GetCoursePackSubjects":
                rows(engine.table("designMateSubjects"), "CoursePackID", q.get("CoursePackID")).forEach(result::add);
                break;
            case "GetDemo":
                for (JsonObject topic : rows(engine.table("designMateTopics"), "MasterClassID", q.get("MasterClassID"), "IsDemo", "true")) {
                    result.add(topicOf(topic));
                }
                break;
            case "GetSubjectTopics":
                JsonObject subject = first(engine.table("designMateSubjects"), "SubjectID", q.get("SubjectID"));
                List<JsonObject> licences = rows(engine.table("designMateSubscriptions"), "DesignmateLicenseId", q.get("DesignmateLicenseId"));
                ok = subject != null && !licences.isEmpty() && is(licences.get(0), "CoursePackID", str(subject, "CoursePackID"));
                if (ok) {
                    for (JsonObject topic : rows(engine.table("designMateTopics"), "SubjectID", q.get("SubjectID"))) {
                        result.add(topicOf(topic));
                    }
                }
                break;
            default:
                SchoolService.send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
                return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", ok ? 1 : 0);
        reply.add("Result", result);
        SchoolService.send(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static JsonObject subscription(Engine engine, String student, String dbName, String coursePackId) {
        for (JsonObject sub : rows(engine.table("designMateSubscriptions"), "StudentEnrollmentID", student, "CoursePackID", coursePackId)) {
            if (dbName == null || is(sub, "DBName", dbName)) {
                return sub;
            }
        }
        return null;
    }

    private static JsonObject topicOf(JsonObject topic) {
        JsonObject item = new JsonObject();
        item.add("TopicID", topic.get("TopicID"));
        item.add("TopicName", topic.get("TopicName"));
        return item;
    }

    // ---- helpers ----

    /** The rows whose fields equal the given values as text; pairs of field name and value. */
    static List<JsonObject> rows(JsonArray table, String... fieldValues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            boolean ok = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (!is(row, fieldValues[i], fieldValues[i + 1])) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(row);
            }
        }
        return out;
    }

    static JsonObject first(JsonArray table, String field, String value) {
        List<JsonObject> found = rows(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    static boolean is(JsonObject row, String field, String value) {
        JsonElement v = row.get(field);
        return v != null && !v.isJsonNull() && value != null && v.getAsString().equals(value);
    }

    static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String num(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static long dayStart(Date d) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return f.parse(f.format(d)).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** "05 Mar 2025" or the end of "05 Mar 2025 - 07 Mar 2025"; unreadable dates count as past. */
    private static long parseDay(String text) {
        try {
            String last = text.contains(" - ") ? text.substring(text.indexOf(" - ") + 3) : text;
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(last.trim()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String esc(String s) {
        return s == null ? "" : SchoolService.escape(s);
    }
}
