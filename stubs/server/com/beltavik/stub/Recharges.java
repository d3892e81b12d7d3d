// Part of the backend stand-in (see StubServer): mobile and DTH recharges and bill payments (their
// operator and board lists from the seeded table recharge_operators, and the payments, which are
// charged to the agent's balance through Store.charge), and the recharge reports over the
// transactions table.
package com.beltavik.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Recharges {
    /** The rtype each service's payments are recorded under: the btn_tag of its report tile. */
    private static final Map<String, String> RTYPE = Map.of("Prepaid", "MobileRecharge", "Postpaid", "MobileRecharge",
            "DTH", "DTH", "Gas", "Gas", "Electricity", "Electricity", "Insurance", "Insurance",
            "Broadband", "BroadBand", "Landline", "LandLine");

    private Recharges() {
    }

    static void register(StubServer s) {
        s.route("recharge/AppPrepaidOperator", r -> list(r, "Prepaid", "OperatorDescritpion", null));
        s.route("recharge/AppDTHOperator", r -> list(r, "DTH", "OperatorDescritpion", null));
        s.route("cyberMobilePostpaidprovider", r -> list(r, "Postpaid", "provider", null));
        s.route("CyberLandlineprovider", r -> list(r, "Landline", "provider", null));
        s.route("CyberBroadbandprovider", r -> list(r, "Broadband", "provider", null));
        s.route("CyberGasboard", r -> list(r, "Gas", "electricity_board", null));
        s.route("CyberInsuranceboard", r -> list(r, "Insurance", "electricity_board", null));
        s.route("electricityboard", r -> list(r, "Electricity", "electricity_board", r.p("state")));
        s.route("electricitystate", r -> {
            Set<String> states = new LinkedHashSet<>();
            for (JsonObject o : r.db().where("recharge_operators", "service", "Electricity")) states.add(Json.str(o, "state"));
            List<JsonObject> out = new ArrayList<>();
            for (String st : states) out.add(Json.obj("electricity_state", st));
            return Store.array(out);
        });

        s.route("b2bcashRecharge", r -> pay(r, "DTH".equals(r.p("rtype")) ? "DTH" : "Prepaid", r.p("mobile"), r.p("opcode"), null, r.p("order_id")));
        s.route("CyberMobilePostpaidapi", r -> pay(r, "Postpaid", r.p("number"), r.p("provider"), null, r.p("order_id")));
        s.route("electricityapi", r -> pay(r, "Electricity", r.p("consumer_no"), r.p("board"), r.p("state"), r.p("order_id")));
        s.route("CyberGasapi", r -> pay(r, "Gas", r.p("consumer_no"), r.p("board"), null, r.p("order_id")));
        s.route("CyberInsuranceapi", r -> pay(r, "Insurance", r.p("consumer_no"), r.p("board"), null, r.p("order_id")));
        s.route("CyberBroadbandapi", r -> pay(r, "Broadband", r.p("number"), r.p("provider"), null, r.p("order_id")));
        s.route("allorderhistory", r -> {
            for (Map.Entry<String, String> e : RTYPE.entrySet()) {
                if (e.getValue().equals(r.p("rtype")) && !e.getKey().equals("Postpaid")) {
                    return pay(r, e.getKey(), r.p("consumer_no"), r.has("provider_board") ? r.p("provider_board") : r.p("opcode"),
                            r.has("state") ? r.p("state") : null, r.p("transaction_id"));
                }
            }
            return Json.fail("Unknown service " + r.p("rtype"));
        });

        s.route("rtypewisehistory", r -> {
            List<JsonObject> rows = history(r);
            return rows.isEmpty() ? Json.fail("No transactions found") : Json.obj("status", true, "data", Store.array(rows));
        });
        s.route("cyberapihistory", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : history(r)) {
                String date = Json.str(row, "date");
                if ((!r.has("startdate") || date.compareTo(r.p("startdate")) >= 0)
                        && (!r.has("enddate") || date.compareTo(r.p("enddate")) <= 0)) {
                    rows.add(row);
                }
            }
            return rows.isEmpty() ? Json.fail("No transactions found") : Json.obj("status", true, "data", Store.array(rows));
        });
    }

    /** A service's operators (of one state for electricity), each under the key its model reads. */
    private static Object list(Req r, String service, String key, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.db().where("recharge_operators", "service", service)) {
            if (state == null || state.equals(Json.str(o, "state"))) {
                out.add(Json.obj(key, Json.str(o, "name"), "RechargeType", service, "opcode", Json.str(o, "opcode")));
            }
        }
        return Store.array(out);
    }

    /**
     * One payment: a known user and operator, a valid number and amount, and an order id that the user
     * had checked with b2bordernocheck and not paid with yet. It is charged to the balance when the
     * balance covers it; otherwise it is recorded as insufficient (status "4") and refused.
     */
    private static Object pay(Req r, String service, String number, String operator, String state, String orderId) {
        String uid = r.p("user_id");
        if (r.db().user(uid) == null) return Json.fail("Unknown user");
        JsonObject op = null;
        for (JsonObject o : r.db().where("recharge_operators", "service", service)) {
            if ((operator.equals(Json.str(o, "name")) || operator.equals(Json.str(o, "opcode")))
                    && (state == null || state.equals(Json.str(o, "state")))) op = o;
        }
        if (op == null) return Json.fail("Unknown operator " + operator);
        boolean mobile = service.equals("Prepaid") || service.equals("Postpaid");
        if (mobile ? !number.matches("\\d{10}") : number.isEmpty()) return Json.fail("Invalid number " + number);
        double amount = r.num("amount");
        if (amount <= 0) return Json.fail("Invalid amount");
        boolean checked = false;
        for (JsonObject o : r.db().where("order_ids", "order_id", orderId)) checked |= uid.equals(Json.str(o, "user_id"));
        for (JsonObject t : r.db().where("transactions", "order_id", orderId)) checked &= !uid.equals(Json.str(t, "user_id"));
        if (!checked) return Json.fail("Order id " + orderId + " is not valid or already used");

        JsonObject t = r.db().charge(uid, amount, RTYPE.get(service), number, Json.str(op, "name"));
        String id = Json.str(t, "id");
        boolean ok = Store.SUCCESS.equals(Json.str(t, "status"));
        t.addProperty("order_id", orderId);
        t.addProperty("ref_id", ok ? "OP" + id : "");
        if (!ok) {
            return Json.obj("status", false, "message", "Insufficient balance: Rs. " + Json.str(t, "amount") + " is more than your balance of Rs. "
                    + Json.str(t, "before_balance") + ". Transaction " + id, "transaction_id", id, "txn_status", Store.INSUFFICIENT);
        }
        return Json.obj("status", true, "message", "Payment of Rs. " + Json.str(t, "amount") + " to " + Json.str(op, "name") + " for " + number
                + " is successful. Transaction " + id + ", balance Rs. " + Json.str(t, "after_balance"), "transaction_id", id, "txn_status", Store.SUCCESS);
    }

    /** The user's transactions of the requested rtype, newest first, with the keys the report reads. */
    private static List<JsonObject> history(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.db().where("transactions", "user_id", r.p("user_id"))) {
            if (!r.p("rtype").equals(Json.str(t, "rtype"))) continue;
            boolean ok = Store.SUCCESS.equals(Json.str(t, "status"));
            out.add(Json.obj("b2b_user_id", Json.str(t, "user_id"), "OperatorDescritpion", Json.str(t, "operator"),
                    "error", ok ? "" : "Insufficient balance", "result", ok ? "Success" : "Failed", "TRNXSTATUS", ok ? "SUCCESS" : "FAILED",
                    "mobile", Json.str(t, "number"), "current_balance", Json.str(t, "before_balance"), "sub_amount", Json.str(t, "amount"),
                    "total_balance", Json.str(t, "after_balance"), "date", Json.str(t, "date"), "time", Json.str(t, "time"),
                    "transaction_id", Json.str(t, "id"), "status", Json.str(t, "status"),
                    "ref_id", Json.str(t, "ref_id") == null ? "" : Json.str(t, "ref_id")));
        }
        Collections.reverse(out);
        return out;
    }
}
