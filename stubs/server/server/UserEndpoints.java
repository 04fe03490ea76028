package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The members of seed/users.json: LoginInBindPush (mobile, password, cookie, push id) answers the member id of the
 * member with that mobile and password; GetUserInfo_Push (member id, ...) that member's info, without the password.
 */
public class UserEndpoints {

    public static void register(ShopServer server) {
        server.add("LoginInBindPush", (params, body) -> {
            JsonObject user = user(server, "MobileNo", params.get(0));
            if (user == null || !user.get("password").getAsString().equals(params.get(1))) {
                throw new ShopServer.Failure("手机号或密码错误");
            }
            return user.get("MemberId").getAsString();
        });
        server.add("GetUserInfo_Push", (params, body) -> {
            JsonObject user = user(server, "MemberId", params.get(0));
            if (user == null) {
                throw new ShopServer.Failure("用户不存在");
            }
            JsonObject info = user.deepCopy();
            info.remove("password");
            return info;
        });
    }

    /** The member whose field has that value, or null. */
    static JsonObject user(ShopServer server, String field, String value) {
        for (JsonElement u : server.seed("users").getAsJsonArray()) {
            if (u.getAsJsonObject().get(field).getAsString().equals(value)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }
}
