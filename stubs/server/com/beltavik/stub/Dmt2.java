// Part of the backend stand-in (see StubServer): the second money-transfer provider. A sender
// (remitter) registers with an OTP sent by "SMS" (the server log) and logs in by mobile number; both
// give a session token that every later call must carry, once an OTP sent for it has been verified. With it the agent keeps the sender's
// beneficiaries, verifies accounts and sends money, paid from the agent's main balance.
package com.beltavik.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.function.Function;

final class Dmt2 {
    static final double MIN_AMOUNT = 100, VERIFY_FEE = 5;
    static final int MAX_BENEFICIARIES = 9;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Dmt2() {
    }

    static void register(StubServer s) {
        s.route("Login_DMT_2", r -> {
            JsonObject rem = r.db().find("dmt2_remitters", "mobile", r.p("mobile"));
            if (rem == null || !"1".equals(Json.str(rem, "verified"))) return Json.fail("Sender " + r.p("mobile") + " is not registered");
            if (r.db().user(r.p("user_id")) == null) return Json.fail("Unknown agent");
            return Json.obj("status", true, "message", "Welcome " + Json.str(rem, "name"), "token", issue(r, rem),
                    "data", Json.obj("status", "0", "customerId", Json.str(rem, "id"), "name", Json.str(rem, "name")));
        });
        s.route("Registration_DMT_2", r -> {
            if (!r.p("mobile").matches("\\d{10}") || !r.has("name")) return Json.fail("Enter the sender's name and 10-digit mobile number");
            if (r.db().user(r.p("user_id")) == null) return Json.fail("Unknown agent");
            JsonObject rem = r.db().find("dmt2_remitters", "mobile", r.p("mobile"));
            if (rem != null && "1".equals(Json.str(rem, "verified"))) return answer("1", "Sender is already registered");
            if (rem == null) rem = r.db().insert("dmt2_remitters", Json.obj("mobile", r.p("mobile"), "verified", "0"));
            rem.addProperty("name", r.p("name"));
            sendOtp(r, rem);
            JsonObject out = answer("0", "OTP sent to " + r.p("mobile"));
            out.addProperty("token", issue(r, rem));
            return out;
        });
        s.route("DMT_Verify_Otp", r -> withSender(r, false, rem -> {
            if (Json.str(rem, "otp") == null || !r.p("otp").equals(Json.str(rem, "otp"))) return answer("1", "Invalid OTP");
            rem.remove("otp");
            boolean login = "1".equals(Json.str(rem, "verified"));
            rem.addProperty("verified", "1");
            r.db().find("dmt2_sessions", "token", r.p("token")).addProperty("confirmed", "1");
            return answer("0", login ? "Sender logged in" : "Sender registered");
        }));
        s.route("DMT_Resend_Otp", r -> withSender(r, false, rem -> {
            sendOtp(r, rem);
            return answer("0", "OTP sent to " + Json.str(rem, "mobile"));
        }));
        s.route("Get_BeneFiciary", r -> withSender(r, true, rem -> {
            JsonObject out = answer("0", "Beneficiaries");
            out.getAsJsonObject("data").add("beneList", Store.array(r.db().where("dmt2_beneficiaries", "remitter_id", Json.str(rem, "id"))));
            return out;
        }));
        s.route("DMT_Add_BeneFiciary", r -> withSender(r, true, rem -> {
            if (r.db().where("dmt2_beneficiaries", "remitter_id", Json.str(rem, "id")).size() >= MAX_BENEFICIARIES) {
                return answer("1", "A sender can have at most " + MAX_BENEFICIARIES + " beneficiaries");
            }
            String wrong = checkBene(r, rem, null);
            if (wrong != null) return answer("1", wrong);
            r.db().insert("dmt2_beneficiaries", fill(r, Json.obj("remitter_id", Json.str(rem, "id"))));
            return answer("0", "Beneficiary added");
        }));
        s.route("DMT_updateBen", r -> withSender(r, true, rem -> {
            JsonObject bene = bene(r, rem, "id", r.p("bene_id"));
            if (bene == null) return Json.fail("Beneficiary not found");
            String wrong = checkBene(r, rem, Json.str(bene, "id"));
            if (wrong != null) return answer("1", wrong);
            fill(r, bene);
            return answer("0", "Beneficiary " + r.p("bene_name") + " updated");
        }));
        s.route("DMT_deleteBen", r -> withSender(r, true, rem -> {
            if (!"true".equals(r.p("confirm"))) return Json.fail("Deletion not confirmed");
            JsonObject bene = bene(r, rem, "beneMobileNo", r.p("bene_id"));
            if (bene == null) return Json.fail("Beneficiary not found");
            r.db().table("dmt2_beneficiaries").remove(bene);
            return answer("0", "Beneficiary deleted");
        }));
        s.route("DMT_verifyBen", r -> withSender(r, true, rem -> {
            String wrong = orderIdWrong(r), ifsc = ifsc(r);
            if (wrong != null) return answer("1", wrong);
            if (ifsc == null) return answer("1", "Enter a valid IFSC");
            JsonObject acc = null;
            for (JsonObject a : r.db().where("dmt2_accounts", "account_no", r.p("account_no"))) if (ifsc.equals(Json.str(a, "ifsc"))) acc = a;
            if (acc == null) return answer("1", "No account " + r.p("account_no") + " at " + ifsc);
            JsonObject t = r.db().charge(r.p("user_id"), VERIFY_FEE, "DMT2 VERIFY", r.p("account_no"), r.p("bank_name"));
            if (Store.INSUFFICIENT.equals(Json.str(t, "status"))) return answer("1", "Insufficient balance for the verification charge");
            record(r, rem, "VERIFY", r.p("account_no"), ifsc, Json.str(acc, "holder"), t);
            JsonObject out = answer("0", "Account verified: " + Json.str(acc, "holder"));
            out.getAsJsonObject("data").addProperty("beneName", Json.str(acc, "holder"));
            return out;
        }));
        s.route("DMT_addrecipient", r -> withSender(r, true, rem -> {
            String ifsc = ifsc(r);
            if (ifsc == null || !r.has("recipient_name") || !r.p("account_no").matches("\\d{6,18}")) return Json.fail("Enter the recipient's name, account number and IFSC");
            return pay(r, rem, r.p("account_no"), ifsc, r.p("recipient_name"), r.p("bank_name"));
        }));
        s.route("DMT_requestbeneficiary", r -> withSender(r, true, rem -> {
            JsonObject bene = bene(r, rem, "id", r.p("bene_id"));
            if (bene == null) return Json.fail("Beneficiary not found");
            return pay(r, rem, Json.str(bene, "accountNo"), Json.str(bene, "ifscCode"), Json.str(bene, "beneName"), Json.str(bene, "bankName"));
        }));
    }

