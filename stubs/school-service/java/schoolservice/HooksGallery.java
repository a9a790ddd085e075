/*
 * Stand-in for the school's web service: the photo gallery's operation (named in data/ops-gallery.json
 * as "HooksGallery.method") and the plain HTTP save of a new conversation post, put in
 * SchoolService.REST by register().
 */
package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class HooksGallery {

    /** Puts the plain HTTP handlers of the gallery and conversation screens in SchoolService.REST. */
    public static void register() {
        SchoolService.REST.put("/api/SchoolConversation/SaveTopic", HooksGallery::saveTopicUpload);
    }

    /**
     * GET_StudentActivities: the gallery albums of the organisation, branch and year that are
     * for the whole branch (ClassID 0) or the student's class, each with its attachments.
     */
    public static JsonElement studentActivities(Engine.Call call) {
        JsonArray albums = new JsonArray();
        for (JsonElement row : call.engine.table("galleryActivities")) {
            JsonObject album = row.getAsJsonObject();
            if (HooksSchoolDay.is(album, "OrganisationID", call.prop("OrganisationID"))
                    && HooksSchoolDay.is(album, "BranchID", call.prop("BranchID"))
                    && HooksSchoolDay.is(album, "AcademicYearID", call.prop("AcademicYearID"))
                    && (HooksSchoolDay.is(album, "ClassID", "0") || HooksSchoolDay.is(album, "ClassID", call.prop("ClassID")))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"ActivityID", "ActivityName", "ActivityDate", "Description"}) {
                    item.add(key, album.get(key));
                }
                // Files kept by the school are answered with the school's address in front.
                JsonArray attachments = new JsonArray();
                for (JsonElement a : album.getAsJsonArray("Attachments")) {
                    JsonObject attachment = a.getAsJsonObject().deepCopy();
                    String path = HooksSchoolDay.str(attachment, "FilePath");
                    if (path.startsWith("/")) {
                        attachment.addProperty("FilePath", call.engine.baseUrl + path);
                    }
                    attachments.add(attachment);
                }
                item.add("Attachments", attachments);
                albums.add(item);
            }
        }
        return albums;
    }

    /**
     * REST api/SchoolConversation/SaveTopic (multipart): the student's new post in a group, added
     * to the group's conversations.
     */
    public static void saveTopicUpload(HttpExchange exchange) throws IOException {
        Map<String, String> form = HooksSchoolDay.multipart(exchange);
        Engine engine = SchoolService.engine();
        String topic = form.get("SchoolConversationTopicName") == null ? "" : form.get("SchoolConversationTopicName").trim();
        String description = form.get("TopicDescription") == null ? "" : form.get("TopicDescription").trim();
        synchronized (engine) {
            JsonObject group = HooksSchoolDay.first(engine.table("convGroups"), "SchoolChatGroupID", form.get("SchoolChatGroupID"));
            if (group == null || topic.isEmpty() || description.isEmpty()) {
                SchoolService.send(exchange, 400, "text/plain; charset=utf-8", "Conversation not saved.");
                return;
            }
            JsonArray topics = engine.table("convTopics");
            long id = 0;
            for (JsonElement e : topics) {
                id = Math.max(id, e.getAsJsonObject().get("SchoolConversationTopicID").getAsLong());
            }
            JsonObject t = new JsonObject();
            t.addProperty("SchoolConversationTopicID", id + 1);
            t.add("SchoolChatGroupID", group.get("SchoolChatGroupID"));
            t.addProperty("IsStaffPost", false);
            t.addProperty("SchoolConversationTopicName", topic);
            t.addProperty("TopicDescription", description);
            t.addProperty("CreatedBy", Long.parseLong(form.get("StudentEnrollmentID").trim()));
            t.addProperty("UserTypeID", 6);
            t.addProperty("CreatedDate", new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(new Date()));
            JsonArray docs = new JsonArray();
            String fileName = form.get("file.name");
            if (fileName != null && !fileName.isEmpty()) {
                JsonObject doc = new JsonObject();
                doc.addProperty("FilePath", "/Uploads/Conversations/" + fileName.replace(" ", "_"));
                doc.addProperty("FileName", fileName);
                docs.add(doc);
            }
            t.add("Docs", docs);
            topics.add(t);
        }
        SchoolService.send(exchange, 200, "text/plain; charset=utf-8", "Conversation posted successfully.");
    }
}
