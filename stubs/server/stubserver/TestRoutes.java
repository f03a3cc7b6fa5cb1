// The course test's endpoints of the stand-in backend: the answer sheet a test submits (type "test")
// and the sheet read back for the result pages. The questions are the course content's "test" map
// (data/course/<courseId>.json). A submitted sheet is kept in the account's study of the course as
// "test": {content: {<type>: {<topicId>: {cs, es, chose, isFinished, ...}}}, score, coin}, and the
// study is marked testDone.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

public final class TestRoutes {
    static void register(StubServer s) {
        s.submits.put("test", r -> submit(s, s.user(r), r.json()));
        s.route("GET /v1/smart/teach/test", r -> sheet(s.user(r), CourseRoutes.courseId(s, r)));
    }

    /** Keeps the sheet; its score is the sum of cs and es of every answer, the coins are the ones the app counted. */
    static JsonObject submit(StubServer s, JsonObject account, JsonObject body) {
        JsonElement courseId = body.get("courseId");
        if (courseId == null || !s.readJson("config/course_conf.json").getAsJsonObject().has(courseId.getAsString())) {
            throw new StubServer.Refusal(40400, "No such course.");
        }
        JsonObject content = body.has("content") ? body.getAsJsonObject("content") : new JsonObject();
        double score = 0;
        for (Map.Entry<String, JsonElement> type : content.entrySet()) {
            JsonObject answers = type.getValue().getAsJsonObject();
            // a cloze keeps its one answer directly under its type, the other types by topic id
            if (answers.has("cs")) {
                score += points(answers);
            } else {
                for (Map.Entry<String, JsonElement> answer : answers.entrySet()) score += points(answer.getValue().getAsJsonObject());
            }
        }
        JsonObject test = new JsonObject();
        test.add("content", content);
        test.addProperty("score", score);
        test.addProperty("coin", body.has("coin") ? body.get("coin").getAsInt() : 0);
        JsonObject study = CourseRoutes.study(account, courseId.getAsString());
        study.add("test", test);
        study.addProperty("testDone", true);
        study.addProperty("studied", System.currentTimeMillis());
        JsonObject result = new JsonObject();
        result.addProperty("sc", "sc-" + account.get("userId").getAsString());
        return result;
    }

    /** {courseId, content: the sheet kept} (no content before the test is done). */
    static JsonObject sheet(JsonObject account, String courseId) {
        JsonObject study = CourseRoutes.study(account, courseId);
        JsonObject result = new JsonObject();
        result.addProperty("courseId", courseId);
        if (study.has("test")) result.add("content", study.get("test"));
        return result;
    }

    private static double points(JsonObject answer) {
        return (answer.has("cs") ? answer.get("cs").getAsDouble() : 0) + (answer.has("es") ? answer.get("es").getAsDouble() : 0);
    }

    private TestRoutes() {
    }
}
