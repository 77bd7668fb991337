/*
 * Declares the app's HTTP calls as a Retrofit service interface: a caller gets an implementation
 * from a Retrofit instance, calls a method to obtain a Call, then runs it with enqueue or execute.
 * SaudaActivity, for example, gets its instance from APIClient.getApiClient().create. Every method
 * is a form-encoded POST to a PHP script whose path is resolved against that instance's base URL.
 * Each @Field parameter becomes one form field. The reply body is converted into the Call's type
 * parameter, and Getter_Login is shared by the many calls that return a single status-style
 * object. Most calls also carry ip, username, password and database, which SaudaActivity reads
 * from shared preferences.
 */
package com.weldazo.njwelly.Retrofit_Classes;

import com.weldazo.njwelly.Day_Summary_One.Model_DayONe;
import com.weldazo.njwelly.Day_Summary_Two.Model_DayTwo;
import com.weldazo.njwelly.DelModify.GetDelModify;
import com.weldazo.njwelly.Home.GetDeal;
import com.weldazo.njwelly.Ledger.Model_Ledger;
import com.weldazo.njwelly.Ledger_Details.Model_Ledger_details;
import com.weldazo.njwelly.Ledger_Details1.Model_Ledger_details1;
import com.weldazo.njwelly.MYDay_Summary.Geter_DaySumary;
import com.weldazo.njwelly.MyOutStanding.Get_Outstanding;
import com.weldazo.njwelly.MyOutStanding.Get_Outstanding1;
import com.weldazo.njwelly.MyOutStanding.Model_Outstading;
import com.weldazo.njwelly.MyOutStanding.Model_Outstading1;
import com.weldazo.njwelly.MyOutStanding.ak_model;
import com.weldazo.njwelly.MyOutStanding.ak_model1;
import com.weldazo.njwelly.MyStock.GetStock;
import com.weldazo.njwelly.MyStock.ModelStockHome;
import com.weldazo.njwelly.PendingApproval.ModelAproval;
import com.weldazo.njwelly.Reminder.Model_Remainder;
import com.weldazo.njwelly.SaudaActivity.ModelSauda;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Arguments are matched to form keys by position, and nearly all are Strings, so swapping two
 * arguments still compiles but sends values under the wrong keys. Retrofit leaves a null argument
 * out of the form, while an empty string is sent as an empty value.
 */
public interface APiInterface {
    /**
     * The swid argument is sent under the key "sswid", not "swid". The script sees only the key
     * string, so renaming the parameter is harmless, but changing the key breaks the call.
     */
    @FormUrlEncoded
    @POST("get_name.php")
    Call<Getter_Login> name_setup(
            @Field("sswid") String swid

    );

    /**
     * Sends cname with the four connection fields, in the order cname, ip, username, password,
     * database.
     */
    @FormUrlEncoded
    @POST("getmobile.php")
    Call<Getter_Login> get_mobile(
            @Field("cname") String cname,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database

    );

    /**
     * Sends only the two credentials, with no swid or connection details.
     */
    @FormUrlEncoded
    @POST("check_user.php")
    Call<Getter_Login> check_user(
            @Field("username") String username,
            @Field("password") String password


    );

    /**
     * Pairs the swid with the entered otp; the outcome is read from the returned Getter_Login.
     */
    @FormUrlEncoded
    @POST("otp_verify.php")
    Call<Getter_Login> login_Otpverify(
            @Field("swid") String swid,
            @Field("otp") String otp


    );


    /**
     * Takes the same two fields as check_user and login_confirm_delete below; the three calls
     * differ only in the script they post to.
     */
    @FormUrlEncoded
    @POST("app_login.php")
    Call<Getter_Login> login_confirm(
            @Field("username") String username,
            @Field("password") String password

    );

    /**
     * Sends only the username.
     */
    @FormUrlEncoded
    @POST("app_login_delete.php")
    Call<Getter_Login> login_confirm_delete(
            @Field("username") String username

    );

    /**
     * The new name travels under "changename" and the id under "sswid", the same key name_setup
     * uses, unlike the "swid" used by most other calls.
     */
    @FormUrlEncoded
    @POST("changeName.php")
    Call<Getter_Login> name_change(
            @Field("sswid") String sswid,
            @Field("changename") String name

    );

    /**
     * Sends the swid with an fcmid value and returns a GetDeal rather than Getter_Login.
     */
    @FormUrlEncoded
    @POST("deal.php")
    Call<GetDeal> get_deal(
            @Field("swid") String swid,
            @Field("fcmid") String fcmid

    );

    /**
     * Has the same five keys in the same order as get_mobile and differs only in path, so mixing
     * them up compiles and posts to the other script.
     */
    @FormUrlEncoded
    @POST("getDetails.php")
    Call<Getter_Login> get_Details(
            @Field("cname") String cname,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database

    );


    /**
     * Eight String arguments, so the compiler cannot catch iname and itemname being swapped.
     */
    @FormUrlEncoded
    @POST("stock.php")
    Call<GetStock> getStock(
            @Field("swid") String swid,
            @Field("iname") String iname,
            @Field("itemname") String itemname,
            @Field("type") String type,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database

    );

    /**
     * Adds a name field before the connection fields.
     */
    @FormUrlEncoded
    @POST("get_stockhome.php")
    Call<ModelStockHome> Get_Stockhome(
            @Field("swid") String swid,
            @Field("name") String name,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database

    );

