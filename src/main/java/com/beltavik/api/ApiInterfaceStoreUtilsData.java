/*
 * Declares the Retrofit service for the app's remote API: each method maps one HTTP endpoint,
 * relative to the Retrofit base URL, to a Call that sends nothing until it is executed or
 * enqueued. GET methods place their arguments in the query string, while methods marked
 * FormUrlEncoded send theirs as form pairs in the POST body. Those pairs are keyed by the
 * annotation text, not by the Java parameter name. Methods returning ResponseBody leave parsing
 * and closing to the caller; the typed ones rely on a converter registered on the Retrofit
 * instance. The methods share no state, and several pairs post to the same path with different key
 * sets, so only the keys sent tell those requests apart.
 */
package com.beltavik.api;

import com.beltavik.NativeApplicationB2B.model.BroadBandOperator;
import com.beltavik.NativeApplicationB2B.model.City_name;
import com.beltavik.NativeApplicationB2B.model.DTHOperator;
import com.beltavik.NativeApplicationB2B.model.EleBoard;
import com.beltavik.NativeApplicationB2B.model.ElectricityBoard;
import com.beltavik.NativeApplicationB2B.model.GasOperator;
import com.beltavik.NativeApplicationB2B.model.InsuranceOperator;
import com.beltavik.NativeApplicationB2B.model.LandLineOperater;
import com.beltavik.NativeApplicationB2B.model.ModelBankCity;
import com.beltavik.NativeApplicationB2B.model.ModelBankDistrict;
import com.beltavik.NativeApplicationB2B.model.ModelBankName;
import com.beltavik.NativeApplicationB2B.model.ModelBankState;
import com.beltavik.NativeApplicationB2B.model.ModelBranchResult;
import com.beltavik.NativeApplicationB2B.model.ModelDMTReport;
import com.beltavik.NativeApplicationB2B.model.ModelGroup;
import com.beltavik.NativeApplicationB2B.model.ModelOfflineOperator;
import com.beltavik.NativeApplicationB2B.model.ModelPurchaseOrderHistory;
import com.beltavik.NativeApplicationB2B.model.ModelWalletReport;
import com.beltavik.NativeApplicationB2B.model.PostpaidOperator;
import com.beltavik.NativeApplicationB2B.model.PrepaidOperator;
import com.beltavik.NativeApplicationB2B.model.State;
import com.beltavik.NativeApplicationB2B.model.ViewCustomer.ViewCustomer;
import com.beltavik.NativeApplicationB2B.model.productlist.ModelProductList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation at runtime from these annotations. Each returned Call
 * runs at most once, so a retry needs Call.clone(). Because every path here is relative,
 * Retrofit.Builder rejects a base URL whose path does not end in a slash.
 */
public interface ApiInterfaceStoreUtilsData {

    //Dropdown
    @GET("state")
    Call<List<State>> Get_State();

    /**
     * The state argument becomes the query parameter state, percent-encoded by Retrofit. A null
     * value drops the parameter from the URL entirely rather than sending it empty. The
     * List<City_name> result comes from the converter, so the JSON shape must match that model.
     */
    @GET("city_get")
    Call<List<City_name>> Get_City(@Query("state") String state);

    /**
     * Takes no arguments, so every call hits the same URL. getEleBoard further down reads boards
     * from a different path, keyed by a state code.
     */
    @GET("electricitystate")
    Call<List<ElectricityBoard>> getElectricityBoard();



    //***********************************************************PostPayBill***********************************************************

    @FormUrlEncoded
    @POST("electricityapi")
    Call<ResponseBody> Post_Electricity_Bill(@Field("state") String state,
                                             @Field("board") String Board,
                                             @Field("consumer_no") String Consumer_ID,
                                             @Field("amount") double Amount,
                                             @Field("account") String Account,
                                             @Field("user_id") String UserId,
                                             @Field("rtype") String rtype,
                                             @Field("order_id") long order_id,
                                             @Field("admin_id") String admin_id);

