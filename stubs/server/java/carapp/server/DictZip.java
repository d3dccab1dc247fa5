/*
 * Stand-in for the app's backend (api.app.example/download/dic.zip): builds the dictionary zip from the
 * seed data — dic.dat (SQLite: CarBrandBean, CarSeriesBean, CarModelBean, DistrictBean) and the JSON
 * arrays carbrands.dic and districts.dic read by DataModule.loadDict.
 */
package carapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DictZip {

    private DictZip() {
    }

    public static byte[] build(Store store) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        put(zip, "dic.dat", database(store));
        JsonArray brands = new JsonArray();
        for (JsonElement e : store.list("carBrands")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", b.get("id"));
            o.add("name", b.get("name"));
            o.add("image", b.get("image"));
            brands.add(o);
        }
        put(zip, "carbrands.dic", brands.toString().getBytes(StandardCharsets.UTF_8));
        put(zip, "districts.dic", store.list("districts").toString().getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    /** The SQLite file, made in a temp file and returned as bytes. */
    private static byte[] database(Store store) throws Exception {
        File file = File.createTempFile("carapp-dic", ".dat");
        try {
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
            try {
                db.setAutoCommit(false);
                Statement st = db.createStatement();
                st.executeUpdate("CREATE TABLE CarBrandBean(id INTEGER, name TEXT, image TEXT)");
                st.executeUpdate("CREATE TABLE CarSeriesBean(id INTEGER, brandId INTEGER, name TEXT, image TEXT, origin TEXT)");
                st.executeUpdate("CREATE TABLE CarModelBean(id INTEGER, seriesId INTEGER, brandId INTEGER, name TEXT, transmission TEXT, engineinfo TEXT)");
                st.executeUpdate("CREATE TABLE DistrictBean(id INTEGER, parentId INTEGER, name TEXT)");
                st.close();
                insert(db, "CarBrandBean", store.list("carBrands"), "id", "name", "image");
                insert(db, "CarSeriesBean", store.list("carSeries"), "id", "brandId", "name", "image", "origin");
                insert(db, "CarModelBean", store.list("carModels"), "id", "seriesId", "brandId", "name", "transmission", "engineinfo");
                JsonArray rows = new JsonArray();
                for (JsonElement p : store.list("districts")) {
                    JsonObject province = p.getAsJsonObject();
                    rows.add(district(province, 0));
                    for (JsonElement c : array(province, "citys")) {
                        JsonObject city = c.getAsJsonObject();
                        rows.add(district(city, CarAppServer.getInt(province, "id")));
                        for (JsonElement a : array(city, "areas")) {
                            rows.add(district(a.getAsJsonObject(), CarAppServer.getInt(city, "id")));
                        }
                    }
                }
                insert(db, "DistrictBean", rows, "id", "parentId", "name");
                db.commit();
            } finally {
                db.close();
            }
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject district(JsonObject d, int parentId) {
        JsonObject row = new JsonObject();
        row.add("id", d.get("id"));
        row.addProperty("parentId", parentId);
        row.add("name", d.get("name"));
        return row;
    }

    /** Inserts the given fields of each object; numbers stay numbers, the rest is text. */
    private static void insert(Connection db, String table, JsonArray rows, String... columns) throws Exception {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" VALUES(");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        PreparedStatement ps = db.prepareStatement(sql.append(")").toString());
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            for (int i = 0; i < columns.length; i++) {
                JsonElement v = o.get(columns[i]);
                if (v == null || v.isJsonNull()) {
                    ps.setObject(i + 1, null);
                } else if (v.getAsJsonPrimitive().isNumber()) {
                    ps.setLong(i + 1, v.getAsLong());
                } else {
                    ps.setString(i + 1, v.getAsString());
                }
            }
            ps.executeUpdate();
        }
        ps.close();
    }
}
