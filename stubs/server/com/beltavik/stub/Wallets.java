// Part of the backend stand-in (see StubServer): payment requests to the upline and their
// acceptance, the two wallets of a user (balance and balance2) and transfers between them, the
// wallet ledger (the transactions table) with its report, detail and the downline's live list.
package com.beltavik.stub;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Wallets {
    /** Wallet index as the app sends it ("0" Wallet 1, "1" Wallet 2) to the user's field. */
    private static final String[] WALLETS = {"balance", "balance2"};

    private Wallets() {
    }

    static void register(StubServer s) {
        s.route("b2bmoneyrequest", Wallets::request);
        s.route("b2bmoneyrequestdata", r -> requests(r, "user_id"));
        s.route("b2bmoneyrequestupleveldata", r -> requests(r, "uplevel_id"));
        s.route("b2bmoneyrequestaccept", r -> settle(r, true));
        s.route("b2bmoneyrequestdecline", r -> settle(r, false));
        s.route("b2bwalletmoneytransfer", Wallets::transfer);
        s.route("walletreport", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : newestFirst(r.db().where("transactions", "user_id", r.p("user_id")))) {
                out.add(Json.obj("transaction_id", Json.str(t, "id"), "current_balance", Json.str(t, "before_balance"),
                        "final_balance", Json.str(t, "after_balance"), "date", Json.str(t, "date"), "c_status", Json.str(t, "status")));
            }
            return Store.array(out);
        });
        s.route("transiddetail", r -> {
            JsonObject t = r.db().find("transactions", "id", r.p("transaction_id"));
            if (t == null) return Json.fail("Transaction not found");
            String ref = Json.str(t, "ref_id");
            return Json.obj("status", true, "data", Json.obj("mobile", Json.str(t, "number"),
                    "current_balance", Json.str(t, "before_balance"), "amount", Json.str(t, "amount"),
                    "final_balance", Json.str(t, "after_balance"), "date", Json.str(t, "date"), "time", Json.str(t, "time"),
                    "rtype", Json.str(t, "rtype"), "status", Json.str(t, "status"), "ref_id", ref == null ? "" : ref));
        });
        s.route("livetransaction", Wallets::live);
    }

    private static JsonObject reply(boolean ok, String message) {
        return Json.obj("status", ok, "meassage", message);
    }

    private static String name(JsonObject u) {
        return Json.str(u, "firstname") + " " + Json.str(u, "lastname");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    /** A payment request of the user to its upline, pending until the upline accepts or declines. */
    private static Object request(Req r) {
        JsonObject u = r.db().user(r.p("user_id"));
        if (u == null) return reply(false, "Unknown user");
        JsonObject up = r.db().user(Json.str(u, "upline"));
        if (up == null) return reply(false, "No upline to send the request to");
        if (r.num("amount") <= 0) return reply(false, "Enter a valid amount");
        for (JsonObject q : r.db().where("money_requests", "user_id", r.p("user_id"))) {
            if (r.p("order_id").equals(Json.str(q, "transaction_id"))) return reply(false, "Order id already used");
        }
        LocalDateTime now = LocalDateTime.now();
        String date = now.format(DateTimeFormatter.ISO_LOCAL_DATE), time = now.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        r.db().insert("money_requests", Json.obj("user_id", r.p("user_id"), "name", name(u), "amount", Json.amount(r.num("amount")),
                "details", r.p("details"), "remark", "", "admin_id", Json.str(u, "admin_id"), "uplevel_id", Json.str(up, "id"),
                "status", "0", "date", date, "time", time, "created_at", date + " " + time, "updated_at", date + " " + time,
                "enter_date", r.p("enter_date"), "bank_ref", r.p("bank_ref"), "transfer_type", r.p("transfer_type"),
                "bank", r.p("name"), "approve_date", "", "approve_time", "", "transaction_id", r.p("order_id"),
                "wallet_type", "1".equals(r.p("wtype")) ? "1" : "0"));
        return reply(true, "Payment request of Rs. " + Json.amount(r.num("amount")) + " sent to " + name(up));
    }

    private static Object requests(Req r, String key) {
        List<JsonObject> rows = newestFirst(r.db().where("money_requests", key, r.p("user_id")));
        return rows.isEmpty() ? reply(false, "No payment requests found") : Json.obj("status", true, "data", Store.array(rows));
    }

    /** Accept moves the amount from the upline's balance into the requester's chosen wallet. */
    private static Object settle(Req r, boolean accept) {
        JsonObject q = r.db().find("money_requests", "id", r.p("rid"));
        if (q == null || !r.p("user_id").equals(Json.str(q, "user_id"))) return reply(false, "Request not found");
        if (!"0".equals(Json.str(q, "status"))) return reply(false, "Request already processed");
        if (accept) {
            JsonObject payer = r.db().user(Json.str(q, "uplevel_id")), requester = r.db().user(Json.str(q, "user_id"));
            double amount = Store.money(q, "amount");
            if (Store.money(payer, "balance") < amount) return reply(false, "Insufficient balance");
            String ref = "Request " + Json.str(q, "id");
            entry(r.db(), payer, "balance", -amount, "Money Request", Json.str(requester, "mobile"), ref + " to " + name(requester));
            entry(r.db(), requester, WALLETS["1".equals(Json.str(q, "wallet_type")) ? 1 : 0], amount, "Money Request",
                    Json.str(payer, "mobile"), ref + " from " + name(payer));
        }
        LocalDateTime now = LocalDateTime.now();
        q.addProperty("status", accept ? "1" : "2");
        q.addProperty("approve_date", now.format(DateTimeFormatter.ISO_LOCAL_DATE));
        q.addProperty("approve_time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        q.addProperty("updated_at", Json.str(q, "approve_date") + " " + Json.str(q, "approve_time"));
        return reply(true, accept ? "Request accepted" : "Request declined");
    }

    /** Changes one wallet of the user and writes the ledger row, as Store.charge does for payments. */
    private static void entry(Store db, JsonObject u, String wallet, double delta, String rtype, String number, String operator) {
        double before = Store.money(u, wallet);
        Store.setMoney(u, wallet, before + delta);
        LocalDateTime now = LocalDateTime.now();
        db.insert("transactions", Json.obj("user_id", Json.str(u, "id"), "rtype", rtype, "number", number,
                "operator", operator, "amount", Json.amount(Math.abs(delta)), "before_balance", Json.amount(before),
                "after_balance", Json.str(u, wallet), "status", Store.SUCCESS,
                "date", now.format(DateTimeFormatter.ISO_LOCAL_DATE), "time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss"))));
    }

    private static Object transfer(Req r) {
        JsonObject u = r.db().user(r.p("user_id"));
        String from = r.p("from_wallet"), to = r.p("to_wallet");
        if (u == null) return reply(false, "Unknown user");
        if (!(from + to).equals("01") && !(from + to).equals("10")) return reply(false, "Select the wallets");
        double amount = r.num("amount");
        if (amount <= 0) return reply(false, "Enter a valid amount");
        int f = Integer.parseInt(from), t = Integer.parseInt(to);
        if (Store.money(u, WALLETS[f]) < amount) return reply(false, "Insufficient balance in Wallet " + (f + 1));
        String what = "Wallet " + (f + 1) + " to Wallet " + (t + 1);
        Store.setMoney(u, WALLETS[t], Store.money(u, WALLETS[t]) + amount);
        entry(r.db(), u, WALLETS[f], -amount, "Wallet Transfer", Json.str(u, "mobile"), what);
        return reply(true, "Rs. " + Json.amount(amount) + " moved from " + what);
    }

    /** The latest transactions of every user below this one (following the upline links down). */
    private static Object live(Req r) {
        Set<String> below = new HashSet<>();
        List<String> todo = new ArrayList<>(List.of(r.p("user_id")));
        while (!todo.isEmpty()) {
            for (JsonObject u : r.db().where("users", "upline", todo.remove(0))) {
                if (below.add(Json.str(u, "id"))) todo.add(Json.str(u, "id"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : newestFirst(new ArrayList<>(r.db().table("transactions")))) {
            if (out.size() < 20 && below.contains(Json.str(t, "user_id"))) {
                out.add(Json.obj("name", name(r.db().user(Json.str(t, "user_id"))), "operator", Json.str(t, "operator"),
                        "number", Json.str(t, "number"), "amount", Json.str(t, "amount"), "transaction_id", Json.str(t, "id"),
                        "status", Json.str(t, "status"), "date", Json.str(t, "date") + " " + Json.str(t, "time")));
            }
        }
        return out.isEmpty() ? Json.fail("No transactions yet") : Json.obj("status", true, "data", Store.array(out));
    }
}