    /**
     * Posts to the same electricityapi path as Post_Electricity_Bill but adds authentication and
     * modetype pairs. The form follows parameter order, but the server reads keys, so the
     * different argument order changes nothing that matters. The double amount is sent in its Java
     * string form, so 150 goes as 150.0 and 99.5 as 99.5.
     */
    @FormUrlEncoded
    @POST("electricityapi")
    Call<ResponseBody> Post_Electricity_Bill_new(@Field("user_id") String UserId,
                                                 @Field("state") String state,
                                                 @Field("board") String Board,
                                                 @Field("consumer_no") String Consumer_ID,
                                                 @Field("amount") double Amount,
                                                 @Field("account") String Account,
                                                 @Field("authentication") String authentication,
                                                 @Field("rtype") String rtype,
                                                 @Field("order_id") long order_id,
                                                 @Field("admin_id") String admin_id,
                                                 @Field("modetype") String modetype);

    /**
     * Has the same keys as the electricity post minus state. Amount is a double here, while
     * Post_Insurance and Post_Broadband below take it as a String that is sent exactly as the
     * caller formatted it.
     */
    @FormUrlEncoded
    @POST("CyberGasapi")
    Call<ResponseBody> Post_Gas(@Field("board") String Board,
                                @Field("consumer_no") String Consumer_ID,
                                @Field("amount") double Amount,
                                @Field("account") String Account,
                                @Field("user_id") String UserId,
                                @Field("rtype") String rtype,
                                @Field("order_id") long order_id,
                                @Field("admin_id") String admin_id);


    /**
     * Sends the same eight keys as Post_Gas; only the Java type of amount differs. Passing
     * "250.00" sends those six characters unchanged, with no numeric rounding or reformatting.
     */
    @FormUrlEncoded
    @POST("CyberInsuranceapi")
    Call<ResponseBody> Post_Insurance(@Field("board") String Board,
                                      @Field("consumer_no") String Consumer_ID,
                                      @Field("amount") String Amount,
                                      @Field("account") String Account,
                                      @Field("user_id") String UserId,
                                      @Field("rtype") String rtype,
                                      @Field("order_id") long order_id,
                                      @Field("admin_id") String admin_id);


    /**
     * Sends provider and number instead of the board and consumer_no keys of the other bill posts,
     * and carries no account pair. order_id is a long written in plain decimal.
     */
    @FormUrlEncoded
    @POST("CyberBroadbandapi")
    Call<ResponseBody> Post_Broadband(@Field("provider") String Provider,
                                      @Field("user_id") String user_id,
                                      @Field("number") String Number,
                                      @Field("amount") String Amount,
                                      @Field("rtype") String rtype,
                                      @Field("order_id") long order_id,
                                      @Field("admin_id") String admin_id);


    //fetch amount
    @GET("BBPS_get_bill")
    Call<ResponseBody> fetch_amount(
            @Query("consumer_no") String consumer_no,
            @Query("amount") String amount,
            @Query("opcode") String opcode,
            @Query("account") String account,
            @Query("authentication") String authentication);

    //paybill
    @GET("BBPS_pay")
    Call<ResponseBody> BBPS_pay(
            @Query("amount") String amount,
            @Query("admin_id") String admin_id,
            @Query("user_id") String user_id,
            @Query("modetype") String modetype,
            @Query("rtype") String rtype,
            @Query("email") String email,
            @Query("fname") String fname,
            @Query("lname") String lname,
            @Query("consumer_no") String consumer_no,
            @Query("opcode") String opcode,
            @Query("account") String account,
            @Query("authentication") String authentication
    );


    //**************************************************ProductId**************************************************

    @GET("oneproduct")
    Call<ResponseBody> GetProductbyid(@Query("product_id") String Product_Id);


    //***********************************************************BankAndMobileRecharge***********************************************

    @GET("electricityboard")
    Call<List<EleBoard>> getEleBoard(@Query("state") String StateCode);

    /**
     * The slash inside recharge/AppPrepaidOperator adds a path segment under the base URL. A
     * leading slash would instead resolve from the host root and lose any path in the base URL.
     */
    @GET("recharge/AppPrepaidOperator")
    Call<List<PrepaidOperator>> getPrepaidOperator();

