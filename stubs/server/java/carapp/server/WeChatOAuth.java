/*
 * Stand-in for WeChat's sign-in service (https://api.weixin.qq.com/sns/..., which WeChatHttps sends over
 * plain http to the backend stand-in): GET /sns/oauth2/access_token trades a code for an access token, a
 * refresh token and the openid, /sns/oauth2/refresh_token trades a refresh token for new ones, /sns/auth
 * checks an access token against an openid. Each names its openid as "<kind>-<number>-<openid>": the
 * WeChat SDK stand-in hands out the code "wx-code-<number>-<openid>", this service the tokens
 * "wx-token-..." and "wx-refresh-...". A code and a refresh token are good once (OAuth 2.0 lets a refresh
 * token be replaced by the new one). Anything else is refused in WeChat's shape {errcode, errmsg}.
 */
package carapp.server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class WeChatOAuth {

    private final Set<String> spent = new HashSet<String>();
    private int issued;

    /** The reply to GET path?query (a path under /sns/). */
    synchronized JsonObject answer(String path, String query) {
        Map<String, String> q = new HashMap<String, String>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if ("/sns/oauth2/access_token".equals(path)) {
            // Only the code is read here; unlike WeChat's real endpoint, which also requires and
            // checks appid, secret and grant_type, this stub accepts the request without them.
            return trade(q.get("code"), "wx-code-", 40029, "invalid code", 40163, "code been used");
        } else if ("/sns/oauth2/refresh_token".equals(path)) {
            // As with the code exchange, any appid and grant_type parameters are ignored, whereas
            // WeChat's real refresh endpoint requires them.
            return trade(q.get("refresh_token"), "wx-refresh-", 40030, "invalid refresh_token", 40030, "invalid refresh_token");
        } else if ("/sns/auth".equals(path)) {
            String openid = openid(q.get("access_token"), "wx-token-");
            return openid != null && openid.equals(q.get("openid")) ? error(0, "ok") : error(40001, "invalid credential");
        }
        return error(40066, "invalid url");
    }

    /** New tokens for the openid a code or refresh token names, spending it. */
    private JsonObject trade(String value, String kind, int invalid, String invalidMsg, int used, String usedMsg) {
        String openid = openid(value, kind);
        if (openid == null) {
            return error(invalid, invalidMsg);
        }
        if (!spent.add(value)) {
            return error(used, usedMsg);
        }
        issued++;
        JsonObject o = new JsonObject();
        o.addProperty("access_token", "wx-token-" + issued + "-" + openid);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", "wx-refresh-" + issued + "-" + openid);
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        return o;
    }

    /** The openid in "<kind><number>-<openid>", or null when the value is not of that form. */
    private static String openid(String value, String kind) {
        return value != null && value.matches("\\Q" + kind + "\\E[0-9]+-.+") ? value.substring(value.indexOf('-', kind.length()) + 1) : null;
    }

    private static JsonObject error(int errcode, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        return o;
    }
}
