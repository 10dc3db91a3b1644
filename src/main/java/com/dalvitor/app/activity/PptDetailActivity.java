/*
 * Shows one template from the template server, looked up by the "article_id" extra. initData
 * passes the reply's title, image and file url to show, which fills the views and hooks up the
 * download button; the download count is set on its own line. A subclass can call show with its
 * own values instead of making the request, as DownloadLIstActivity does. download hands the url
 * to the shared DownloadUtil. It posts each result toast back to the UI thread, because
 * DownloadUtil calls back on OkHttp's thread.
 */
package com.dalvitor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvitor.app.R;
import com.dalvitor.app.util.DownloadUtil;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.bean.PPtTemplateDetailsBean;
import com.dalvitor.common.net.http.HttpFactory;
import com.dalvitor.common.net.http.HttpObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Template detail: title, image and download count from the template server; "下载" saves the file
 * into the app's external "ppt" directory.
 */
public class PptDetailActivity extends BaseActivity {
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvNum;

    /**
     * Starts the screen for one template. initData reads the id back from the String extra
     * "article_id".
     */
    public static void launch(Context context, String article_id) {
        Intent intent = new Intent(context, PptDetailActivity.class);
        intent.putExtra("article_id", article_id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ppt_detail;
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
        ivImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.tv_title);
        tvNum = findViewById(R.id.tv_num);
    }

    @Override
    public void initData() {
        // AutoDispose ends the subscription at the matching lifecycle event, so a reply that
        // arrives after the screen closes does not reach the views. If the request fails, show
        // never runs and the download button stays unset.
        HttpFactory.API_IP_pptjianli(this).getArticleDetail(getIntent().getStringExtra("article_id"))
                .compose(HttpObserver.schedulers(this))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new HttpObserver<PPtTemplateDetailsBean>(bean -> {
                    PPtTemplateDetailsBean.DataBean.ArticleMsgBean msg = bean.getData().getArticleMsg();
                    show(msg.getTitle(), msg.getImg(), msg.getFileurl());
                    // Example: a clicknum of 120 reads "下载量：120".
                    tvNum.setText("下载量：" + msg.getClicknum());
                }, error -> {
                }));
    }

    /**
     * Shows the template; the download button works from here on.
     */
    protected void show(String title, String img, final String url) {
        tvTitle.setText(title);
        // If the image cannot be loaded, Glide shows bg_home_defult instead.
        Glide.with(this).load(img).error(R.mipmap.bg_home_defult).into(ivImage);
        // The listener is attached only here, so the button reacts only after show has run. A
        // later call to show replaces the url it downloads.
        findViewById(R.id.rl_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(url);
            }
        });
    }

    private void download(String url) {
        // The file lands in the app's external "ppt" directory, named after the url's last path
        // segment. A file with the same name is overwritten, because FileOutputStream truncates
        // it.
        DownloadUtil.get().download(url, getExternalFilesDir("ppt").getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // A Toast needs the main thread, and this callback runs on OkHttp's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        C.showToast(PptDetailActivity.this, "下载成功");
                    }
                });
            }

            // Progress is ignored here; the user sees only the final toast.
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        C.showToast(PptDetailActivity.this, "下载失败");
                    }
                });
            }
        });
    }
}
