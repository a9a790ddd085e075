/*
 * Stand-in for the school's web service: operations of the start/login area that need logic
 * beyond the data-driven kinds of the Engine (named in data/ops-login.json as "HooksLogin.method").
 */
package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class HooksLogin {

    /**
     * CHK_Parentlogin_Latest: the user name and password checked against the parents'
     * records. Status 1 with Message = the user's record (no credentials) as JSON text, plus the
     * organisation's name; Status 0 with a message when they don't match.
     */
    public static JsonElement parentLogin(Engine.Call call) {
        String userName = call.prop("username");
        String password = call.prop("pwd");
        JsonObject reply = new JsonObject();
        for (JsonElement row : call.engine.table("parents")) {
            JsonObject parent = row.getAsJsonObject();
            if (userName != null && password != null
                    && parent.get("UserName").getAsString().equals(userName)
                    && parent.get("Password").getAsString().equals(password)) {
                JsonObject user = parent.deepCopy();
                user.remove("UserName");
                user.remove("Password");
                for (JsonElement org : call.engine.table("organisations")) {
                    if (org.getAsJsonObject().get("OrganisationID").equals(parent.get("OrganisationID"))) {
                        user.add("OrganisationName", org.getAsJsonObject().get("OrganisationName"));
                    }
                }
                reply.addProperty("Status", 1);
                reply.addProperty("Message", user.toString());
                return reply;
            }
        }
        reply.addProperty("Status", 0);
        reply.addProperty("Message", "Invalid user name or password.");
        return reply;
    }

    /** The first record of a table whose field equals the value (as text), or null. */
    static JsonObject find(Engine.Call call, String table, String field, JsonElement value) {
        for (JsonElement row : call.engine.table(table)) {
            JsonObject o = row.getAsJsonObject();
            if (value != null && o.has(field) && o.get(field).getAsString().equals(value.getAsString())) {
                return o;
            }
        }
        return null;
    }

    /**
     * CHK_UserName_NarayanaApp: the accounts a typed user name stands for (the parent records
     * with that user name, or with it as father's or mother's mobile number), each with its
     * school's address and its student. Status 1 with Message = the accounts as JSON text;
     * Status 0 when there is none.
     */
    public static JsonElement validateUserName(Engine.Call call) {
        String typed = call.prop("UserName");
        JsonArray accounts = new JsonArray();
        for (JsonElement row : call.engine.table("parents")) {
            JsonObject parent = row.getAsJsonObject();
            if (typed == null || !(parent.get("UserName").getAsString().equalsIgnoreCase(typed)
                    || typed.equals(text(parent, "FatherPhone")) || typed.equals(text(parent, "MotherPhone")))) {
                continue;
            }
            JsonObject account = new JsonObject();
            account.add("UserName", parent.get("UserName"));
            account.addProperty("AppUrl", call.engine.baseUrl);
            account.add("OrganisationID", parent.get("OrganisationID"));
            JsonObject student = find(call, "students", "StudentEnrollmentID", parent.get("StudentEnrollmentID"));
            if (student != null) {
                account.add("FullName", student.get("FullName"));
                account.add("StudentEnrollmentCode", student.get("StudentEnrollmentCode"));
                account.addProperty("PhotoUpload", text(student, "PhotoUpload"));
                JsonObject branch = find(call, "branches", "BranchID", student.get("BranchID"));
                if (branch != null) {
                    account.add("BranchName", branch.get("BranchName"));
                }
                JsonObject section = find(call, "classes", "BranchSectionID", student.get("BranchSectionID"));
                if (section != null) {
                    account.add("ClassName", section.get("ClassName"));
                    account.add("Section", section.get("Section"));
                }
            }
            accounts.add(account);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", accounts.size() > 0 ? 1 : 0);
        reply.addProperty("Message", accounts.size() > 0 ? accounts.toString() : "Invalid User Name");
        return reply;
    }

    /**
     * Get_StudentNotifications: the user's notifications grouped by type, as
     * {"General":[…],"Attendance":[…],"Transport":[…]}, newest first as stored.
     */
    public static JsonElement studentNotifications(Engine.Call call) {
        JsonObject reply = new JsonObject();
        for (String type : new String[]{"General", "Attendance", "Transport"}) {
            JsonArray list = new JsonArray();
            for (JsonElement row : call.engine.table("notifications")) {
                JsonObject n = row.getAsJsonObject();
                if (text(n, "UserID").equals(call.prop("UserID")) && text(n, "NotificationType").equals(type)) {
                    JsonObject item = new JsonObject();
                    item.add("CreatedDate1", n.get("CreatedDate1"));
                    item.add("NotificationMessage", n.get("NotificationMessage"));
                    item.add("NotificationType", n.get("NotificationType"));
                    list.add(item);
                }
            }
            reply.add(type, list);
        }
        return reply;
    }

    /**
     * The record a profile column lives in: the student's row of "studentDetails" (TableName
     * "StudentDetails"), or the "parents" row of the student's user ("ParentDetails").
     */
    private static JsonObject editedRecord(Engine.Call call, String table, String studentEnrollmentId) {
        JsonPrimitive id = new JsonPrimitive(studentEnrollmentId);
        if (table.equals("StudentDetails")) {
            return find(call, "studentDetails", "StudentEnrollmentID", id);
        }
        JsonObject student = find(call, "students", "StudentEnrollmentID", id);
        return student == null || !table.equals("ParentDetails") ? null : find(call, "parents", "UserID", student.get("UserID"));
    }

    /**
     * Update_StudentData: jsondata = [{"TableName","ColumnName","ColumnValue",…}]; each value is
     * written to the student's or parents' record when the organisation lets that column be
     * edited ("studentEditSettings"). Answers the success text, or "0" when nothing changed.
     */
    public static JsonElement updateStudentData(Engine.Call call) {
        int changed = 0;
        JsonArray data = com.google.gson.JsonParser.parseString(call.prop("jsondata")).getAsJsonArray();
        for (JsonElement e : data) {
            JsonObject item = e.getAsJsonObject();
            String table = text(item, "TableName");
            String column = text(item, "ColumnName");
            boolean editable = false;
            for (JsonElement row : call.engine.table("studentEditSettings")) {
                JsonObject setting = row.getAsJsonObject();
                editable |= text(setting, "TableName").equals(table) && text(setting, "ColumnName").equals(column);
            }
            JsonObject record = editable ? editedRecord(call, table, call.prop("StudentEnrollmentID")) : null;
            if (record != null) {
                record.addProperty(column, text(item, "ColumnValue"));
                changed++;
            }
        }
        return new JsonPrimitive(changed > 0 ? "Details updated successfully" : "0");
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
