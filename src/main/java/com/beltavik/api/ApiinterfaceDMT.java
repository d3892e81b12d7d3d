/*
 * Declares the form-encoded POST calls of two money-transfer flows. The first set identifies the
 * customer and beneficiaries by mobile, ifsc and bene_code. The second carries a token plus a
 * customer_id or bene_id. Post_Customer_Validation and Login_DMT_2 each send just the customer
 * mobile and the caller fields, and the former also sends version and req_type. Every call returns
 * the raw ResponseBody, which the caller reads and parses itself. Parameters are positional
 * Strings, so swapping two arguments still compiles and sends the values under the wrong field
 * names.
 */
package com.beltavik.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Money-transfer (DMT) service. Each caller builds its own Retrofit with its own host; every
 * path is the method name. "version" is the constant "1" and "req_type" the operation code the
 * callers pass.
 */
public interface ApiinterfaceDMT {

    //***********************************************************DMT 1***********************************************************

    @FormUrlEncoded
    @POST("Post_Customer_Validation")
    Call<ResponseBody> Post_Customer_Validation(@Field("mobile") String mobile,
                                                @Field("version") String version,
                                                @Field("req_type") String req_type,
                                                @Field("user_id") String user_id,
                                                @Field("modetype") String modetype,
                                                @Field("admin_id") String admin_id);

    /**
     * The customer's name comes first, ahead of the same fields as the validation call. No
     * request_no is sent, while the verify and resend calls each take one as a separate argument.
     */
    @FormUrlEncoded
    @POST("Post_Send_Otp")
    Call<ResponseBody> Post_Send_Otp(@Field("name") String name,
                                     @Field("mobile") String mobile,
                                     @Field("version") String version,
                                     @Field("req_type") String req_type,
                                     @Field("user_id") String user_id,
                                     @Field("modetype") String modetype,
                                     @Field("admin_id") String admin_id);

    /**
     * mobile, request_no and otp go in that order before version and req_type. All three are
     * Strings, so an otp given in the request_no slot is sent under the wrong name without any
     * compile error.
     */
    @FormUrlEncoded
    @POST("Post_Verify_Otp")
    Call<ResponseBody> Post_Verify_Otp(@Field("mobile") String mobile,
                                       @Field("request_no") String request_no,
                                       @Field("otp") String otp,
                                       @Field("version") String version,
                                       @Field("req_type") String req_type,
                                       @Field("user_id") String user_id,
                                       @Field("modetype") String modetype,
                                       @Field("admin_id") String admin_id);

    /**
     * request_no comes before mobile here, the reverse of Post_Verify_Otp, so arguments copied
     * between the two calls must be reordered.
     */
    @FormUrlEncoded
    @POST("Post_ReSend_Otp")
    Call<ResponseBody> Post_ReSend_Otp(@Field("request_no") String request_no,
                                       @Field("mobile") String mobile,
                                       @Field("version") String version,
                                       @Field("req_type") String req_type,
                                       @Field("user_id") String user_id,
                                       @Field("modetype") String modetype,
                                       @Field("admin_id") String admin_id);

    /**
     * Sends the beneficiary's transfer_mode, account_no, ifsc and bene_name under the customer's
     * mobile; the bene_code used by the later DMT 1 calls is not part of this request.
     */
    @FormUrlEncoded
    @POST("Post_Benificiary")
    Call<ResponseBody> Post_Benificiary(@Field("transfer_mode") String transfer_mode,
                                        @Field("account_no") String account_no,
                                        @Field("mobile") String mobile,
                                        @Field("ifsc") String ifsc,
                                        @Field("bene_name") String bene_name,
                                        @Field("version") String version,
                                        @Field("req_type") String req_type,
                                        @Field("user_id") String user_id,
                                        @Field("modetype") String modetype,
                                        @Field("admin_id") String admin_id);

    /**
     * The beneficiary is named by bene_code together with ifsc and the customer's mobile, and only
     * this call sends account_type. req_type precedes version here, the reverse of the calls
     * above.
     */
    @FormUrlEncoded
    @POST("Post_Bene_Validation")
    Call<ResponseBody> Post_Bene_Validation(@Field("mobile") String mobile,
                                            @Field("ifsc") String ifsc,
                                            @Field("bene_code") String bene_code,
                                            @Field("req_type") String req_type,
                                            @Field("version") String version,
                                            @Field("account_type") String account_type,
                                            @Field("user_id") String user_id,
                                            @Field("modetype") String modetype,
                                            @Field("admin_id") String admin_id);

