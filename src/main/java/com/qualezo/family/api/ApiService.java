/*
 * Declares the server's endpoints for Retrofit; an implementation comes from ApiFactory.create or
 * ApiClient, and each call targets a path relative to the base URL. Most calls POST form fields,
 * the location and reminder writes POST a Gson-serialized JSON body, upload sends multipart, and
 * shortcutMenu is the one GET. The return type picks the envelope: rx calls wrap data in BaseBean,
 * io.reactivex calls in BaseHttpResponse or BaseHttpListResponse. No request is sent until the
 * returned Observable is subscribed.
 */
package com.qualezo.family.api;

import com.qualezo.family.bean.AddFamilyResultBean;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseHttpListResponse;
import com.qualezo.family.bean.BaseHttpResponse;
import com.qualezo.family.bean.ConfigBean;
import com.qualezo.family.bean.DisCountBean;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.bean.HelpContactBean;
import com.qualezo.family.bean.HistoryPoitionRequest;
import com.qualezo.family.bean.HistoryPositionResponse;
import com.qualezo.family.bean.LocationUploadRequest;
import com.qualezo.family.bean.PayOrderBean;
import com.qualezo.family.bean.PayStatusBean;
import com.qualezo.family.bean.PositionRemindRequest;
import com.qualezo.family.bean.RefundAppayBean;
import com.qualezo.family.bean.RemindListResponse;
import com.qualezo.family.bean.ShopControlBean;
import com.qualezo.family.bean.ShotCutMenu;
import com.qualezo.family.bean.UpdateUserInfoBean;
import com.qualezo.family.bean.UserInfoBean;
import com.qualezo.family.bean.VersionBean;
import com.qualezo.family.bean.VipCouponBean;
import com.qualezo.family.bean.VipUserBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's server API. rx.Observable answers go through ApiClient and ResponseObserver;
 * io.reactivex.Observable answers go through ApiFactory, RxTransformers and CommonObserver.
 * "type" ("object"/"array") names the shape of data the caller expects.
 */
public interface ApiService {

    // ---- login and account ----
    @FormUrlEncoded @POST("api/sendCode")
    Observable<BaseBean<String>> sendCode(@Field("mobile") String mobile);

    /**
     * Sends the form fields mobile, code and type; the data of the answer parses as UserInfoBean.
     */
    @FormUrlEncoded @POST("api/loginByCode")
    Observable<BaseBean<UserInfoBean>> loginByCode(@Field("mobile") String mobile, @Field("code") String code, @Field("type") String type);

    /**
     * The token field carries the argument, while ApiFactory's interceptor also sends the stored
     * session token as a header when one exists; the two may differ.
     */
    @FormUrlEncoded @POST("api/loginByToken")
    io.reactivex.Observable<BaseHttpResponse<UserInfoBean>> loginByToken(@Field("token") String token);

    /**
     * The answer data is an AddFamilyResultBean, the same type addFamily returns.
     */
    @FormUrlEncoded @POST("api/guardianCode")
    io.reactivex.Observable<BaseHttpResponse<AddFamilyResultBean>> getGuardianCode(@Field("token") String token, @Field("type") String type);

    @FormUrlEncoded @POST("api/logout")
    Observable<BaseBean<String>> logout(@Field("token") String token);

    @FormUrlEncoded @POST("api/cancelAccount")
    Observable<BaseBean<String>> cancelAccount(@Field("token") String token);

    @FormUrlEncoded @POST("api/queryCancelled")
    Observable<BaseBean<String>> queryCancelled(@Field("token") String token);

    /**
     * Identifies the user by user_id rather than token; updateAvatar shares the returned
     * UpdateUserInfoBean type.
     */
    @FormUrlEncoded @POST("api/nickname")
    Observable<BaseBean<UpdateUserInfoBean>> updateNickname(@Field("user_id") String userId, @Field("user_nickname") String nickname, @Field("type") String type);

    @FormUrlEncoded @POST("api/avatar")
    Observable<BaseBean<UpdateUserInfoBean>> updateAvatar(@Field("user_id") String userId, @Field("user_avatar") String avatar, @Field("type") String type);

