/*
 * Stand-in for the app's backend (api.carapp.example): the home tab's services (banners, promotions,
 * factory shops, menders, services, service orders, service tasks, accompany requests).
 */
package carapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class ServiceActions {

    private ServiceActions() {
    }

    static void register(CarAppServer server) {
        final Store store = server.getStore();

        // 107 banners of one position (1 home, 2 shop)
        server.registerList(107, "banners", "position", "position", true);

        // 518 home promotions: the running team buys, then the promoted products (extend 1)
        server.register(518, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : store.where("teamBuys", "status", 0)) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("itemId", t.get("id"));
                    row.addProperty("itemType", 1);
                    copy(t, row, "name", "img", "description", "price", "endTime");
                    row.add("discount", t.get("teamPrice"));
                    row.add("soldNum", t.get("saleCount"));
                    rows.add(row);
                }
                for (JsonElement e : store.where("products", "extend", 1)) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("itemId", p.get("id"));
                    row.addProperty("itemType", 2);
                    copy(p, row, "name", "img", "description", "price", "discount");
                    row.addProperty("soldNum", soldNum(store, CarAppServer.getInt(p, "id")));
                    rows.add(row);
                }
                return CarAppServer.page(rows, CarAppServer.getInt(req, "page"));
            }
        });

        // 401 factory shops offering serviceType (0 = any), name/address containing search,
        // sorted by rating (sortType 0) or by distance from the caller (sortType 1)
        server.register(401, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int serviceType = CarAppServer.getInt(req, "serviceType");
                int sortType = CarAppServer.getInt(req, "sortType");
                String search = req.has("search") ? req.get("search").getAsString().trim() : "";
                double lat = req.has("latitude") ? req.get("latitude").getAsDouble() : 0;
                double lng = req.has("longitude") ? req.get("longitude").getAsDouble() : 0;
                List<JsonObject> shops = new ArrayList<JsonObject>();
                for (JsonElement e : store.list("factoryShops")) {
                    JsonObject shop = e.getAsJsonObject();
                    JsonArray services = shopServices(store, shop, serviceType);
                    if (serviceType > 0 && services.size() == 0) {
                        continue;
                    }
                    if (search.length() > 0 && !CarAppServer.getString(shop, "name").contains(search)
                            && !CarAppServer.getString(shop, "address").contains(search)) {
                        continue;
                    }
                    JsonObject view = shopView(store, shop);
                    view.addProperty("distance", CarAppServer.distanceKm(lat, lng,
                            shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble()));
                    view.add("serviceList", services);
                    shops.add(view);
                }
                final String key = sortType == 1 ? "distance" : "totalScore";
                final int sign = sortType == 1 ? 1 : -1;
                Collections.sort(shops, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return sign * Double.compare(a.get(key).getAsDouble(), b.get(key).getAsDouble());
                    }
                });
                return CarAppServer.page(toArray(shops), CarAppServer.getInt(req, "page"));
            }
        });

        // 402 factory shop detail; the counts nested (read by the app) and top-level
        server.register(402, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject shop = store.require("factoryShops", CarAppServer.getInt(req, "factoryShopId"), "厂店不存在");
                JsonObject view = shopView(store, shop);
                JsonObject reply = CarAppServer.ok("操作成功");
                reply.add("factoryShop", view);
                reply.add("totalMender", view.get("totalMender"));
                reply.add("totalRepair", view.get("totalRepair"));
                return reply;
            }
        });

        // 403 services of a factory shop of a service type (0 = all)
        server.register(403, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject shop = store.require("factoryShops", CarAppServer.getInt(req, "factoryShopId"), "厂店不存在");
                JsonArray services = shopServices(store, shop, CarAppServer.getInt(req, "type"));
                return CarAppServer.ok(services.size() == 0 ? "该厂店暂无服务项目" : "操作成功", "recordList", services);
            }
        });

        // 404 menders of a factory shop
        server.registerList(404, "menders", "factoryId", "factoryShopId", true);

        // 405 menders of a kind (the 1-based tab of technician_kind)
        server.registerList(405, "menders", "kind", "type", true);

        // 407 (a) {order}: a service order, unpaid; (b) flat fields: a booking of a home-service product
        server.register(407, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int userId = CarAppServer.getInt(req, "userId");
                if (req.has("order") && req.get("order").isJsonObject()) {
                    return addServiceOrder(store, req.getAsJsonObject("order"));
                }
                JsonObject booking = new JsonObject();
                booking.addProperty("userId", userId);
                copy(req, booking, "productId", "price", "type", "num", "serviceTime", "linkman", "phone", "address", "remark");
                booking.addProperty("createTime", CarAppServer.now());
                store.insert("serviceBookings", booking);
                return CarAppServer.ok("预约成功");
            }
        });

        // 408 publish a service task
        server.register(408, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject in = req.getAsJsonObject("serviceTask");
                JsonArray items = in == null || !in.has("maintainList") ? new JsonArray() : in.getAsJsonArray("maintainList");
                if (items.size() == 0) {
                    return CarAppServer.fail("请选择服务项目");
                }
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    ids.append(ids.length() > 0 ? "," : "").append(CarAppServer.getInt(item, "id"));
                    names.append(names.length() > 0 ? "," : "").append(CarAppServer.getString(item, "name"));
                }
                JsonObject task = new JsonObject();
                task.addProperty("userId", CarAppServer.getInt(in, "userId"));
                task.addProperty("userCarId", in.has("userCar") ? CarAppServer.getInt(in.getAsJsonObject("userCar"), "id") : 0);
                task.addProperty("serviceType", CarAppServer.getInt(in, "serviceType"));
                task.addProperty("status", 1);
                task.addProperty("itemIds", ids.toString());
                task.addProperty("itemNames", names.toString());
                task.add("appointTime", in.get("appointTime"));
                task.addProperty("releaseTime", CarAppServer.now());
                int taskId = store.insert("tasks", task);
                return CarAppServer.ok("发布成功", "taskId", taskId);
            }
        });

        // 409 a task waiting for offers is deleted; a paid one is cancelled and refunded
        server.register(409, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject task = store.require("tasks", CarAppServer.getInt(req, "taskId"), "任务不存在");
                int status = CarAppServer.getInt(task, "status");
                if (status == 1) {
                    store.list("tasks").remove(task);
                    Iterator<JsonElement> offers = store.list("taskOffers").iterator();
                    while (offers.hasNext()) {
                        if (CarAppServer.getInt(offers.next().getAsJsonObject(), "taskId") == CarAppServer.getInt(task, "id")) {
                            offers.remove();
                        }
                    }
                    return CarAppServer.ok("删除成功");
                }
                if (status >= 2 && status <= 4) {
                    task.addProperty("status", 11);
                    return CarAppServer.ok("取消成功，退款处理中");
                }
                return CarAppServer.fail("该任务当前不能取消");
            }
        });

        // 416 the user's tasks waiting for offers, and the offers on them
        server.register(416, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int releaseNum = 0;
                int offerNum = 0;
                for (JsonElement e : store.where("tasks", "userId", CarAppServer.getInt(req, "userId"))) {
                    JsonObject task = e.getAsJsonObject();
                    if (CarAppServer.getInt(task, "status") == 1) {
                        releaseNum++;
                        offerNum += store.where("taskOffers", "taskId", CarAppServer.getInt(task, "id")).size();
                    }
                }
                JsonObject reply = CarAppServer.ok("操作成功");
                reply.addProperty("releaseNum", releaseNum);
                reply.addProperty("offerNum", offerNum);
                return reply;
            }
        });

        // 417 the user's tasks, newest first, all on page 1 (the app never asks for page 2)
        server.register(417, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray tasks = new JsonArray();
                if (CarAppServer.getInt(req, "page") <= 1) {
                    for (JsonElement e : Store.reversed(store.where("tasks", "userId", CarAppServer.getInt(req, "userId")))) {
                        tasks.add(taskView(store, e.getAsJsonObject()));
                    }
                }
                return CarAppServer.ok(tasks.size() == 0 ? "暂无更多数据" : "已加载全部任务", "recordList", tasks);
            }
        });

        // 418 a task and the offers made on it
        server.register(418, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject task = store.require("tasks", CarAppServer.getInt(req, "taskId"), "任务不存在");
                JsonArray offers = new JsonArray();
                for (JsonElement e : store.where("taskOffers", "taskId", CarAppServer.getInt(task, "id"))) {
                    JsonObject offer = e.getAsJsonObject().deepCopy();
                    JsonObject mender = store.find("menders", "id", CarAppServer.getInt(offer, "receiverId"));
                    if (mender != null) {
                        offer.add("name", mender.get("name"));
                        offer.add("telphone", mender.get("mobile"));
                        offer.add("score", mender.get("totalScore"));
                    }
                    offers.add(offer);
                }
                JsonObject reply = CarAppServer.ok("操作成功");
                reply.add("task", taskView(store, task));
                reply.add("recordList", offers);
                return reply;
            }
        });

        // 419 a mender and the services he offers
        server.register(419, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject mender = store.require("menders", CarAppServer.getInt(req, "menderId"), "技师不存在");
                JsonArray services = new JsonArray();
                for (JsonElement e : store.where("services", "menderId", CarAppServer.getInt(mender, "id"))) {
                    if (CarAppServer.getInt(e.getAsJsonObject(), "providerType") == 2) {
                        services.add(e.deepCopy());
                    }
                }
                JsonObject reply = CarAppServer.ok("操作成功");
                reply.add("mender", mender.deepCopy());
                reply.add("recordList", services);
                return reply;
            }
        });

        // 420 evaluations of a factory shop (evaluatedType 1) or a mender (4), newest first
        server.register(420, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : Store.reversed(store.list("evaluations"))) {
                    JsonObject ev = e.getAsJsonObject();
                    if (CarAppServer.getInt(ev, "itemType") == CarAppServer.getInt(req, "evaluatedType")
                            && CarAppServer.getInt(ev, "evaluatedId") == CarAppServer.getInt(req, "evaluatedId")) {
                        rows.add(ev.deepCopy());
                    }
                }
                return CarAppServer.page(rows, CarAppServer.getInt(req, "page"));
            }
        });

        // 421 a service with its provider, category, items and their parts
        server.register(421, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject service = store.require("services", CarAppServer.getInt(req, "serviceId"), "服务不存在");
                return CarAppServer.ok("操作成功", "service", serviceDetail(store, service));
            }
        });

        // 424 maintenance categories and their items
        server.register(424, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject reply = CarAppServer.ok("操作成功");
                reply.add("recordList", store.list("maintains").deepCopy());
                JsonArray items = new JsonArray();
                for (JsonElement e : store.list("maintainItems")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.remove("carParts");
                    items.add(item);
                }
                reply.add("itemList", items);
                return reply;
            }
        });

        // 425 an accompany / borrow-worker request
        server.register(425, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject request = new JsonObject();
                request.addProperty("userId", CarAppServer.getInt(req, "userId"));
                copy(req, request, "destination", "days", "num", "company", "contacts", "phone", "type", "description", "remark", "workIds");
                request.addProperty("createTime", CarAppServer.now());
                store.insert("accompanyRequests", request);
                return CarAppServer.ok("提交成功，我们会尽快与您联系");
            }
        });

        // 431 finished service orders of a factory shop, newest first
        server.register(431, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray rows = new JsonArray();
                int shopId = CarAppServer.getInt(req, "factoryShopId");
                for (JsonElement e : Store.reversed(store.list("serviceOrders"))) {
                    JsonObject order = e.getAsJsonObject();
                    if (CarAppServer.getInt(order, "factoryShopId") == shopId && finished(order)) {
                        rows.add(order.deepCopy());
                    }
                }
                return CarAppServer.page(rows, CarAppServer.getInt(req, "page"));
            }
        });

        // 432 work types
        server.registerList(432, "workTypes", null, null, false);
    }

    /** 407 (a): stores the order against the service it books, unpaid; replies its id. */
    private static JsonObject addServiceOrder(Store store, JsonObject in) {
        JsonObject service = store.require("services", CarAppServer.getInt(in, "serviceId"), "服务不存在");
        JsonObject detail = serviceDetail(store, service);
        int userId = CarAppServer.getInt(in, "userId");
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.add("serviceId", service.get("id"));
        order.addProperty("num", Math.max(1, CarAppServer.getInt(in, "num")));
        order.addProperty("orderTime", CarAppServer.now());
        order.addProperty("createTime", CarAppServer.now());
        order.addProperty("payStatus", 0);
        order.addProperty("orderStatus", 1);
        order.addProperty("statusMessage", "订单已提交，请尽快支付");
        order.add("price", service.get("price"));
        order.add("servicePrice", service.get("discount"));
        copy(in, order, "discountPrice", "serviceTime", "selfParts", "deliver", "maintainItemList");
        order.add("providerType", service.get("providerType"));
        order.add("maintain", detail.get("maintain"));
        order.addProperty("factoryShopId", CarAppServer.getInt(service, "factoryShopId"));
        order.addProperty("menderId", CarAppServer.getInt(service, "menderId"));
        if (detail.has("factoryShop")) {
            order.add("factoryShop", detail.get("factoryShop"));
        }
        if (detail.has("mender")) {
            order.add("mender", detail.get("mender"));
        }
        JsonObject car = store.defaultCar(userId);
        order.addProperty("carInfo", car == null ? "" : CarAppServer.getString(car, "info"));
        int id = store.insert("serviceOrders", order);
        order.addProperty("orderNO", String.valueOf(id));
        return CarAppServer.ok("下单成功", "orderId", id);
    }

    /** Units of the product in paid product orders. */
    private static int soldNum(Store store, int productId) {
        int sold = 0;
        for (JsonElement e : store.where("productOrders", "payStatus", 1)) {
            JsonElement products = e.getAsJsonObject().get("products");
            if (products != null && products.isJsonArray()) {
                for (JsonElement p : products.getAsJsonArray()) {
                    if (CarAppServer.getInt(p.getAsJsonObject(), "id") == productId) {
                        sold += CarAppServer.getInt(p.getAsJsonObject(), "count");
                    }
                }
            }
        }
        return sold;
    }

    /** A shop as sent to the app, with its counts of menders, finished repairs and evaluations. */
    private static JsonObject shopView(Store store, JsonObject shop) {
        JsonObject view = shop.deepCopy();
        int id = CarAppServer.getInt(shop, "id");
        int repairs = 0;
        for (JsonElement e : store.where("serviceOrders", "factoryShopId", id)) {
            if (finished(e.getAsJsonObject())) {
                repairs++;
            }
        }
        int evaluations = 0;
        for (JsonElement e : store.where("evaluations", "evaluatedId", id)) {
            if (CarAppServer.getInt(e.getAsJsonObject(), "itemType") == 1) {
                evaluations++;
            }
        }
        view.addProperty("totalMender", store.where("menders", "factoryId", id).size());
        view.addProperty("totalRepair", repairs);
        view.addProperty("totalEvaluation", evaluations);
        return view;
    }

    /** The shop's own services of that type (0 = all). */
    private static JsonArray shopServices(Store store, JsonObject shop, int serviceType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.where("services", "factoryShopId", CarAppServer.getInt(shop, "id"))) {
            JsonObject s = e.getAsJsonObject();
            if (CarAppServer.getInt(s, "providerType") == 1
                    && (serviceType <= 0 || CarAppServer.getInt(s, "serviceType") == serviceType)) {
                out.add(s.deepCopy());
            }
        }
        return out;
    }

    /** A service with its provider, its category and the category's items (first part chosen). */
    private static JsonObject serviceDetail(Store store, JsonObject service) {
        JsonObject view = service.deepCopy();
        JsonObject shop = store.find("factoryShops", "id", CarAppServer.getInt(service, "factoryShopId"));
        if (shop != null) {
            view.add("factoryShop", shopView(store, shop));
        }
        JsonObject mender = store.find("menders", "id", CarAppServer.getInt(service, "menderId"));
        if (mender != null) {
            view.add("mender", mender.deepCopy());
        }
        int maintainId = CarAppServer.getInt(service, "maintainId");
        JsonObject maintain = store.find("maintains", "id", maintainId);
        if (maintain != null) {
            view.add("maintain", maintain.deepCopy());
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : store.where("maintainItems", "maintainId", maintainId)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("chooseIndex", 0);
            items.add(item);
        }
        view.add("maintainItemList", items);
        return view;
    }

    /** A task with its car and its number of offers. */
    private static JsonObject taskView(Store store, JsonObject task) {
        JsonObject view = task.deepCopy();
        JsonObject car = store.find("userCars", "id", CarAppServer.getInt(task, "userCarId"));
        if (car != null) {
            view.add("userCar", car.deepCopy());
        }
        view.addProperty("offerCount", store.where("taskOffers", "taskId", CarAppServer.getInt(task, "id")).size());
        return view;
    }

    /** Service orders shown as 已完成: status 5, 6 or 8. */
    private static boolean finished(JsonObject order) {
        int status = CarAppServer.getInt(order, "orderStatus");
        return status == 5 || status == 6 || status == 8;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }
}
