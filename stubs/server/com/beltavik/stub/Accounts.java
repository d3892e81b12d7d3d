// Part of the backend stand-in (see StubServer): sign-in (B2B by password, B2C by mobile and an OTP
// that is written to the server's log instead of an SMS), the dashboard's account details, mPOS status,
// payments and history, device location, the operator list, and the services that several screens
// share (order-id check, the DMT OTP message, disputes).
package com.beltavik.stub;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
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
        s.route("b2bordernocheck", r -> r.db().takeOrderId(r.p("user_id"), r.p("order_id"))
                ? Json.ok("Order id is available") : Json.fail("Order id already used"));
        s.route("DMT_Otp", r -> {
            r.db().insert("dmt_otps", Json.obj("number", r.p("number"), "otp", r.p("otp")));
            r.server.log("SMS to " + r.p("number") + ": your money transfer OTP is " + r.p("otp"));
            return Json.ok("OTP sent to " + r.p("number"));
        });
        s.route("disputetransection", r -> {
            JsonObject t = r.db().find("transactions", "id", r.p("transection_id"));
            if (t == null || !r.p("user_id").equals(Json.str(t, "user_id"))) return Json.fail("Transaction not found");
            t.addProperty("dispute", "1");
            t.addProperty("dispute_remark", r.p("remark"));
            return Json.ok("Dispute registered for transaction " + r.p("transection_id"));
        });
        s.route("b2busermpospaymentdetails", Accounts::mposPayment);
        s.route("mpospaymentdataupdate", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : r.db().where("mpos_payments", "b2b_user_id", r.p("user_id"))) {
                String date = Json.str(p, "date");
                if (r.p("rtype").equals(Json.str(p, "rtype"))
                        && (!r.has("startdate") || date.compareTo(r.p("startdate")) >= 0)
                        && (!r.has("enddate") || date.compareTo(r.p("enddate")) <= 0)) {
                    rows.add(p);
                }
            }
            return rows.isEmpty() ? Json.fail("No records found") : Json.obj("status", true, "data", Store.array(rows));
        });
        s.route("getOperator_all_bbps", r -> {
            String service = r.p("service_id");
            return Store.array("0".equals(service) || service.isEmpty() ? r.db().table("operators")
                    : r.db().where("operators", "service_id", service));
        });
    }

    /** An mPOS card payment: recorded, and the amount settled into the agent's balance. */
    private static Object mposPayment(Req r) {
        JsonObject u = r.db().user(r.p("user_id"));
        if (u == null || r.num("amount") <= 0) return Json.fail("Invalid payment");
        double before = Store.money(u, "balance");
        Store.setMoney(u, "balance", before + r.num("amount"));
        LocalDateTime now = LocalDateTime.now();
        JsonObject row = r.db().insert("mpos_payments", Json.obj("b2b_user_id", r.p("user_id"), "order_id", r.p("order_id"),
                "txnid", "MP" + r.db().newId(), "amount", Json.amount(r.num("amount")), "payment_mode", "CARD",
                "card_no", "", "card_brand", "", "mobile", r.p("mobile"), "customer_name", r.p("name"), "bill_no", r.p("bill_no"),
                "rtype", r.p("rtype"), "date", now.format(DateTimeFormatter.ISO_LOCAL_DATE),
                "time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")), "auth_status", "AUTHORIZED",
                "previous_amount", Json.amount(before), "total_amount", Json.str(u, "balance")));
        return Json.obj("status", true, "message", "Payment recorded", "txnid", Json.str(row, "txnid"));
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
