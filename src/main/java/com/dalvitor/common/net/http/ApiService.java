package com.dalvitor.common.net.http;

import com.dalvitor.common.bean.PPtTemplateBean;
import com.dalvitor.common.bean.PPtTemplateDetailsBean;
import com.dalvitor.common.data.PptHomeListBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls of the template server (getArticleList, getArticleDetail) and of the home-list server
 * (getApp_home_list); paths are relative to the base URL that HttpFactory gives.
 */
public interface ApiService {

    /**
     * page and pageSize are ints here but strings in getApp_home_list. Retrofit turns both into
     * query text.
     */
    @GET("article/list")
    Observable<PPtTemplateBean> getArticleList(@Query("search") String search, @Query("type") String type,
                                               @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("article/detail")
    Observable<PPtTemplateDetailsBean> getArticleDetail(@Query("article_id") String articleId);

    @GET("app/home/list")
    Observable<PptHomeListBean> getApp_home_list(@Query("page") String page, @Query("pageSize") String pageSize,
                                                 @Query("termId") String termId);
}
