/*
 * Stand-in for the app's backend (api.carapp.example): the mine tab's actions: cars (208, 209), the
 * generic delete / cancel (109), service orders (422, 423), evaluations (303, 304) and the FAQ (307).
 */
package carapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class MineActions {

    private MineActions() {
    }

    static void register(CarAppServer server) {
        final Store store = server.getStore();

        // 208 my cars (the screen never pages: all of them)
        server.registerList(208, "userCars", "userId", "userId", false);

        // 209 add / update a car; isDefault 1 makes it the only default
        server.register(209, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                store.loggedIn(userId);
                JsonElement sent = req.get("usercar");
                if (sent == null || !sent.isJsonObject()) {
                    return CarAppServer.fail("请选择车型");
                }
                JsonObject in = sent.getAsJsonObject();
                int id = CarAppServer.getInt(in, "id");
                JsonObject car;
                String msg;
                if (id > 0) {
                    car = store.find("userCars", "id", id);
                    if (car == null || CarAppServer.getInt(car, "userId") != userId) {
                        return CarAppServer.fail("车辆不存在");
                    }
                    msg = "修改成功";
                } else {
                    car = new JsonObject();
                    car.addProperty("userId", userId);
                    car.addProperty("isDefault", store.where("userCars", "userId", userId).size() == 0 ? 1 : 0);
                    store.insert("userCars", car);
                    msg = "添加成功";
                }
                CarAppServer.copyExcept(in, car, Arrays.asList("id", "userId", "info", "image", "isDefault"));
                if (CarAppServer.getInt(in, "isDefault") == 1) {
                    car.addProperty("isDefault", 1);
                }
                car.addProperty("info", CarAppServer.getString(car, "brandName") + CarAppServer.getString(car, "seriesName")
                        + CarAppServer.getString(car, "modelName"));
                JsonObject brand = store.find("carBrands", "id", CarAppServer.getInt(car, "brandId"));
                car.addProperty("image", brand != null ? CarAppServer.getString(brand, "image") : "");
                if (CarAppServer.getInt(car, "isDefault") == 1) {
                    for (JsonElement e : store.where("userCars", "userId", userId)) {
                        if (e.getAsJsonObject() != car) {
                            e.getAsJsonObject().addProperty("isDefault", 0);
                        }
                    }
                }
                return CarAppServer.ok(msg, "usercar", car.deepCopy());
            }
        });

        // 109 delete / cancel: type 7 a car, 17 addresses, 3 a service order (operType 1 cancel, 2 delete)
        server.register(109, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                JsonElement ids = req.get("recordIds");
                String recordIds = ids == null || ids.isJsonNull() ? "" : ids.getAsString().trim();
                switch (CarAppServer.getInt(req, "type")) {
                case 7:
                    return deleteCar(store, userId, recordIds);
                case 17:
                    return deleteDelivers(store, userId, recordIds);
                case 3:
                    return changeServiceOrder(store, userId, recordIds, req);
                default:
                    return CarAppServer.fail("不支持的操作类型");
                }
            }
        });

        // 422 my service orders, newest first
        server.register(422, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : Store.reversed(store.where("serviceOrders", "userId", CarAppServer.getInt(req, "userId")))) {
                    rows.add(orderView(e.getAsJsonObject()));
                }
                return CarAppServer.page(rows, CarAppServer.getInt(req, "page"));
            }
        });

        // 423 service order detail, by orderNO (or id)
        server.register(423, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonElement no = req.get("orderId");
                JsonObject order = findOrder(store, no == null || no.isJsonNull() ? "" : no.getAsString());
                if (order == null) {
                    return CarAppServer.fail("订单不存在");
                }
                return CarAppServer.ok("操作成功", "order", orderView(order));
            }
        });

        // 303 my evaluations: type 0 finished service orders not yet evaluated, 1 my evaluations (all at once)
        server.register(303, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                JsonArray rows = new JsonArray();
                if (CarAppServer.getInt(req, "type") == 1) {
                    rows.addAll(Store.reversed(store.where("evaluations", "userId", userId)).deepCopy());
                } else {
                    for (JsonElement e : store.where("serviceOrders", "userId", userId)) {
                        JsonObject order = e.getAsJsonObject();
                        if (awaitsEvaluation(order)) {
                            rows.add(pendingEvaluation(order));
                        }
                    }
                }
                return CarAppServer.page(rows, 0);
            }
        });

        // 304 submit an evaluation of a finished service order: stored, and the provider's score updated
        server.register(304, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonElement sent = req.get("evaluation");
                if (sent == null || !sent.isJsonObject()) {
                    return CarAppServer.fail("评价内容为空");
                }
                JsonObject in = sent.getAsJsonObject();
                JsonObject order = null;
                for (JsonElement e : store.list("serviceOrders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (awaitsEvaluation(o) && pendingEvaluation(o).get("time").equals(in.get("time"))
                            && providerId(o) == providerId(in) && itemType(o) == CarAppServer.getInt(in, "itemType")) {
                        order = o;
                        break;
                    }
                }
                if (order == null) {
                    return CarAppServer.fail("没有待评价的订单");
                }
                int star = Math.max(0, Math.min(5, CarAppServer.getInt(in, "starNum")));
                JsonObject ev = pendingEvaluation(order);
                ev.addProperty("userId", CarAppServer.getInt(order, "userId"));
                ev.addProperty("orderId", CarAppServer.getInt(order, "id"));
                ev.addProperty("evaluatedType", itemType(order));
                ev.addProperty("evaluatedId", providerId(order));
                ev.addProperty("starNum", star);
                ev.addProperty("description", CarAppServer.getString(in, "description"));
                ev.addProperty("detail", CarAppServer.getString(in, "detail"));
                ev.addProperty("time", CarAppServer.now());
                store.insert("evaluations", ev);
                order.addProperty("evaluated", 1);
                updateScore(store, itemType(order) == 1 ? "factoryShops" : "menders", itemType(order), providerId(order));
                return CarAppServer.ok("评价成功");
            }
        });

        // 307 frequently asked questions
        server.registerList(307, "faqs", null, null, true);
    }

    // ---- 109 ----

    private static JsonObject deleteCar(Store store, int userId, String recordIds) {
        JsonObject car = store.find("userCars", "id", toInt(recordIds));
        if (car == null || CarAppServer.getInt(car, "userId") != userId) {
            return CarAppServer.fail("车辆不存在");
        }
        if (CarAppServer.getInt(car, "isDefault") == 1) {
            return CarAppServer.fail("默认车型不可删除!");
        }
        store.list("userCars").remove(car);
        return CarAppServer.ok("删除成功");
    }

    private static JsonObject deleteDelivers(Store store, int userId, String recordIds) {
        int removed = 0;
        for (String id : recordIds.split(",")) {
            JsonObject d = store.find("delivers", "id", toInt(id.trim()));
            if (d != null && CarAppServer.getInt(d, "userId") == userId) {
                store.list("delivers").remove(d);
                removed++;
            }
        }
        return removed > 0 ? CarAppServer.ok("删除成功") : CarAppServer.fail("地址不存在");
    }

    private static final List<Integer> CANCELLABLE = Arrays.asList(2, 3, 4);
    private static final List<Integer> DELETABLE = Arrays.asList(1, 5, 6, 8, 9, 10, 12);

    private static JsonObject changeServiceOrder(Store store, int userId, String recordIds, JsonObject req) {
        JsonObject order = findOrder(store, recordIds);
        if (order == null || CarAppServer.getInt(order, "userId") != userId) {
            return CarAppServer.fail("订单不存在");
        }
        int status = CarAppServer.getInt(order, "orderStatus");
        if (CarAppServer.getInt(req, "operType") == 1) {
            if (!CANCELLABLE.contains(status)) {
                return CarAppServer.fail("该订单当前不能取消");
            }
            order.addProperty("orderStatus", CarAppServer.getInt(order, "payStatus") == 1 ? 11 : 10);
            order.addProperty("opinionId", CarAppServer.getInt(req, "opinionId"));
            order.addProperty("opinionMessage", CarAppServer.getString(req, "opinionMessage"));
            return CarAppServer.ok("订单已取消");
        }
        if (!DELETABLE.contains(status)) {
            return CarAppServer.fail("该订单当前不能删除");
        }
        store.list("serviceOrders").remove(order);
        return CarAppServer.ok("订单已删除");
    }

    // ---- service orders ----

    /** The order whose orderNO is no, else whose id is no. */
    private static JsonObject findOrder(Store store, String no) {
        for (JsonElement e : store.list("serviceOrders")) {
            if (no.equals(CarAppServer.getString(e.getAsJsonObject(), "orderNO"))) {
                return e.getAsJsonObject();
            }
        }
        return store.find("serviceOrders", "id", toInt(no));
    }

    /** A copy of the order as sent to the app, with the message of its current status. */
    private static JsonObject orderView(JsonObject order) {
        JsonObject o = order.deepCopy();
        o.addProperty("statusMessage", statusMessage(CarAppServer.getInt(order, "orderStatus")));
        return o;
    }

    private static String statusMessage(int status) {
        switch (status) {
        case 1:
            return "订单待支付";
        case 2:
        case 3:
            return "订单已支付，等待服务";
        case 4:
            return "服务商已确认订单";
        case 5:
        case 6:
        case 8:
            return "服务已完成";
        case 9:
            return "订单已过期";
        case 10:
            return "订单已取消";
        case 11:
            return "退款处理中";
        case 12:
            return "退款已完成";
        default:
            return "";
        }
    }

    private static boolean awaitsEvaluation(JsonObject order) {
        int status = CarAppServer.getInt(order, "orderStatus");
        return (status == 5 || status == 6 || status == 8) && CarAppServer.getInt(order, "evaluated") != 1;
    }

    /** EvaluationBean itemType of the order's provider: 1 factory shop, 4 mender. */
    private static int itemType(JsonObject order) {
        return CarAppServer.getInt(order, "providerType") == 2 ? 4 : 1;
    }

    /** Id of the factory shop or mender of an order or evaluation. */
    private static int providerId(JsonObject o) {
        int type = o.has("providerType") ? itemType(o) : CarAppServer.getInt(o, "itemType");
        JsonElement p = o.get(type == 4 ? "mender" : "factoryShop");
        return p != null && p.isJsonObject() ? CarAppServer.getInt(p.getAsJsonObject(), "id") : 0;
    }

    /** The EvaluationBean of a finished order waiting to be evaluated. */
    private static JsonObject pendingEvaluation(JsonObject order) {
        JsonObject ev = new JsonObject();
        ev.addProperty("itemType", itemType(order));
        JsonElement maintain = order.get("maintain");
        ev.addProperty("showName", maintain != null && maintain.isJsonObject()
                ? CarAppServer.getString(maintain.getAsJsonObject(), "name") : "");
        String provider = itemType(order) == 4 ? "mender" : "factoryShop";
        if (order.has(provider)) {
            ev.add(provider, order.get(provider).deepCopy());
        }
        if (order.has("discountPrice")) {
            ev.add("price", order.get("discountPrice").deepCopy());
        }
        ev.addProperty("time", CarAppServer.getString(order, "orderTime"));
        return ev;
    }

    /** Sets totalScore (average stars) and totalEvaluation of the evaluated shop or mender, if listed. */
    private static void updateScore(Store store, String list, int type, int id) {
        JsonObject target = store.find(list, "id", id);
        if (target == null) {
            return;
        }
        int count = 0;
        int stars = 0;
        for (JsonElement e : store.where("evaluations", "evaluatedId", id)) {
            if (CarAppServer.getInt(e.getAsJsonObject(), "evaluatedType") == type) {
                count++;
                stars += CarAppServer.getInt(e.getAsJsonObject(), "starNum");
            }
        }
        target.addProperty("totalEvaluation", count);
        target.addProperty("totalScore", count == 0 ? 0f : (float) stars / count);
    }

    // ---- helpers ----

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