    /**
     * The fields match Post_Bene_Validation minus account_type, but ifsc and bene_code come first
     * and mobile only after req_type. Argument lists cannot be reused between the two calls as
     * they stand.
     */
    @FormUrlEncoded
    @POST("Post_delete_Beni")
    Call<ResponseBody> Post_delete_Beni(@Field("ifsc") String ifsc,
                                        @Field("bene_code") String bene_code,
                                        @Field("req_type") String req_type,
                                        @Field("mobile") String mobile,
                                        @Field("version") String version,
                                        @Field("user_id") String user_id,
                                        @Field("modetype") String modetype,
                                        @Field("admin_id") String admin_id);

    /**
     * amount is a String, so the caller decides its formatting. Like DMT_verifyBen_Flat, this call
     * sends no version field.
     */
    @FormUrlEncoded
    @POST("Post_Transection")
    Call<ResponseBody> Post_Transection(@Field("mobile") String mobile,
                                        @Field("routing_type") String routing_type,
                                        @Field("ifsc") String ifsc,
                                        @Field("bene_code") String bene_code,
                                        @Field("amount") String amount,
                                        @Field("req_type") String req_type,
                                        @Field("user_id") String user_id,
                                        @Field("modetype") String modetype,
                                        @Field("admin_id") String admin_id);

    /**
     * Sends account name, number, ifsc and bank name with no customer mobile or token. The long
     * order_id goes last and is encoded as its decimal digits.
     */
    @FormUrlEncoded
    @POST("DMT_verifyBen_Flat")
    Call<ResponseBody> DMT_verifyBen_Flat(@Field("bene_name") String bene_name,
                                          @Field("account_no") String account_no,
                                          @Field("ifsc") String ifsc,
                                          @Field("bank_name") String bank_name,
                                          @Field("user_id") String user_id,
                                          @Field("modetype") String modetype,
                                          @Field("admin_id") String admin_id,
                                          @Field("order_id") long order_id);

    //***********************************************************DMT 2***********************************************************

    @FormUrlEncoded
    @POST("Login_DMT_2")
    Call<ResponseBody> Login_DMT_2(@Field("mobile") String mobile,
                                   @Field("user_id") String user_id,
                                   @Field("modetype") String modetype,
                                   @Field("admin_id") String admin_id);

    /**
     * Only mobile and name are sent with the caller fields; name comes second here, unlike in
     * Post_Send_Otp.
     */
    @FormUrlEncoded
    @POST("Registration_DMT_2")
    Call<ResponseBody> Registration_DMT_2(@Field("mobile") String mobile,
                                          @Field("name") String name,
                                          @Field("user_id") String user_id,
                                          @Field("modetype") String modetype,
                                          @Field("admin_id") String admin_id);

    /**
     * The otp is paired with a token rather than the request_no of Post_Verify_Otp, and the token
     * sits between otp and user_id.
     */
    @FormUrlEncoded
    @POST("DMT_Verify_Otp")
    Call<ResponseBody> DMT_Verify_Otp(@Field("mobile") String mobile,
                                      @Field("otp") String otp,
                                      @Field("token") String token,
                                      @Field("user_id") String user_id,
                                      @Field("modetype") String modetype,
                                      @Field("admin_id") String admin_id);

    /**
     * Same fields and order as DMT_Verify_Otp without the otp.
     */
    @FormUrlEncoded
    @POST("DMT_Resend_Otp")
    Call<ResponseBody> DMT_Resend_Otp(@Field("mobile") String mobile,
                                      @Field("token") String token,
                                      @Field("user_id") String user_id,
                                      @Field("modetype") String modetype,
                                      @Field("admin_id") String admin_id);

    /**
     * The only call that puts token before mobile, so these two String arguments are easy to swap
     * unnoticed.
     */
    @FormUrlEncoded
    @POST("Get_BeneFiciary")
    Call<ResponseBody> Get_BeneFiciary(@Field("token") String token,
                                       @Field("mobile") String mobile,
                                       @Field("user_id") String user_id,
                                       @Field("modetype") String modetype,
                                       @Field("admin_id") String admin_id);