    /**
     * Shares the recharge/ prefix with getPrepaidOperator. Both take no parameters and return the
     * whole operator list in one response.
     */
    @GET("recharge/AppDTHOperator")
    Call<List<DTHOperator>> getDTHoperator();


    //***********************************************************PostPaidRecharge***********************************************

    @GET("cyberMobilePostpaidprovider")
    Call<List<PostpaidOperator>> Get_Postpaid_Mobile_operator();

    /**
     * This is one of five parameterless list lookups in this block. Each returns a different model
     * type, so each needs its JSON to match that model through the registered converter.
     */
    @GET("CyberLandlineprovider")
    Call<List<LandLineOperater>> Get_LandLine();

    /**
     * The method prefix does not tell the HTTP verb or encoding: Get_Gas is a plain GET with no
     * body, while Post_Gas posts a form. Check the annotation before changing either.
     */
    @GET("CyberGasboard")
    Call<List<GasOperator>> Get_Gas();

    /**
     * On a non-2xx status Retrofit does not convert the body. The Response then carries
     * errorBody() and body() returns null, so callers must check isSuccessful() before reading the
     * list.
     */
    @GET("CyberBroadbandprovider")
    Call<List<BroadBandOperator>> Get_Broadband_Operator();

    /**
     * Retrofit reads the generic type argument at runtime to choose the conversion target.
     * Replacing InsuranceOperator with another model changes how the reply is parsed without any
     * other edit.
     */
    @GET("CyberInsuranceboard")
    Call<List<InsuranceOperator>> Get_Insurance_Operator();


    //**************************************************************Profile***********************************************

    @FormUrlEncoded
    @POST("b2buserprofileupdate")
    Call<ResponseBody> Post_edit_profile(@Field("user_id") String user_id,
                                         @Field("firstname") String firstname,
                                         @Field("lastname") String lastname,
                                         @Field("city") String city,
                                         @Field("state") String state,
                                         @Field("address") String address);


    /**
     * The form carries exactly two pairs, user_id and newpassword. As a form POST, the value goes
     * in the request body, not in the URL query string.
     */
    @FormUrlEncoded
    @POST("b2buserpasswordupdate")
    Call<ResponseBody> Post_Change_pwd(@Field("user_id") String user_id,
                                       @Field("newpassword") String NewPwd);


    //****************************************************LoginRegistration******************************************
    @FormUrlEncoded
    @POST("b2bsignin")
    Call<ResponseBody> Post_Login(
            @Field("username") String Uname,
            @Field("password") String Pwd,
            @Field("token") String TOkenNo,
            @Field("admin_id") String admin_id);

    /**
     * Posts to the same b2bsignin path as Post_Login but sends only mobile and admin_id, with no
     * username, password or token keys. The two requests differ only in the keys they carry.
     */
    @FormUrlEncoded
    @POST("b2bsignin")
    Call<ResponseBody> Post_B2C_Signin(@Field("mobile") String mobile, @Field("admin_id") String admin_id);

    /**
     * All three values are Strings, so an OTP with a leading zero such as 0427 keeps all four
     * characters, which a numeric type would not.
     */
    @FormUrlEncoded
    @POST("b2cotpcompare")
    Call<ResponseBody> Post_B2C_otp(@Field("mobile") String mobile, @Field("token") String token, @Field("otp") String otp);

    /**
     * Sends eleven form pairs. Post_b2cRegister below posts to the same b2bsignup path with six of
     * these keys, leaving out username, cmpy_name, city, state and address.
     */
    @FormUrlEncoded
    @POST("b2bsignup")
    Call<ResponseBody> Post_Sign_up(
            @Field("username") String Uname,
            @Field("firstname") String Firstname,
            @Field("lastname") String Lastname,
            @Field("cmpy_name") String Company_name,
            @Field("email") String Email,
            @Field("mobile") String Mobile,
            @Field("city") String City,
            @Field("state") String State,
            @Field("address") String Address,
            @Field("type") String Type,
            @Field("admin_id") String admin_id);


