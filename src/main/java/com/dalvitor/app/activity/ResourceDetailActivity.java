/*
 * Shows one downloadable resource and hands its file address to the user. initData reads a JSON
 * string through JsonGetUtil, using the name passed in the "json" intent extra, and parses it with
 * Gson into data. It then renders the post body as rich text and fills the title and
 * download-count views that initView looked up, so initView's lookups must already be done.
 * Tapping rl_add opens a dialog that shows the file URL and can copy it to the clipboard. When
 * C.isStartAD is true, the user must first watch a rewarded video, and the ad's close callback
 * opens that same dialog. The class also pauses and releases the video player, and holds a
 * ';'-separated content renderer and an OkHttp download helper.
 */
package com.dalvitor.app.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bumptech.glide.Glide;
import com.crush.greendao.UserDataDao;
import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.HtmlHttpImageGetter;
import com.dalvitor.app.R;
import com.dalvitor.app.data.PptListResourceDetailsBean;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.app.view.BannerAD;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.bean.PPtTemplateDetailsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/*
 * 文件资源详情页面
 */
public class ResourceDetailActivity extends BaseActivity {


    private SmartRefreshLayout mRefreshLayout;
    private UserDataDao mDao;
    private JzvdStd mJzVideoPlayer;
    private LinearLayout ll_add;
    private RelativeLayout rl_add;
    private RelativeLayout rlAdd;
    private TextView tv_content;
    private TextView tv_title,tv_num;
    private TextView tvDescribe;
    private TextView tvDianzan;
    private String objectId;
    PPtTemplateDetailsBean.DataBean.ArticleMsgBean articleMsgBean;
    /**
     * Parsed resource detail, set in initData. The rl_add click handler and the ad close callback
     * both read the file URL from it, so neither may run before initData has finished.
     */
    PptListResourceDetailsBean data;
    private RecyclerView mRecyclerView;

    /**
     * Fills articleMsgBean with an empty bean at construction, so the field is not null before any
     * data arrives.
     */
    public ResourceDetailActivity() {
        articleMsgBean = new PPtTemplateDetailsBean.DataBean.ArticleMsgBean();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ppt_resource;
    }



    @Override
    public void initView() {
        //准备数据
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mJzVideoPlayer = findViewById(com.liufengppt.app.R.id.mJzVideoPlayer);
        ll_add = findViewById(R.id.ll_add);

        rl_add = findViewById(R.id.rl_add);
         tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);
        tv_num = findViewById(R.id.tv_num);

        CommonTitleBar titleBar = findViewById(org.devio.hi.ui.R.id.titleBar);
        // The title bar's left button closes the screen.
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initAD starts loading the first rewarded ad here, so one may already be ready by the
        // time the user taps rl_add.
        initRv();
        initAD();

