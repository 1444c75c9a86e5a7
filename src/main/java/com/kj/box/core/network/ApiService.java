/*
 * Declares the server calls as a Retrofit interface; ApiClient.createService turns it into an
 * implementation whose methods each return an RxJava2 Observable, and the request is only sent
 * when that Observable is subscribed. GET calls put their arguments in the query string,
 * FormUrlEncoded POST calls send them as form fields, and the show upload is multipart. Most calls
 * name the user by token, while the box calls and the WeChat cash calls send uid instead. Some
 * paths are declared twice with different reply types, so the caller must pick the method whose
 * type matches the channel it sends.
 */
package com.kj.box.core.network;

import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.AddressInfo;
import com.kj.box.bean.AliPayCashData;
import com.kj.box.bean.BalanceReturnData;
import com.kj.box.bean.BaseData;
import com.kj.box.bean.BoxBuyHistoryReturnData;
import com.kj.box.bean.BoxDetailData;
import com.kj.box.bean.BoxGoods;
import com.kj.box.bean.ConfigInfo;
import com.kj.box.bean.DollItem;
import com.kj.box.bean.ExchangeData;
import com.kj.box.bean.ExchangeHistoryData;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.GoodsDetailReturn;
import com.kj.box.bean.HomeNotification;
import com.kj.box.bean.LoginTest;
import com.kj.box.bean.MyCoinHistoryInfo;
import com.kj.box.bean.MyExpressReturnData;
import com.kj.box.bean.MyGoodsReturnData;
import com.kj.box.bean.MySubordinateInfo;
import com.kj.box.bean.NewVersionInfo;
import com.kj.box.bean.OpenBoxDetail;
import com.kj.box.bean.OrderReturnInfo;
import com.kj.box.bean.PayCouponInfo;
import com.kj.box.bean.PayDialogData;
import com.kj.box.bean.PlayerShowListEntity;
import com.kj.box.bean.PopupInfo;
import com.kj.box.bean.RechargeDataInfo;
import com.kj.box.bean.RequestReturnInfo;
import com.kj.box.bean.RoomCategoryData;
import com.kj.box.bean.UserInfo;
import com.kj.box.bean.UserToken;
import com.kj.box.bean.WeChatCashData;
import com.kj.box.bean.WeChatPayReturnData;
import com.kj.box.bean.ZfbPayInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app server's calls, relative to ApiClient.BASE_URL. Every reply is a BaseData envelope;
 * calls answered by message only (MessageBaseObserver) use the raw envelope.
 * "token" is the stored login token, "uid" the stored user's id.
 */
public interface ApiService {

    // ---------------------------------------------------------------- app

    /**
     * Remote switch file (LoginTest flags) at a full address.
     */
    @GET
    Observable<BaseData<LoginTest>> getByUrl(@Url String url);

    @GET("app/version")
    Observable<BaseData<NewVersionInfo>> checkAppVersion(@Query("platform") String platform,
                                                         @Query("version_code") String versionCode,
                                                         @Query("channel") String channel);

    /**
     * On GET calls like this one the token rides in the query string and so is part of the URL,
     * whereas the POST calls carry it in the form body.
     */
    @GET("app/config")
    Observable<BaseData<ConfigInfo>> getConfig(@Query("token") String token);

    /**
     * Config for review (store) mode.
     */
    @GET("app/store_config")
    Observable<BaseData<ConfigInfo>> getStoreConfig(@Query("token") String token);

    /**
     * Same ConfigInfo reply type as app/config and app/store_config; only the path differs, so the
     * caller decides which of the three configurations to load.
     */
    @GET("app/agent_config")
    Observable<BaseData<ConfigInfo>> getAgentConfig(@Query("token") String token);

    /**
     * Device report at launch; the reply is ignored.
     */
    @FormUrlEncoded
    @POST("app/start")
    Observable<BaseData> fetchStartConfig(@Field("token") String token,
                                          @Field("uuid") String uuid,
                                          @Field("platform") String platform,
                                          @Field("brand") String brand,
                                          @Field("model") String model,
                                          @Field("os_version") String osVersion,
                                          @Field("network") String network,
                                          @Field("version_name") String versionName,
                                          @Field("version_code") String versionCode,
                                          @Field("channel") String channel,
                                          @Field("reserved") String reserved,
                                          @Field("imei") String imei,
                                          @Field("imsi") String imsi,
                                          @Field("sim_serial") String simSerial);

