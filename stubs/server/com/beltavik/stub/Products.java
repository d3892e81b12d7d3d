// Part of the backend stand-in (see StubServer): the product catalogue, ratings and reviews, and the
// users' product orders (paid from the main balance, with the product's commission credited back).
package com.beltavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Products {
    private Products() {
    }

    static void register(StubServer s) {
        s.route("allproduct", r -> {
            List<JsonObject> list = r.db().where("products", "admin_id", r.p("admin_id"));
            int limit = (int) r.num("limit");
            return Store.array(limit > 0 && list.size() > limit ? list.subList(0, limit) : list);
        });
        s.route("getorderdetail", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : r.db().where("orders", "user_id", r.p("user_id"))) {
                if (r.p("admin_id").equals(Json.str(o, "admin_id"))) mine.add(0, o);
            }
            return Store.array(mine);
        });
        s.route("oneproduct", r -> {
            JsonObject p = r.db().find("products", "id", r.p("product_id"));
            JsonArray out = new JsonArray();
            if (p == null) return out;
            JsonObject o = p.deepCopy();
            List<JsonObject> ratings = r.db().where("ratings", "product_id", r.p("product_id"));
            double sum = 0;
            for (JsonObject x : ratings) sum += Store.money(x, "rating");
            o.addProperty("rating", String.format(Locale.US, "%.1f", ratings.isEmpty() ? 0 : sum / ratings.size()));
            JsonArray reviews = new JsonArray();
            for (JsonObject v : r.db().where("reviews", "product_id", r.p("product_id"))) {
                reviews.add(Json.obj("review", Json.str(v, "review"), "username", Json.str(r.db().user(Json.str(v, "user_id")), "username")));
            }
            o.add("review", reviews);
            out.add(o);
            return out;
        });
        s.route("rating_get", r -> {
            JsonObject p = r.db().find("products", "id", r.p("product_id"));
            if (p == null || r.db().user(r.p("user_id")) == null) return Json.fail("Product not found");
            if (r.num("rating") <= 0 || r.num("rating") > 5) return Json.fail("Please choose 1 to 5 stars");
            JsonObject mine = null;
            for (JsonObject x : r.db().where("ratings", "product_id", r.p("product_id"))) {
                if (r.p("user_id").equals(Json.str(x, "user_id"))) mine = x;
            }
            if (mine == null) mine = r.db().insert("ratings", Json.obj("product_id", r.p("product_id"), "user_id", r.p("user_id")));
            mine.addProperty("rating", r.p("rating"));
            return Json.ok("Thank you for rating " + Json.str(p, "product_name"));
        });
        s.route("b2bordernocheck_sp", r -> r.db().takeOrderId(r.p("user_id"), r.p("order_id"))
                ? Json.ok("Order id is available") : Json.fail("Order id already used"));
        s.route("getproductorder", Products::order);
    }

    /** A product order: the total is charged to the buyer, who gets the product's commission back. */
    private static Object order(Req r) {
        JsonObject p = r.db().find("products", "id", r.p("product_id"));
        JsonObject u = r.db().user(r.p("user_id"));
        if (p == null || u == null || r.num("qty") < 1 || r.num("total") <= 0) return Json.fail("Invalid order");
        double total = r.num("total");
        JsonObject t = r.db().charge(r.p("user_id"), total, "PRODUCT", r.p("transaction_id"), Json.str(p, "product_name"));
        boolean paid = Store.SUCCESS.equals(Json.str(t, "status"));
        double commission = paid ? Math.round(total * Store.money(p, "commission_per")) / 100.0 : 0;
        double fin = Store.money(t, "after_balance") + commission;
        if (paid) Store.setMoney(u, "balance", fin);
        LocalDateTime now = LocalDateTime.now();
        r.db().insert("orders", Json.obj("user_id", r.p("user_id"), "admin_id", r.p("admin_id"), "order_id", r.p("transaction_id"),
                "product_id", r.p("product_id"), "product_name", Json.str(p, "product_name"), "qty", r.p("qty"),
                "amount", Json.amount(total), "status", Json.str(t, "status"), "img", Json.str(p, "product_img"),
                "address", r.p("address"), "date", now.format(DateTimeFormatter.ISO_LOCAL_DATE),
                "time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")), "commission", Json.amount(commission),
                "transaction_id", Json.str(t, "id"), "moduleq", r.p("moduleq")));
        if (!paid) return Json.fail("Insufficient balance");
        return Json.obj("status", true, "message", "Order placed", "commission", Json.amount(commission),
                "curnt_balance", Json.str(t, "before_balance"), "final_balance", Json.amount(fin));
    }
}
