/*
 * Stand-in for the school's web service: operations of the start/login area that need logic
 * beyond the data-driven kinds of the Engine (named in data/ops-A.json as "HooksA.method").
 */
package schoolservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HooksA {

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
}
