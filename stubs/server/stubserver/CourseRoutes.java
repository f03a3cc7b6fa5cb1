// The course endpoints of the stand-in backend: the signed-in user's course progress and purchase
// state, the lesson progress of a course, "my courses", and the video URLs of a course. Courses come
// from data/config/course_conf.json and their content from data/course/<courseId>.json; the videos
// from data/course/video.json. A user's state lives in the account as "courses":
// {<courseId>: {paid, lessonData, reviewData, midReviewData, testDone, studied}}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class CourseRoutes {
    static void register(StubServer s) {
        s.route("GET /v1/smart/teach/course", r -> courses(s, s.user(r)));
        s.route("GET /v1/smart/teach/lesson", r -> lessons(s, s.user(r), courseId(s, r)));
        s.route("GET /v1/smart/teach/mycourse", r -> myCourses(s, s.user(r)));
        s.route("GET /v1/smart/teach/video/course", r -> video(s, r, "course", null));
        s.route("GET /v1/smart/teach/video/mid_review", r -> video(s, r, "midReview", null));
        s.route("GET /v1/smart/teach/video/lesson", r -> video(s, r, "lesson", r.query.get("lesson")));
        s.route("GET /v1/smart/teach/video/page", r -> video(s, r, "page", r.query.get("page")));
        s.route("GET /v1/smart/teach/video/info", r -> video(s, r, "info", r.query.get("topic")));
    }

    /** Test hook (no route calls it): the account has bought the course. */
    public static void markPaid(StubServer s, String mobile, String courseId) {
        study(s.users.get(mobile), courseId).addProperty("paid", true);
    }

    /**
     * Test hook (no route calls it): the account has done a step ("preview", "onClass", "homework")
     * of a lesson with the stars given; a done "onClass" step makes the lesson done.
     */
    public static void markStepDone(StubServer s, String mobile, String courseId, String lessonId, String step, int star) {
        saveStep(s, s.users.get(mobile), courseId, lessonId, step, star, 90, 3 * star);
    }

    /** Records a done step of a lesson in the account's study of the course. */
    static void saveStep(StubServer s, JsonObject account, String courseId, String lessonId, String step, int star, double score, int coins) {
        JsonObject study = study(account, courseId);
        JsonObject lesson = child(study.getAsJsonObject("lessonData"), lessonId);
        JsonObject content = child(lesson, "content");
        JsonObject stepData = new JsonObject();
        stepData.addProperty("coinCount", coins);
        stepData.addProperty("doneTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        stepData.addProperty("score", score);
        stepData.addProperty("star", star);
        content.add(step, stepData);
        int total = 0;
        for (Map.Entry<String, JsonElement> e : content.entrySet()) total += e.getValue().getAsJsonObject().get("coinCount").getAsInt();
        lesson.addProperty("coinCount", total);
        lesson.addProperty("done", content.has("onClass"));
        study.addProperty("studied", System.currentTimeMillis());
        if (doneLessons(study) == s.readJson("config/course_conf.json").getAsJsonObject().getAsJsonObject(courseId).get("lessonCount").getAsInt()
                && !study.has("doneTime")) {
            study.addProperty("doneTime", System.currentTimeMillis() / 1000);
        }
    }

    /** {courseId: CourseResp} for every course of the config. */
    static JsonObject courses(StubServer s, JsonObject account) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> e : s.readJson("config/course_conf.json").getAsJsonObject().entrySet()) {
            String courseId = e.getKey();
            JsonObject study = study(account, courseId);
            JsonObject lessons = content(s, courseId).getAsJsonObject("lessons");
            int done = 0, sentences = 0, words = 0;
            for (Map.Entry<String, JsonElement> l : study.getAsJsonObject("lessonData").entrySet()) {
                if (!l.getValue().getAsJsonObject().get("done").getAsBoolean() || !lessons.has(l.getKey())) continue;
                JsonObject lesson = lessons.getAsJsonObject(l.getKey());
                done++;
                sentences += lesson.get("sentenceCount").getAsInt();
                words += lesson.get("wordCount").getAsInt();
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("courseLesson", e.getValue().getAsJsonObject().get("lessonCount").getAsInt());
            resp.addProperty("lessonCount", done);
            resp.addProperty("sentenceCount", sentences);
            resp.addProperty("wordCount", words);
            resp.addProperty("paidState", study.get("paid").getAsBoolean() ? 1 : 0);
            resp.addProperty("midReviewDone", study.getAsJsonObject("midReviewData").size() > 0);
            resp.addProperty("reviewDone", study.getAsJsonObject("reviewData").size() > 0);
            resp.addProperty("testDone", study.get("testDone").getAsBoolean());
            result.add(courseId, resp);
        }
        return result;
    }

    /** LessonDataResp: the account's progress in the lessons and reviews of a course. */
    static JsonObject lessons(StubServer s, JsonObject account, String courseId) {
        JsonObject study = study(account, courseId);
        JsonObject result = new JsonObject();
        result.add("lessonData", study.get("lessonData"));
        result.add("reviewData", study.get("reviewData"));
        result.add("midReviewData", study.get("midReviewData"));
        // the report pages are opened with this code of the learner
        result.addProperty("sc", "sc-" + account.get("userId").getAsString());
        return result;
    }

    /**
     * CourseProgressResp: {course: {courseId: {lessonCount, doneTime}}, last} for the courses the
     * account has bought or studied; "last" is the course studied last that is not finished.
     */
    static JsonObject myCourses(StubServer s, JsonObject account) {
        JsonObject course = new JsonObject();
        String last = null;
        long lastStudied = 0;
        JsonObject courses = account.has("courses") ? account.getAsJsonObject("courses") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : courses.entrySet()) {
            JsonObject study = e.getValue().getAsJsonObject();
            if (!study.get("paid").getAsBoolean() && study.getAsJsonObject("lessonData").size() == 0) continue;
            JsonObject progress = new JsonObject();
            progress.addProperty("lessonCount", doneLessons(study));
            if (study.has("doneTime")) {
                progress.add("doneTime", study.get("doneTime"));
            } else if (study.has("studied") && study.get("studied").getAsLong() > lastStudied) {
                lastStudied = study.get("studied").getAsLong();
                last = e.getKey();
            }
            course.add(e.getKey(), progress);
        }
        JsonObject result = new JsonObject();
        result.add("course", course);
        result.addProperty("last", last);
        return result;
    }

    /** VideoResp {url} of the course's video of that kind (and key); lesson videos of a course not bought only for free lessons. */
    static JsonObject video(StubServer s, StubServer.Request r, String kind, String key) {
        JsonObject account = s.user(r);
        String courseId = courseId(s, r);
        JsonObject videos = s.readJson("course/video.json").getAsJsonObject().getAsJsonObject(courseId);
        JsonElement url = key == null ? videos.get(kind) : videos.getAsJsonObject(kind).get(key);
        if (url == null) throw new StubServer.Refusal(40400, "No such video.");
        if (!study(account, courseId).get("paid").getAsBoolean() && !free(s, courseId, kind, key)) {
            throw new StubServer.Refusal(40300, "Please buy the course first.");
        }
        JsonObject result = new JsonObject();
        result.add("url", url);
        return result;
    }

    /** Whether the video belongs to the course's intro or to a free lesson (by lesson, page or sentence). */
    static boolean free(StubServer s, String courseId, String kind, String key) {
        if (kind.equals("course")) return true;
        if (kind.equals("midReview")) return false;
        JsonObject content = content(s, courseId);
        String page = key;
        if (kind.equals("info")) {
            page = null;
            for (Map.Entry<String, JsonElement> p : content.getAsJsonObject("page").entrySet()) {
                for (JsonElement info : p.getValue().getAsJsonObject().getAsJsonArray("infoList")) {
                    if (key.equals(info.getAsJsonObject().get("topicId").getAsString())) page = p.getKey();
                }
            }
        }
        for (Map.Entry<String, JsonElement> l : content.getAsJsonObject("lessons").entrySet()) {
            JsonObject lesson = l.getValue().getAsJsonObject();
            boolean ofLesson = kind.equals("lesson") ? l.getKey().equals(key)
                    : lesson.getAsJsonArray("page").contains(new com.google.gson.JsonPrimitive(String.valueOf(page)));
            if (ofLesson && lesson.get("isFree").getAsBoolean()) return true;
        }
        return false;
    }

    static String courseId(StubServer s, StubServer.Request r) {
        String courseId = r.query.get("courseId");
        if (courseId == null || !s.readJson("config/course_conf.json").getAsJsonObject().has(courseId)) {
            throw new StubServer.Refusal(40400, "No such course.");
        }
        return courseId;
    }

    static JsonObject content(StubServer s, String courseId) {
        return s.readJson("course/" + courseId + ".json").getAsJsonObject();
    }

    /** The account's study of the course, made empty (not paid) the first time. */
    static synchronized JsonObject study(JsonObject account, String courseId) {
        JsonObject courses = child(account, "courses");
        if (!courses.has(courseId)) {
            JsonObject study = new JsonObject();
            study.addProperty("paid", false);
            study.add("lessonData", new JsonObject());
            study.add("reviewData", new JsonObject());
            study.add("midReviewData", new JsonObject());
            study.addProperty("testDone", false);
            courses.add(courseId, study);
        }
        return courses.getAsJsonObject(courseId);
    }

    static int doneLessons(JsonObject study) {
        int done = 0;
        for (Map.Entry<String, JsonElement> l : study.getAsJsonObject("lessonData").entrySet()) {
            if (l.getValue().getAsJsonObject().get("done").getAsBoolean()) done++;
        }
        return done;
    }

    static JsonObject child(JsonObject parent, String name) {
        if (!parent.has(name)) parent.add(name, new JsonObject());
        return parent.getAsJsonObject(name);
    }

    private CourseRoutes() {
    }
}
