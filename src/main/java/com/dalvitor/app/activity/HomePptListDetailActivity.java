/*
 * Shows one article from the apiUrl server. initView finds the title bar and three text views.
 * initData then requests the article for the "id" extra and fills those views when the reply
 * arrives, so the views must already be found by then. The reply comes back as a raw body, and it
 * is parsed with Gson on the callback. A failed request or an unreadable body is only logged, and
 * the views keep their layout text.
 */
package com.dalvitor.app.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dalvitor.app.R;
import com.dalvitor.app.data.PptListResourceDetailsBean;
import com.dalvitor.app.net.APi;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.base.BaseActivity;
import com.google.gson.Gson;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A home-list article, fetched by the String "id" extra: title, hits and rich content.
 */
public class HomePptListDetailActivity extends BaseActivity {
    private TextView tv_title, tv_num, tv_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_ppt_detail;
    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_num = findViewById(R.id.tv_num);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        // A new Retrofit is built with no converter, so the call returns a plain ResponseBody that
        // is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.apiUrl).build();
        retrofit.create(APi.class).getPPlistDetails("detail", getIntent().getStringExtra("id")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for an error status, so such a reply changes nothing
                // on screen.
                if (response.body() == null) {
                    return;
                }
                try {
                    // body().string() reads the whole reply at once and may throw IOException,
                    // which the catch below only logs.
                    PptListResourceDetailsBean.DataBean data = new Gson().fromJson(response.body().string(), PptListResourceDetailsBean.class).getData();
                    tv_title.setText(data.post_title);
                    // Example: a post_hits of 42 reads "42次点击".
                    tv_num.setText(data.getPost_hits() + "次点击");
                    // The RichText cache directory is set before the content is rendered into
                    // tv_content.
                    RichText.initCacheDir(HomePptListDetailActivity.this);
                    RichText.from(data.getPost_content()).autoPlay(true).into(tv_content);
                } catch (IOException e) {
                    Log.e("HomePptListDetail", e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("HomePptListDetail", t.toString());
            }
        });
    }
}
