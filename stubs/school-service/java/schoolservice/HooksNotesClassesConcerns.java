/*
 * Stand-in for the school's web service: operations of the learning notes and self-assessments,
 * online classes and parent concerns (named in data/ops-notes-classes-concerns.json as "HooksNotesClassesConcerns.method"), the
 * feedback form page the app shows in a web view and the concern attachments, the last two put in
 * SchoolService.REST by register().
 */
package schoolservice;

import static schoolservice.HooksLearning.first;
import static schoolservice.HooksLearning.is;
import static schoolservice.HooksLearning.query;
import static schoolservice.HooksLearning.rows;
import static schoolservice.HooksLearning.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HooksNotesClassesConcerns {

    public static void register() {
        SchoolService.REST.put("/Receipt/FeedBackForm_App", HooksNotesClassesConcerns::feedbackFormPage);
        SchoolService.REST.put("/ConcernFiles/", HooksNotesClassesConcerns::concernFile);
    }

    // ---- learning notes and self-assessment ----

    /** Save_LearningNotes: noteID -1 adds a note for the topic, any other id changes the student's note. */
    public static JsonElement saveNote(Engine.Call call) {
        String text = call.prop("Note") == null ? "" : call.prop("Note").trim();
        if (text.isEmpty()) {
            return new JsonPrimitive("Please enter note");
        }
        JsonArray notes = call.engine.table("learningNotes");
        if ("-1".equals(call.prop("noteID"))) {
            JsonObject note = new JsonObject();
            note.addProperty("NoteID", maxId(notes, "NoteID") + 1);
            note.addProperty("StudentEnrollmentID", Integer.parseInt(call.prop("StudentEnrollmentID")));
            note.addProperty("TopicID", Integer.parseInt(call.prop("TopicID")));
            note.addProperty("SubjectGUID", call.prop("SubjectGUID"));
            note.addProperty("SubjectSyllabusID", Integer.parseInt(call.prop("SubjectSyllabusID")));
            note.addProperty("Note", text);
            notes.add(note);
            return new JsonPrimitive("Note saved successfully.");
        }
        List<JsonObject> found = rows(notes, "NoteID", call.prop("noteID"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"));
        if (found.isEmpty()) {
            return new JsonPrimitive("Note not found.");
        }
        found.get(0).addProperty("Note", text);
        return new JsonPrimitive("Note updated successfully.");
    }

    /**
     * Save_TopicExerciseAnswers: keeps the student's latest answer to the question, marked against
     * the question's own key ("0" = not answered).
     */
    public static JsonElement saveExerciseAnswer(Engine.Call call) {
        String student = call.prop("StudentEnrollmentID");
        JsonObject question = first(call.engine.table("learningExercises"), "TopicExerciseID", call.prop("TopicExerciseID"));
        if (question == null) {
            return new JsonPrimitive("0");
        }
        JsonArray answers = call.engine.table("learningExerciseAnswers");
        for (Iterator<JsonElement> it = answers.iterator(); it.hasNext(); ) {
            JsonObject a = it.next().getAsJsonObject();
            if (is(a, "StudentEnrollmentID", student) && is(a, "TopicExerciseID", call.prop("TopicExerciseID"))) {
                it.remove();
            }
        }
        String given = call.prop("GivenAnswer");
        JsonObject answer = new JsonObject();
        answer.addProperty("StudentEnrollmentID", Integer.parseInt(student));
        answer.add("TopicID", question.get("TopicID"));
        answer.add("TopicExerciseID", question.get("TopicExerciseID"));
        answer.addProperty("GivenAnswer", given);
        answer.addProperty("Marks", given != null && given.equals(str(question, "AnswerNo")) ? "1" : "0");
        answers.add(answer);
        return new JsonPrimitive("1");
    }

    /**
     * GET_TopicExerciseAnswers: once the student answered the topic's exercise, each question with
     * the key, the student's answer ("" when not answered), the explanation and its marks.
     */
    public static JsonElement exerciseAnswers(Engine.Call call) {
        String student = call.prop("StudentEnrollmentID");
        List<JsonObject> questions = rows(call.engine.table("learningExercises"), "TopicID", call.prop("TopicID"),
                "SubjectSyllabusID", call.prop("SubjectSyllabusID"));
        JsonArray out = new JsonArray();
        boolean answered = false;
        for (JsonObject q : questions) {
            List<JsonObject> a = rows(call.engine.table("learningExerciseAnswers"), "StudentEnrollmentID", student,
                    "TopicExerciseID", str(q, "TopicExerciseID"));
            String given = a.isEmpty() || is(a.get(0), "GivenAnswer", "0") ? "" : str(a.get(0), "GivenAnswer");
            answered |= !a.isEmpty();
            JsonObject item = new JsonObject();
            item.add("QuestionText", q.get("QuestionText"));
            item.add("QuestionImage", q.get("QuestionImage"));
            item.add("CorrectAnswer", q.get("AnswerNo"));
            item.addProperty("SubmittedAnswer", given);
            item.add("AnswerExplanation", q.get("AnswerExplanation"));
            item.add("Marks", q.get("Marks"));
            out.add(item);
        }
        return answered ? out : new JsonArray();
    }

    // ---- online classes ----

    /**
     * GET_StudentOnlineClasses_Zoom(_ByDate): the online classes of the student's class and year
     * (of the given "MM/dd/yyyy" date when sent). A class's day is the service's today plus its
     * DayOffset; today's classes are open to join (Status 1), later ones scheduled (2), earlier
     * ones over (0). JoinedUserID is the user who joined for the student, or -1.
     */
    public static JsonElement onlineClasses(Engine.Call call) {
        JsonArray out = new JsonArray();
        String studentId = call.prop("StudentEnrollmentID");
        JsonObject student = first(call.engine.table("students"), "StudentEnrollmentID", studentId);
        if (student == null) {
            return out;
        }
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        for (JsonObject c : rows(call.engine.table("zoomClasses"), "OrganisationID", call.prop("OrganisationID"),
                "AcademicYearID", call.prop("AcademicYearID"), "ClassID", str(student, "ClassID"))) {
            int offset = c.get("DayOffset").getAsInt();
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, offset);
            if (call.prop("date") != null && !day.format(date.getTime()).equals(call.prop("date"))) {
                continue;
            }
            List<JsonObject> joined = rows(call.engine.table("zoomJoinedUsers"), "ZoomOnlineClassID", str(c, "ZoomOnlineClassID"),
                    "StudentEnrollmentID", studentId);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"ZoomOnlineClassID", "MeetingNo", "Duration", "Topic", "Description", "StaffName",
                    "SubjectName", "ClassName", "SectionName"}) {
                item.add(key, c.get(key));
            }
            item.addProperty("Status", offset < 0 ? 0 : offset == 0 ? 1 : 2);
            item.addProperty("StartTime", shown.format(date.getTime()) + " " + str(c, "Time"));
            item.addProperty("JoinedUserID", joined.isEmpty() ? -1 : joined.get(0).get("UserID").getAsInt());
            out.add(item);
        }
        return out;
    }

    /** Save_OnlineClassJoinedUsers: the student's attendance of a class open today ("1"), else "0". */
    public static JsonElement joinOnlineClass(Engine.Call call) {
        JsonObject c = first(call.engine.table("zoomClasses"), "ZoomOnlineClassID", call.prop("ZoomOnlineClassID"));
        if (c == null || c.get("DayOffset").getAsInt() != 0) {
            return new JsonPrimitive("0");
        }
        JsonArray joined = call.engine.table("zoomJoinedUsers");
        if (rows(joined, "ZoomOnlineClassID", call.prop("ZoomOnlineClassID"), "StudentEnrollmentID", call.prop("StudentEnrollmentID")).isEmpty()) {
            JsonObject row = new JsonObject();
            row.add("ZoomOnlineClassID", c.get("ZoomOnlineClassID"));
            row.addProperty("StudentEnrollmentID", Integer.parseInt(call.prop("StudentEnrollmentID")));
            row.addProperty("UserID", Integer.parseInt(call.prop("UserID")));
            joined.add(row);
        }
        return new JsonPrimitive("1");
    }

    // ---- parent concerns ----

    /**
     * Save_ServiceTicket_New: an open concern of the chosen sub-category with its details and the
     * attached file (kept and served under /ConcernFiles/); {status, message}.
     */
    public static JsonElement saveServiceTicket(Engine.Call call) {
        JsonObject reply = new JsonObject();
        List<JsonObject> service = rows(call.engine.table("serviceRequests"), "ServiceRequestID", call.prop("ServiceRequestID"),
                "OrganisationID", call.prop("OrganisationID"));
        String message = call.prop("Message") == null ? "" : call.prop("Message").trim();
        if (service.isEmpty() || message.isEmpty()) {
            reply.addProperty("status", 0);
            reply.addProperty("message", service.isEmpty() ? "Please select a category." : "Please enter the details of your concern.");
            return reply;
        }
        JsonArray tickets = call.engine.table("serviceTickets");
        long id = maxId(tickets, "ServiceRequestTicketID") + 1;
        JsonObject category = first(call.engine.table("concernTypeCategories"), "ConcernTypeCategoryID",
                str(service.get(0), "ConcernTypeCategoryID"));
        String fileName = "";
        String bytes = call.prop("FileBytes");
        if (bytes != null && !bytes.trim().isEmpty() && call.prop("FileName") != null) {
            JsonObject file = new JsonObject();
            file.addProperty("Path", "/ConcernFiles/" + id + "/" + call.prop("FileName"));
            file.addProperty("Bytes", bytes.replaceAll("\\s", ""));
            call.engine.table("concernFiles").add(file);
            fileName = call.engine.baseUrl + str(file, "Path");
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ServiceRequestTicketID", id);
        ticket.addProperty("UserID", Integer.parseInt(call.prop("UserID")));
        ticket.addProperty("StudentEnrollmentID", Integer.parseInt(call.prop("StudentEnrollmentID")));
        ticket.addProperty("StatusID", 1);
        ticket.addProperty("Status", "Open");
        ticket.addProperty("TicketNumber", "TKT-" + id);
        ticket.addProperty("CreatedDate", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
        ticket.addProperty("ConcernTypeCategory", category == null ? "" : str(category, "ConcernTypeCategory"));
        ticket.addProperty("ServiceName", call.prop("ServiceReqText"));
        ticket.addProperty("Message", message);
        ticket.addProperty("FileName", fileName);
        ticket.addProperty("Remarks", "");
        ticket.addProperty("IsSatisfied", false);
        ticket.addProperty("IsZonal", false);
        tickets.add(ticket);
        reply.addProperty("status", 1);
        reply.addProperty("message", "Your concern has been raised. Ticket number: TKT-" + id);
        return reply;
    }

    /**
     * Update_ServiceTicket: the parent's answer on a closed concern: satisfied (1) keeps it closed,
     * not satisfied (0) opens it again with the reason and remarks.
     */
    public static JsonElement updateServiceTicket(Engine.Call call) {
        List<JsonObject> found = rows(call.engine.table("serviceTickets"), "ServiceRequestTicketID", call.prop("ServiceRequestTicketID"),
                "UserID", call.prop("UserID"));
        if (found.isEmpty()) {
            return new JsonPrimitive("Concern not found.");
        }
        JsonObject ticket = found.get(0);
        if (!is(ticket, "Status", "Closed")) {
            return new JsonPrimitive("Only a closed concern can be rated.");
        }
        if ("1".equals(call.prop("IsSatisfied"))) {
            ticket.addProperty("IsSatisfied", true);
            return new JsonPrimitive("Thank you. Your concern is closed.");
        }
        ticket.addProperty("StatusID", 1);
        ticket.addProperty("Status", "Open");
        ticket.addProperty("NotSatisfiedReason", call.prop("NotSatisfiedReason"));
        ticket.addProperty("ParentRemarks", call.prop("Remarks"));
        return new JsonPrimitive("Your concern has been reopened.");
    }

    /** An attachment of a concern, as uploaded. */
    public static void concernFile(HttpExchange exchange) throws IOException {
        JsonObject file = first(SchoolService.engine().table("concernFiles"), "Path", exchange.getRequestURI().getPath());
        if (file == null) {
            SchoolService.send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        SchoolService.send(exchange, 200, "application/octet-stream", Base64.getDecoder().decode(str(file, "Bytes")));
    }

    // ---- feedback form page ----

    /**
     * The school site's feedback form of a student: the organisation's questions rated 1 to 5;
     * a POST of the ratings keeps them, after which the page thanks the parent.
     */
    public static void feedbackFormPage(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        Engine engine = SchoolService.engine();
        String studentId = q.get("StudentEnrollmentID");
        JsonObject student = first(engine.table("students"), "StudentEnrollmentID", studentId);
        StringBuilder html = new StringBuilder("<html><body><h3>Feedback Form</h3>");
        if (student == null) {
            SchoolService.send(exchange, 200, "text/html; charset=utf-8", html.append("<p>Student not found.</p></body></html>").toString());
            return;
        }
        List<JsonObject> questions = rows(engine.table("feedbackQuestions"), "OrganisationID", str(student, "OrganisationID"));
        JsonArray answers = engine.table("feedbackAnswers");
        if (exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].startsWith("q")) {
                    JsonObject a = new JsonObject();
                    a.addProperty("StudentEnrollmentID", Integer.parseInt(studentId));
                    a.addProperty("QuestionID", Integer.parseInt(kv[0].substring(1)));
                    a.addProperty("Rating", URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                    answers.add(a);
                }
            }
        }
        html.append("<p>").append(SchoolService.escape(str(student, "FullName"))).append("</p>");
        if (!rows(answers, "StudentEnrollmentID", studentId).isEmpty()) {
            html.append("<p>Thank you for your feedback.</p>");
        } else if (questions.isEmpty()) {
            html.append("<p>No feedback form is open.</p>");
        } else {
            html.append("<form method=\"post\">");
            for (JsonObject question : questions) {
                html.append("<p>").append(SchoolService.escape(str(question, "Question"))).append("<br>");
                for (int r = 1; r <= 5; r++) {
                    html.append("<input type=\"radio\" name=\"q").append(str(question, "QuestionID")).append("\" value=\"")
                            .append(r).append("\">").append(r).append(' ');
                }
                html.append("</p>");
            }
            html.append("<input type=\"submit\" value=\"Submit\"></form>");
        }
        SchoolService.send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private static long maxId(JsonArray table, String field) {
        long max = 0;
        for (JsonElement e : table) {
            JsonElement id = e.getAsJsonObject().get(field);
            if (id != null && !id.isJsonNull()) {
                max = Math.max(max, id.getAsLong());
            }
        }
        return max;
    }
}