    /**
     * Sends two parts: a RequestBody named file, and a MultipartBody.Part that carries its own
     * name and filename. user_id goes in the query string, e.g. api/upload?user_id=42.
     */
    @Multipart @POST("api/upload")
    Observable<BaseBean<String>> uploadFile(@Part("file") RequestBody file, @Part MultipartBody.Part pic, @Query("user_id") String userId);

    // ---- family members ----
    @FormUrlEncoded @POST("api/familyList")
    Observable<BaseBean<List<FamilyUserBean>>> getFamilyList(@Field("token") String token, @Field("type") String type);

    /**
     * Sends eight form fields; int values such as add_type go as their decimal text.
     */
    @FormUrlEncoded @POST("api/addFamily")
    Observable<BaseBean<AddFamilyResultBean>> addFamily(@Field("token") String token, @Field("my_identity") String myIdentity,
            @Field("family_name") String familyName, @Field("family_mobile") String familyMobile,
            @Field("guardian_code") String guardianCode, @Field("content") String content,
            @Field("add_type") int addType, @Field("type") String type);

    /**
     * The json string is sent whole as the single data form field, not as a JSON body.
     */
    @FormUrlEncoded @POST("api/uploadCacheFamily")
    Observable<BaseBean<AddFamilyResultBean>> uploadCacheFamily(@Field("data") String json, @Field("type") String type);

    /**
     * The parameter familyId is sent under key id, and status as its decimal text.
     */
    @FormUrlEncoded @POST("api/reviewFamily")
    Observable<BaseBean<String>> reviewFamilyMember(@Field("token") String token, @Field("id") String familyId, @Field("status") int status);

    @FormUrlEncoded @POST("api/familyRemark")
    Observable<BaseBean<String>> editFamilyNote(@Field("token") String token, @Field("id") String id, @Field("remark") String remark);

    /**
     * open_look is passed as a String, so the caller chooses its exact text.
     */
    @FormUrlEncoded @POST("api/familySwitch")
    Observable<BaseBean<String>> setFamilyViewSwitch(@Field("token") String token, @Field("id") String userFamilyId, @Field("open_look") String openLook);

    @FormUrlEncoded @POST("api/unbindFamily")
    Observable<BaseBean<String>> unbindFamily(@Field("token") String token, @Field("id") String familyId);

    /**
     * Sends no token field, only the family mobile, plus the header token when a session exists.
     */
    @FormUrlEncoded @POST("api/address")
    Observable<BaseBean<String>> getAddress(@Field("family_mobile") String familyMobile);

    // ---- emergency contacts ----
    @FormUrlEncoded @POST("api/contactList")
    Observable<BaseBean<List<HelpContactBean>>> getContactList(@Field("token") String token, @Field("type") String type);

    /**
     * The field keys follow the server's linkman names, not the parameter names.
     */
    @FormUrlEncoded @POST("api/addContact")
    Observable<BaseBean<HelpContactBean>> addContact(@Field("token") String token, @Field("linkman_mobile") String mobile,
            @Field("linkman_name") String name, @Field("type") String type);

    /**
     * Each map entry becomes one form field, so the caller must include the token and the contact
     * id itself. The data parses as a raw BaseBean.
     */
    @FormUrlEncoded @POST("api/editContact")
    Observable<BaseBean<BaseBean>> editContact(@FieldMap Map<String, String> fields);

    @FormUrlEncoded @POST("api/deleteContact")
    Observable<BaseBean<String>> deleteContact(@Field("token") String token, @Field("id") String contactId);

    /**
     * Takes only the token; the answer's data is an Integer.
     */
    @FormUrlEncoded @POST("api/sendSos")
    Observable<BaseBean<Integer>> sendSos(@Field("token") String token);

    // ---- locations and reminders ----
    @POST("api/uploadLocation")
    io.reactivex.Observable<BaseHttpResponse<String>> uploadLocation(@Body LocationUploadRequest request);

    /**
     * The Gson converter turns the request object into JSON; the answer is a list envelope of
     * HistoryPositionResponse.
     */
    @POST("api/history")
    io.reactivex.Observable<BaseHttpListResponse<HistoryPositionResponse>> getHistory(@Body HistoryPoitionRequest request);

