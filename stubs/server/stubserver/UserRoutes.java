// The stand-in server's user store: captchas per phone number (written to the console, as an SMS
// would carry them), captcha sign-in that registers a new number, password sign-in and reset,
// the one-tap token exchange (refused: the stand-in SDK issues no token), the "signed in
// elsewhere" notice, and what the signed-in Home reads with the session.
package stubserver;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UserRoutes {
    /** The captcha last sent to each phone number, until it is used. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    static void register(StubServer s) {
        s.route("POST /v1/smart/teach/users/captcha", r -> {
            String mobile = mobile(r.json());
            String code = String.format("%04d", random.nextInt(10000));
            captchas.put(mobile, code);
            System.out.println("captcha for " + mobile + ": " + code);
            return new JsonObject();
        });
        s.route("POST /v1/smart/teach/users/login", r -> {
            JsonObject body = r.json();
            String mobile = mobile(body);
            useCaptcha(mobile, body);
            return s.signIn(r, mobile);
        });
        s.route("POST /v2/smart/teach/users/password", r -> {
            JsonObject body = r.json();
            JsonObject account = s.users.get(mobile(body));
            if (account == null || !account.has("password") || !account.get("password").getAsString().equals(text(body, "password"))) {
                throw new StubServer.Refusal(10203, "Wrong phone number or password.");
            }
            return s.signIn(r, account.get("mobile").getAsString());
        });
        s.route("PUT /v3/smart/teach/users/password", r -> {
            JsonObject body = r.json();
            String mobile = mobile(body);
            String password = text(body, "password");
            JsonObject account = s.users.get(mobile);
            if (account == null) throw new StubServer.Refusal(10204, "No account uses this phone number.");
            if (password.length() < 6 || password.length() > 16) throw new StubServer.Refusal(10205, "The password must have 6 to 16 characters.");
            useCaptcha(mobile, body);
            account.addProperty("password", password);
            JsonObject user = new JsonObject();
            user.add("userId", account.get("userId"));
            user.add("mobile", account.get("mobile"));
            user.add("userInfo", account.get("userInfo"));
            return user;
        });
        s.route("POST /v1/smart/teach/users/auto_login", r -> {
            throw new StubServer.Refusal(10206, "One-tap login is not available.");
        });
        s.route("GET /v1/smart/teach/users/other/login", r -> {
            // Someone else holds the number's session when it is signed in and the asking app is not.
            String mobile = r.query.getOrDefault("cu", "");
            JsonObject holder = s.sessions.containsValue(mobile) ? s.users.get(mobile) : null;
            JsonObject result = new JsonObject();
            result.addProperty("toast", holder == null || holder == s.userOrNull(r) ? null
                    : "Your account " + mobile + " has signed in on another device. If that was not you, reset your password.");
            return result;
        });
        s.route("GET /v4/smart/teach/page/main", r -> {
            JsonObject home = s.readJson("home.json").getAsJsonObject();
            if (r.query.containsKey("cu")) home.add("user", s.user(r).get("userInfo"));
            return home;
        });
        s.route("GET /v1/smart/teach/course", r -> {
            JsonObject account = s.user(r);
            return account.has("courseProgress") ? account.get("courseProgress") : new JsonObject();
        });
    }

    /**
     * Test hook: signs mobile in as another device would (captcha sign-in, which registers a new
     * number; then the password, when one is given), which replaces the account's earlier sessions.
     * Returns that device's session cookie.
     */
    public static String signInElsewhere(StubServer s, String mobile, String password) throws IOException {
        call(s, "POST", "/v1/smart/teach/users/captcha", "{\"mobile\":\"" + mobile + "\"}");
        HttpURLConnection login = call(s, "POST", "/v1/smart/teach/users/login", "{\"mobile\":\"" + mobile + "\",\"captcha\":\"" + captchas.get(mobile) + "\"}");
        if (password != null) {
            call(s, "POST", "/v1/smart/teach/users/captcha", "{\"mobile\":\"" + mobile + "\"}");
            call(s, "PUT", "/v3/smart/teach/users/password", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\",\"captcha\":\"" + captchas.get(mobile) + "\"}");
        }
        return login.getHeaderField("Set-Cookie").split(";")[0];
    }

    /** Test hook: the HTTP status of one request sent as another device would. */
    public static int status(StubServer s, String method, String path, String json) throws IOException {
        return send(s, method, path, json).getResponseCode();
    }

    private static HttpURLConnection call(StubServer s, String method, String path, String json) throws IOException {
        HttpURLConnection connection = send(s, method, path, json);
        if (connection.getResponseCode() != 200) throw new IOException(method + " " + path + ": " + connection.getResponseCode());
        return connection;
    }

    private static HttpURLConnection send(StubServer s, String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(s.baseUrl + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
    }

    private static String mobile(JsonObject body) {
        String mobile = text(body, "mobile");
        if (!mobile.matches("\\d{11}")) throw new StubServer.Refusal(10201, "Please enter a valid phone number.");
        return mobile;
    }

    /** Checks the body's captcha against the one sent to mobile; a right one is used up. */
    private static void useCaptcha(String mobile, JsonObject body) {
        String code = text(body, "captcha");
        if (code.isEmpty() || !code.equals(captchas.get(mobile))) {
            throw new StubServer.Refusal(10202, "Wrong captcha, please check the code and try again.");
        }
        captchas.remove(mobile);
    }

    private UserRoutes() {
    }
}
