// Part of the backend stand-in (see StubServer): the product catalogue and the users' product orders.
package com.beltavik.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
    }
}
