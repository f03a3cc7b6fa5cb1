// The on-class lesson endpoints of the stand-in backend: POST /v1/smart/teach/submit with type
// "onClass" (the body AppUtils.buildOnClassSubmitParams makes: {courseId, lesson, type, coin,
// aveScore, star, talk, time, interactive, content}) records the lesson's class step with its stars,
// coins and score, adds the coins to the account, and answers LessonOnClassResp {sc}. The videos and
// uploads the steps use are in CourseRoutes and MeRoutes.
package stubserver;

import com.google.gson.JsonObject;

public final class LessonRoutes {
    static void register(StubServer s) {
        s.submits.put("onClass", r -> onClass(s, s.user(r), r.json()));
    }

    static JsonObject onClass(StubServer s, JsonObject account, JsonObject body) {
        String courseId = body.has("courseId") ? body.get("courseId").getAsString() : null;
        if (courseId == null || !s.readJson("config/course_conf.json").getAsJsonObject().has(courseId)) {
            throw new StubServer.Refusal(40400, "No such course.");
        }
        String lessonId = body.get("lesson").getAsString();
        if (!CourseRoutes.content(s, courseId).getAsJsonObject("lessons").has(lessonId)) {
            throw new StubServer.Refusal(40400, "No such lesson.");
        }
        int coins = body.has("coin") ? body.get("coin").getAsInt() : 0;
        CourseRoutes.saveStep(s, account, courseId, lessonId, "onClass",
                body.has("star") ? body.get("star").getAsInt() : 0,
                body.has("aveScore") ? body.get("aveScore").getAsDouble() : 0, coins);
        JsonObject info = account.getAsJsonObject("userInfo");
        info.addProperty("starCoin", info.get("starCoin").getAsDouble() + coins);
        JsonObject result = new JsonObject();
        // the report page of the lesson is opened with this code of the learner
        result.addProperty("sc", "sc-" + account.get("userId").getAsString());
        return result;
    }

    private LessonRoutes() {
    }
}
