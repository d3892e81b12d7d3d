// Part of the backend stand-in (see StubServer): money transfer, first provider. Senders (remitters) and
// their beneficiaries, each confirmed by an OTP that the server "texts" into its log; account
// verification and transfers charged to the agent's balance; the agent's transfer report; and the bank
// directory (state, district, city, bank, branch, IFSC) from the seed data.
package com.beltavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

final class Dmt {
    private static final Random RANDOM = new Random();
    /** Most beneficiaries a sender may keep (DMTActivity offers "add" below this). */
    private static final int MAX_BENEFICIARIES = 10;
    private static final double VERIFY_FEE = 5, MIN_CHARGE = 10;

    private Dmt() {
    }

    static void register(StubServer s) {
        s.route("Post_Customer_Validation", Dmt::validateSender);
        s.route("Post_Send_Otp", Dmt::registerSender);
        s.route("Post_Verify_Otp", Dmt::verifyOtp);
        s.route("Post_ReSend_Otp", r -> {
            JsonObject q = r.db().find("dmt_requests", "request_no", r.p("request_no"));
            if (q == null || "1".equals(Json.str(q, "done"))) return Json.fail("No pending request " + r.p("request_no"));
            sendOtp(r, q);
            return Json.obj("status", true, "message", "OTP sent to " + Json.str(q, "mobile"), "data",
                    Json.obj("RequestNo", Json.str(q, "request_no"), "SUCCESS", "OTP sent again"));
        });
        s.route("Post_Benificiary", Dmt::addBeneficiary);
        s.route("Post_delete_Beni", r -> {
            JsonObject b = beneficiary(r, r.p("bene_code"));
            if (b == null) return Json.fail("Beneficiary not found");
            JsonObject q = request(r, Json.str(b, "mobile"), "bene_delete", Json.str(b, "code"), "deleting beneficiary " + Json.str(b, "name"));
            return Json.obj("status", true, "message", "OTP sent", "data", Json.obj("RequestNo", Json.str(q, "request_no"),
                    "Response", "SUCCESS", "Message", "OTP sent to " + Json.str(b, "mobile"), "Code", "0"));
        });
        s.route("Post_Bene_Validation", r -> {
            JsonObject b = beneficiary(r, r.p("bene_code"));
            if (b == null) return Json.fail("Beneficiary not found");
            if (!Store.SUCCESS.equals(Json.str(fee(r, Json.str(b, "account"), Json.str(b, "bank")), "status"))) {
                return Json.fail("Insufficient balance for the verification charge");
            }
            b.addProperty("verified", "1");
            return Json.ok("Account verified: " + Json.str(b, "name") + ", A/c " + Json.str(b, "account"));
        });
        s.route("DMT_verifyBen_Flat", Dmt::verifyAccount);
        s.route("Post_Transection", Dmt::transfer);
        s.route("dmtreport", r -> {
            JsonObject u = r.db().user(r.p("user_id"));
            List<JsonObject> mine = new ArrayList<>();
            if (u != null && r.p("admin_id").equals(Json.str(u, "admin_id"))) {
                for (JsonObject t : r.db().where("dmt_transfers", "user_id", r.p("user_id"))) mine.add(0, t);
            }
            return Store.array(mine);
        });

        s.route("bank_state", r -> distinct(r.db().table("banks"), "bank_state"));
        s.route("bank_dist", r -> distinct(r.db().where("banks", "bank_state", r.p("state")), "bank_district"));
        s.route("bank_city", r -> distinct(r.db().where("banks", "bank_district", r.p("district")), "bank_city"));
        s.route("bank_name", r -> distinct(r.db().where("banks", "bank_city", r.p("city")), "bank_name"));
        s.route("bank_branch", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : r.db().where("banks", "bank_name", r.p("bank"))) {
                if (r.p("state").equals(Json.str(b, "bank_state")) && r.p("district").equals(Json.str(b, "bank_district"))
                        && r.p("city").equals(Json.str(b, "bank_city"))) {
                    out.add(Json.obj("bank_branch", Json.str(b, "bank_branch"), "bank_id", Json.str(b, "bank_id")));
                }
            }
            return out;
        });
        s.route("bank_detail", r -> {
            JsonObject b = r.db().find("banks", "bank_id", r.p("id"));
            return b == null ? Json.fail("Unknown branch") : Json.obj("status", true, "bank_ifsc", Json.str(b, "bank_ifsc"),
                    "bank_address", Json.str(b, "bank_address"), "bank_name", Json.str(b, "bank_name"));
        });
    }

    private static Object validateSender(Req r) {
        JsonObject agent = r.db().user(r.p("user_id"));
        if (agent != null && Store.money(agent, "balance") < MIN_CHARGE) {
            return Json.obj("status", false, "balance", true, "message", "Low balance in the agent's account");
        }
        JsonObject rem = sender(r, r.p("mobile"));
        if (rem == null) return Json.obj("status", false, "balance", false, "message", "Customer not registered");
        JsonObject tags = new JsonObject();
        for (JsonObject b : beneficiaries(r, r.p("mobile"))) {
            tags.add("TAG" + tags.size(), Json.obj("BeneficiaryCode", Json.str(b, "code"), "BeneficiaryName", Json.str(b, "name"),
                    "BeneficiaryType", Json.str(b, "type"), "AccountNumber", Json.str(b, "account"),
                    "AccountType", Json.str(b, "account_type"), "IFSC", Json.str(b, "ifsc"), "Active", Json.str(b, "active")));
        }
        // The RequestNo stands for the sender's log-in, confirmed by an OTP sent on Post_ReSend_Otp.
        JsonObject login = r.db().insert("dmt_requests", Json.obj("request_no", "RQ" + r.db().newId(), "mobile", r.p("mobile"), "kind", "login",
                "ref", r.p("mobile"), "purpose", "logging in to money transfer", "done", "0"));
        return Json.obj("status", true, "message", "Customer found", "data", Json.obj("RequestNo", Json.str(login, "request_no"),
                "CardExists", "Y", "CardDetail", Json.obj("Mobileno", r.p("mobile"), "Name", Json.str(rem, "name"),
                        "Balance", Json.str(rem, "limit")),
                "Beneficiary", tags.size() == 0 ? new JsonArray() : tags));
    }

    private static Object registerSender(Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("\\d{10}") || !r.has("name")) return Json.fail("Enter the customer's name and 10-digit mobile number");
        if (sender(r, mobile) != null) {
            return Json.obj("status", true, "message", "Customer already registered", "data", Json.obj("RequestNo", "",
                    "Response", "Customer already registered", "CardExists", "Y", "MobileNo", mobile));
        }
        JsonObject rem = r.db().find("remitters", "mobile", mobile);
        if (rem == null) rem = r.db().insert("remitters", Json.obj("mobile", mobile, "active", "0", "limit", "25000.00"));
        rem.addProperty("name", r.p("name"));
        JsonObject q = request(r, mobile, "register", mobile, "registering as a money transfer customer");
        return Json.obj("status", true, "message", "OTP sent to " + mobile, "data", Json.obj("RequestNo", Json.str(q, "request_no"),
                "Response", "Registration started", "CardExists", "N", "MobileNo", mobile));
    }

    /** Confirms the operation the request stands for: a registration, a log-in, a new beneficiary or a deletion. */
    private static Object verifyOtp(Req r) {
        JsonObject q = r.db().find("dmt_requests", "request_no", r.p("request_no"));
        if (q == null || "1".equals(Json.str(q, "done")) || (r.has("mobile") && !r.p("mobile").equals(Json.str(q, "mobile")))
                || !r.p("otp").equals(Json.str(q, "otp"))) {
            return Json.obj("status", false, "message", "Invalid OTP", "data", new JsonObject());
        }
        q.addProperty("done", "1");
        String kind = Json.str(q, "kind"), ref = Json.str(q, "ref");
        if ("register".equals(kind)) r.db().find("remitters", "mobile", ref).addProperty("active", "1");
        else if (!"login".equals(kind)) r.db().find("beneficiaries", "code", ref).addProperty("active", "bene_add".equals(kind) ? "1" : "0");
        String done = "register".equals(kind) ? "Customer registered" : "login".equals(kind) ? "Customer verified"
                : "bene_add".equals(kind) ? "Beneficiary added" : "Beneficiary deleted";
        return Json.obj("status", true, "message", done, "data", new JsonObject());
    }

    private static Object addBeneficiary(Req r) {
        String mobile = r.p("mobile");
        if (sender(r, mobile) == null) return Json.fail("Customer not registered");
        if (!r.has("account_no") || !r.has("bene_name") || !r.p("ifsc").toUpperCase().matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return Json.fail("Enter the name, account number and a valid IFSC code");
        }
        if (beneficiaries(r, mobile).size() >= MAX_BENEFICIARIES) return Json.fail("Beneficiary limit reached");
        String ifsc = r.p("ifsc").toUpperCase();
        JsonObject b = r.db().insert("beneficiaries", Json.obj("code", "B" + r.db().newId(), "mobile", mobile, "name", r.p("bene_name"),
                "account", r.p("account_no"), "ifsc", ifsc, "bank", bankOf(r, ifsc), "type", r.p("transfer_mode"),
                "account_type", "Savings", "active", "0", "verified", "0"));
        JsonObject q = request(r, mobile, "bene_add", Json.str(b, "code"), "adding beneficiary " + r.p("bene_name"));
        return Json.obj("status", true, "message", "OTP sent to " + mobile, "data", Json.obj("RequestNo", Json.str(q, "request_no")));
    }

    /** The charged check of an account before it is added; the order id must be one the agent reserved. */
    private static Object verifyAccount(Req r) {
        String order = r.p("order_id"), user = r.p("user_id");
        boolean reserved = false;
        for (JsonObject o : r.db().where("order_ids", "order_id", order)) reserved |= user.equals(Json.str(o, "user_id"));
        String desc = null;
        if (!reserved || r.db().find("dmt_verifications", "order_id", order) != null) desc = "Invalid order id";
        else if (!r.p("ifsc").toUpperCase().matches("[A-Z]{4}0[A-Z0-9]{6}") || !r.has("account_no")) desc = "Invalid account or IFSC";
        else if (!Store.SUCCESS.equals(Json.str(fee(r, r.p("account_no"), r.p("bank_name")), "status"))) {
            desc = "Insufficient balance for the verification charge";
        }
        if (desc != null) return Json.obj("status", true, "data", Json.obj("status", "1", "statusDesc", desc));
        String name = r.p("bene_name");
        for (JsonObject b : r.db().where("beneficiaries", "account", r.p("account_no"))) {
            if (r.p("ifsc").equalsIgnoreCase(Json.str(b, "ifsc"))) name = Json.str(b, "name");
        }
        r.db().insert("dmt_verifications", Json.obj("order_id", order, "user_id", user, "account", r.p("account_no"), "name", name));
        return Json.obj("status", true, "data", Json.obj("status", "0", "statusDesc", "Account verified", "beneName", name));
    }

    /**
     * Sends money to a sender's beneficiary: amount plus charge (1 %, at least 10) from the agent's
     * balance. IMPS is credited at once ("7"), NEFT is initiated ("3"); an unknown sender or
     * beneficiary fails ("2").
     */
    private static Object transfer(Req r) {
        JsonObject agent = r.db().user(r.p("user_id"));
        if (agent == null) return Json.obj("status", false, "balance", false, "message", "Unknown agent");
        JsonObject b = sender(r, r.p("mobile")) == null ? null : beneficiary(r, r.p("bene_code"));
        double amount = r.num("amount");
        if (b == null || amount <= 0 || !r.p("ifsc").equalsIgnoreCase(Json.str(b, "ifsc"))) {
            return Json.obj("status", true, "balance", false, "transaction_status", "2", "message", "Transfer failed: unknown beneficiary or amount");
        }
        double charge = Math.max(MIN_CHARGE, Math.round(amount) / 100.0);
        JsonObject t = r.db().charge(r.p("user_id"), amount + charge, "DMT", Json.str(b, "account"), Json.str(b, "bank"));
        if (!Store.SUCCESS.equals(Json.str(t, "status"))) {
            return Json.obj("status", false, "balance", true, "message", "Insufficient balance: " + Json.amount(amount + charge)
                    + " needed, " + Json.str(agent, "balance") + " available");
        }
        boolean neft = "NEFT".equalsIgnoreCase(r.p("routing_type"));
        r.db().insert("dmt_transfers", Json.obj("user_id", r.p("user_id"), "mobile", r.p("mobile"), "transid", "DMT" + Json.str(t, "id"),
                "date", Json.str(t, "date") + " " + Json.str(t, "time"), "bankname", Json.str(b, "bank"), "benname", Json.str(b, "name"),
                "bencode", Json.str(b, "code"), "benifsc", Json.str(b, "ifsc"), "account", Json.str(b, "account"),
                "amount", Json.amount(amount), "transtype", neft ? "NEFT" : "IMPS", "curnt_blnc", Json.str(t, "before_balance"),
                "next_blnc", Json.str(t, "after_balance"), "surchr", Json.amount(charge), "status", neft ? Store.PENDING : Store.SUCCESS));
        return Json.obj("status", true, "balance", false, "transaction_status", neft ? "3" : "7", "message", "Transfer of "
                + Json.amount(amount) + " to " + Json.str(b, "name") + (neft ? " initiated" : " credited") + ", charge " + Json.amount(charge));
    }

    private static JsonObject fee(Req r, String account, String bank) {
        return r.db().charge(r.p("user_id"), VERIFY_FEE, "DMT_VERIFY", account, bank);
    }

    /** A registered (OTP-confirmed) sender. */
    private static JsonObject sender(Req r, String mobile) {
        for (JsonObject rem : r.db().where("remitters", "mobile", mobile)) if ("1".equals(Json.str(rem, "active"))) return rem;
        return null;
    }

    private static List<JsonObject> beneficiaries(Req r, String mobile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : r.db().where("beneficiaries", "mobile", mobile)) if ("1".equals(Json.str(b, "active"))) out.add(b);
        return out;
    }

    /** An active beneficiary of the request's sender (when it names one) by code. */
    private static JsonObject beneficiary(Req r, String code) {
        JsonObject b = r.db().find("beneficiaries", "code", code);
        return b == null || !"1".equals(Json.str(b, "active")) || (r.has("mobile") && !r.p("mobile").equals(Json.str(b, "mobile"))) ? null : b;
    }

    /** Starts an operation that the sender confirms by OTP. */
    private static JsonObject request(Req r, String mobile, String kind, String ref, String purpose) {
        JsonObject q = r.db().insert("dmt_requests", Json.obj("request_no", "RQ" + r.db().newId(), "mobile", mobile, "kind", kind,
                "ref", ref, "purpose", purpose, "done", "0"));
        sendOtp(r, q);
        return q;
    }

    private static void sendOtp(Req r, JsonObject q) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        q.addProperty("otp", otp);
        r.server.log("SMS to " + Json.str(q, "mobile") + ": your OTP for " + Json.str(q, "purpose") + " is " + otp);
    }

    private static String bankOf(Req r, String ifsc) {
        for (JsonObject b : r.db().table("banks")) {
            if (Json.str(b, "bank_ifsc").startsWith(ifsc.substring(0, 4))) return Json.str(b, "bank_name");
        }
        return ifsc.substring(0, 4);
    }

    private static JsonArray distinct(List<JsonObject> rows, String key) {
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject b : rows) seen.add(Json.str(b, key));
        JsonArray out = new JsonArray();
        for (String v : seen) out.add(Json.obj(key, v));
        return out;
    }
}
