/*
 * Declares the Retrofit endpoints the app calls. Each method returns an unexecuted Call whose body
 * stays a raw ResponseBody, so callers parse the bytes themselves. Paths without a leading slash
 * resolve relative to the base URL's path, while paths starting with a slash replace that path, so
 * the base URL given when building Retrofit decides where each group lands. The wallet, award and
 * exchange calls all pair a chain-channel-header value with a prebuilt request body.
 */
package com.dalvitor.app.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APi {
    /**
     * Sends a caller-built RequestBody as the POST body; the overload below hits the same path but
     * passes the three identifiers as query parameters instead.
     */
    @POST("/traffic-manager/sdk/queryAppTopon")
    Call<ResponseBody> getQueryAppTopon(@Body RequestBody json);

    @POST("/traffic-manager/sdk/queryAppTopon")
    Call<ResponseBody> getQueryAppTopon(@Query("partnerKey") String partnerKey,
                                             @Query("appId") String appId, @Query("adId") String adId);

    @GET("/api/v1/getVideos")
    Call<ResponseBody> getPPt_Ru_Men_Jiao_Cheng(@Query("pid") String pid);

    @GET("ps001/article/list")
    Call<ResponseBody> getTbPptLst(@Query("type") String type);



    /**
     * Paged listing where act selects the server-side action and pageIndex and pageSize go out as
     * query parameters; the details call below reuses the same script with an id.
     */
    @GET("wxapp/wxapi.php")
    Call<ResponseBody> getPPlist(@Query("act") String act,
                                 @Query("pageIndex") int pageIndex,
                                 @Query("pageSize") int pageSize);

    @GET("wxapp/wxapi.php")
    Call<ResponseBody> getPPlistDetails(@Query("act") String act,
                                 @Query("id") String id);



    /**
     * 模拟数据
     *
     * @return 假的数据
     */
    @GET("NnQAbknY.mock/{qy_ppt}")
    Call<ResponseBody> getMock(@Path("qy_ppt") String qy_ppt);


    /**
     * 防护
     */
    @POST("/mm/hub/device/op")
    Call<ResponseBody> jww_defense(@Body RequestBody json);

    /**
     * The header argument is sent verbatim as chain-channel-header, and Retrofit omits the header
     * entirely when the argument is null.
     */
    @POST("api/v2/award-wap/interQuery")
    Call<ResponseBody> getInterQuery(@Header("chain-channel-header") String header, @Body RequestBody body);

    @POST("api/v2/wallet-wap/accStatusQuery")
    Call<ResponseBody> getAccStatusQuery(@Header("chain-channel-header") String header, @Body RequestBody body);

    @POST("api/v2/wallet-wap/queryBalance")
    Call<ResponseBody> getQueryBalance(@Header("chain-channel-header") String header, @Body RequestBody body);

    @POST("api/v2/wallet-wap/getPassWordMessage")
    Call<ResponseBody> getPassWordMessage(@Header("chain-channel-header") String header, @Body RequestBody body);

    @POST("api/v2/wallet-wap/messageToSetPassword")
    Call<ResponseBody> messageToSetPassword(@Header("chain-channel-header") String header, @Body RequestBody body);

    @POST("api/v2/wallet-wap/sendEmailCode")
    Call<ResponseBody> sendEmailCode(@Header("chain-channel-header") String header, @Body RequestBody body);

    @POST("api/v2/wallet-wap/bindEmail")
    Call<ResponseBody> bindEmail(@Header("chain-channel-header") String header, @Body RequestBody body);

    @POST("api/v2/exchange-wap/devoteExchange")
    Call<ResponseBody> exchangeMessage(@Header("chain-channel-header") String header, @Body RequestBody body);

    @POST("api/v2/wallet/hasSetPassword")
    Call<ResponseBody> hasSetPassword(@Header("chain-channel-header") String header, @Body RequestBody body);

    @POST("api/v2/wallet/queryDevote")
    Call<ResponseBody> queryDevote(@Header("chain-channel-header") String header, @Body RequestBody body);



    /**
     * The path "." resolves to the base URL itself, so the request goes there.
     */
    @GET(".")
    Call<ResponseBody> getbok1();

    /**
     * The int id is converted to text and substituted into the path, so id 7 requests book/7 under
     * the base URL.
     */
    @GET("book/{id}")
    Call<ResponseBody> getbok(@Path("id") int id);

}