    /**
     * Uses the key mobno rather than mobile as the sign-in and check methods do. The annotation
     * text is what the server receives, so keep it exactly as written.
     */
    @FormUrlEncoded
    @POST("forgot_pwd")
    Call<ResponseBody> Post_Forgot_pwd(@Field("mobno") String Mobno,
                                       @Field("admin_id") String admin_id);

    /**
     * Shares the mobno key with Post_Forgot_pwd, but unlike that call it sends no admin_id.
     */
    @FormUrlEncoded
    @POST("verify_otp")
    Call<ResponseBody> Post_Otp(@Field("otp") String Otp,
                                @Field("mobno") String Mobno);

    /**
     * A one-field form post: an empty string is still sent as a bare email= pair, whereas null
     * makes Retrofit leave the pair out.
     */
    @FormUrlEncoded
    @POST("b2bemailcheck")
    Call<ResponseBody> Check_Email(@Field("email") String Email);

    /**
     * Same one-field shape as Check_Email, keyed by mobile. The reply is a raw ResponseBody that
     * the caller must read and close to release the connection.
     */
    @FormUrlEncoded
    @POST("b2bmobilecheck")
    Call<ResponseBody> Check_mobile(@Field("mobile") String Mobile);

    //***********************************************************Order Id************************************************************

    @FormUrlEncoded
    @POST("b2bordernocheck")
    Call<ResponseBody> Post_OrderId(@Field("user_id") String user_id,
                                    @Field("order_id") long order_id);


    /**
     * Sends the same two keys as Post_OrderId to the b2bordernocheck_sp path. The long is written
     * by Long.toString, so 1700000000123 goes as those thirteen digits, with no grouping or
     * exponent.
     */
    @FormUrlEncoded
    @POST("b2bordernocheck_sp")
    Call<ResponseBody> CheckOrder(@Field("user_id") String user_id,
                                    @Field("order_id") long order_id);

    //***********************************************************Location************************************************************

    @FormUrlEncoded
    @POST("locationupdate")
    Call<ResponseBody> PostDevicedata(@Field("lat") double lat,
                                      @Field("long") double aLong,
                                      @Field("imei") String imei,
                                      @Field("device") String device,
                                      @Field("user_id") String user_id);



    //*****************************************************Response O/P*****************************************************************



    @FormUrlEncoded
    @POST("b2bmposhistory")
    Call<ResponseBody> Post_Json_Mpos(@Field("user_id") String UserId,
                                      @Field("mposdata") String mposdata);

    /**
     * Posts fifteen String fields, including order_id as text rather than the long most other
     * posts use, so any format the caller holds goes through untouched. Null values are omitted
     * from the form, so an absent card detail produces no pair for that key.
     */
    @FormUrlEncoded
    @POST("b2bmposdata")
    Call<ResponseBody> Post_MposeData(@Field("order_id") String order_id,
                                      @Field("status") String status,
                                      @Field("txnid") String txnid,
                                      @Field("amount") String amount,
                                      @Field("currency_code") String currency_code,
                                      @Field("payment_mode") String payment_mode,
                                      @Field("rrnumber") String rrnumber,
                                      @Field("invoiceno") String invoiceno,
                                      @Field("mobile") String mobile,
                                      @Field("receiptdate") String receiptdate,
                                      @Field("receipturl") String receipturl,
                                      @Field("card_no") String card_no,
                                      @Field("card_brand") String card_brand,
                                      @Field("card_type") String card_type,
                                      @Field("card_issuer") String card_issuer);

    //***************************************************Offline Recharge/Mpos*******************************************************


    @FormUrlEncoded
    @POST("b2busermpospaymentdetails")
    Call<ResponseBody> Post_Payment_Mpos(@Field("user_id") String UserId,
                                         @Field("name") String name,
                                         @Field("mobile") String mobile,
                                         @Field("amount") String amount,
                                         @Field("order_id") long order_id,
                                         @Field("bill_no") String bill_no,
                                         @Field("rtype") String rtype,
                                         @Field("admin_id") String admin_id,
                                         @Field("modetype") String modetype);

