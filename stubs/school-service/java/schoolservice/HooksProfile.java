/*
 * Stand-in for the school's web service: operations of the account, home and profile screens
 * that need logic beyond the Engine's data kinds (named in data/ops-profile.json as
 * "HooksProfile.method"), and the plain HTTP pages of the sibling admission enquiry and the
 * holiday list, put in SchoolService.REST by register().
 */
package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class HooksProfile {

    static final String PASSWORD_CHANGED = "Password Changed Successfully. Please Login with your new Password and Password sent to registered email.";

    /** The keys of a student row as the student list, sibling and profile screens read them. */
    private static final String[] STUDENT_KEYS = {"FullName", "LocationName", "OrganisationName", "BranchName",
            "BranchAddress", "Section", "ClassName", "AcademicYear", "StudentEnrollmentCode", "DateOfBirth", "Gender",
            "FatherName", "MotherName", "FatherPhone", "FatherEmailID", "MotherPhone", "MotherEmailID",
            "StudentReferencesCode", "ClassGroupName", "Address", "PhotoUpload", "BranchID", "UserID", "ClassID",
            "BranchSectionID", "AcademicYearID", "LocationID", "OrganisationID", "ClassTeacherName", "BloodGroup",
            "AadhaarNumber", "UserTypeID", "CourseID", "CourseTypeID", "CourseYearID", "IsFeeDue", "StudentGUID",
            "BranchGUID", "OrgGUID", "FacebookURL", "LikedInURL", "InstagramURL", "tumblrUrl", "TwitterURL",
            "YouTubeURL", "BranchWebsiteURL"};

    private static final Random RANDOM = new Random();

    /** Puts the plain HTTP handlers of this area in SchoolService.REST. */
    public static void register() {
        SchoolService.REST.put("/api/Admission/GetAcademicYears", HooksProfile::admissionYears);
        SchoolService.REST.put("/api/Admission/GetGradesByDOB", HooksProfile::gradesByDob);
        SchoolService.REST.put("/api/Admission/SaveEnquiry", HooksProfile::saveEnquiry);
        SchoolService.REST.put("/Pages/HolidayList.aspx", HooksProfile::holidayList);
    }

    // ---- records ----

    static JsonObject find(Engine engine, String table, String field, Object value) {
        for (JsonElement row : engine.table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static void merge(JsonObject into, JsonObject from, String... fields) {
        if (from == null) {
            return;
        }
        for (String f : fields) {
            if (from.has(f) && !into.has(f)) {
                into.add(f, from.get(f));
            }
        }
    }

    /** A student with the names of its class, branch, organisation, year and parents. */
    static JsonObject studentRow(Engine engine, JsonObject student, String idKey) {
        JsonObject all = student.deepCopy();
        merge(all, find(engine, "studentDetails", "StudentEnrollmentID", text(student, "StudentEnrollmentID")), STUDENT_KEYS);
        for (JsonElement c : engine.table("classes")) {
            JsonObject cls = c.getAsJsonObject();
            if (text(cls, "ClassID").equals(text(student, "ClassID"))
                    && text(cls, "BranchSectionID").equals(text(student, "BranchSectionID"))) {
                merge(all, cls, "ClassName", "Section", "ClassTeacherName");
            }
        }
        merge(all, find(engine, "branches", "BranchID", text(student, "BranchID")),
                "BranchName", "BranchAddress", "LocationID", "LocationName");
        merge(all, find(engine, "branchProfiles", "BranchID", text(student, "BranchID")), STUDENT_KEYS);
        merge(all, find(engine, "organisations", "OrganisationID", text(student, "OrganisationID")), "OrganisationName");
        JsonObject year = find(engine, "academicYears", "AcademicYearID", text(student, "AcademicYearID"));
        if (year != null) {
            all.addProperty("AcademicYear", text(year, "AcademicYearName"));
        }
        merge(all, find(engine, "parents", "UserID", text(student, "UserID")), "UserTypeID", "FatherName", "MotherName",
                "FatherPhone", "FatherEmailID", "MotherPhone", "MotherEmailID");
        JsonObject row = new JsonObject();
        for (String key : STUDENT_KEYS) {
            if (all.has(key)) {
                row.add(key, all.get(key));
            }
        }
        row.add(idKey, student.get("StudentEnrollmentID"));
        return row;
    }

    private static boolean linked(Engine engine, String main, String sibling) {
        for (JsonElement l : engine.table("siblingLinks")) {
            if (text(l.getAsJsonObject(), "StudentEnrollmentID").equals(main)
                    && text(l.getAsJsonObject(), "SiblingStudentEnrollmentID").equals(sibling)) {
                return true;
            }
        }
        return false;
    }

    // ---- students and siblings ----

    /** Get_Student_SiblingAccounts: the logged-in student, then the siblings linked to it. */
    public static JsonElement siblingAccounts(Engine.Call call) {
        String main = call.prop("StudentEnrollmentID");
        JsonArray list = new JsonArray();
        JsonObject student = find(call.engine, "students", "StudentEnrollmentID", main);
        if (student != null) {
            list.add(studentRow(call.engine, student, "StudentEnrollmentId"));
            for (JsonElement s : call.engine.table("students")) {
                if (linked(call.engine, main, text(s.getAsJsonObject(), "StudentEnrollmentID"))) {
                    list.add(studentRow(call.engine, s.getAsJsonObject(), "StudentEnrollmentId"));
                }
            }
        }
        return list;
    }

    /**
     * Get_Student_SiblingsToAdd: students of the organisation, branch and year whose parents share
     * a mobile number with the logged-in student's, not linked yet.
     */
    public static JsonElement siblingsToAdd(Engine.Call call) {
        String main = call.prop("StudentEnrollmentID");
        JsonArray list = new JsonArray();
        JsonObject student = find(call.engine, "students", "StudentEnrollmentID", main);
        JsonObject parent = student == null ? null : find(call.engine, "parents", "UserID", text(student, "UserID"));
        if (parent == null) {
            return list;
        }
        List<String> phones = new ArrayList<>();
        for (String f : new String[]{"FatherPhone", "MotherPhone"}) {
            if (text(parent, f).length() > 0) {
                phones.add(text(parent, f));
            }
        }
        for (JsonElement e : call.engine.table("students")) {
            JsonObject s = e.getAsJsonObject();
            String id = text(s, "StudentEnrollmentID");
            JsonObject p = find(call.engine, "parents", "UserID", text(s, "UserID"));
            if (id.equals(main) || linked(call.engine, main, id) || p == null
                    || !text(s, "OrganisationID").equals(call.prop("OrganisationID"))
                    || !text(s, "BranchID").equals(call.prop("BranchID"))
                    || !text(s, "AcademicYearID").equals(call.prop("AcademicYearID"))
                    || !(phones.contains(text(p, "FatherPhone")) || phones.contains(text(p, "MotherPhone")))) {
                continue;
            }
            JsonObject row = studentRow(call.engine, s, "StudentEnrollmentID");
            row.remove("BranchWebsiteURL");
            list.add(row);
        }
        return list;
    }

    /** Add_Student_SiblingAccount: links a student that Get_Student_SiblingsToAdd offers. */
    public static JsonElement addSibling(Engine.Call call) {
        String main = call.prop("StudentEnrollmentID");
        String sibling = call.prop("SiblingStudentEnrollmentID");
        JsonObject student = find(call.engine, "students", "StudentEnrollmentID", main);
        if (student == null) {
            return new JsonPrimitive("Student not found.");
        }
        Map<String, String> props = new HashMap<>();
        props.put("StudentEnrollmentID", main);
        props.put("OrganisationID", call.prop("OrganisationID"));
        props.put("BranchID", text(student, "BranchID"));
        props.put("AcademicYearID", text(student, "AcademicYearID"));
        for (JsonElement row : siblingsToAdd(new Engine.Call(call.operation, props, call.engine)).getAsJsonArray()) {
            if (text(row.getAsJsonObject(), "StudentEnrollmentID").equals(sibling)) {
                JsonObject link = new JsonObject();
                link.addProperty("StudentEnrollmentID", Integer.parseInt(main));
                link.addProperty("SiblingStudentEnrollmentID", Integer.parseInt(sibling));
                call.engine.table("siblingLinks").add(link);
                return new JsonPrimitive("Sibling account added successfully.");
            }
        }
        return new JsonPrimitive("This student cannot be added as a sibling.");
    }

    /** Get_StudentProfile: the student of the user's account (a student's own id when none). */
    public static JsonElement studentProfile(Engine.Call call) {
        JsonArray list = new JsonArray();
        JsonObject parent = find(call.engine, "parents", "UserID", call.prop("UserID"));
        for (JsonElement s : call.engine.table("students")) {
            JsonObject student = s.getAsJsonObject();
            if (parent != null ? text(student, "StudentEnrollmentID").equals(text(parent, "StudentEnrollmentID"))
                    : text(student, "UserID").equals(call.prop("UserID"))) {
                list.add(studentRow(call.engine, student, "StudentEnrollmentId"));
            }
        }
        return list;
    }

    /** Get_StudentEditSettings: the editable fields of the organisation with the student's data. */
    public static JsonElement editSettings(Engine.Call call) {
        JsonArray list = new JsonArray();
        JsonObject student = find(call.engine, "students", "StudentEnrollmentID", call.prop("StudentEnrollmentID"));
        if (student == null) {
            return list;
        }
        JsonObject row = studentRow(call.engine, student, "StudentEnrollmentId");
        for (JsonElement e : call.engine.table("studentEditSettings")) {
            JsonObject setting = e.getAsJsonObject();
            if (text(setting, "OrganisationID").equals(call.prop("OrganisationID"))) {
                JsonObject out = setting.deepCopy();
                out.remove("OrganisationID");
                out.addProperty("ActualData", text(row, text(setting, "ColumnName")));
                list.add(out);
            }
        }
        return list;
    }

    // ---- menus ----

    private static String translated(Engine engine, String language, String key, String value, String field, String fallback) {
        for (JsonElement e : engine.table("menuTranslations")) {
            JsonObject t = e.getAsJsonObject();
            if (text(t, "LanguageID").equals(language) && text(t, key).equals(value) && t.has(field)) {
                return text(t, field);
            }
        }
        return fallback;
    }

    private static JsonArray menus(Engine.Call call, String moduleId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.engine.table("appMenus")) {
            JsonObject m = e.getAsJsonObject();
            if (text(m, "OrganisationID").equals(call.prop("OrganisationID"))
                    && (moduleId == null || text(m, "ModuleID").equals(moduleId))) {
                JsonObject menu = new JsonObject();
                menu.addProperty("MenuTitle", translated(call.engine, call.prop("LanguageID"), "MenuName",
                        text(m, "MenuName"), "MenuTitle", text(m, "MenuTitle")));
                menu.addProperty("MenuName", text(m, "MenuName"));
                for (String f : new String[]{"FavouriteIconURL", "RedirectURL", "IconURL", "WebViewURL"}) {
                    menu.addProperty(f, text(m, f));
                }
                list.add(menu);
            }
        }
        return list;
    }

    /** Get_MobileAppMenuList_All: every menu of the organisation, in the chosen language. */
    public static JsonElement menusAll(Engine.Call call) {
        JsonArray list = menus(call, null);
        return list.size() == 0 ? new JsonPrimitive("0") : list;
    }

    /** GetMobileAppMenuList_New: the organisation's modules, each with its menus. */
    public static JsonElement menusNew(Engine.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.engine.table("appModules")) {
            JsonObject m = e.getAsJsonObject();
            if (!text(m, "OrganisationID").equals(call.prop("OrganisationID"))) {
                continue;
            }
            JsonObject module = new JsonObject();
            module.add("ModuleID", m.get("ModuleID"));
            module.addProperty("ModuleName", translated(call.engine, call.prop("LanguageID"), "ModuleID",
                    text(m, "ModuleID"), "ModuleName", text(m, "ModuleName")));
            module.add("isvisitormngt_enable", m.get("isvisitormngt_enable"));
            module.add("data", menus(call, text(m, "ModuleID")));
            list.add(module);
        }
        return list.size() == 0 ? new JsonPrimitive("0") : list;
    }

    // ---- passwords and user names ----

    /** ChangepasswordRequest: checks the current password, then stores the new one. */
    public static JsonElement changePassword(Engine.Call call) {
        JsonObject parent = find(call.engine, "parents", "UserName", call.prop("username"));
        if (parent == null) {
            return new JsonPrimitive("Invalid user name.");
        }
        if (!text(parent, "Password").equals(call.prop("CurrentPassword"))) {
            return new JsonPrimitive("Current password is incorrect.");
        }
        String password = call.prop("NewPassword");
        if (password == null || !password.equals(call.prop("ConfirmPassword"))) {
            return new JsonPrimitive("New password and confirm password do not match.");
        }
        parent.addProperty("Password", password);
        parent.addProperty("ischangepwd", 0);
        parent.addProperty("isfirsttimelogin", 0);
        return new JsonPrimitive(PASSWORD_CHANGED);
    }

    /** GetForgotUserInfo_App: the user's mail (rbtntype 0) or mobile (1) must be registered. */
    public static JsonElement forgotPassword(Engine.Call call) {
        JsonObject parent = find(call.engine, "parents", "UserName", call.prop("Usename"));
        String value = call.prop("MobileOrMail") == null ? "" : call.prop("MobileOrMail").trim();
        boolean byMobile = "1".equals(call.prop("rbtntype"));
        JsonObject reply = new JsonObject();
        if (parent == null) {
            reply.addProperty("bit", 0);
            reply.addProperty("msg", "Invalid user name.");
        } else if (value.length() > 0 && (byMobile
                ? value.equals(text(parent, "FatherPhone")) || value.equals(text(parent, "MotherPhone"))
                : value.equalsIgnoreCase(text(parent, "FatherEmailID")) || value.equalsIgnoreCase(text(parent, "MotherEmailID")))) {
            reply.addProperty("bit", 1);
            reply.addProperty("msg", byMobile ? "Your password has been sent to your registered mobile number."
                    : "Your password has been sent to your registered email ID.");
        } else {
            reply.addProperty("bit", 0);
            reply.addProperty("msg", byMobile ? "The mobile number is not registered with this user name."
                    : "The email ID is not registered with this user name.");
        }
        return reply;
    }

    /** GetEmailForUserData_App: the parent with this mobile number and a child born on DOB. */
    public static JsonElement forgotUserName(Engine.Call call) {
        JsonObject reply = new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonElement e : call.engine.table("parents")) {
            JsonObject p = e.getAsJsonObject();
            if (!(text(p, "FatherPhone").equals(call.prop("Mobile")) || text(p, "MotherPhone").equals(call.prop("Mobile")))) {
                continue;
            }
            for (JsonElement s : call.engine.table("students")) {
                if (text(s.getAsJsonObject(), "UserID").equals(text(p, "UserID"))
                        && text(s.getAsJsonObject(), "DateOfBirth").equals(call.prop("DOB")) && data.size() == 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("FatherEmailID", text(p, "FatherEmailID"));
                    row.addProperty("MotherEmailID", text(p, "MotherEmailID"));
                    row.add("UserID", p.get("UserID"));
                    data.add(row);
                }
            }
        }
        reply.addProperty("bit", data.size() > 0 ? 1 : 0);
        reply.add("data11", data);
        return reply;
    }

    /** SentEmailForUserData_App: mails the user name to a mail registered for the user. */
    public static JsonElement sendUserName(Engine.Call call) {
        JsonObject parent = find(call.engine, "parents", "UserID", call.prop("Userid"));
        String mail = call.prop("Email");
        if (parent == null || mail == null || mail.length() == 0
                || !(mail.equalsIgnoreCase(text(parent, "FatherEmailID")) || mail.equalsIgnoreCase(text(parent, "MotherEmailID")))) {
            return new JsonPrimitive("The email ID is not registered.");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("To", mail);
        sent.addProperty("Text", "Your user name is " + text(parent, "UserName"));
        call.engine.table("sentMails").add(sent);
        return new JsonPrimitive("Your user name has been sent to " + mail);
    }

    /** Send_OTP_ParentLogin: a new six-digit code for the user, kept and answered. */
    public static JsonElement sendLoginOtp(Engine.Call call) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        JsonObject row = new JsonObject();
        row.addProperty("UserID", call.prop("UserID"));
        row.addProperty("MobileNumber", call.prop("MobileNumber"));
        row.addProperty("EmailID", call.prop("EmailID"));
        row.addProperty("OTP", otp);
        call.engine.table("loginOtps").add(row);
        return new JsonPrimitive(otp);
    }

    // ---- announcements ----

    /**
     * Get_StudentAnnouncements: the year's announcements for the user's students (whole branch or
     * their class), newest first, five at a time: newer than MaxAnnouncementID when it is not 0,
     * else older than MinAnnouncementID when that is not 0.
     */
    public static JsonElement announcements(Engine.Call call) {
        long min = Long.parseLong(call.prop("MinAnnouncementID"));
        long max = Long.parseLong(call.prop("MaxAnnouncementID"));
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement s : call.engine.table("students")) {
            if (text(s.getAsJsonObject(), "UserID").equals(call.prop("UserId"))) {
                students.add(s.getAsJsonObject());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.engine.table("announcements")) {
            JsonObject a = e.getAsJsonObject();
            long id = a.get("AnnouncementID").getAsLong();
            if (!text(a, "AcademicYearID").equals(call.prop("AcademicYearID"))
                    || (max != 0 && id <= max) || (max == 0 && min != 0 && id >= min)) {
                continue;
            }
            for (JsonObject s : students) {
                if (text(a, "BranchID").equals(text(s, "BranchID"))
                        && (text(a, "ClassID").equals("0") || text(a, "ClassID").equals(text(s, "ClassID")))) {
                    found.add(a);
                    break;
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.get("AnnouncementID").getAsLong(), a.get("AnnouncementID").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject a : found.subList(0, Math.min(5, found.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("AnnouncementID", text(a, "AnnouncementID"));
            row.addProperty("Title", text(a, "Title"));
            row.addProperty("sdate", text(a, "sdate"));
            list.add(row);
        }
        return list;
    }

    // ---- plain HTTP ----

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** GET api/Admission/GetAcademicYears: the years open for admission at the branch. */
    static void admissionYears(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        JsonArray years = new JsonArray();
        for (JsonElement e : SchoolService.engine().table("admissionYears")) {
            JsonObject y = e.getAsJsonObject();
            if (text(y, "OrganisationID").equals(q.get("OrganisationID")) && text(y, "BranchID").equals(q.get("BranchID"))) {
                JsonObject row = new JsonObject();
                row.add("AcademicYearID", y.get("AcademicYearID"));
                row.add("AcademicYear", y.get("AcademicYear"));
                years.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("AcademicYears", years);
        SchoolService.send(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }

    /** GET api/Admission/GetGradesByDOB: the grades whose age range holds the child's age on 1 June. */
    static void gradesByDob(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        JsonArray classes = new JsonArray();
        JsonObject year = find(SchoolService.engine(), "academicYears", "AcademicYearID", q.get("AcademicYearID"));
        try {
            Calendar dob = Calendar.getInstance();
            dob.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(q.get("DOB")));
            int startYear = Integer.parseInt(text(year, "AcademicYearName").substring(0, 4));
            int age = startYear - dob.get(Calendar.YEAR) - (dob.get(Calendar.MONTH) > Calendar.JUNE
                    || (dob.get(Calendar.MONTH) == Calendar.JUNE && dob.get(Calendar.DAY_OF_MONTH) > 1) ? 1 : 0);
            for (JsonElement e : SchoolService.engine().table("admissionGrades")) {
                JsonObject g = e.getAsJsonObject();
                if (text(g, "BranchID").equals(q.get("BranchID")) && text(g, "AcademicYearID").equals(q.get("AcademicYearID"))
                        && age >= g.get("MinAge").getAsInt() && age <= g.get("MaxAge").getAsInt()) {
                    JsonObject row = new JsonObject();
                    row.add("ClassID", g.get("ClassID"));
                    row.add("ClassName", g.get("ClassName"));
                    classes.add(row);
                }
            }
        } catch (Exception e) {
            // An unreadable date or year finds no grade.
        }
        JsonObject reply = new JsonObject();
        reply.add("Classes", classes);
        SchoolService.send(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }

    /** POST api/Admission/SaveEnquiry: keeps the enquiry and answers the text to show. */
    static void saveEnquiry(HttpExchange exchange) throws IOException {
        JsonObject enquiry = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String name = text(enquiry, "StudentName").trim().replaceAll("\\s+", " ");
        if (name.length() == 0 || text(enquiry, "ClassID").length() == 0) {
            SchoolService.send(exchange, 400, "text/plain; charset=utf-8", "Student name and grade are required.");
            return;
        }
        JsonArray enquiries = SchoolService.engine().table("admissionEnquiries");
        enquiry.addProperty("EnquiryID", enquiries.size() + 1);
        enquiries.add(enquiry);
        SchoolService.send(exchange, 200, "text/plain; charset=utf-8",
                "Thank you. The admission enquiry for " + name + " has been received.");
    }

    /** Pages/HolidayList.aspx: the organisation's holidays of the student's year, as a page. */
    static void holidayList(HttpExchange exchange) throws IOException {
        Engine engine = SchoolService.engine();
        JsonObject details = find(engine, "studentDetails", "StudentGUID", query(exchange).get("STUGUID"));
        JsonObject student = details == null ? null
                : find(engine, "students", "StudentEnrollmentID", text(details, "StudentEnrollmentID"));
        StringBuilder html = new StringBuilder("<html><body><h3>Holiday List</h3><table>");
        for (JsonElement e : engine.table("holidays")) {
            JsonObject h = e.getAsJsonObject();
            if (student != null && text(h, "OrganisationID").equals(text(student, "OrganisationID"))
                    && text(h, "AcademicYearID").equals(text(student, "AcademicYearID"))) {
                html.append("<tr><td>").append(SchoolService.escape(text(h, "Date"))).append("</td><td>")
                        .append(SchoolService.escape(text(h, "Name"))).append("</td></tr>");
            }
        }
        html.append("</table></body></html>");
        SchoolService.send(exchange, student == null ? 404 : 200, "text/html; charset=utf-8", html.toString());
    }
}
