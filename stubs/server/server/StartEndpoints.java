package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app's start: Get_NewVersion (userId, cookieId, platform, system, company, brand) answers the version of the
 * asking system with the share and system settings, all from seed/config.json.
 */
public class StartEndpoints {

    public static void register(ShopServer server) {
        server.add("Get_NewVersion", (params, body) -> {
            JsonObject config = server.seed("config").getAsJsonObject();
            String system = params.size() > 3 ? params.get(3) : "";
            for (JsonElement v : config.getAsJsonArray("versions")) {
                JsonObject version = v.getAsJsonObject();
                if (version.get("_systype").getAsString().equalsIgnoreCase(system)) {
                    JsonObject answer = version.deepCopy();
                    answer.add("_shareConfigData", config.get("shareConfig"));
                    answer.add("_systemConfigData", config.get("systemConfig"));
                    return answer;
                }
            }
            throw new ShopServer.Failure("没有" + system + "版本信息");
        });
    }
}