    /** A new session token for this agent and sender; it replaces the one they had, and serves once DMT_Verify_Otp confirms it. */
    private static String issue(Req r, JsonObject rem) {
        r.db().table("dmt2_sessions").removeIf(x -> Json.str(rem, "id").equals(Json.str(x, "remitter_id")) && r.p("user_id").equals(Json.str(x, "user_id")));
        String token = String.format("%016x", RANDOM.nextLong());
        r.db().insert("dmt2_sessions", Json.obj("token", token, "remitter_id", Json.str(rem, "id"), "user_id", r.p("user_id")));
        return token;
    }

    /** Runs the call for the sender whose token it carries; a missing, wrong or foreign token is refused. */
    private static Object withSender(Req r, boolean registered, Function<JsonObject, Object> call) {
        JsonObject session = r.has("token") ? r.db().find("dmt2_sessions", "token", r.p("token")) : null;
        JsonObject rem = session == null ? null : r.db().find("dmt2_remitters", "id", Json.str(session, "remitter_id"));
        if (rem == null || !r.p("user_id").equals(Json.str(session, "user_id"))
                || r.has("mobile") && !r.p("mobile").equals(Json.str(rem, "mobile"))
                || r.has("customer_id") && !r.p("customer_id").equals(Json.str(rem, "id"))) {
            return Json.fail("Invalid session token, please log the sender in again");
        }
        if (registered && !"1".equals(Json.str(rem, "verified"))) return Json.fail("Sender is not registered");
        if (registered && !"1".equals(Json.str(session, "confirmed"))) return Json.fail("Verify the OTP sent to the sender first");
        return call.apply(rem);
    }

    private static JsonObject answer(String code, String message) {
        return Json.obj("status", true, "message", message, "data", Json.obj("status", code, "statusDesc", message));
    }

