// The stand-in server's daily lessons (weike), new-words book (glossary) and achievements (medal
// query): lessons from data/learn/weike.json, words checked against data/config/glossary.json, and
// each account's words, medals, roles and prizes kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LearnRoutes {
    static final int PAGE = 10;
    static LearnRoutes instance;

    final StubServer server;
    /** By mobile: wordId → appendAt ("yyyy/MM/dd HH:mm:ss"), in the order they were added. */
    final Map<String, Map<String, String>> glossaries = new ConcurrentHashMap<>();
    /** By mobile: the medal query's result {medal:{id:{got,count}}, prize:[...], role:{courseId:time}}. */
    final Map<String, JsonObject> achievements = new ConcurrentHashMap<>();

    private LearnRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer s) {
        LearnRoutes learn = instance = new LearnRoutes(s);
        s.route("GET /v1/smart/teach/page/weike_range", r -> learn.range(r));
        s.route("GET /v1/smart/teach/page/weike", r -> learn.page(r));
        s.route("GET /v1/smart/teach/glossary/get/list", r -> learn.words(r));
        s.route("POST /v1/smart/teach/glossary/add/word", r -> learn.addWord(r));
        s.route("POST /v1/smart/teach/glossary/delete/word", r -> learn.deleteWords(r));
        s.route("GET /v1/smart/teach/medal/query", r -> learn.achievement(mobile(s.user(r))));
    }

    /** The LearnRoutes of the test run's server. */
    public static LearnRoutes of(StubServer s) {
        return instance;
    }

    static String mobile(JsonObject user) {
        return user.get("mobile").getAsString();
    }

    JsonArray lessons() {
        return server.readJson("learn/weike.json").getAsJsonObject().getAsJsonArray("lessons");
    }

    /** {level:{course: index of the course's last lesson, counted from the oldest}}. */
    Object range(StubServer.Request r) {
        server.user(r);
        JsonArray lessons = lessons();
        Map<String, JsonObject> levels = new LinkedHashMap<>();
        for (int i = 0; i < lessons.size(); i++) {
            JsonObject lesson = lessons.get(i).getAsJsonObject();
            levels.computeIfAbsent(lesson.get("level").getAsString(), l -> new JsonObject())
                    .addProperty(lesson.get("courseName").getAsString(), i);
        }
        JsonObject result = new JsonObject();
        levels.forEach(result::add);
        return result;
    }

    /** {count, list}: the newest lesson first, PAGE lessons from skip. */
    Object page(StubServer.Request r) {
        server.user(r);
        JsonArray lessons = lessons();
        int skip = Integer.parseInt(r.query.getOrDefault("skip", "0"));
        JsonArray list = new JsonArray();
        for (int k = skip; k < Math.min(skip + PAGE, lessons.size()); k++) {
            JsonObject lesson = lessons.get(lessons.size() - 1 - k).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("_id", lesson.get("_id"));
            item.add("title", lesson.get("title"));
            item.add("courseName", lesson.get("courseName"));
            item.addProperty("sectionTitle", "");
            item.addProperty("url", server.baseUrl + "/web/weike/" + lesson.get("_id").getAsString() + ".html");
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", lessons.size());
        result.add("list", list);
        return result;
    }

    Map<String, String> glossary(String mobile) {
        return glossaries.computeIfAbsent(mobile, m -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    Object words(StubServer.Request r) {
        JsonArray list = new JsonArray();
        Map<String, String> words = glossary(mobile(server.user(r)));
        synchronized (words) {
            words.forEach((id, at) -> {
                JsonObject word = new JsonObject();
                word.addProperty("wordId", id);
                word.addProperty("appendAt", at);
                list.add(word);
            });
        }
        JsonObject result = new JsonObject();
        result.add("wordList", list);
        return result;
    }

    Object addWord(StubServer.Request r) {
        String mobile = mobile(server.user(r));
        JsonElement word = r.json().get("word");
        if (word == null || !server.readJson("config/glossary.json").getAsJsonObject().getAsJsonObject("g").has(word.getAsString())) {
            throw new StubServer.Refusal(40000, "No such word.");
        }
        addWord(mobile, word.getAsString(), new Date());
        return new JsonObject();
    }

    Object deleteWords(StubServer.Request r) {
        Map<String, String> words = glossary(mobile(server.user(r)));
        JsonElement list = r.json().get("wordList");
        if (list != null) for (JsonElement id : list.getAsJsonArray()) words.remove(id.getAsString());
        return new JsonObject();
    }

    JsonObject achievement(String mobile) {
        return achievements.computeIfAbsent(mobile, m -> {
            JsonObject result = new JsonObject();
            result.add("medal", new JsonObject());
            result.add("prize", new JsonArray());
            result.add("role", new JsonObject());
            return result;
        });
    }

    // Test hooks: only a test's own code calls these.

    /** Puts wordId into the account's new-words book as added at the given time. */
    public void addWord(String mobile, String wordId, Date at) {
        glossary(mobile).put(wordId, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(at));
    }

    /** The account's new-words book: wordId → appendAt. */
    public Map<String, String> words(String mobile) {
        return glossary(mobile);
    }

    /** Gives the account a medal now, and announces it in get_medal of its next response. */
    public void awardMedal(String mobile, String medalId, int count) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject medal = new JsonObject();
        medal.addProperty("got", now);
        medal.addProperty("count", count);
        achievement(mobile).getAsJsonObject("medal").add(medalId, medal);
        JsonObject param = new JsonObject();
        param.addProperty("id", medalId);
        server.announce(mobile, "medal", param);
    }

    /** Gives the account a course's role and prize now, and announces the prize. */
    public void awardPrize(String mobile, String courseId, int part, int star) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject prize = new JsonObject();
        prize.addProperty("course", courseId);
        prize.addProperty("part", part);
        prize.addProperty("star", star);
        prize.addProperty("time", now);
        achievement(mobile).getAsJsonArray("prize").add(prize);
        achievement(mobile).getAsJsonObject("role").addProperty(courseId, now);
        server.announce(mobile, "prize", prize.deepCopy());
    }
}
