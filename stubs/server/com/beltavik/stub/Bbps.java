// Part of the backend stand-in (see StubServer): BBPS bills. A bill is found by biller opcode and
// consumer number (and the account, where the bill names one); paying it charges the agent's
// balance and marks it paid.
package com.beltavik.stub;

import com.google.gson.JsonObject;

final class Bbps {
    private Bbps() {
    }

    static void register(StubServer s) {
        s.route("BBPS_get_bill", r -> {
            JsonObject biller = r.db().find("operators", "opcode", r.p("opcode"));
            JsonObject bill = bill(r);
            if (biller == null || bill == null || "paid".equals(Json.str(bill, "status"))) {
                return Json.obj("status", false, "amount", Json.amount(0), "message", biller == null ? "Unknown biller " + r.p("opcode")
                        : bill == null ? "No bill found for consumer " + r.p("consumer_no") : "Bill already paid");
            }
            return Json.obj("status", true, "amount", Json.str(bill, "amount"), "customer_name", Json.str(bill, "customer"),
                    "due_date", Json.str(bill, "due_date"), "message", Json.str(biller, "OperatorDescritpion") + " bill due");
        });
        s.route("BBPS_pay", Bbps::pay);
    }

    private static JsonObject bill(Req r) {
        for (JsonObject b : r.db().where("bills", "opcode", r.p("opcode"))) {
            String account = Json.str(b, "account");
            if (r.p("consumer_no").equals(Json.str(b, "consumer_no")) && (account == null || account.equals(r.p("account")))) return b;
        }
        return null;
    }

    private static Object pay(Req r) {
        if (r.db().user(r.p("user_id")) == null) return Json.fail("Unknown user");
        if (!r.has("modetype")) return Json.fail("Mode type is missing");
        JsonObject bill = bill(r);
        if (bill == null || "paid".equals(Json.str(bill, "status"))) return Json.fail("No unpaid bill for consumer " + r.p("consumer_no"));
        double due = Store.money(bill, "amount");
        if (r.num("amount") < due) return Json.fail("Amount is less than the bill amount " + Json.amount(due));
        JsonObject t = r.db().charge(r.p("user_id"), r.num("amount"), r.p("rtype"), r.p("consumer_no"), r.p("opcode"));
        t.addProperty("modetype", r.p("modetype"));
        if (!Store.SUCCESS.equals(Json.str(t, "status"))) return Json.fail("Insufficient balance: " + Json.str(t, "before_balance"));
        bill.addProperty("status", "paid");
        bill.addProperty("transaction_id", Json.str(t, "id"));
        return Json.ok("Bill of Rs " + Json.str(t, "amount") + " paid for consumer " + r.p("consumer_no")
                + ". Transaction id " + Json.str(t, "id") + ", balance " + Json.str(t, "after_balance"));
    }
}