    /**
     * The reply data is a list, and each PopupInfo is Parcelable, so a single entry can be handed
     * on to a dialog.
     */
    @GET("app/popups")
    Observable<BaseData<List<PopupInfo>>> getPopups(@Query("token") String token);

    /**
     * position: 1 shoot home, 2 box home, 10 withdraw screen.
     */
    @GET("app/banners")
    Observable<BaseData<List<ActivityInfo>>> getBanners(@Query("token") String token,
                                                       @Query("position") int position);

    /**
     * Marquee lines of a game or room.
     */
    @GET("app/tips")
    Observable<BaseData<List<HomeNotification>>> getTipMessages(@Query("token") String token,
                                                              @Query("game_id") String gameId);

    // ---------------------------------------------------------------- user

    @FormUrlEncoded
    @POST("user/login_wechat")
    Observable<BaseData<UserToken>> loginByWeChat(@Field("appid") String appid,
                                                  @Field("unionid") String unionid,
                                                  @Field("openid") String openid,
                                                  @Field("nickname") String nickname,
                                                  @Field("headimgurl") String headimgurl,
                                                  @Field("sex") String sex,
                                                  @Field("language") String language,
                                                  @Field("city") String city,
                                                  @Field("province") String province,
                                                  @Field("country") String country);

    /**
     * Takes the token returned by a login call such as loginByWeChat; the reply data is the
     * UserInfo belonging to that token.
     */
    @GET("user/info")
    Observable<BaseData<UserInfo>> getUserInfo(@Query("token") String token);

    /**
     * mobile goes in the form body; when it is null Retrofit omits the field, so the server
     * receives only the token.
     */
    @FormUrlEncoded
    @POST("user/send_captcha")
    Observable<BaseData> sendMobileCaptcha(@Field("token") String token,
                                           @Field("mobile") String mobile);

    /**
     * mobile and code are both form fields; Retrofit drops either one when it is null instead of
     * sending an empty value, so the server sees the field missing rather than blank.
     */
    @FormUrlEncoded
    @POST("user/bind_mobile")
    Observable<BaseData> bindMobile(@Field("token") String token,
                                    @Field("mobile") String mobile,
                                    @Field("code") String code);

    /**
     * code is sent exactly as passed, so any trimming or change of case of what the user typed has
     * to happen before the call.
     */
    @FormUrlEncoded
    @POST("user/bind_invite")
    Observable<BaseData> bindInvite(@Field("token") String token,
                                    @Field("code") String code);

    /**
     * The reply data is a bare JSON string, which Gson reads straight into String, not an object
     * with named fields.
     */
    @GET("user/invite_image")
    Observable<BaseData<String>> getInviteShareImage(@Query("token") String token);

    /**
     * page is a String here, as in the coin and recharge lists; Retrofit writes a String page and
     * an int page the same way in the query, so the type matters only to callers.
     */
    @GET("user/invites")
    Observable<BaseData<MySubordinateInfo>> getInviteList(@Query("token") String token,
                                                          @Query("page") String page);

    /**
     * A null page is left out of the query, so such a request carries only the token.
     */
    @GET("user/coins")
    Observable<BaseData<MyCoinHistoryInfo>> getCoinHistory(@Query("token") String token,
                                                           @Query("page") String page);

    /**
     * Same page handling as getInviteList and getCoinHistory: page is passed through unchanged as
     * text.
     */
    @GET("user/recharges")
    Observable<BaseData<RechargeDataInfo>> getRechargeList(@Query("token") String token,
                                                           @Query("page") String page);

    // ---------------------------------------------------------------- addresses

    @GET("address/list")
    Observable<BaseData<List<AddressInfo>>> getAddressList(@Query("token") String token);

    /**
     * Empty id adds an address, otherwise edits that one; is_default 10 = default, 0 = not.
     */
    @FormUrlEncoded
    @POST("address/save")
    Observable<BaseData> saveAddress(@Field("token") String token,
                                     @Field("id") String id,
                                     @Field("name") String name,
                                     @Field("phone") String phone,
                                     @Field("province") String province,
                                     @Field("city") String city,
                                     @Field("area") String area,
                                     @Field("address") String address,
                                     @Field("remark") String remark,
                                     @Field("is_default") int isDefault);

    /**
     * Deletes by id alone and no typed data comes back, so a list already on screen has to be
     * reloaded, for example with getAddressList, to lose the row.
     */
    @FormUrlEncoded
    @POST("address/delete")
    Observable<BaseData> deleteAddress(@Field("token") String token,
                                       @Field("id") String id);

