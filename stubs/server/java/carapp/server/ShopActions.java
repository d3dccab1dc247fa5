/*
 * Stand-in for the app's backend (api.carapp.example): the shop, team buys, points and coupons
 * (301, 305, 318, 501-521, 10107, 21405, 21416). Orders are stored unpaid (orderStatus 1, payStatus 0);
 * points spent on a product order leave the points ledger.
 */
package carapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ShopActions {

    /** Points one daily sign-in gives. */
    private static final int SIGNIN_POINTS = 10;

    private ShopActions() {
    }

    static void register(CarAppServer server) {
        final Store store = server.getStore();

        // 301 the user's points ledger, newest first, paged, with the balance and today's sign-in
        server.register(301, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                JsonObject reply = CarAppServer.page(newestFirst(store.where("points", "userId", userId), "time"),
                        CarAppServer.getInt(req, "page"));
                reply.addProperty("totalPoints", balance(store, userId));
                JsonObject signin = store.find("signins", "userId", userId);
                reply.addProperty("sign", signin != null && today().equals(CarAppServer.getString(signin, "lastDate")) ? 1 : 0);
                return reply;
            }
        });

        // 305 all the user's coupons
        server.registerList(305, "vouchers", "userId", "userId", false);

        // 318 daily sign-in: points once a day, consecutive days and the longest run
        server.register(318, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                store.loggedIn(userId);
                JsonObject signin = store.find("signins", "userId", userId);
                if (signin == null) {
                    signin = new JsonObject();
                    signin.addProperty("userId", userId);
                    store.insert("signins", signin);
                }
                int curPoint = 0;
                if (!today().equals(CarAppServer.getString(signin, "lastDate"))) {
                    int dayNum = yesterday().equals(CarAppServer.getString(signin, "lastDate"))
                            ? CarAppServer.getInt(signin, "dayNum") + 1 : 1;
                    signin.addProperty("dayNum", dayNum);
                    signin.addProperty("maxDay", Math.max(dayNum, CarAppServer.getInt(signin, "maxDay")));
                    signin.addProperty("lastDate", today());
                    curPoint = SIGNIN_POINTS;
                    addPoints(store, userId, curPoint, 0, "签到", "每日签到", 1);
                }
                JsonObject reply = CarAppServer.ok(curPoint > 0 ? "签到成功" : "今天已经签到过了");
                reply.addProperty("curPoint", curPoint);
                reply.addProperty("dayNum", CarAppServer.getInt(signin, "dayNum"));
                reply.addProperty("maxDay", CarAppServer.getInt(signin, "maxDay"));
                reply.addProperty("totalPoint", balance(store, userId));
                return reply;
            }
        });

        // 501 team buys
        server.registerList(501, "teamBuys", null, null, true);

        // 502 the user's team-buy orders, newest first, paged
        server.register(502, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : newestFirst(store.where("teamBuyOrders", "userId", CarAppServer.getInt(req, "userId")), "time")) {
                    rows.add(teamOrderView(store, e.getAsJsonObject()));
                }
                return CarAppServer.page(rows, CarAppServer.getInt(req, "page"));
            }
        });

        // 503 one team-buy order of the user
        server.register(503, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject order = store.find("teamBuyOrders", "id", CarAppServer.getInt(req, "orderId"));
                if (order == null || CarAppServer.getInt(order, "userId") != CarAppServer.getInt(req, "userId")) {
                    return CarAppServer.fail("订单不存在");
                }
                return CarAppServer.ok("操作成功", "order", teamOrderView(store, order));
            }
        });

        // 505 product categories
        server.registerList(505, "productCategories", null, null, false);

        // 506 products of a category, paged
        server.registerList(506, "products", "categoryId", "categoryId", true);

        // 507 one product
        server.register(507, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject product = store.require("products", CarAppServer.getInt(req, "productId"), "商品不存在");
                return CarAppServer.ok("操作成功", "product", product.deepCopy());
            }
        });

        // 508 and 21405 the user's product orders, newest first, paged
        Action productOrders = new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray mine = store.where("productOrders", "userId", CarAppServer.getInt(req, "userId"));
                return CarAppServer.page(newestFirst(mine, "time").deepCopy(), CarAppServer.getInt(req, "page"));
            }
        };
        server.register(508, productOrders);
        server.register(21405, productOrders);

        // 509 one product order of the user
        server.register(509, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject order = productOrder(store, req, CarAppServer.getInt(req, "orderId"));
                if (order == null) {
                    return CarAppServer.fail("订单不存在");
                }
                return CarAppServer.ok("操作成功", "order", order.deepCopy());
            }
        });

        // 512 a product order priced from the catalogue, to the user's first address (not stored)
        server.register(512, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray delivers = store.where("delivers", "userId", CarAppServer.getInt(req, "userId"));
                return CarAppServer.ok("操作成功", "order", priceOrder(store, req.get("recordList"),
                        delivers.size() > 0 ? delivers.get(0).getAsJsonObject() : null));
            }
        });

        // 514 join a team buy: the order prepared by 521 (with the address the user chose) is stored
        server.register(514, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject in = req.has("order") && req.get("order").isJsonObject() ? req.getAsJsonObject("order") : new JsonObject();
                int userId = CarAppServer.getInt(in, "userId");
                store.loggedIn(userId);
                JsonObject teamBuy = store.find("teamBuys", "id", CarAppServer.getInt(in, "teambuyId"));
                String refused = refuseJoin(teamBuy);
                if (refused != null) {
                    return CarAppServer.fail(refused);
                }
                JsonObject deliver = null;
                if (CarAppServer.getInt(teamBuy, "contentType") == 2) {
                    JsonObject sent = in.has("deliver") && in.get("deliver").isJsonObject() ? in.getAsJsonObject("deliver") : null;
                    deliver = sent == null ? null : store.find("delivers", "id", CarAppServer.getInt(sent, "id"));
                    if (deliver == null || CarAppServer.getInt(deliver, "userId") != userId) {
                        return CarAppServer.fail("请选择收货地址");
                    }
                }
                JsonObject order = teamOrder(teamBuy, userId, deliver);
                order.addProperty("orderStatus", 1);
                order.addProperty("payStatus", 0);
                order.addProperty("time", CarAppServer.now());
                order.addProperty("payMethod", CarAppServer.getInt(in, "payMethod"));
                order.remove("teambuy");
                int id = store.insert("teamBuyOrders", order);
                order.addProperty("orderNO", String.valueOf(id));
                teamBuy.addProperty("saleCount", CarAppServer.getInt(teamBuy, "saleCount") + 1);
                return CarAppServer.ok("参团成功", "orderId", id);
            }
        });

        // 515 place a product order: priced again from the catalogue; the points used leave the ledger
        server.register(515, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                store.loggedIn(userId);
                JsonObject in = req.has("order") && req.get("order").isJsonObject() ? req.getAsJsonObject("order") : new JsonObject();
                JsonObject sent = in.has("deliver") && in.get("deliver").isJsonObject() ? in.getAsJsonObject("deliver") : null;
                JsonObject deliver = sent == null ? null : store.find("delivers", "id", CarAppServer.getInt(sent, "id"));
                if (deliver == null || CarAppServer.getInt(deliver, "userId") != userId) {
                    return CarAppServer.fail("请选择收货地址");
                }
                JsonObject order = priceOrder(store, in.get("products"), deliver);
                int points = CarAppServer.getInt(in, "useTotalpoints");
                int maxPoints = 0;
                StringBuilder names = new StringBuilder();
                for (JsonElement e : order.getAsJsonArray("products")) {
                    JsonObject p = e.getAsJsonObject();
                    maxPoints += CarAppServer.getInt(p, "usePoints") * CarAppServer.getInt(p, "count");
                    names.append(names.length() > 0 ? "、" : "").append(CarAppServer.getString(p, "name"));
                }
                if (points > maxPoints) {
                    return CarAppServer.fail("该订单最多使用" + maxPoints + "积分");
                }
                if (points > balance(store, userId)) {
                    return CarAppServer.fail("积分余额不足");
                }
                order.addProperty("userId", userId);
                order.addProperty("time", CarAppServer.now());
                order.addProperty("orderStatus", 1);
                order.addProperty("payStatus", 0);
                order.addProperty("fullname", names.toString());
                order.addProperty("voucherId", 0);
                order.addProperty("payMethod", CarAppServer.getInt(in, "payMethod"));
                order.addProperty("deliverId", CarAppServer.getInt(deliver, "id"));
                order.addProperty("useTotalpoints", points);
                order.add("totalDiscount", order.get("totalPayPrice"));
                int id = store.insert("productOrders", order);
                order.addProperty("orderNO", String.valueOf(id));
                if (points > 0) {
                    addPoints(store, userId, 0, points, "积分抵扣", "商品订单" + id + "抵扣", 2);
                }
                return CarAppServer.ok("下单成功", "orderId", id);
            }
        });

        // 516 shop home: featured products, brands, home-service products, coupon and order badges
        server.register(516, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                JsonObject reply = CarAppServer.ok("操作成功");
                reply.add("recordList", store.where("products", "extend", 1).deepCopy());
                reply.add("brandList", store.list("productBrands").deepCopy());
                reply.add("hserviceList", store.where("products", "homeService", 1).deepCopy());
                int vouchers = 0;
                for (JsonElement e : store.where("vouchers", "userId", userId)) {
                    vouchers += CarAppServer.getInt(e.getAsJsonObject(), "useStatus") == 0 ? 1 : 0;
                }
                int orders = 0;
                for (JsonElement e : store.where("productOrders", "userId", userId)) {
                    orders += CarAppServer.getInt(e.getAsJsonObject(), "orderStatus") == 1 ? 1 : 0;
                }
                reply.addProperty("voucherCorner", vouchers);
                reply.addProperty("orderCorner", orders);
                return reply;
            }
        });

        // 517 one team buy; the provider's distance from the position sent (0, 0 = not located yet)
        server.register(517, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject teamBuy = store.require("teamBuys", CarAppServer.getInt(req, "teambuyId"), "团购不存在");
                JsonObject view = teamBuy.deepCopy();
                double lat = number(req, "latitude");
                double lng = number(req, "longitude");
                if (view.has("provider") && (lat != 0 || lng != 0)) {
                    JsonObject provider = view.getAsJsonObject("provider");
                    provider.addProperty("distance", CarAppServer.distanceKm(lat, lng,
                            provider.get("latitude").getAsDouble(), provider.get("longitude").getAsDouble()));
                }
                return CarAppServer.ok("操作成功", "teamBuy", view);
            }
        });

        // 519 products of a brand, paged
        server.registerList(519, "products", "brandId", "brandId", true);

        // 521 the order of a team buy the user is about to join (not stored); goods go to the first address
        server.register(521, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                store.loggedIn(userId);
                JsonObject teamBuy = store.find("teamBuys", "id", CarAppServer.getInt(req, "teambuyId"));
                String refused = refuseJoin(teamBuy);
                if (refused != null) {
                    return CarAppServer.fail(refused);
                }
                JsonArray delivers = store.where("delivers", "userId", userId);
                JsonObject deliver = CarAppServer.getInt(teamBuy, "contentType") == 2 && delivers.size() > 0
                        ? delivers.get(0).getAsJsonObject() : null;
                return CarAppServer.ok("操作成功", "order", teamOrder(teamBuy, userId, deliver));
            }
        });

        // 10107 delete one of the user's product orders (type 24)
        server.register(10107, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject order = productOrder(store, req, CarAppServer.getInt(req, "recordIds"));
                if (order == null || CarAppServer.getInt(req, "type") != 24) {
                    return CarAppServer.fail("订单不存在");
                }
                store.list("productOrders").remove(order);
                return CarAppServer.ok("删除成功");
            }
        });

        // 21416 products whose name, brand or description holds the keyword
        server.register(21416, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                String keyword = CarAppServer.getString(req, "keyword").trim();
                if (keyword.length() == 0) {
                    return CarAppServer.fail("请输入搜索内容");
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : store.list("products")) {
                    JsonObject p = e.getAsJsonObject();
                    if (CarAppServer.getString(p, "name").contains(keyword) || CarAppServer.getString(p, "brand").contains(keyword)
                            || CarAppServer.getString(p, "info").contains(keyword)) {
                        rows.add(p.deepCopy());
                    }
                }
                return CarAppServer.page(rows, 0);
            }
        });
    }

    /** The product order of the request's user with that id, or null. */
    private static JsonObject productOrder(Store store, JsonObject req, int orderId) {
        JsonObject order = store.find("productOrders", "id", orderId);
        return order != null && CarAppServer.getInt(order, "userId") == CarAppServer.getInt(req, "userId") ? order : null;
    }

    /**
     * ProductOrderBean of the items (id, count) priced from the catalogue, sent to deliver (may be null):
     * products, totalCount, totalPrice (goods), deliver with its fee, totalVoucherPrice 0, totalPayPrice.
     */
    private static JsonObject priceOrder(Store store, JsonElement items, JsonObject deliver) {
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            throw new IllegalArgumentException("请选择商品");
        }
        JsonArray products = new JsonArray();
        int totalCount = 0;
        double totalPrice = 0;
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = store.find("products", "id", CarAppServer.getInt(item, "id"));
            if (product == null) {
                throw new IllegalArgumentException("商品不存在或已下架");
            }
            int count = CarAppServer.getInt(item, "count");
            if (count < 1) {
                throw new IllegalArgumentException("商品数量有误");
            }
            JsonObject row = product.deepCopy();
            row.addProperty("count", count);
            products.add(row);
            totalCount += count;
            totalPrice += product.get("discount").getAsDouble() * count;
        }
        double fee = deliver != null && deliver.has("fee") ? deliver.get("fee").getAsDouble() : 0;
        JsonObject order = new JsonObject();
        order.add("products", products);
        order.addProperty("totalCount", totalCount);
        order.addProperty("totalPrice", money(totalPrice));
        if (deliver != null) {
            order.add("deliver", deliver.deepCopy());
        }
        order.addProperty("totalVoucherPrice", 0);
        order.addProperty("totalPayPrice", money(totalPrice + fee));
        return order;
    }

    /** Why the user cannot join this team buy now, or null. */
    private static String refuseJoin(JsonObject teamBuy) {
        if (teamBuy == null) {
            return "团购不存在";
        }
        if (CarAppServer.getInt(teamBuy, "status") != 0
                || CarAppServer.getString(teamBuy, "endTime").compareTo(CarAppServer.now()) < 0) {
            return "团购已经结束";
        }
        if (CarAppServer.getInt(teamBuy, "saleCount") >= CarAppServer.getInt(teamBuy, "count")) {
            return "团购名额已满";
        }
        return null;
    }

    /** TeamBuyOrderBean of one place in the team buy for the user: team price, plus postage to deliver. */
    private static JsonObject teamOrder(JsonObject teamBuy, int userId, JsonObject deliver) {
        double price = teamBuy.get("teamPrice").getAsDouble();
        double fee = deliver != null && deliver.has("fee") ? deliver.get("fee").getAsDouble() : 0;
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.add("teambuyId", teamBuy.get("id"));
        order.add("teambuy", teamBuy.deepCopy());
        order.addProperty("fullname", CarAppServer.getString(teamBuy, "name"));
        order.addProperty("totalCount", 1);
        order.addProperty("totalPrice", money(price));
        order.addProperty("totalPayPrice", money(price + fee));
        if (deliver != null) {
            order.add("deliver", deliver.deepCopy());
            order.add("deliverId", deliver.get("id"));
        }
        return order;
    }

    /** A stored team-buy order as sent to the app: with its team buy as it is now. */
    private static JsonObject teamOrderView(Store store, JsonObject order) {
        JsonObject view = order.deepCopy();
        JsonObject teamBuy = store.find("teamBuys", "id", CarAppServer.getInt(order, "teambuyId"));
        if (teamBuy != null) {
            view.add("teambuy", teamBuy.deepCopy());
        }
        return view;
    }

    /** Points added minus points spent, over the user's ledger. */
    private static int balance(Store store, int userId) {
        int total = 0;
        for (JsonElement e : store.where("points", "userId", userId)) {
            total += CarAppServer.getInt(e.getAsJsonObject(), "addValue") - CarAppServer.getInt(e.getAsJsonObject(), "reduceValue");
        }
        return total;
    }

    private static void addPoints(Store store, int userId, int add, int reduce, String operation, String remark, int type) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("addValue", add);
        entry.addProperty("reduceValue", reduce);
        entry.addProperty("operation", operation);
        entry.addProperty("remark", remark);
        entry.addProperty("time", CarAppServer.now());
        entry.addProperty("operationType", type);
        store.insert("points", entry);
    }

    /** The rows sorted by the date-time field, newest first (the later id first on a tie). */
    private static JsonArray newestFirst(JsonArray rows, final String field) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : rows) {
            list.add(e.getAsJsonObject());
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = CarAppServer.getString(b, field).compareTo(CarAppServer.getString(a, field));
                return byTime != 0 ? byTime : CarAppServer.getInt(b, "id") - CarAppServer.getInt(a, "id");
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    private static double money(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date());
    }

    private static String yesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(c.getTime());
    }
}
