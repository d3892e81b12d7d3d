// Part of the backend stand-in (see StubServer): sign-in (B2B by password, B2C by mobile and an OTP
// that is written to the server's log instead of an SMS), the dashboard's account details, mPOS status
// and history, device location and the operator list.
package com.beltavik.stub;

import com.google.gson.JsonObject;

import java.util.Random;

final class Accounts {
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    static void register(StubServer s) {
        s.route("b2bsignin", r -> r.has("username") ? signIn(r) : sendB2cOtp(r));
        s.route("b2cotpcompare", Accounts::checkB2cOtp);
        s.route("b2buserdetails", r -> {
            JsonObject u = r.db().user(r.p("user_id"));
            if (u == null) return Json.fail("Unknown user");
            return Json.obj("status", true, "data", Json.obj("company", Json.str(u, "company"),
                    "username", Json.str(u, "username"), "balance", Json.str(u, "balance"), "balance2", Json.str(u, "balance2")));
        });
        s.route("b2bmposstatus", r -> {
            JsonObject u = r.db().user(r.p("user_id"));
            return u == null ? Json.fail("Unknown user") : Json.obj("status", true, "mpos_status", Json.str(u, "mpos_status"));
        });
        s.route("b2bmposhistory", r -> {
            if (r.db().user(r.p("user_id")) == null) return Json.fail("Unknown user");
            JsonObject row = r.db().insert("mpos_history", Json.obj("user_id", r.p("user_id"), "mposdata", r.p("mposdata")));
            return Json.obj("status", true, "history_tid", Json.str(row, "id"));
        });
        s.route("locationupdate", r -> {
            if (r.db().user(r.p("user_id")) == null) return Json.fail("Unknown user");
            r.db().insert("devices", Json.obj("user_id", r.p("user_id"), "lat", r.p("lat"), "long", r.p("long"),
                    "imei", r.p("imei"), "device", r.p("device")));
            return Json.ok("Location updated");
        });
        s.route("getOperator_all_bbps", r -> {
            String service = r.p("service_id");
            return Store.array("0".equals(service) || service.isEmpty() ? r.db().table("operators")
                    : r.db().where("operators", "service_id", service));
        });
    }

    private static Object signIn(Req r) {
        JsonObject u = r.db().find("users", "username", r.p("username"));
        if (u == null || !r.p("password").equals(Json.str(u, "password"))
                || !r.p("admin_id").equals(Json.str(u, "admin_id"))) {
            return Json.fail("Invalid username or password");
        }
        u.addProperty("device_token", r.p("token"));
        return Json.obj("status", true, "message", "Login successful", "data", profile(u));
    }

    private static Object sendB2cOtp(Req r) {
        JsonObject u = r.db().find("users", "mobile", r.p("mobile"));
        if (u == null || !"b2c".equals(Json.str(u, "kind")) || !r.p("admin_id").equals(Json.str(u, "admin_id"))) {
            return Json.fail("This mobile number is not registered");
        }
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        u.addProperty("otp", otp);
        r.server.log("SMS to " + r.p("mobile") + ": your sign-in OTP is " + otp);
        return Json.ok("OTP sent to " + r.p("mobile"));
    }

    private static Object checkB2cOtp(Req r) {
        JsonObject u = r.db().find("users", "mobile", r.p("mobile"));
        if (u == null || !"b2c".equals(Json.str(u, "kind")) || Json.str(u, "otp") == null || !r.p("otp").equals(Json.str(u, "otp"))) {
            return Json.fail("Invalid OTP");
        }
        u.remove("otp");
        u.addProperty("device_token", r.p("token"));
        return Json.obj("status", true, "message", "Login successful", "data", profile(u));
    }

    private static JsonObject profile(JsonObject u) {
        return Json.obj("id", Json.str(u, "id"), "user_type", Json.str(u, "user_type"), "full_rights", Json.str(u, "full_rights"),
                "fname", Json.str(u, "firstname"), "lname", Json.str(u, "lastname"), "email", Json.str(u, "email"),
                "mobile", Json.str(u, "mobile"), "username", Json.str(u, "username"), "state", Json.str(u, "state"),
                "city", Json.str(u, "city"), "address", Json.str(u, "address"), "company", Json.str(u, "company"),
                "balance", Json.str(u, "balance"));
    }
}