    // ---------------------------------------------------------------- shoot game

    /**
     * Category tabs of a game.
     */
    @GET("game/categories")
    Observable<BaseData<List<RoomCategoryData>>> getRoomCategories(@Query("token") String token,
                                                                  @Query("game_id") String gameId);

    /**
     * Dolls of one category.
     */
    @GET("game/dolls")
    Observable<BaseData<List<DollItem>>> getShootDolls(@Query("token") String token,
                                                       @Query("type") String type);

    /**
     * Starts a game on goods_id; code 100 = not enough coins.
     */
    @FormUrlEncoded
    @POST("game/start")
    Observable<BaseData<GameStartInfo>> getGameOrder(@Field("token") String token,
                                                     @Field("goods_id") String goodsId);

    /**
     * The reply is an OrderReturnInfo page: the orders, the rules text, and the paging block whose
     * pageCount or totalCount tells when the last page has been loaded.
     */
    @GET("game/orders")
    Observable<BaseData<OrderReturnInfo>> getGameList(@Query("token") String token,
                                                      @Query("page") String page);

    // ---------------------------------------------------------------- pay

    @GET("pay/options")
    Observable<BaseData<PayDialogData>> getPayOptions(@Query("token") String token);

    /**
     * Coupons usable for an amount; type 1 = coins, 3 = box.
     */
    @GET("pay/coupons")
    Observable<BaseData<List<PayCouponInfo>>> getPayCoupons(@Query("token") String token,
                                                            @Query("money") String money,
                                                            @Query("type") int type);

    /**
     * Buy coins; channel "1" = WeChat.
     */
    @FormUrlEncoded
    @POST("pay/coins")
    Observable<BaseData<WeChatPayReturnData>> getWeChatPayCoins(@Field("token") String token,
                                                                @Field("channel") String channel,
                                                                @Field("room_id") String roomId,
                                                                @Field("option") String option,
                                                                @Field("coupon_id") String couponId);

    /**
     * Buy coins; channel "2" = Alipay.
     */
    @FormUrlEncoded
    @POST("pay/coins")
    Observable<BaseData<ZfbPayInfo>> getAlipayCoinPay(@Field("token") String token,
                                                      @Field("channel") String channel,
                                                      @Field("room_id") String roomId,
                                                      @Field("option") String option,
                                                      @Field("coupon_id") String couponId);

    /**
     * Buy a box; channel "1" = WeChat.
     */
    @FormUrlEncoded
    @POST("pay/box")
    Observable<BaseData<WeChatPayReturnData>> getWeChatBoxPay(@Field("token") String token,
                                                              @Field("channel") String channel,
                                                              @Field("room_id") String roomId,
                                                              @Field("box_no") String boxNo,
                                                              @Field("coupon_id") String couponId);

    /**
     * Buy a box; channel "2" = Alipay.
     */
    @FormUrlEncoded
    @POST("pay/box")
    Observable<BaseData<ZfbPayInfo>> getAlipayBoxPay(@Field("token") String token,
                                                     @Field("channel") String channel,
                                                     @Field("room_id") String roomId,
                                                     @Field("box_no") String boxNo,
                                                     @Field("coupon_id") String couponId);

    // ---------------------------------------------------------------- box

    @GET("box/list")
    Observable<BaseData<List<BoxGoods>>> getBoxList(@Query("uid") String uid);

    /**
     * Like every box call this one sends uid, not token, so it needs the stored user id; id
     * selects the box whose detail comes back.
     */
    @GET("box/detail")
    Observable<BaseData<BoxDetailData>> getRoomDetail(@Query("uid") String uid,
                                                      @Query("id") String id);

    /**
     * type and page are both strings passed through unchanged; null values are left out of the
     * query.
     */
    @GET("box/history")
    Observable<BaseData<BoxBuyHistoryReturnData>> getRoomBoxHistory(@Query("uid") String uid,
                                                                    @Query("type") String type,
                                                                    @Query("page") String page);

    /**
     * Uses uid like the other box calls; id names the goods whose detail is returned.
     */
    @GET("box/goods")
    Observable<BaseData<GoodsDetailReturn>> getGoodsDetail(@Query("uid") String uid,
                                                           @Query("id") String id);

    // ---------------------------------------------------------------- my goods and delivery

    @GET("goods/list")
    Observable<BaseData<MyGoodsReturnData>> getGoodsList(@Query("token") String token,
                                                         @Query("page") String page);

