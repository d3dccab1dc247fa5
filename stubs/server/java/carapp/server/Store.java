/*
 * Stand-in for the app's backend (api.carapp.example): the in-memory data, seeded from
 * /carapp-seed.json on the class path. Lists are Gson arrays of objects, changed in place by the actions.
 */
package carapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class Store {

    private final JsonObject data;

    public Store(JsonObject seed) {
        data = seed.deepCopy();
    }

    /** Reads /carapp-seed.json from the class path. */
    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream("/carapp-seed.json");
        if (in == null) {
            throw new IllegalStateException("carapp-seed.json is not on the class path");
        }
        try {
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                return new Store(JsonParser.parseReader(reader).getAsJsonObject());
            } finally {
                reader.close();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level seed value (dicsn, zfbBackUrl, latestVersion ...). */
    public JsonElement get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The live list of that name (created empty if missing). */
    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** First object of the list whose int field equals value, or null. */
    public JsonObject find(String listName, String field, int value) {
        for (JsonElement e : list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (CarAppServer.getInt(o, field) == value) {
                return o;
            }
        }
        return null;
    }

    /** Adds the object to the list with the next free id (largest id + 1), and returns that id. */
    public int insert(String listName, JsonObject o) {
        int id = 0;
        for (JsonElement e : list(listName)) {
            id = Math.max(id, CarAppServer.getInt(e.getAsJsonObject(), "id"));
        }
        o.addProperty("id", id + 1);
        list(listName).add(o);
        return id + 1;
    }

    /** The objects of the list whose int field equals value, in list order (the live objects). */
    public JsonArray where(String listName, String field, int value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(listName)) {
            if (CarAppServer.getInt(e.getAsJsonObject(), field) == value) {
                out.add(e);
            }
        }
        return out;
    }

    /** The object of the list with that id; refuses the request with errMsg when there is none. */
    public JsonObject require(String listName, int id, String errMsg) {
        JsonObject o = find(listName, "id", id);
        if (o == null) {
            throw new CarAppServer.Refused(errMsg);
        }
        return o;
    }

    /** The logged-in user of that id; refuses the request ("请先登录") when there is none. */
    public JsonObject loggedIn(int userId) {
        return require("users", userId, "请先登录");
    }

    /** The rows in reverse order, the last added first (the live objects). */
    public static JsonArray reversed(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The user's car with isDefault 1, or null. */
    public JsonObject defaultCar(int userId) {
        for (JsonElement e : list("userCars")) {
            JsonObject car = e.getAsJsonObject();
            if (CarAppServer.getInt(car, "userId") == userId && CarAppServer.getInt(car, "isDefault") == 1) {
                return car;
            }
        }
        return null;
    }

    /** A user as sent to the app: a copy without the password. */
    public static JsonObject userView(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
