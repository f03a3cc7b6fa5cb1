// The stand-in server's endpoints for the report pages (data/web/introduce/report/ and
// data/web/homework_report/, which ask for them through the app's bridge) and for sharing a report:
// a learner's report of a lesson, worked out from the account's study (see CourseRoutes), and the
// shares each account reports (kept on its account as "shares").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

public final class WebRoutes {
    static void register(StubServer s) {
        s.route("GET /v1/smart/teach/report", r -> report(s, s.user(r), r.query));
        s.route("POST /v1/smart/teach/share/report", r -> {
            JsonObject account = s.user(r);
            synchronized (account) {
                account.addProperty("shares", shares(account) + 1);
            }
            JsonObject result = new JsonObject();
            result.addProperty("shares", shares(account));
            return result;
        });
    }

    /** Test hook (no route calls it): the shares the account has reported. */
    public static int shares(StubServer s, String mobile) {
        return shares(s.users.get(mobile));
    }

    private static int shares(JsonObject account) {
        return account.has("shares") ? account.get("shares").getAsInt() : 0;
    }

    /**
     * {lesson, name, type, steps: {step: {star, score, coinCount, doneTime}}, words: [{word, id}]}
     * for the learner's code sc and less: the steps done of the lesson less (type "0" and
     * "homework"), with the words the lesson teaches and their glossary ids; or of the review ("1")
     * or mid review ("2") at place less of the course's list, as the study keeps it (reviewData /
     * midReviewData), with no words. Another learner's code is refused.
     */
    static JsonObject report(StubServer s, JsonObject account, Map<String, String> query) {
        if (!("sc-" + account.get("userId").getAsString()).equals(query.get("sc"))) {
            throw new StubServer.Refusal(40300, "This report belongs to another learner.");
        }
        String less = String.valueOf(query.get("less"));
        String type = String.valueOf(query.get("type"));
        String data = "1".equals(type) ? "reviewData" : "2".equals(type) ? "midReviewData" : "lessonData";
        JsonObject result = new JsonObject();
        result.addProperty("lesson", less);
        result.addProperty("type", type);
        JsonObject steps = new JsonObject();
        JsonArray words = new JsonArray();
        JsonObject glossary = s.readJson("config/glossary.json").getAsJsonObject().getAsJsonObject("g");
        for (String courseId : s.readJson("config/course_conf.json").getAsJsonObject().keySet()) {
            JsonObject content = CourseRoutes.content(s, courseId);
            if (!data.equals("lessonData")) {
                // a review: less is its place in the course's list (1 the first), as the lesson list numbers it
                JsonArray list = content.getAsJsonArray("list");
                JsonObject key = less.matches("[1-9]\\d*") && Integer.parseInt(less) <= list.size() ? list.get(Integer.parseInt(less) - 1).getAsJsonObject() : null;
                JsonObject review = key == null ? null : content.getAsJsonObject("review").getAsJsonObject(key.get("id").getAsString());
                if (review == null || !review.get("type").getAsString().equals("1".equals(type) ? "review" : "midReview")) continue;
                result.addProperty("name", "Lesson " + less);
                steps = CourseRoutes.study(account, courseId).getAsJsonObject(data);
                break;
            }
            JsonObject lesson = content.getAsJsonObject("lessons").getAsJsonObject(less);
            if (lesson == null) continue;
            result.add("name", lesson.get("name"));
            JsonObject done = CourseRoutes.child(CourseRoutes.study(account, courseId), data).getAsJsonObject(less);
            if (done != null && done.has("content")) steps = done.getAsJsonObject("content");
            for (JsonElement step : lesson.getAsJsonObject("content").getAsJsonArray("preview")) {
                if (!step.getAsJsonObject().has("questionContent") || !"wordDict".equals(step.getAsJsonObject().get("name").getAsString())) continue;
                for (JsonElement question : step.getAsJsonObject().getAsJsonArray("questionContent")) {
                    String word = question.getAsJsonObject().get("word").getAsString();
                    for (Map.Entry<String, JsonElement> g : glossary.entrySet()) {
                        if (!word.equals(g.getValue().getAsJsonObject().get("w").getAsString())) continue;
                        JsonObject item = new JsonObject();
                        item.addProperty("word", word);
                        item.addProperty("id", g.getKey());
                        words.add(item);
                    }
                }
            }
            break;
        }
        if (!result.has("name")) throw new StubServer.Refusal(40400, "No such lesson.");
        result.add("steps", steps);
        result.add("words", words);
        return result;
    }

    private WebRoutes() {
    }
}
