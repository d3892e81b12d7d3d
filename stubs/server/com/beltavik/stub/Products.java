// Part of the backend stand-in (see StubServer): the product catalogue.
package com.beltavik.stub;

import com.google.gson.JsonObject;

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
    }
}