    /**
     * addReminder and updateReminder send the same PositionRemindRequest shape as a JSON body,
     * each to its own path.
     */
    @POST("api/addRemind")
    io.reactivex.Observable<BaseHttpResponse<String>> addReminder(@Body PositionRemindRequest request);

    @POST("api/updateRemind")
    io.reactivex.Observable<BaseHttpResponse<String>> updateReminder(@Body PositionRemindRequest request);

    /**
     * A form call, although its neighbours send JSON bodies; the family id goes under key id.
     */
    @FormUrlEncoded @POST("api/remindList")
    io.reactivex.Observable<BaseHttpListResponse<RemindListResponse>> getRemindList(@Field("id") String familyId);

    /**
     * Returns an rx.Observable, unlike the other reminder calls, so it goes the ResponseObserver
     * path.
     */
    @FormUrlEncoded @POST("api/deleteRemind")
    Observable<BaseBean<String>> deleteReminder(@Field("id") String remindId);

    // ---- config, coupons, version ----
    @FormUrlEncoded @POST("api/shopControl")
    io.reactivex.Observable<BaseHttpResponse<ShopControlBean>> getShopControl(@Field("type") String type);

    @FormUrlEncoded @POST("api/sysConfig")
    io.reactivex.Observable<BaseHttpResponse<ConfigBean>> getSysConfig(@Field("key") String key);

    /**
     * The only GET and the only call with no parameters; the token still travels in the header
     * when set.
     */
    @GET("api/shortcutMenu")
    Observable<BaseBean<List<ShotCutMenu>>> getShortcutMenu();

    /**
     * Sends key and type without a token; the answer parses as VipCouponBean.
     */
    @FormUrlEncoded @POST("api/couponInfo")
    Observable<BaseBean<VipCouponBean>> getDiscountInfo(@Field("key") String key, @Field("type") String type);

    /**
     * The coupon's id goes under key id, together with the token.
     */
    @FormUrlEncoded @POST("api/receiveCoupon")
    Observable<BaseBean<String>> receiveDiscount(@Field("token") String token, @Field("id") String couponId);

    @FormUrlEncoded @POST("api/discounts")
    Observable<BaseBean<DisCountBean>> getDiscounts(@Field("type") String type, @Field("range") String range);

    /**
     * Sends the version string and type; the answer data is a VersionBean.
     */
    @FormUrlEncoded @POST("api/version")
    Observable<BaseBean<VersionBean>> getVersion(@Field("version") String version, @Field("type") String type);

    // ---- VIP and refund ----
    @FormUrlEncoded @POST("api/vipInfo")
    Observable<BaseBean<VipUserBean>> getVipInfo(@Field("token") String token, @Field("type") String type);

    /** Same endpoint as getVipInfo, for the RxJava 2 callers. */
    @FormUrlEncoded @POST("api/vipInfo")
    io.reactivex.Observable<BaseHttpResponse<VipUserBean>> queryVipInfo(@Field("token") String token, @Field("type") String type);

    /**
     * task_key and discount are ints sent as text, and pay_type is free text; the data is a
     * PayOrderBean.
     */
    @FormUrlEncoded @POST("api/recharge")
    Observable<BaseBean<PayOrderBean>> recharge(@Field("token") String token, @Field("task_key") int taskKey,
            @Field("discount") int discount, @Field("pay_type") String payType);

    /**
     * Looks an order up by its order_number together with the token.
     */
    @FormUrlEncoded @POST("api/querySubscribe")
    Observable<BaseBean<PayStatusBean>> querySubscribe(@Field("token") String token, @Field("order_number") String orderNumber);

    /**
     * register_code is sent as given, next to the token.
     */
    @FormUrlEncoded @POST("api/sendPayResult")
    Observable<BaseBean<String>> sendPayResult(@Field("token") String token, @Field("register_code") String registerCode);

    /** Refund application (action "look" only reads its status). */
    @FormUrlEncoded @POST("api/refund")
    io.reactivex.Observable<BaseHttpResponse<RefundAppayBean>> requestFamilyMember(@Field("token") String token, @Field("image") String image,
            @Field("action") String action, @Field("reason") String reason, @Field("description") String description);
}