    /**
     * Posts four deal settings (deal, drcr, city, ledger) for one sswid, without connection
     * details.
     */
    @FormUrlEncoded
    @POST("changeDeal.php")
    Call<Getter_Login> change_deal(
            @Field("sswid") String sswid,
            @Field("deal") String deal,
            @Field("drcr") String drcr,
            @Field("city") String city,
            @Field("ledger") String ledger

    );

    /**
     * The base shape used by many calls below: swid followed by the four connection fields.
     */
    @FormUrlEncoded
    @POST("ledger_accounts.php")
    Call<Model_Ledger> getLedger(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * Has the same parameter list as get_outstaning1; the two differ only in script (outstand1
     * versus outstand2) and result type.
     */
    @FormUrlEncoded
    @POST("outstand1.php")
    Call<Get_Outstanding> get_outstaning(
            @Field("swid") String swid,
            @Field("gname") String gname,
            @Field("itemstock") String itemstock,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    @FormUrlEncoded
    @POST("outstand2.php")
    Call<Get_Outstanding1> get_outstaning1(
            @Field("swid") String swid,
            @Field("gname") String gname,
            @Field("itemstock") String itemstock,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * Includes itemstock, unlike getLedger_details1 below; both post a cname for the chosen
     * account.
     */
    @FormUrlEncoded
    @POST("ledger_details.php")
    Call<Model_Ledger_details> getLedger_details(
            @Field("swid") String swid,
            @Field("cname") String cname,
            @Field("itemstock") String itemstock,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * Has the same fields as getLedger_details minus itemstock.
     */
    @FormUrlEncoded
    @POST("ledger_details2.php")
    Call<Model_Ledger_details1> getLedger_details1(
            @Field("swid") String swid,
            @Field("cname") String cname,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * drcr_outstand and drcr_outstand1 take identical fields and differ only in path and result
     * type.
     */
    @FormUrlEncoded
    @POST("get_drcr.php")
    Call<ak_model> drcr_outstand(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    @FormUrlEncoded
    @POST("get_drcr2.php")
    Call<ak_model1> drcr_outstand1(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * Get_outstand and Get_outstand1 form another pair that differs only in path and result type.
     */
    @FormUrlEncoded
    @POST("get_outstad.php")
    Call<Model_Outstading> Get_outstand(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    @FormUrlEncoded
    @POST("get_outstad1.php")
    Call<Model_Outstading1> Get_outstand1(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * Used by SaudaActivity; the reply is mapped into ModelSauda, whose list arrives under the
     * "saudalist" key.
     */
    @FormUrlEncoded
    @POST("sauda.php")
    Call<ModelSauda> getSauda(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * Sends the two credentials to the password script.
     */
    @FormUrlEncoded
    @POST("changepswd.php")
    Call<Getter_Login> CheckPswd(
            @Field("username") String username,
            @Field("password") String password

    );

    /**
     * Adds a trailing date field that getDaySummary1 lacks; both return Geter_DaySumary.
     */
    @FormUrlEncoded
    @POST("dbk.php")
    Call<Geter_DaySumary> getDaySummary(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database,
            @Field("date") String date
    );

    @FormUrlEncoded
    @POST("dbk1.php")
    Call<Geter_DaySumary> getDaySummary1(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * tdate comes third here, after vtype, but last in getDayTwo, so callers switching between the
     * two must reorder their arguments.
     */
    @FormUrlEncoded
    @POST("dbk2.php")
    Call<Model_DayONe> getDayOne(
            @Field("swid") String swid,
            @Field("vtype") String vtype,
            @Field("tdate") String tdate,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * tdate is the final parameter, after the connection fields.
     */
    @FormUrlEncoded
    @POST("dbk3.php")
    Call<Model_DayTwo> getDayTwo(
            @Field("swid") String swid,
            @Field("vtype") String vtype,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database,
            @Field("tdate") String tdate

    );

    @FormUrlEncoded
    @POST("get_delmodify.php")
    Call<GetDelModify> Get_DelModify(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * Posts a status for one request id; the reply carries no list, only a Getter_Login.
     */
    @FormUrlEncoded
    @POST("update_status.php")
    Call<Getter_Login> Insert_Status(
            @Field("swid") String swid,
            @Field("status") String status,
            @Field("reqid") String reqid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database

    );

    /**
     * Sends no swid; it bounds the query with two date fields, gdate and gdate2.
     */
    @FormUrlEncoded
    @POST("get_allRem.php")
    Call<Model_Remainder> getRemainder(
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database,
            @Field("gdate") String gdate,
            @Field("gdate2") String gdate2
    );

    /**
     * reqid comes after the connection fields here, not before them as in Insert_Status.
     */
    @FormUrlEncoded
    @POST("get_dmreq.php")
    Call<Getter_Login> Get_RecordApi(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database,
            @Field("reqid") String reqid
    );

    /**
     * Sends only the connection fields, with no swid or request id.
     */
    @FormUrlEncoded
    @POST("remove_approval.php")
    Call<Getter_Login> Remove_Approval(
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database
    );

    /**
     * Lists requests for the given tdate, mapped into ModelAproval.
     */
    @FormUrlEncoded
    @POST("get_dmreqlist.php")
    Call<ModelAproval> Get_AprovalList(
            @Field("swid") String swid,
            @Field("ip") String ip,
            @Field("username") String username,
            @Field("password") String password,
            @Field("database") String database,
            @Field("tdate") String tdate
    );
}