    //offline operator
    @GET("getOperator_all_bbps")
    Call<ArrayList<ModelOfflineOperator>> offlineoperator(
            @Query("service_id") String service_id);

    //----------------------------------------mpos----------
    @FormUrlEncoded
    @POST("b2bmposRecharge")
    Call<ResponseBody> Post_mpos_rech(@Field("user_id") String UserId,
                                      @Field("amount") String Amount,
                                      @Field("mobile") String MObileNumber,
                                      @Field("opcode") String Opcode,
                                      @Field("order_id") long order_id,
                                      @Field("paymentmode") String paymentmode,
                                      @Field("rtype") String rtype);

    //-------------------------------------------WalletCheck User--------

    @FormUrlEncoded
    @POST("b2buserwalletcheck")
    Call<ResponseBody> Post_Walllet(@Field("mobile") String mobile,
                                    @Field("amount") String amount);


    //**************************************************PostWalleRecharge*****************************************************

    @FormUrlEncoded
    @POST("b2bkpwalletRecharge")
    Call<ResponseBody> Post_Wallet_recharge(@Field("user_id") String UserId,
                                            @Field("amount") String amount,
                                            @Field("mobile") String mobileNumber,
                                            @Field("wpmobile") String wpMobile,
                                            @Field("opcode") String opcode,
                                            @Field("order_id") long order_id,
                                            @Field("paymentmode") String paymentmode,
                                            @Field("rtype") String rtype);


    //****************************************************POST PAID Recharge******************************************************

    @FormUrlEncoded
    @POST("CyberMobilePostpaidapi")
    Call<ResponseBody> Post_PostPaid_recharge(@Field("provider") String provider,
                                              @Field("user_id") String UserId,
                                              @Field("mobile_no") String mobile,
                                              @Field("amount") String amount,
                                              @Field("order_id") long order_id,
                                              @Field("admin_id") String admin_id);

    /**
     * Shares the CyberMobilePostpaidapi path with Post_PostPaid_recharge. It sends the phone under
     * number instead of mobile_no and adds account, authentication, modetype and rtype.
     */
    @FormUrlEncoded
    @POST("CyberMobilePostpaidapi")
    Call<ResponseBody> Post_PostPaid_recharge_new(@Field("number") String number,
                                                  @Field("amount") String amount,
                                                  @Field("provider") String provider,
                                                  @Field("account") String account,
                                                  @Field("authentication") String authentication,
                                                  @Field("user_id") String userId,
                                                  @Field("admin_id") String admin_id,
                                                  @Field("order_id") long order_id,
                                                  @Field("modetype") String modetype,
                                                  @Field("rtype") String rtype);



    //*****************************************************MultiBank**********************************************

    @FormUrlEncoded
    @POST("bank_detail")
    Call<ResponseBody> GetIfscCode(@Field("id") String Id);

    /**
     * Unlike most POSTs here, the reply is converted into ArrayList<ModelBankDistrict>. The state
     * key it sends is also one of the four keys GetBankBranch takes, together with the district,
     * city and bank used by the next lookups.
     */
    @FormUrlEncoded
    @POST("bank_dist")
    Call<ArrayList<ModelBankDistrict>> GetBankDist(@Field("state") String state);

    //city
    @FormUrlEncoded
    @POST("bank_city")
    Call<ArrayList<ModelBankCity>> GetBankCity(@Field("district") String district);


    //bank name
    @FormUrlEncoded
    @POST("bank_name")
    Call<ArrayList<ModelBankName>> GetBankName(@Field("city") String city);

    //bank Branch
    @FormUrlEncoded
    @POST("bank_branch")
    Call<ArrayList<ModelBranchResult>> GetBankBranch(@Field("bank") String bank,
                                                     @Field("state") String state,
                                                     @Field("district") String district,
                                                     @Field("city") String city);


    //**************************************************************Offers*************************************************
    @GET("allproduct")
    Call<ArrayList<ModelProductList>> Get_Product(@Query("admin_id") String adminId, @Query("limit") String limit);


