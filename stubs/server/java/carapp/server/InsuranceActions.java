/*
 * Stand-in for the app's backend (api.carapp.example): car insurance actions (6xx). Insurers
 * (insuranceCompanies, each with the commercial discount it grants) and their coverages
 * (insurances) are a fixed catalogue; orders (insuranceOrders) are priced from that catalogue.
 * Order status: 603 creates it at 30 (审核中); underwriting is done when the order is first read
 * (605): 30 -> 31 (审核通过待支付) with the discounted prices. 32-35 come only from the seed (no
 * back office, and the payment stand-in does not report to the server).
 */
package carapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class InsuranceActions {

    /** The app's "商业险减免8%" for an order placed with a coupon. */
    private static final double COUPON_RATE = 0.92;

    /** The document and contact fields 607 brings; its other fields are a fresh bean's defaults. */
    private static final String[] DOCUMENT_FIELDS = {
            "drivingPermit", "drivingLicense", "idcardImg", "idbackcardImg", "telPhoneNumber", "orderAdress"};

    private InsuranceActions() {
    }

    static void register(CarAppServer server) {
        final Store store = server.getStore();

        // 601 coverages of one insurer (first two: compulsory insurance and vehicle tax)
        server.register(601, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                int companyId = CarAppServer.getInt(req, "companyId");
                if (store.find("insuranceCompanies", "id", companyId) == null) {
                    return CarAppServer.fail("保险公司不存在");
                }
                return CarAppServer.page(store.where("insurances", "companyId", companyId).deepCopy(), 0);
            }
        });

        // 602 the same coverage (and amount) at every insurer
        server.register(602, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonElement given = req.get("insuranceList");
                if (given == null || !given.isJsonArray() || given.getAsJsonArray().size() == 0) {
                    return CarAppServer.fail("请选择要比价的险种");
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : given.getAsJsonArray()) {
                    JsonObject wanted = e.getAsJsonObject();
                    JsonObject type = store.require("insurances", CarAppServer.getInt(wanted, "insuranceTypeId"), "险种不存在");
                    for (JsonElement t : store.list("insurances")) {
                        JsonObject same = t.getAsJsonObject();
                        if (same.get("name").getAsString().equals(type.get("name").getAsString())) {
                            rows.add(comparison(store, same, wanted.get("coveragePrice")));
                        }
                    }
                }
                return CarAppServer.page(rows, 0);
            }
        });

        // 603 create an order: priced from the catalogue, status 30
        server.register(603, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject order = req.has("order") ? req.getAsJsonObject("order").deepCopy() : new JsonObject();
                int userId = CarAppServer.getInt(order, "userId");
                store.loggedIn(userId);
                JsonObject company = store.require("insuranceCompanies", CarAppServer.getInt(order, "companyId"), "请选择保险公司");
                JsonElement items = order.get("itemList");
                if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() < 2) {
                    return CarAppServer.fail("请选择险种");
                }
                if (getString(order, "drivingPermit").isEmpty()) {
                    return CarAppServer.fail("请上传行驶证");
                }
                JsonArray priced = new JsonArray();
                BigDecimal amount = BigDecimal.ZERO;
                for (JsonElement e : items.getAsJsonArray()) {
                    JsonObject item = price(store, company, e.getAsJsonObject(), priced.size() >= 2);
                    if (item == null) {
                        return CarAppServer.fail("险种或保额不存在");
                    }
                    amount = amount.add(item.get("insurancePrice").getAsBigDecimal());
                    priced.add(item);
                }
                order.add("itemList", priced);
                order.addProperty("amount", amount);
                order.remove("discountAmount");
                order.addProperty("companyName", company.get("name").getAsString());
                JsonObject car = store.find("userCars", "id", CarAppServer.getInt(order, "userCarId"));
                order.addProperty("userCarInfo", car != null && CarAppServer.getInt(car, "userId") == userId
                        ? car.get("info").getAsString() : "");
                order.addProperty("status", 30);
                order.addProperty("statusMsg", "订单已提交，正在核保");
                order.addProperty("createTime", CarAppServer.now());
                int id = store.insert("insuranceOrders", order);
                return CarAppServer.ok("提交成功，请等待核保结果", "orderId", id);
            }
        });

        // 604 my insurance orders, newest first
        server.register(604, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray mine = store.where("insuranceOrders", "userId", CarAppServer.getInt(req, "userId"));
                return CarAppServer.page(Store.reversed(mine).deepCopy(), CarAppServer.getInt(req, "page"));
            }
        });

        // 605 order detail; a submitted order (30) is underwritten here and moves on to 31
        server.register(605, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject order = store.require("insuranceOrders", CarAppServer.getInt(req, "orderId"), "订单不存在");
                if (CarAppServer.getInt(order, "status") == 30) {
                    underwrite(store, order);
                }
                return CarAppServer.ok("操作成功", "order", order.deepCopy());
            }
        });

        // 606 insurers
        server.register(606, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray companies = new JsonArray();
                for (JsonElement e : store.list("insuranceCompanies")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.remove("discount");
                    companies.add(c);
                }
                return CarAppServer.page(companies, 0);
            }
        });

        // 607 documents, contact and address of an order, merged into the stored order
        server.register(607, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonObject given = req.has("order") ? req.getAsJsonObject("order") : new JsonObject();
                JsonObject order = store.require("insuranceOrders", CarAppServer.getInt(given, "id"), "订单不存在");
                for (String field : DOCUMENT_FIELDS) {
                    if (!getString(given, field).isEmpty()) {
                        order.addProperty(field, getString(given, field));
                    }
                }
                return CarAppServer.ok("证件已提交", "orderId", CarAppServer.getInt(order, "id"));
            }
        });
    }

    /**
     * The ordered coverage as stored: the catalogue's name and description, the amount and
     * no-deductible choice sent, and the insurer's price for them; null when the insurer has no
     * such coverage or amount.
     */
    private static JsonObject price(Store store, JsonObject company, JsonObject sent, boolean commercial) {
        JsonObject type = store.find("insurances", "id", CarAppServer.getInt(sent, "id"));
        if (type == null || CarAppServer.getInt(type, "companyId") != CarAppServer.getInt(company, "id")) {
            return null;
        }
        BigDecimal price = premium(type, sent.get("coveragePrice"));
        if (price == null) {
            return null;
        }
        int noDeductible = commercial && CarAppServer.getInt(type, "deductibletype") == 1
                ? CarAppServer.getInt(sent, "Nodeductible") : 0;
        if (noDeductible == 1) {
            price = price.multiply(type.get("deductiblecoefficient").getAsBigDecimal());
        }
        JsonObject item = new JsonObject();
        item.add("id", type.get("id"));
        item.add("name", type.get("name"));
        item.add("desc", type.get("desc"));
        if (type.has("items")) {
            item.add("coveragePrice", sent.get("coveragePrice"));
        }
        item.addProperty("Nodeductible", noDeductible);
        item.addProperty("insurancePrice", round(price));
        return item;
    }

    /** The catalogue premium of a coverage: of the amount chosen when it has amounts, else its one price. */
    private static BigDecimal premium(JsonObject type, JsonElement coveragePrice) {
        if (!type.has("items")) {
            return type.get("insurancePrice").getAsBigDecimal();
        }
        if (coveragePrice == null || !coveragePrice.isJsonPrimitive()) {
            return null;
        }
        for (JsonElement e : type.getAsJsonArray("items")) {
            JsonObject option = e.getAsJsonObject();
            if (option.get("coveragePrice").getAsBigDecimal().compareTo(coveragePrice.getAsBigDecimal()) == 0) {
                return option.get("premium").getAsBigDecimal();
            }
        }
        return null;
    }

    /**
     * Underwriting: compulsory insurance and tax at their price, commercial covers at the insurer's
     * discount (and the coupon's 8% when the order used one); status 31.
     */
    private static void underwrite(Store store, JsonObject order) {
        JsonObject company = store.find("insuranceCompanies", "id", CarAppServer.getInt(order, "companyId"));
        BigDecimal rate = company.get("discount").getAsBigDecimal();
        if ("是".equals(getString(order, "coupon"))) {
            rate = rate.multiply(BigDecimal.valueOf(COUPON_RATE));
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray items = order.getAsJsonArray("itemList");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            BigDecimal price = item.get("insurancePrice").getAsBigDecimal();
            BigDecimal discounted = round(i < 2 ? price : price.multiply(rate));
            item.addProperty("discountPrice", discounted);
            total = total.add(discounted);
        }
        order.addProperty("discountAmount", total);
        order.addProperty("status", 31);
        order.addProperty("statusMsg", "核保通过，请确认保单并支付");
    }

    /** One row of the price comparison (InsuranceTypeItemBean) for an insurer's coverage. */
    private static JsonObject comparison(Store store, JsonObject type, JsonElement coveragePrice) {
        JsonObject company = store.find("insuranceCompanies", "id", CarAppServer.getInt(type, "companyId"));
        JsonObject row = new JsonObject();
        row.add("id", type.get("id"));
        row.add("companyId", company.get("id"));
        row.add("companyName", company.get("name"));
        row.add("companyImg", company.get("img"));
        row.add("insuranceTypeId", type.get("id"));
        row.add("insuranceTypeName", type.get("name"));
        BigDecimal premium = premium(type, coveragePrice);
        if (premium == null) {
            // no such amount at this insurer: its first amount
            JsonObject first = type.getAsJsonArray("items").get(0).getAsJsonObject();
            coveragePrice = first.get("coveragePrice");
            premium = first.get("premium").getAsBigDecimal();
        }
        if (type.has("items")) {
            row.add("coveragePrice", coveragePrice);
            for (JsonElement e : type.getAsJsonArray("items")) {
                JsonObject option = e.getAsJsonObject();
                if (option.get("coveragePrice").getAsBigDecimal().compareTo(coveragePrice.getAsBigDecimal()) == 0) {
                    row.add("insuranceItemId", option.get("id"));
                }
            }
        }
        row.addProperty("premium", round(premium));
        row.add("insurance_type_deductible", type.get("deductibletype"));
        if (CarAppServer.getInt(type, "deductibletype") == 1) {
            row.addProperty("totalPremium", round(premium.multiply(type.get("deductiblecoefficient").getAsBigDecimal())));
        }
        return row;
    }

    private static BigDecimal round(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static String getString(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }
}