        FrameLayout mBannerView = findViewById(R.id.mFrameLayout);
        // The banner is only built when C.isStartAD is true; otherwise mFrameLayout stays empty.
        if (C.isStartAD){
            new BannerAD(this,mBannerView);
        }

    }

    @Override
    public void initData() {
        // The "json" extra is only a key handed to JsonGetUtil.getJson, and its result is parsed
        // here. Every line below calls data.getData() without a check, so the JSON must contain a
        // data object.
        String jsonbiao=JsonGetUtil.getJson(ResourceDetailActivity.this,getIntent().getStringExtra("json"));
        Gson mGson = new Gson();
        data = mGson.fromJson(jsonbiao, PptListResourceDetailsBean.class);
        // The cache directory is set before RichText.from renders anything below.
        RichText.initCacheDir(this);//启用缓存
        RichText.from(data.getData().getPost_content()).autoPlay(true).into(tv_content);
        // Joins title and excerpt with one space; for example, title "Report" and excerpt "2
        // pages" show "Report 2 pages".
        tv_title.setText(data.getData().post_title + " " + data.getData().post_excerpt);
        // Labels the hit count as a download count; a post_hits of 12 shows as 共：12次下载.
        tv_num.setText("共：" + data.getData().getPost_hits() + "次下载");
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With C.isStartAD true, the URL is only revealed after the rewarded ad closes,
                // through seeAD and the listener in initAD. Otherwise the copy dialog opens at
                // once.
                if (C.isStartAD) {
                    seeAD();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ResourceDetailActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage(data.getData().getExtend().getFileurl());
                    builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The URL is read from data again at click time rather than taken from
                            // the dialog message.
                            String path = data.getData().getExtend().getFileurl();
                            ClipboardManager myClipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(null, path);
                            myClipboard.setPrimaryClip(clip);
                            C.showToast(ResourceDetailActivity.this, "复制成功" + path);
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

    }

    /**
     * Rebuilds ll_add from a string split on ';', adding one child view per segment in order. A
     * segment containing "<img" becomes an HTML TextView with remote images. Any other segment
     * containing "http" becomes an ImageView loaded by Glide, and everything else becomes plain
     * text. So "Intro;<img src=...>;plain" yields a text view, then an HTML view, then a text
     * view. The "<img" test comes first because an img tag also contains "http".
     */
    private void setContentString(String content) {

        // Clearing first makes a second call replace the previous content instead of appending to
        // it. Null or empty content leaves the layout empty.
        ll_add.removeAllViews();
        if (content == null || content.equals(""))
            return;
        String[] contentString = content.split(";");
        for (int index = 0; index < contentString.length; index++) {
            String str = contentString[index];
            if (str.contains("<img")) {
                TextView textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.LEFT);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_color_3));
                textView.setLineSpacing(1, 1.5f);
                textView.setPadding(0, 10, 0, 10);
                // The image getter is bound to this TextView, so pictures fetched for the <img>
                // tags are drawn into this view's text.
                HtmlHttpImageGetter htmlImageGetter = new HtmlHttpImageGetter(textView);
//identify textView movement method
                textView.setMovementMethod(ScrollingMovementMethod.getInstance());
// textview link can be clickable
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                Spanned htmlSpan = Html.fromHtml(str, htmlImageGetter, null);
                textView.setText(htmlSpan);
                ll_add.addView(textView);
            } else if (str.contains("http")) {
                ImageView image = new ImageView(this);
                image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setPadding(0, 30, 0, 30);
                // The ImageView is added before Glide loads, so it keeps its place in segment
                // order while the picture arrives later.
                ll_add.addView(image);
                Glide.with(this)
                        .load(str)
                        .into(image);
            } else {
                TextView textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.LEFT);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_color_3));
                textView.setLineSpacing(1, 1.5f);
                textView.setPadding(0, 10, 0, 10);
                textView.setText(str);
                ll_add.addView(textView);
            }
        }
    }

    /**
     * Returns true only when there is an active network and it reports connected; with no active
     * network it returns false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        return (info != null && info.isConnected());
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the player has taken the press, for example to leave
        // fullscreen, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player when the screen pauses, so video does not keep playing in the
        // background.
        Jzvd.releaseAllVideos();
    }


    /**
     * Starts an asynchronous GET and writes the body into the external storage root. The file name
     * is everything after the last '/', so ".../files/report.ppt" becomes "report.ppt". A URL with
     * no '/' gives lastIndexOf -1, and the whole URL becomes the name.
     */
    private void downloadFile3(final String url) {
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only printed and logged; no file is created.
                e.printStackTrace();
                // 下载失败
                Log.i("DOWNLOAD", "download failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();

                    sink = Okio.buffer(Okio.sink(new File(externalStorageDirectory, url.substring(url.lastIndexOf("/") + 1))));
                    // Streams the whole response body into the file through the buffered sink.
                    sink.writeAll(response.body().source());
                    sink.close();
                    Log.i("DOWNLOAD", "download success:"+externalStorageDirectory);
                    C.showToast(ResourceDetailActivity.this, "下载成功");

                    long finalTime = System.currentTimeMillis();
                    // Logs the elapsed milliseconds since the request was queued.
                    Log.i("DOWNLOAD", "totalTime=" + (finalTime - startTime));

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                } finally {
                    // Closes the sink when an exception struck before the close inside the try
                    // block.
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }



    /**
     * Rewarded ad object created in initAD and shown or reloaded by seeAD. The listener also
     * reloads it after a failure or a close.
     */
    public ATRewardVideoAd mATRewardVideoAd;
    /**
     * Creates the rewarded ad, attaches the listener and requests the first load. The listener
     * reloads after a load failure and after each close, so a fresh ad can be ready for the next
     * tap.
     */
    private void initAD() {

        //初始化
        mATRewardVideoAd = new ATRewardVideoAd(this, "YOUR_PLACEMENT_ID");

//设置监听器
        mATRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                //广告加载失败回调，adError具体广告加载错误信息
                mATRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                //广告开始播放回调，atAdInfo：Top On广告信息
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                //广告播放结束回调，atAdInfo：Top On广告信息
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                //广告播放失败回调，具体错误信息
            }

            // The copy dialog opens on close no matter whether onReward fired, because onReward
            // does nothing.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                //广告关闭回调，ATAdInfo：Top On广告信息
                final AlertDialog.Builder builder = new AlertDialog.Builder(ResourceDetailActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage(data.getData().getExtend().getFileurl());
                builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String path = data.getData().getExtend().getFileurl();
                        ClipboardManager myClipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, path);
                        myClipboard.setPrimaryClip(clip);
                        C.showToast(ResourceDetailActivity.this, "复制成功" + path);
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Requests a new ad right after this one closes, so another can be ready for the
                // next tap on rl_add.
                mATRewardVideoAd.load();
            }

            @Override
            public void onReward(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                //广告点击回调，atAdInfo：Top On广告信息
            }
        });

//加载广告
        mATRewardVideoAd.load();
    }

    /**
     * 查看广告
     */
    private void seeAD() {
        // When no ad is ready, this only asks for a load and shows nothing, so the user has to tap
        // rl_add again once one is ready.
        if (mATRewardVideoAd.isAdReady()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ResourceDetailActivity.this);
            builder.setTitle("温馨提示");
            builder.setMessage("观看广告后，获取下载资源");
            builder.setPositiveButton("看广告", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mATRewardVideoAd.show(ResourceDetailActivity.this);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            mATRewardVideoAd.load();
        }
    }

    private void initRv() {

    }

}
