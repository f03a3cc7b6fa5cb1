// The stand-in server's endpoints for Me, the profile, uploads and feedback: the signed-in
// account's profile and study figures, uploaded files kept in memory and served back by URL, and
// the feedback each account commits (kept on its account as "feedback").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MeRoutes {
    private static final String[] PROFILE_FIELDS = {"nickname", "trueName", "birthday", "location", "gender"};

    private final StubServer server;
    /** Uploaded files by fileId. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private MeRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer s) {
        MeRoutes me = new MeRoutes(s);
        s.route("GET /v1/smart/teach/users/main", me::main);
        s.route("GET /v1/smart/teach/users", r -> s.user(r).get("userInfo"));
        s.route("PUT /v1/smart/teach/users/*", me::update);
        s.route("POST /v1/smart/teach/upload", me::upload);
        s.route("GET /uploads/*", me::download);
        s.route("POST /v1/feedback/commit", me::feedback);
        s.route("GET /v1/smart/teach/medal/query", me::achievements);
    }

    /** {user, study:{lesson, talk, time (minutes)}}; a new account has studied nothing yet. */
    private Object main(StubServer.Request r) {
        JsonObject account = server.user(r);
        JsonObject result = new JsonObject();
        result.add("user", account.get("userInfo"));
        result.add("study", study(account));
        return result;
    }

    /** The classes the account has recorded (its lessons' classes and its reviews), and the talk and time its submits carried. */
    static synchronized JsonObject study(JsonObject account) {
        JsonObject study = CourseRoutes.child(account, "study").deepCopy();
        int lessons = 0;
        for (Map.Entry<String, JsonElement> e : CourseRoutes.child(account, "courses").entrySet()) {
            JsonObject course = e.getValue().getAsJsonObject();
            lessons += CourseRoutes.doneLessons(course) + course.getAsJsonObject("midReviewData").size() + course.getAsJsonObject("reviewData").size();
        }
        study.addProperty("lesson", lessons);
        for (String figure : new String[]{"talk", "time"}) if (!study.has(figure)) study.addProperty(figure, 0);
        return study;
    }

    /** Adds the talk and time (minutes) a submit carried to the account's study figures. */
    static synchronized void tally(JsonObject account, JsonObject body) {
        JsonObject study = CourseRoutes.child(account, "study");
        for (String figure : new String[]{"talk", "time"}) {
            if (body.has(figure) && body.get(figure).isJsonPrimitive()) {
                study.addProperty(figure, (study.has(figure) ? study.get(figure).getAsLong() : 0) + body.get(figure).getAsLong());
            }
        }
    }

    /** PUT /v1/smart/teach/users/{uid}: the fields given (avatarId names an upload) replace the profile's. */
    private Object update(StubServer.Request r) {
        JsonObject account = server.user(r);
        String uid = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (!uid.equals(account.get("userId").getAsString())) {
            throw new StubServer.Refusal(20003, "You can only change your own profile.");
        }
        JsonObject body = r.json();
        JsonObject info = account.getAsJsonObject("userInfo");
        if (body.has("nickname") && body.get("nickname").getAsString().trim().isEmpty()) {
            throw new StubServer.Refusal(10001, "Please enter a nickname.");
        }
        for (String field : PROFILE_FIELDS) {
            if (body.has(field) && !body.get(field).isJsonNull()) info.add(field, body.get(field));
        }
        if (body.has("avatarId") && !body.get("avatarId").isJsonNull()) {
            String fileId = body.get("avatarId").getAsString();
            if (!uploads.containsKey(fileId)) throw new StubServer.Refusal(10404, "No such file.");
            info.addProperty("avatar", url(fileId));
        }
        return info;
    }

    /** Multipart parts "file" and "type": keeps the file and answers {fileId, url}. */
    private Object upload(StubServer.Request r) {
        server.user(r);
        Map<String, Part> parts = parts(r);
        Part file = parts.get("file");
        if (file == null) throw new StubServer.Refusal(10002, "No file was sent.");
        String name = file.filename == null ? "" : file.filename;
        String fileId = "f" + (uploads.size() + 1) + "-" + Long.toHexString(System.nanoTime())
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        uploads.put(fileId, file.content);
        JsonObject result = new JsonObject();
        result.addProperty("fileId", fileId);
        result.addProperty("url", url(fileId));
        result.addProperty("type", parts.containsKey("type") ? new String(parts.get("type").content, StandardCharsets.UTF_8) : "");
        return result;
    }

    private String url(String fileId) {
        return server.baseUrl + "/uploads/" + fileId;
    }

    private Object download(StubServer.Request r) {
        byte[] file = uploads.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (file == null) throw new StubServer.Refusal(10404, "No such file.");
        return file;
    }

    /** {device, os, type 1-4, desc, pics:[upload url]}, kept on the account; a description is required. */
    private Object feedback(StubServer.Request r) {
        JsonObject account = server.user(r);
        JsonObject body = r.json();
        JsonElement desc = body.get("desc");
        if (desc == null || desc.isJsonNull() || desc.getAsString().trim().isEmpty()) {
            throw new StubServer.Refusal(10003, "Please describe the problem.");
        }
        if (!account.has("feedback")) account.add("feedback", new JsonArray());
        body.addProperty("time", System.currentTimeMillis() / 1000);
        account.getAsJsonArray("feedback").add(body);
        return new JsonObject();
    }

    /** The account's achievements: {medal:{id:{got}}, prize:[...], role:{id:time}}; none at first. */
    private Object achievements(StubServer.Request r) {
        JsonObject account = server.user(r);
        JsonObject result = new JsonObject();
        result.add("medal", account.has("medal") ? account.get("medal") : new JsonObject());
        result.add("prize", account.has("prize") ? account.get("prize") : new JsonArray());
        result.add("role", account.has("role") ? account.get("role") : new JsonObject());
        return result;
    }

    static final class Part {
        String filename;
        byte[] content;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, Part> parts(StubServer.Request r) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                Part part = new Part();
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int fileAt = headers.indexOf("filename=\"");
                if (fileAt >= 0) part.filename = headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10));
                int contentStart = headersEnd + 4, contentEnd = next - 2;
                part.content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, part.content, 0, part.content.length);
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