    /**
     * id goes in the form body next to the token; per MyGoodsInfo, items with game 3 and is_open 0
     * are the boxes not opened yet.
     */
    @FormUrlEncoded
    @POST("goods/open")
    Observable<BaseData<OpenBoxDetail>> openBox(@Field("token") String token,
                                                @Field("id") String id);

    /**
     * Delivery request to an address; remarks is the JSON list of chosen options.
     */
    @FormUrlEncoded
    @POST("express/request")
    Observable<BaseData<RequestReturnInfo>> expressPrize(@Field("token") String token,
                                                         @Field("address_id") String addressId,
                                                         @Field("remarks") String remarks);

    /**
     * page is an int here, unlike the String pages of the user lists; Retrofit writes it as its
     * decimal text.
     */
    @GET("express/list")
    Observable<BaseData<MyExpressReturnData>> getExpressList(@Query("token") String token,
                                                             @Query("page") int page);

    /**
     * Confirms by express id; no typed data comes back, so a shown express list must be loaded
     * again to reflect the change.
     */
    @FormUrlEncoded
    @POST("express/confirm")
    Observable<BaseData> confirmReceive(@Field("token") String token,
                                        @Field("id") String id);

    // ---------------------------------------------------------------- withdraw

    @GET("cash/menu")
    Observable<BaseData<ExchangeData>> getCashMenu(@Query("token") String token);

    /**
     * Takes an int page like getExpressList, while getIncomeList just below takes a String one.
     */
    @GET("cash/history")
    Observable<BaseData<ExchangeHistoryData>> getCashHistory(@Query("token") String token,
                                                             @Query("page") int page);

    /**
     * The income list is paged with a String page that is passed through unchanged.
     */
    @GET("cash/income")
    Observable<BaseData<BalanceReturnData>> getIncomeList(@Query("token") String token,
                                                          @Query("page") String page);

    /**
     * GET and POST share the path cash/alipay and differ only in method; this GET returns
     * AliPayCashData for the token.
     */
    @GET("cash/alipay")
    Observable<BaseData<AliPayCashData>> applyAlipayCash(@Query("token") String token);

    /**
     * money is a String, so the amount is sent as entered, with no float rounding or locale
     * formatting; account and name are sent alongside it as separate form fields.
     */
    @FormUrlEncoded
    @POST("cash/alipay")
    Observable<BaseData> saveAlipayCash(@Field("token") String token,
                                        @Field("money") String money,
                                        @Field("account") String account,
                                        @Field("name") String name);

    /**
     * Same path as saveWeChatCash, with GET instead of POST; like the box calls it names the user
     * by uid, not token.
     */
    @GET("cash/wechat")
    Observable<BaseData<WeChatCashData>> applyWeChatCash(@Query("uid") String uid);

    /**
     * Sends only uid and money; the account paid to is the one bound through bindWeChat.
     */
    @FormUrlEncoded
    @POST("cash/wechat")
    Observable<BaseData> saveWeChatCash(@Field("uid") String uid,
                                        @Field("money") String money);

    /**
     * Binds the WeChat account paid out to; authInfo holds the WeChat profile plus username and
     * mobile.
     */
    @FormUrlEncoded
    @POST("cash/wechat/bind")
    Observable<BaseData> bindWeChat(@Field("uid") String uid,
                                    @FieldMap Map<String, String> authInfo);

    // ---------------------------------------------------------------- player show

    @GET("show/list")
    Observable<BaseData<PlayerShowListEntity>> getPlayerShowList(@Query("token") String token,
                                                                 @Query("page") int page);

    /**
     * Only the show id is sent and no count comes back typed, so a list changes its row locally
     * through PlayerShowEntity's setPraiseNum and setLike.
     */
    @FormUrlEncoded
    @POST("show/praise")
    Observable<BaseData> praiseShow(@Field("token") String token,
                                    @Field("show_id") String showId);

    /**
     * A null parentCommentId is left out of the form body by Retrofit, so then only token, show_id
     * and content are sent.
     */
    @FormUrlEncoded
    @POST("show/comment")
    Observable<BaseData> postShowComment(@Field("token") String token,
                                         @Field("show_id") String showId,
                                         @Field("content") String content,
                                         @Field("parent_comment_id") String parentCommentId);

    /**
     * parts: form fields "t" (token) and "content", files "image0".."imageN".
     */
    @Multipart
    @POST("show/submit")
    Observable<BaseData> submitShow(@Query("token") String token,
                                    @Part List<MultipartBody.Part> parts);
}
