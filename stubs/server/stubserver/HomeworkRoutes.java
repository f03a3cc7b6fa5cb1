// The homework endpoints of the stand-in backend: a lesson's homework overview (each kind of the
// lesson's "homework" content in data/course/<courseId>.json with its state and stars), the
// "homework" type of /v1/smart/teach/submit, and the account's dubbing works (list paged by the
// time of the last work shown, and one work's detail). A user's homework lives in the account as
// "homework": {<courseId>/<lessonId>: {<subtype>: {state, star, aveScore, coin, pages: {<page>: star}, answers}}}
// and the dubbing works as "dubbings": [{code, course, lesson, time, video, score}], newest last.
// When every kind the lesson needs (need 1) is done, the lesson's "homework" step is recorded.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class HomeworkRoutes {
    /** Dubbing works in one page of the list. */
    static final int PAGE_SIZE = 10;
    static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

    static void register(StubServer s) {
        s.route("POST /v1/smart/teach/homework/overview", r -> overview(s, s.user(r), r.json()));
        s.submits.put("homework", r -> submit(s, s.user(r), r.json()));
        s.route("POST /v1/smart/teach/dubbing/list", r -> dubbings(s.user(r), r.json()));
        s.route("POST /v1/smart/teach/dubbing/detail", r -> dubbing(s.user(r), r.json()));
    }

    /** Test hook (no route calls it): the account has done a kind of the lesson's homework with the stars given. */
    public static void markDone(StubServer s, String mobile, String courseId, String lessonId, String kind, int star) {
        JsonObject mine = CourseRoutes.child(done(s.users.get(mobile), courseId, lessonId), kind);
        mine.addProperty("state", 1);
        mine.addProperty("star", star);
        mine.addProperty("aveScore", 60 + 10 * star);
        mine.addProperty("coin", 3 * star);
    }

    /** HomeWorkOverviewResp {homework: {<kind>: {state, star}}} for the kinds of the lesson's homework. */
    static JsonObject overview(StubServer s, JsonObject account, JsonObject req) {
        String courseId = string(req, "courseId"), lessonId = string(req, "lesson");
        JsonObject done = done(account, courseId, lessonId);
        JsonObject homework = new JsonObject();
        for (JsonElement kind : kinds(s, courseId, lessonId)) {
            String name = kind.getAsJsonObject().get("name").getAsString();
            JsonObject state = new JsonObject();
            JsonObject mine = done.has(name) ? done.getAsJsonObject(name) : null;
            state.addProperty("state", mine != null && mine.get("state").getAsInt() == 1 ? 1 : 0);
            state.addProperty("star", mine != null && mine.get("state").getAsInt() == 1 ? mine.get("star").getAsInt() : -1);
            homework.add(name, state);
        }
        JsonObject result = new JsonObject();
        result.add("homework", homework);
        return result;
    }

    /**
     * A kind's answers {courseId, lesson, subtype, page?, aveScore, star, coin, content}: a kind given
     * by page (repeat) is done when every page of the lesson is in; the others with one submit.
     * Answers {sc, dubCode} (dubCode names the work a dubbing made).
     */
    static synchronized JsonObject submit(StubServer s, JsonObject account, JsonObject req) {
        String courseId = string(req, "courseId"), lessonId = string(req, "lesson"), subtype = string(req, "subtype");
        JsonArray kinds = kinds(s, courseId, lessonId);
        boolean known = false;
        for (JsonElement kind : kinds) known |= kind.getAsJsonObject().get("name").getAsString().equals(subtype);
        if (!known) throw new StubServer.Refusal(40000, "No such homework.");
        int star = req.has("star") ? req.get("star").getAsInt() : 0;
        int score = req.has("aveScore") ? req.get("aveScore").getAsInt() : 0;
        JsonObject done = done(account, courseId, lessonId);
        JsonObject mine = CourseRoutes.child(done, subtype);
        mine.addProperty("coin", (mine.has("coin") ? mine.get("coin").getAsInt() : 0) + (req.has("coin") ? req.get("coin").getAsInt() : 0));
        if (req.has("page")) {
            JsonObject pages = CourseRoutes.child(mine, "pages");
            pages.addProperty(string(req, "page"), score);
            JsonArray lessonPages = CourseRoutes.content(s, courseId).getAsJsonObject("lessons").getAsJsonObject(lessonId).getAsJsonArray("page");
            int sum = 0;
            boolean all = true;
            for (JsonElement page : lessonPages) {
                if (pages.has(page.getAsString())) sum += pages.get(page.getAsString()).getAsInt();
                else all = false;
            }
            score = sum / lessonPages.size();
            star = score >= 85 ? 3 : score >= 70 ? 2 : score >= 60 ? 1 : 0;
            mine.addProperty("state", all ? 1 : 0);
        } else {
            mine.addProperty("state", 1);
        }
        mine.addProperty("star", star);
        mine.addProperty("aveScore", score);
        if (req.has("content")) mine.add("answers", req.get("content"));
        saveLessonStep(s, account, courseId, lessonId, kinds, done);

        JsonObject result = new JsonObject();
        result.addProperty("sc", "sc-" + account.get("userId").getAsString());
        String dubCode = null;
        if (subtype.equals("dubbing")) {
            JsonObject content = req.getAsJsonObject("content");
            dubCode = addDubbing(account, courseId, lessonId, string(content, "video"), content.has("score") ? content.get("score").getAsInt() : score);
        }
        result.addProperty("dubCode", dubCode);
        return result;
    }

    /** Keeps a dubbing work of the account (a test calls it to give an account works); returns its code. */
    public static synchronized String addDubbing(JsonObject account, String courseId, String lessonId, String video, int score) {
        JsonArray works = works(account);
        String code = "d" + account.get("userId").getAsString() + "-" + (works.size() + 1);
        JsonObject work = new JsonObject();
        work.addProperty("code", code);
        work.addProperty("course", courseId);
        work.addProperty("lesson", lessonId);
        work.addProperty("time", nextTime(works));
        work.addProperty("video", video);
        work.addProperty("score", String.valueOf(score));
        works.add(work);
        return code;
    }

    /** Records the lesson's "homework" step once every kind it needs is done. */
    static void saveLessonStep(StubServer s, JsonObject account, String courseId, String lessonId, JsonArray kinds, JsonObject done) {
        int stars = 0, scores = 0, coins = 0, needed = 0;
        for (JsonElement kind : kinds) {
            JsonObject k = kind.getAsJsonObject();
            if (!k.has("need") || k.get("need").getAsInt() != 1) continue;
            JsonObject mine = done.has(k.get("name").getAsString()) ? done.getAsJsonObject(k.get("name").getAsString()) : null;
            if (mine == null || mine.get("state").getAsInt() != 1) return;
            needed++;
            stars += mine.get("star").getAsInt();
            scores += mine.get("aveScore").getAsInt();
            coins += mine.get("coin").getAsInt();
        }
        if (needed == 0) return;
        CourseRoutes.saveStep(s, account, courseId, lessonId, "homework", Math.round((float) stars / needed), (double) scores / needed, coins);
    }

    /** The account's dubbing works, newest first, older than "last" (a work's time) when given. */
    static JsonArray dubbings(JsonObject account, JsonObject req) {
        String last = string(req, "last");
        JsonArray works = works(account), page = new JsonArray();
        for (int i = works.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
            JsonObject work = works.get(i).getAsJsonObject();
            if (last != null && !last.isEmpty() && work.get("time").getAsString().compareTo(last) >= 0) continue;
            JsonObject item = new JsonObject();
            for (String key : new String[]{"course", "lesson", "time", "code"}) item.add(key, work.get(key));
            page.add(item);
        }
        return page;
    }

    /** DubbingWorkDetailResp {course, lesson, time, video, score} of the account's work "code". */
    static JsonObject dubbing(JsonObject account, JsonObject req) {
        String code = string(req, "code");
        for (JsonElement work : works(account)) {
            if (work.getAsJsonObject().get("code").getAsString().equals(code)) {
                JsonObject detail = work.getAsJsonObject().deepCopy();
                detail.remove("code");
                return detail;
            }
        }
        throw new StubServer.Refusal(40400, "No such dubbing.");
    }

    /** Now, or a second after the newest work, so that each work's time is its own place in the list. */
    static String nextTime(JsonArray works) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        long time = System.currentTimeMillis();
        if (works.size() > 0) {
            try {
                time = Math.max(time, format.parse(works.get(works.size() - 1).getAsJsonObject().get("time").getAsString()).getTime() + 1000);
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        return format.format(new Date(time));
    }

    /** The kinds {name, need, ...} of the lesson's homework in the course content. */
    static JsonArray kinds(StubServer s, String courseId, String lessonId) {
        if (courseId == null || !s.readJson("config/course_conf.json").getAsJsonObject().has(courseId)) {
            throw new StubServer.Refusal(40400, "No such course.");
        }
        JsonObject lessons = CourseRoutes.content(s, courseId).getAsJsonObject("lessons");
        JsonObject lesson = lessonId == null ? null : lessons.getAsJsonObject(lessonId);
        if (lesson == null || !lesson.getAsJsonObject("content").has("homework")) {
            throw new StubServer.Refusal(40400, "No such lesson.");
        }
        return lesson.getAsJsonObject("content").getAsJsonArray("homework");
    }

    static JsonObject done(JsonObject account, String courseId, String lessonId) {
        return CourseRoutes.child(CourseRoutes.child(account, "homework"), courseId + "/" + lessonId);
    }

    static synchronized JsonArray works(JsonObject account) {
        if (!account.has("dubbings")) account.add("dubbings", new JsonArray());
        return account.getAsJsonArray("dubbings");
    }

    static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private HomeworkRoutes() {
    }
}
