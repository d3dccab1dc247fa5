/*
 * Stand-in for the app's backend (api.carapp.example): client and account actions — client init (101),
 * update check (102), SMS codes (103), uploads (104, served back over GET at their fileUrl), about (106),
 * register / login / password / mobile / profile / city (201, 202, 204, 205, 207, 210), quick login
 * (20103), recommending a friend (306) and delivery addresses (510, 511).
 */
package carapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

final class AccountActions {

    /** Fields of a user that 207 does not change. */
    private static final List<String> FIXED_USER_FIELDS = Arrays.asList("id", "mobile", "password");

    private static final Random RANDOM = new Random();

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

        // 102 update check: the latest version when it is newer than the caller's, else a failure
        server.register(102, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                if (CarAppServer.getInt(req, "versionCode") >= latestVersionCode(store)) {
                    return CarAppServer.fail("已是最新版本");
                }
                return CarAppServer.ok("发现新版本", "update", update(store));
            }
        });

        // 103 SMS code; type "0" register, "1" bind a new mobile, "2" reset the password
        server.register(103, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                String mobile = CarAppServer.getString(req, "mobile");
                String type = CarAppServer.getString(req, "type");
                boolean registered = userByMobile(store, mobile) != null;
                if (("0".equals(type) || "1".equals(type)) && registered) {
                    return CarAppServer.fail("该手机号已注册");
                }
                if ("2".equals(type) && !registered) {
                    return CarAppServer.fail("该手机号未注册");
                }
                JsonObject code = findCode(store, mobile, type);
                if (code == null) {
                    code = new JsonObject();
                    code.addProperty("mobile", mobile);
                    code.addProperty("type", type);
                    store.insert("verifyCodes", code);
                }
                String verify = String.valueOf(100000 + RANDOM.nextInt(900000));
                code.addProperty("verify", verify);
                JsonObject reply = CarAppServer.ok("验证码已发送");
                reply.addProperty("verify", verify);
                return reply;
            }
        });

        // 104 upload: stores the decoded file; it is served at GET /<fileUrl>
        server.register(104, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonElement u = req.get("upload");
                JsonObject upload = u != null && u.isJsonObject() ? u.getAsJsonObject() : new JsonObject();
                String data = CarAppServer.getString(upload, "file").replaceAll("\\s", "");
                if (data.length() == 0) {
                    return CarAppServer.fail("上传文件为空");
                }
                Base64.getDecoder().decode(data);
                String fileType = CarAppServer.getString(upload, "fileType");
                fileType = fileType.length() > 0 ? fileType : "jpg";
                JsonObject file = new JsonObject();
                file.addProperty("userId", CarAppServer.getInt(req, "userId"));
                file.addProperty("type", CarAppServer.getInt(upload, "type"));
                file.addProperty("data", data);
                int id = store.insert("uploads", file);
                file.addProperty("fileUrl", "upload/" + id + "." + fileType);
                return CarAppServer.ok("上传成功", "fileUrl", file.get("fileUrl"));
            }
        });

        // 106 about
        server.register(106, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                return CarAppServer.ok("操作成功", "about", store.get("about").deepCopy());
            }
        });

        // 201 register with the type "0" code
        server.register(201, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                String mobile = CarAppServer.getString(req, "mobile");
                if (!useCode(store, mobile, "0", CarAppServer.getString(req, "verify"))) {
                    return CarAppServer.fail("验证码错误");
                }
                if (userByMobile(store, mobile) != null) {
                    return CarAppServer.fail("该手机号已注册");
                }
                JsonObject user = newUser(CarAppServer.getString(req, "username"));
                user.addProperty("mobile", mobile);
                user.addProperty("password", CarAppServer.getString(req, "password"));
                user.addProperty("channel", CarAppServer.getInt(req, "channel"));
                store.insert("users", user);
                return CarAppServer.ok("注册成功", "user", Store.userView(user));
            }
        });

        // 202 login
        server.register(202, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject user = userByMobile(store, CarAppServer.getString(req, "mobile"));
                if (user == null) {
                    return CarAppServer.fail("该手机号未注册");
                }
                if (!CarAppServer.getString(user, "password").equals(CarAppServer.getString(req, "password"))) {
                    return CarAppServer.fail("密码错误");
                }
                return loginReply(store, user);
            }
        });

        // 204 set a new password with the type "2" code
        server.register(204, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                String mobile = CarAppServer.getString(req, "mobile");
                JsonObject user = userByMobile(store, mobile);
                if (user == null) {
                    return CarAppServer.fail("该手机号未注册");
                }
                if (!useCode(store, mobile, "2", CarAppServer.getString(req, "verify"))) {
                    return CarAppServer.fail("验证码错误");
                }
                user.addProperty("password", CarAppServer.getString(req, "password"));
                return CarAppServer.ok("密码修改成功");
            }
        });

        // 205 bind a new mobile with the type "1" code
        server.register(205, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject user = store.loggedIn(CarAppServer.getInt(req, "userId"));
                String mobile = CarAppServer.getString(req, "mobile");
                if (!useCode(store, mobile, "1", CarAppServer.getString(req, "verify"))) {
                    return CarAppServer.fail("验证码错误");
                }
                if (userByMobile(store, mobile) != null) {
                    return CarAppServer.fail("该手机号已注册");
                }
                user.addProperty("mobile", mobile);
                return CarAppServer.ok("手机号修改成功", "user", Store.userView(user));
            }
        });

        // 207 update the profile (all sent fields but id, mobile and password)
        server.register(207, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject user = store.loggedIn(CarAppServer.getInt(req, "userId"));
                JsonElement sent = req.get("user");
                if (sent == null || !sent.isJsonObject()) {
                    return CarAppServer.fail("资料不能为空");
                }
                CarAppServer.copyExcept(sent.getAsJsonObject(), user, FIXED_USER_FIELDS);
                return CarAppServer.ok("保存成功");
            }
        });

        // 210 switch city: keeps the sent citySn on the user
        server.register(210, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject user = store.loggedIn(CarAppServer.getInt(req, "userId"));
                String citySn = CarAppServer.getString(req, "citySn");
                JsonObject city = null;
                for (JsonElement e : store.list("citys")) {
                    if (citySn.equals(CarAppServer.getString(e.getAsJsonObject(), "sn"))) {
                        city = e.getAsJsonObject();
                    }
                }
                if (city == null) {
                    return CarAppServer.fail("请选择城市");
                }
                user.addProperty("citySn", citySn);
                return CarAppServer.ok("已切换到" + CarAppServer.getString(city, "name"));
            }
        });

        // 20103 quick login: the user bound to (quickType, quickId), a new one on first use
        server.register(20103, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int quickType = CarAppServer.getInt(req, "quickType");
                String quickId = CarAppServer.getString(req, "quickId");
                if (quickId.length() == 0 || (quickType != 1 && quickType != 2)) {
                    return CarAppServer.fail("快捷登录失败");
                }
                JsonObject user = null;
                for (JsonElement e : store.list("quickLogins")) {
                    JsonObject q = e.getAsJsonObject();
                    if (CarAppServer.getInt(q, "quickType") == quickType && quickId.equals(CarAppServer.getString(q, "quickId"))) {
                        user = store.find("users", "id", CarAppServer.getInt(q, "userId"));
                    }
                }
                if (user == null) {
                    user = newUser(quickType == 2 ? "QQ用户" : "微信用户");
                    user.addProperty("mobile", "");
                    user.addProperty("channel", CarAppServer.getInt(req, "channel"));
                    JsonObject q = new JsonObject();
                    q.addProperty("quickType", quickType);
                    q.addProperty("quickId", quickId);
                    q.addProperty("userId", store.insert("users", user));
                    store.insert("quickLogins", q);
                }
                return loginReply(store, user);
            }
        });

        // 306 recommend the app to the comma-separated mobiles
        server.register(306, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                store.loggedIn(userId);
                String[] mobiles = CarAppServer.getString(req, "mobiles").split(",");
                for (String m : mobiles) {
                    if (!m.trim().matches("1\\d{10}")) {
                        return CarAppServer.fail("手机号格式不正确：" + m.trim());
                    }
                    if (userByMobile(store, m.trim()) != null) {
                        return CarAppServer.fail(m.trim() + "已是注册用户");
                    }
                }
                for (String m : mobiles) {
                    JsonObject r = new JsonObject();
                    r.addProperty("userId", userId);
                    r.addProperty("mobile", m.trim());
                    r.addProperty("type", CarAppServer.getInt(req, "type"));
                    r.addProperty("status", CarAppServer.getInt(req, "status"));
                    store.insert("recommends", r);
                }
                return CarAppServer.ok("推荐成功，已向" + mobiles.length + "位好友发送邀请短信");
            }
        });

        // 510 the user's delivery addresses (not paged)
        server.registerList(510, "delivers", "userId", "userId", false);

        // 511 add (id 0) or update an address; names not sent stay as they were; postage from the seed
        server.register(511, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                store.loggedIn(userId);
                JsonElement sent = req.get("deliver");
                if (sent == null || !sent.isJsonObject()) {
                    return CarAppServer.fail("地址不能为空");
                }
                JsonObject in = sent.getAsJsonObject();
                int id = CarAppServer.getInt(in, "id");
                JsonObject deliver;
                if (id > 0) {
                    deliver = store.find("delivers", "id", id);
                    if (deliver == null || CarAppServer.getInt(deliver, "userId") != userId) {
                        return CarAppServer.fail("地址不存在");
                    }
                } else {
                    deliver = new JsonObject();
                    deliver.addProperty("userId", userId);
                    id = store.insert("delivers", deliver);
                }
                for (String key : in.keySet()) {
                    if (!"id".equals(key) && !in.get(key).isJsonNull()) {
                        deliver.add(key, in.get(key).deepCopy());
                    }
                }
                deliver.add("fee", store.get("deliverFee"));
                return CarAppServer.ok("保存成功", "id", id);
            }
        });
    }

    /** The bytes uploaded (104) under this request path, e.g. "/upload/3.jpg"; null if none. */
    static byte[] uploadedFile(Store store, String path) {
        synchronized (store) {
            for (JsonElement e : store.list("uploads")) {
                JsonObject file = e.getAsJsonObject();
                if (path.equals("/" + CarAppServer.getString(file, "fileUrl"))) {
                    return Base64.getDecoder().decode(CarAppServer.getString(file, "data"));
                }
            }
            return null;
        }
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

    /** LoginResponseBean: the user, the default car and the user's id. */
    private static JsonObject loginReply(Store store, JsonObject user) {
        int userId = CarAppServer.getInt(user, "id");
        JsonObject reply = CarAppServer.ok("登录成功");
        reply.addProperty("id", userId);
        reply.addProperty("mobileArea", CarAppServer.getInt(user, "mobileArea"));
        reply.add("user", Store.userView(user));
        JsonObject car = store.defaultCar(userId);
        if (car != null) {
            reply.add("userCar", car.deepCopy());
        }
        return reply;
    }

    /** A new user without car, city or profile. */
    private static JsonObject newUser(String nickName) {
        JsonObject user = new JsonObject();
        user.addProperty("name", "");
        user.addProperty("nickName", nickName);
        user.addProperty("image", "");
        user.addProperty("sex", 0);
        user.addProperty("idcard", "");
        user.addProperty("idcardImg", "");
        user.addProperty("drivelicense", "");
        user.addProperty("drivelicenseImg", "");
        user.addProperty("birthday", "");
        user.addProperty("type", "1");
        user.addProperty("citySn", "");
        return user;
    }

    private static JsonObject userByMobile(Store store, String mobile) {
        for (JsonElement e : store.list("users")) {
            if (mobile.length() > 0 && mobile.equals(CarAppServer.getString(e.getAsJsonObject(), "mobile"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findCode(Store store, String mobile, String type) {
        for (JsonElement e : store.list("verifyCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (mobile.equals(CarAppServer.getString(c, "mobile")) && type.equals(CarAppServer.getString(c, "type"))) {
                return c;
            }
        }
        return null;
    }

    /** True when verify is the code last sent to mobile for type; the code is then used up. */
    private static boolean useCode(Store store, String mobile, String type, String verify) {
        JsonObject code = findCode(store, mobile, type);
        if (code == null || verify.length() == 0 || !verify.equals(CarAppServer.getString(code, "verify"))) {
            return false;
        }
        store.list("verifyCodes").remove(code);
        return true;
    }
}