    /**
     * Both ids go in the query string, so they are part of the request URL. Retrofit
     * percent-encodes them, turning a space into %20.
     */
    @GET("getorderdetail")
    Call<ArrayList<ModelPurchaseOrderHistory>> getorderdetail(@Query("user_id") String userId, @Query("admin_id") String admin_id);


    //.......................... Store Module ..................................................................

    @FormUrlEncoded
    @POST("getproductorder")
    Call<ResponseBody> addtocart(@Field("user_id") String user_id,
                                 @Field("transaction_id") String transaction_id,
                                 @Field("moduleq") String moduleq,
                                 @Field("admin_id") String admin_id,
                                 @Field("product_id") String productId,
                                 @Field("total") double total,
                                 @Field("qty") int qty,
                                 @Field("address") String address);

    /**
     * Takes order_id as a String, unlike Post_OrderId and CheckOrder, which take a long, so the
     * caller's text is sent as is.
     */
    @FormUrlEncoded
    @POST("orderdata")
    Call<ResponseBody> Post_OrderData(@Field("user_id") String UserId,
                                      @Field("order_id") String Order_Id);

    /**
     * The float rating is written in its Java string form, so 4 goes as 4.0 and 3.5 as 3.5. As a
     * GET query value, the rating becomes part of the URL.
     */
    @GET("rating_get")
    Call<ResponseBody> rating_get(@Query("user_id") String user_id,
                                  @Query("product_id") String product_id,
                                  @Query("rating") float rating);


    /**
     * Posts only user_id to b2bmoneyrequestdata. PostbalanceRequestReport below sends the same
     * single key to a different path.
     */
    @FormUrlEncoded
    @POST("b2bmoneyrequestdata")
    Call<ResponseBody> PostMYPaymentHistory(@Field("user_id") String userId);

    /**
     * Despite the Get prefix this is a form POST. The parameters From and To are sent under the
     * keys startdate and enddate, and the date text passes through unchanged, so its format is
     * whatever the caller builds.
     */
    @FormUrlEncoded
    @POST("mpospaymentdataupdate")
    Call<ResponseBody> Get_Mpos_Data(
            @Field("user_id") String UserId,
            @Field("rtype") String Rtype,
            @Field("startdate") String From,
            @Field("enddate") String To);


    /**
     * Uses the same four keys as Get_Mpos_Data (rtype, user_id, startdate and enddate) in a
     * different order. Form order follows the parameter list, but the keys the server reads are
     * identical.
     */
    @FormUrlEncoded
    @POST("cyberapihistory")
    Call<ResponseBody> Get_Recharge_Report(
            @Field("rtype") String rtype,
            @Field("user_id") String user_id,
            @Field("startdate") String startdate,
            @Field("enddate") String enddate);

    /**
     * A one-key form post returning the raw body, which must be closed after reading like every
     * ResponseBody result here.
     */
    @FormUrlEncoded
    @POST("b2bmposstatus")
    Call<ResponseBody> Post_Mpos(@Field("user_id") String UserId);


    /**
     * A GET returning ArrayList<ModelWalletReport>, with the user id carried in the URL query
     * string rather than a body.
     */
    @GET("walletreport")
    Call<ArrayList<ModelWalletReport>> Get_WalleteReport(@Query("user_id") String user_id);


    /**
     * Sends ten form pairs, with the parameter bankreference going under the key bank_ref.
     * order_id is the only numeric value, written in decimal; enter_date and amount are passed
     * through as the caller's text.
     */
    @FormUrlEncoded
    @POST("b2bmoneyrequest")
    Call<ResponseBody> PostpaymentReq(@Field("user_id") String user_id,
                                      @Field("name") String name,
                                      @Field("transfer_type") String transfer_type,
                                      @Field("bank_ref") String bankreference,
                                      @Field("amount") String amount,
                                      @Field("enter_date") String enter_date,
                                      @Field("details") String details,
                                      @Field("order_id") long order_id,
                                      @Field("wtype") String wtype,
                                      @Field("fcm_key") String fcm_key);


