// Part of the backend stand-in (see StubServer): the users under an account (users.upline) and the
// groups new users join, profile and password changes, EMI payments and the support chat.
package com.beltavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class Customers {
    /** user_type codes from lowest to highest rank: retailer, distributor, master, super distributor, admin. */
    private static final String RANKS = "32154";

    private Customers() {
    }

    static void register(StubServer s) {
        s.route("getuserlist", r -> {
            if (r.db().user(r.p("user_id")) == null) return Json.fail("Unknown user");
            JsonArray data = new JsonArray();
            for (JsonObject u : r.db().where("users", "upline", r.p("user_id"))) {
                data.add(Json.obj("id", Integer.valueOf(Json.str(u, "id")), "user_type", Json.str(u, "user_type"),
                        "username", Json.str(u, "username"), "cmpy_name", Json.str(u, "company"), "firstname", Json.str(u, "firstname"),
                        "lastname", Json.str(u, "lastname"), "city", Json.str(u, "city"), "state", Json.str(u, "state"),
                        "address", Json.str(u, "address"), "mob_no", Json.str(u, "mobile"), "email", Json.str(u, "email"),
                        "balance", Json.str(u, "balance")));
            }
            return data.size() == 0 ? Json.fail("No customers found") : Json.obj("status", true, "message", "Customers found", "data", data);
        });
        s.route("getgrpname", r -> Store.array(r.db().where("groups", "user_id", r.p("user_id"))));
        s.route("b2baddcustomer", Customers::addCustomer);
        s.route("b2buserprofileupdate", r -> {
            JsonObject u = r.db().user(r.p("user_id"));
            if (u == null) return Json.fail("Unknown user");
            if (!r.has("firstname") || !r.has("lastname")) return Json.fail("First and last name are required");
            for (String k : new String[]{"firstname", "lastname", "city", "state", "address"}) u.addProperty(k, r.p(k));
            return Json.ok("Profile updated");
        });
        s.route("b2buserpasswordupdate", r -> {
            JsonObject u = r.db().user(r.p("user_id"));
            if (u == null) return Json.fail("Unknown user");
            if (!r.has("newpassword")) return Json.fail("Password is required");
            u.addProperty("password", r.p("newpassword"));
            return Json.ok("Password changed");
        });
        s.route("emitransection", Customers::payEmi);
        s.route("chatsend", r -> {
            if (r.db().user(r.p("user_id")) == null) return Json.fail("Unknown user");
            if (!r.has("message")) return Json.fail("Type a message");
            LocalDateTime now = LocalDateTime.now();
            r.db().insert("chat_messages", Json.obj("user_id", r.p("user_id"), "sender", "user", "message", r.p("message"),
                    "date", now.format(DateTimeFormatter.ISO_LOCAL_DATE), "time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss"))));
            return Json.ok("Message sent");
        });
        s.route("chatlist", r -> r.db().user(r.p("user_id")) == null ? Json.fail("Unknown user")
                : Json.obj("status", true, "data", Store.array(r.db().where("chat_messages", "user_id", r.p("user_id")))));
    }

    /** A new user under u_id, which must be the caller (user_id) or in the caller's downline. */
    private static Object addCustomer(Req r) {
        Store db = r.db();
        JsonObject upline = db.user(r.p("u_id"));
        boolean mine = false;
        for (JsonObject u = upline; u != null && !mine; u = db.user(Json.str(u, "upline"))) mine = r.p("user_id").equals(Json.str(u, "id"));
        if (!mine) return Json.fail("Unknown user");
        if (!r.has("username") || !r.has("password") || !r.has("firstname") || !r.has("lastname") || !r.has("mobile")) {
            return Json.fail("Username, password, first name, last name and mobile are required");
        }
        if (db.find("users", "username", r.p("username")) != null) return Json.fail("Username already taken");
        int rank = r.p("usertype").length() == 1 ? RANKS.indexOf(r.p("usertype")) : -1;
        if (rank < 0 || rank >= RANKS.indexOf(Json.str(upline, "user_type"))) return Json.fail("This account cannot add that type of user");
        JsonObject group = db.find("groups", "group_id", r.p("group_id"));
        if (group == null || !r.p("user_id").equals(Json.str(group, "user_id"))) return Json.fail("Choose a group");
        db.insert("users", Json.obj("kind", r.p("type").toLowerCase(), "admin_id", r.p("admin_id"), "username", r.p("username"),
                "password", r.p("password"), "user_type", r.p("usertype"), "full_rights", "0", "firstname", r.p("firstname"),
                "lastname", r.p("lastname"), "email", r.p("email"), "mobile", r.p("mobile"), "company", r.p("cmpy_name"),
                "city", r.p("city"), "state", r.p("state"), "address", r.p("address"), "balance", "0.00", "balance2", "0.00",
                "mpos_status", "0", "upline", Json.str(upline, "id"), "group_id", r.p("group_id")));
        return Json.ok("Customer " + r.p("username") + " added");
    }

    /** An EMI paid from the agent's main balance (user_id) and recorded with the loan's details. */
    private static Object payEmi(Req r) {
        if (r.db().user(r.p("user_id")) == null) return Json.fail("Unknown user");
        if (!r.has("loan_number") || r.num("amount") <= 0) return Json.fail("Invalid EMI payment");
        JsonObject t = r.db().charge(r.p("user_id"), r.num("amount"), "EMI", r.p("loan_number"), r.p("opt_finance"));
        r.db().insert("emi_payments", Json.obj("transaction_id", Json.str(t, "id"), "user_id", r.p("user_id"),
                "loan_number", r.p("loan_number"), "fullname", r.p("fullname"), "email", r.p("email"), "r_number", r.p("r_number"),
                "amount", Json.str(t, "amount"), "opt_finance", r.p("opt_finance"), "status", Json.str(t, "status")));
        return Store.SUCCESS.equals(Json.str(t, "status")) ? Json.obj("status", true, "message", "EMI paid", "transaction_id", Json.str(t, "id"))
                : Json.fail("Insufficient balance");
    }
}
