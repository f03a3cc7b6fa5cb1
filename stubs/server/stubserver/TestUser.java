// Signs a user in for a test without the login screens: the stand-in server starts a session for
// the mobile (making the account on its first sign-in), and the app holds it as after a login
// (AuthActivity's user observer and the cookie interceptor): the cookie, the login flag, the
// user id, mobile and profile.
package stubserver;

import com.google.gson.JsonObject;
import com.zendabex.student.ai.utils.UserCacheUtil;

public final class TestUser {
    public static JsonObject signIn(String mobile) {
        AppDriver.signIn(mobile);
        JsonObject account = TestServer.get().users.get(mobile);
        JsonObject info = account.getAsJsonObject("userInfo");
        UserCacheUtil.setAvatar(info.get("avatar").getAsString());
        UserCacheUtil.setNickName(info.get("nickname").getAsString());
        UserCacheUtil.setStarCoin(info.get("starCoin").getAsDouble());
        return account;
    }

    private TestUser() {
    }
}