    /**
     * Carries two phone numbers: the customer's in mobile and the beneficiary's in bene_mobile.
     * Its fields match DMT_updateBen in the same order, except that there is no bene_id.
     */
    @FormUrlEncoded
    @POST("DMT_Add_BeneFiciary")
    Call<ResponseBody> DMT_Add_BeneFiciary(@Field("mobile") String mobile,
                                           @Field("bene_name") String bene_name,
                                           @Field("bene_mobile") String bene_mobile,
                                           @Field("account_no") String account_no,
                                           @Field("bank_name") String bank_name,
                                           @Field("ifsc") String ifsc,
                                           @Field("token") String token,
                                           @Field("user_id") String user_id,
                                           @Field("modetype") String modetype,
                                           @Field("admin_id") String admin_id);

    /**
     * Same account fields as DMT_verifyBen_Flat, with customer_id inserted after bene_name and
     * token after bank_name; order_id again goes last as a long.
     */
    @FormUrlEncoded
    @POST("DMT_verifyBen")
    Call<ResponseBody> DMT_verifyBen(@Field("bene_name") String bene_name,
                                     @Field("customer_id") String customer_id,
                                     @Field("account_no") String account_no,
                                     @Field("ifsc") String ifsc,
                                     @Field("bank_name") String bank_name,
                                     @Field("token") String token,
                                     @Field("user_id") String user_id,
                                     @Field("modetype") String modetype,
                                     @Field("admin_id") String admin_id,
                                     @Field("order_id") long order_id);

    /**
     * The widest call, sending recipient details, amount and transaction_type in one request, with
     * order_id at the end. recipient_mobile precedes recipient_name, the opposite order to
     * bene_name and bene_mobile in DMT_Add_BeneFiciary.
     */
    @FormUrlEncoded
    @POST("DMT_addrecipient")
    Call<ResponseBody> DMT_addrecipient(@Field("mobile") String mobile,
                                        @Field("recipient_mobile") String recipient_mobile,
                                        @Field("recipient_name") String recipient_name,
                                        @Field("account_no") String account_no,
                                        @Field("bank_name") String bank_name,
                                        @Field("ifsc") String ifsc,
                                        @Field("amount") String amount,
                                        @Field("transaction_type") String transaction_type,
                                        @Field("token") String token,
                                        @Field("user_id") String user_id,
                                        @Field("modetype") String modetype,
                                        @Field("admin_id") String admin_id,
                                        @Field("order_id") long order_id);

    /**
     * confirm is sent next to bene_id, and nothing here fixes its content; it is whatever String
     * the caller passes.
     */
    @FormUrlEncoded
    @POST("DMT_deleteBen")
    Call<ResponseBody> DMT_deleteBen(@Field("mobile") String mobile,
                                     @Field("bene_id") String bene_id,
                                     @Field("confirm") String confirm,
                                     @Field("token") String token,
                                     @Field("user_id") String user_id,
                                     @Field("modetype") String modetype,
                                     @Field("admin_id") String admin_id);

    /**
     * Every beneficiary field is its own parameter. Retrofit leaves a null one out of the form
     * body rather than sending empty text, so the caller chooses between omitting and clearing a
     * value.
     */
    @FormUrlEncoded
    @POST("DMT_updateBen")
    Call<ResponseBody> DMT_updateBen(@Field("mobile") String mobile,
                                     @Field("bene_id") String bene_id,
                                     @Field("bene_name") String bene_name,
                                     @Field("bene_mobile") String bene_mobile,
                                     @Field("account_no") String account_no,
                                     @Field("bank_name") String bank_name,
                                     @Field("ifsc") String ifsc,
                                     @Field("token") String token,
                                     @Field("user_id") String user_id,
                                     @Field("modetype") String modetype,
                                     @Field("admin_id") String admin_id);

    /**
     * Starts from customer_id and order_id rather than a mobile. order_id is a long here, so it
     * cannot be confused with a String argument. amount and routing_type are Strings, as in
     * Post_Transection.
     */
    @FormUrlEncoded
    @POST("DMT_requestbeneficiary")
    Call<ResponseBody> DMT_requestbeneficiary(@Field("customer_id") String customer_id,
                                              @Field("order_id") long order_id,
                                              @Field("bene_id") String bene_id,
                                              @Field("amount") String amount,
                                              @Field("routing_type") String routing_type,
                                              @Field("token") String token,
                                              @Field("user_id") String user_id,
                                              @Field("modetype") String modetype,
                                              @Field("admin_id") String admin_id);
}
