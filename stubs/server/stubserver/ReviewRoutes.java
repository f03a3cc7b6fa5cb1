// The submits of a lesson's word preview and of a course's reviews (type "preview", "midReview",
// "review") on the stand-in backend; the preview of a lesson that is not free, and any review, need a
// paid course. A preview is a done "preview" step of the lesson (see
// CourseRoutes.saveStep); a review is recorded in the account's study of the course as
// reviewData / midReviewData {"onClass": {coinCount, doneTime, score, star}}, which the lesson list
// and the review's page read. Reviews belong to the paid part of a course. The coins reported are
// added to the account's star coins.
package stubserver;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ReviewRoutes {
    static void register(StubServer s) {
        s.submits.put("preview", r -> {
            JsonObject account = s.user(r), body = r.json();
            String courseId = courseId(s, body);
            String lessonId = body.get("lesson").getAsString();
            JsonObject lessons = CourseRoutes.content(s, courseId).getAsJsonObject("lessons");
            if (!lessons.has(lessonId)) throw new StubServer.Refusal(40400, "No such lesson.");
            if (!lessons.getAsJsonObject(lessonId).get("isFree").getAsBoolean()
                    && !CourseRoutes.study(account, courseId).get("paid").getAsBoolean()) {
                throw new StubServer.Refusal(40300, "Please buy the course first.");
            }
            CourseRoutes.saveStep(s, account, courseId, lessonId, "preview", body.get("star").getAsInt(),
                    body.get("aveScore").getAsDouble(), body.get("coin").getAsInt());
            return done(account, body);
        });
        s.submits.put("midReview", r -> review(s, r, "midReviewData"));
        s.submits.put("review", r -> review(s, r, "reviewData"));
    }

    static JsonObject review(StubServer s, StubServer.Request r, String data) {
        JsonObject account = s.user(r), body = r.json();
        JsonObject study = CourseRoutes.study(account, courseId(s, body));
        if (!study.get("paid").getAsBoolean()) throw new StubServer.Refusal(40300, "Please buy the course first.");
        JsonObject step = new JsonObject();
        step.addProperty("coinCount", body.get("coin").getAsInt());
        step.addProperty("doneTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        step.addProperty("score", body.get("aveScore").getAsDouble());
        step.addProperty("star", body.get("star").getAsInt());
        study.getAsJsonObject(data).add("onClass", step);
        study.addProperty("studied", System.currentTimeMillis());
        return done(account, body);
    }

    static String courseId(StubServer s, JsonObject body) {
        String courseId = body.has("courseId") ? body.get("courseId").getAsString() : null;
        if (courseId == null || !s.readJson("config/course_conf.json").getAsJsonObject().has(courseId)) {
            throw new StubServer.Refusal(40400, "No such course.");
        }
        return courseId;
    }

    /** LessonOnClassResp {sc}: the code of the learner that the report pages are opened with; the coins are the account's. */
    static JsonObject done(JsonObject account, JsonObject body) {
        JsonObject info = account.getAsJsonObject("userInfo");
        info.addProperty("starCoin", info.get("starCoin").getAsDouble() + body.get("coin").getAsInt());
        JsonObject result = new JsonObject();
        result.addProperty("sc", "sc-" + account.get("userId").getAsString());
        return result;
    }

    private ReviewRoutes() {
    }
}
