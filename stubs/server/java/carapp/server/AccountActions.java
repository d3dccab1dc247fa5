/*
 * Stand-in for the app's backend (api.carapp.example): client and account actions (1xx/2xx).
 */
package carapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountActions {

    private AccountActions() {
    }

    static void register(CarAppServer server) {
        final Store store = server.getStore();

        // 101 client init
        server.register(101, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonElement ci = req.get("clientInit");
                JsonObject init = ci != null && ci.isJsonObject() ? ci.getAsJsonObject() : new JsonObject();
                int dicsn = store.get("dicsn").getAsInt();
                int dictag = CarAppServer.getInt(init, "dicsn") < dicsn || CarAppServer.getInt(init, "isfirst") == 1 ? 1 : 0;

                JsonObject si = new JsonObject();
                si.addProperty("dictag", dictag);
                si.addProperty("dicsn", dicsn);
                si.addProperty("zfbBackUrl", store.getString("zfbBackUrl"));
                si.addProperty("clientServiceUrl", store.getString("clientServiceUrl"));
                si.addProperty("recommendMenderUrl", store.getString("recommendMenderUrl"));
                si.add("citys", store.list("citys").deepCopy());
                si.add("banners", store.list("banners").deepCopy());
                int userId = CarAppServer.getInt(req, "userId");
                JsonObject user = userId > 0 ? store.find("users", "id", userId) : null;
                if (user != null) {
                    si.add("user", Store.userView(user));
                    JsonObject car = store.defaultCar(userId);
                    if (car != null) {
                        si.add("userCar", car.deepCopy());
                    }
                }
                boolean newer = CarAppServer.getInt(init, "versionCode") < latestVersionCode(store);
                si.addProperty("updateTag", newer ? 1 : 0);
                if (newer) {
                    si.add("update", update(store));
                }

                JsonObject reply = CarAppServer.ok("初始化成功");
                reply.addProperty("dictag", dictag);
                reply.addProperty("dicsn", dicsn);
                reply.addProperty("zfbBackUrl", store.getString("zfbBackUrl"));
                reply.add("serverInit", si);
                return reply;
            }
        });
    }

    static int latestVersionCode(Store store) {
        return CarAppServer.getInt(store.get("latestVersion").getAsJsonObject(), "versionCode");
    }

    /** ClientUpdateBean of the latest client version. */
    static JsonObject update(Store store) {
        JsonObject v = store.get("latestVersion").getAsJsonObject();
        JsonObject u = new JsonObject();
        u.addProperty("isUpdate", 1);
        u.add("serverVersion", v.get("versionName"));
        u.add("serverVersionCode", v.get("versionCode"));
        u.add("updateUrl", v.get("updateUrl"));
        u.add("isMust", v.get("isMust"));
        u.add("remark", v.get("remark"));
        return u;
    }
}