    private static void sendOtp(Req r, JsonObject rem) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        rem.addProperty("otp", otp);
        r.server.log("SMS to " + Json.str(rem, "mobile") + ": your money transfer OTP is " + otp);
    }

    private static JsonObject bene(Req r, JsonObject rem, String key, String value) {
        for (JsonObject b : r.db().where("dmt2_beneficiaries", key, value)) if (Json.str(rem, "id").equals(Json.str(b, "remitter_id"))) return b;
        return null;
    }

    /** The IFSC sent, or for "0" (a listed bank) the bank's own; null when neither is valid. */
    private static String ifsc(Req r) {
        String code = r.p("ifsc").toUpperCase(Locale.ROOT);
        if (code.isEmpty() || code.equals("0")) return Json.str(r.db().find("dmt2_banks", "bank_name", r.p("bank_name")), "ifsc");
        return code.matches("[A-Z]{4}0[A-Z0-9]{6}") ? code : null;
    }

    private static String checkBene(Req r, JsonObject rem, String selfId) {
        if (!r.has("bene_name")) return "Enter the beneficiary's name";
        if (!r.p("bene_mobile").matches("\\d{10}")) return "Enter the beneficiary's 10-digit mobile number";
        if (!r.p("account_no").matches("\\d{6,18}")) return "Enter a valid account number";
        if (ifsc(r) == null) return "Enter a valid IFSC";
        for (JsonObject b : r.db().where("dmt2_beneficiaries", "remitter_id", Json.str(rem, "id"))) {
            if (!Json.str(b, "id").equals(selfId) && (r.p("bene_mobile").equals(Json.str(b, "beneMobileNo"))
                    || r.p("account_no").equals(Json.str(b, "accountNo")) && ifsc(r).equals(Json.str(b, "ifscCode")))) {
                return "This beneficiary is already added";
            }
        }
        return null;
    }

    private static JsonObject fill(Req r, JsonObject bene) {
        bene.addProperty("beneName", r.p("bene_name"));
        bene.addProperty("beneMobileNo", r.p("bene_mobile"));
        bene.addProperty("accountNo", r.p("account_no"));
        bene.addProperty("bankName", r.p("bank_name"));
        bene.addProperty("ifscCode", ifsc(r));
        return bene;
    }

    /** An order id must have been reserved by this agent (b2bordernocheck) and not yet spent here. */
    private static String orderIdWrong(Req r) {
        boolean reserved = false;
        for (JsonObject o : r.db().where("order_ids", "order_id", r.p("order_id"))) reserved |= r.p("user_id").equals(Json.str(o, "user_id"));
        if (!reserved) return "Unknown order id";
        return r.db().find("dmt2_transfers", "order_id", r.p("order_id")) == null ? null : "Order id already used";
    }

    private static Object pay(Req r, JsonObject rem, String account, String ifsc, String name, String bank) {
        double amount = r.num("amount");
        String wrong = orderIdWrong(r);
        if (wrong != null) return Json.fail(wrong);
        if (amount < MIN_AMOUNT) return Json.fail("Amount should be 100 or greater");
        JsonObject t = r.db().charge(r.p("user_id"), amount, "DMT2", account, bank);
        if (Store.INSUFFICIENT.equals(Json.str(t, "status"))) return Json.fail("Insufficient balance for Rs " + Json.amount(amount));
        JsonObject row = record(r, rem, r.has("routing_type") ? r.p("routing_type") : r.p("transaction_type"), account, ifsc, name, t);
        JsonObject out = answer("0", "Rs " + Json.amount(amount) + " sent to " + name + " (A/c " + account + "), transaction " + Json.str(row, "transaction_id"));
        out.getAsJsonObject("data").addProperty("transactionId", Json.str(row, "transaction_id"));
        return out;
    }

    private static JsonObject record(Req r, JsonObject rem, String type, String account, String ifsc, String name, JsonObject t) {
        return r.db().insert("dmt2_transfers", Json.obj("order_id", r.p("order_id"), "user_id", r.p("user_id"),
                "remitter_id", Json.str(rem, "id"), "type", type, "account_no", account, "ifsc", ifsc, "name", name,
                "amount", Json.str(t, "amount"), "transaction_id", Json.str(t, "id"), "date", Json.str(t, "date")));
    }
}