    /**
     * to_wallet and from_wallet are separate String keys. Swapping the two arguments at a call
     * site therefore compiles cleanly but changes the request.
     */
    @FormUrlEncoded
    @POST("b2bwalletmoneytransfer")
    Call<ResponseBody> PostWalletTransfer(@Field("user_id") String user_id,
                                          @Field("to_wallet") String to_wallet,
                                          @Field("from_wallet") String from_wallet,
                                          @Field("amount") String amount
    );


    /**
     * Sends the same single user_id key as PostMYPaymentHistory, to the b2bmoneyrequestupleveldata
     * path.
     */
    @FormUrlEncoded
    @POST("b2bmoneyrequestupleveldata")
    Call<ResponseBody> PostbalanceRequestReport(@Field("user_id") String user_id);

    /**
     * The latest transactions of the users below this one.
     */
    @FormUrlEncoded
    @POST("livetransaction")
    Call<ResponseBody> PostLiveTransaction(@Field("user_id") String user_id);

    /**
     * Takes the same user_id and rid pair as DeclinePaymentRequest. Only the path differs, so the
     * path annotation alone selects accept versus decline.
     */
    @FormUrlEncoded
    @POST("b2bmoneyrequestaccept")
    Call<ResponseBody> AcceptMoneyRequest(@Field("user_id") String user_id,
                                          @Field("rid") String rid);

    /**
     * rid is a String, so an id read as text from an earlier response can be passed without
     * conversion.
     */
    @FormUrlEncoded
    @POST("b2bmoneyrequestdecline")
    Call<ResponseBody> DeclinePaymentRequest(@Field("user_id") String user_id,
                                             @Field("rid") String rid);


    /**
     * Despite its name, it posts a single user_id pair to b2buserdetails and hands back the raw
     * body.
     */
    @FormUrlEncoded
    @POST("b2buserdetails")
    Call<ResponseBody> Get_api_Balnce(
            @Field("user_id") String user_id);

    /**
     * Sends nine form pairs. order_id is the one long; the rest, amount included, are Strings sent
     * as given.
     */
    @FormUrlEncoded
    @POST("b2bcashRecharge")
    Call<ResponseBody> POst_Recharge(@Field("user_id") String UserId,
                                     @Field("mobile") String Mobile,
                                     @Field("amount") String Amount,
                                     @Field("opcode") String Opcode,
                                     @Field("order_id") long order_id,
                                     @Field("paymentmode") String paymentmode,
                                     @Field("rtype") String rtype,
                                     @Field("modetype") String Modetype,
                                     @Field("admin_id") String admin_id);

    /**
     * Sends sixteen form pairs: the eleven keys of Post_Sign_up plus password, usertype, user_id,
     * group_id and u_id. usertype is an int and u_id a long, both written in decimal, and the
     * parameter grpid goes under group_id.
     */
    @FormUrlEncoded
    @POST("b2baddcustomer")
    Call<ResponseBody> Post_add_customer(@Field("username") String Uname,
                                         @Field("firstname") String Firstname,
                                         @Field("lastname") String Lastname,
                                         @Field("cmpy_name") String Company_name,
                                         @Field("email") String Email,
                                         @Field("mobile") String Mobile,
                                         @Field("city") String City,
                                         @Field("state") String State,
                                         @Field("address") String Address,
                                         @Field("type") String Type,
                                         @Field("admin_id") String admin_id,
                                         @Field("password") String Password,
                                         @Field("usertype") int usertype,
                                         @Field("user_id") String userId,
                                         @Field("group_id") String grpid,
                                         @Field("u_id") long uid);


    @FormUrlEncoded
    @POST("b2bsignup")
    Call<ResponseBody> Post_b2cRegister(@Field("firstname") String Firstname,
                                        @Field("lastname") String Lastname,
                                        @Field("email") String Email,
                                        @Field("mobile") String Mobile,
                                        @Field("type") String Type,
                                        @Field("admin_id") String admin_id);


    /**
     * Returns one ViewCustomer object rather than a list, so the whole JSON reply must map onto
     * that single model through the converter.
     */
    @FormUrlEncoded
    @POST("getuserlist")
    Call<ViewCustomer> GetViewCustData(@Field("user_id") String userId);



            /**
             * Returns List<ModelGroup>; declaring the interface type lets the converter choose the
             * concrete list class.
             */
            @FormUrlEncoded
            @POST("getgrpname")
            Call<List<ModelGroup>> Get_Group(@Field("user_id") String user_id);

    //---------------*****Live chat****-----------
    @FormUrlEncoded
    @POST("chatsend")
    Call<ResponseBody> chatsend(@Field("user_id") String user_id, @Field("message") String message);

    /**
     * A one-key post. Nothing in this interface pushes new messages, so a caller sees messages
     * added by chatsend only by calling this again.
     */
    @FormUrlEncoded
    @POST("chatlist")
    Call<ResponseBody> chatlist(@Field("user_id") String user_id);



    //---------------*****historyAsonNow****-----------
    @FormUrlEncoded
    @POST("allorderhistory")
    Call<ResponseBody> Post_order(@Field("user_id") String user_id,
                                  @Field("state") String state,
                                  @Field("account") String account,
                                  @Field("rtype") String rtype,
                                  @Field("consumer_no") String consumer_no,
                                  @Field("amount") String amount,
                                  @Field("transaction_id") long transaction_id,
                                  @Field("offercode_id") String offercode_id,
                                  @Field("mobile") String mobile,
                                  @Field("type") String type,
                                  @Field("opcode") String opcode,
                                  @Field("paymentmode") String paymentmode,
                                  @Field("provider_board") String provider_board,
                                  @Field("modetype") String modetype
    );

    /**
     * Keep the key spelling transection_id exactly as in the annotation, since
     * GetTransactionDetail uses transaction_id. The annotation string, not the Java parameter
     * name, is what goes on the wire.
     */
    @FormUrlEncoded
    @POST("disputetransection")
    Call<ResponseBody> DisputeTransaction(
            @Field("transection_id") String transection_id,
            @Field("user_id") String user_id,
            @Field("remark") String remark,
            @Field("admin_id") String admin_id);

    /**
     * Keyed only by transaction_id, with no user_id pair, unlike DisputeTransaction and the
     * history posts.
     */
    @FormUrlEncoded
    @POST("transiddetail")
    Call<ResponseBody> GetTransactionDetail(
            @Field("transaction_id") String transaction_id);

    /**
     * Sends the same user_id and rtype keys as the report posts, but no startdate or enddate pair,
     * so no date range is passed.
     */
    @FormUrlEncoded
    @POST("rtypewisehistory")
    Call<ResponseBody> GetRtypeWiseHistory(
            @Field("user_id") String user_id,
            @Field("rtype") String rtype);

    /**
     * Takes an id and returns ArrayList<ModelBankState>. GetIfscCode also sends a single id key,
     * to bank_detail, but returns the raw body instead.
     */
    @FormUrlEncoded
    @POST("bank_state")
    Call<ArrayList<ModelBankState>> GetBankState(
                @Field("id") String id);


    /**
     * All seven values are Strings, posted unchanged.
     */
    @FormUrlEncoded
    @POST("emitransection")
    Call<ResponseBody> EmiTrans(
            @Field("loan_number") String loan_number,
            @Field("fullname") String fullname,
            @Field("email") String email,
            @Field("r_number") String r_number,
            @Field("amount") String amount,
            @Field("opt_finance") String opt_finance,
            @Field("user_id") String user_id);

    /**
     * otp is a long, so it is sent via Long.toString: an entered code of 0427 arrives as 427, and
     * text input must be parsed to a number before the call. number and admin_id stay as text.
     */
    @FormUrlEncoded
    @POST("DMT_Otp")
    Call<ResponseBody> PostDMTLoginOtp(@Field("number") String number, @Field("otp") long otp, @Field("admin_id") String admin_id);

    /**
     * A GET whose admin_id and user_id go into the query string. The List<ModelDMTReport> comes
     * from the converter, and on a non-2xx reply body() is null.
     */
    @GET("dmtreport")
    Call<List<ModelDMTReport>> GetDmtReport(@Query("admin_id") String admin_id, @Query("user_id") String user_id);
}
