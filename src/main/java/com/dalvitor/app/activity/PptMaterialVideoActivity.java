/*
 * Plays one video passed in through the url and title intent extras and lets the user save that
 * same video into the DCIM/Camera folder of external storage. When C.isStartAD is true, the save
 * button is gated by a rewarded video ad. The tap shows a ready ad, and closing the ad calls
 * requestPermission, which downloads once both storage permissions are held or asks for them, with
 * onRequestPermissionsResult finishing the job on grant. Otherwise the tap goes straight to
 * requestPermission. Download results are reported on the UI thread, and a saved file is sent to
 * the media scanner.
 */
package com.dalvitor.app.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.dalvitor.app.data.PptResouBean;
import com.dalvitor.app.util.DownloadUtil;
import com.dalvitor.app.view.DialogUtils;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.ext.AppExtKt;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.devio.hi.ui.R;

public class PptMaterialVideoActivity extends BaseActivity {
    private JzvdStd mJzVideoPlayer;

    @Override
    public int getLayoutId() {
        return com.dalvitor.app.R.layout.layout_video_resou;
    }

    private File mFile1;
    private CommonTitleBar titleBar;
    private RecyclerView mRecyclerView;
    private File myCaptureDir;
    private File mFile2;
    WallpaperManager wallpaperManager;
    private static final String IS_VIDEO1 = "is_video1";
    /**
     * Created only in initAD, which runs only when C.isStartAD is true; the rl_add handler touches
     * it only under the same check, so it is not used while null.
     */
    private ATRewardVideoAd mATRewardVideoAd;

    public PptResouBean.VideosBean beanData = new PptResouBean.VideosBean();

    @Override
    public void initView() {
        if (C.isStartAD) {
            initAD();
        }

        titleBar = findViewById(R.id.titleBar);
        mJzVideoPlayer = findViewById(com.liufengppt.app.R.id.mJzVideoPlayer);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The url extra read here is read again by download, so the file that gets saved is the
        // same video that is playing.
        mJzVideoPlayer.setUp(getIntent().getStringExtra("url"), getIntent().getStringExtra("title"));
        mJzVideoPlayer.startVideoAfterPreloading();

        findViewById(com.dalvitor.app.R.id.rl_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (C.isStartAD) {
                    Toast.makeText(PptMaterialVideoActivity.this, "观看广告后,立即下载", Toast.LENGTH_SHORT).show();
                    // The download is not started here; it starts from onRewardedVideoAdClosed
                    // once the ad is dismissed. With no ad ready (a load or play failed), the tap
                    // loads one again, as the other reward gates do.
                    if (mATRewardVideoAd.isAdReady()) {
                        mATRewardVideoAd.show(PptMaterialVideoActivity.this);
                    } else {
                        mATRewardVideoAd.load();
                    }
                } else {
                    requestPermission();
                }


            }
        });
        wallpaperManager = WallpaperManager.getInstance(this);
        // Opens the system chooser for any content type through startActivity rather than
        // startActivityForResult, so whatever the user picks is not returned here, and a failure
        // to launch is only printed.
        findViewById(com.dalvitor.app.R.id.rl_add2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    Intent intent = new Intent();
                    intent.setType("*/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivity(Intent.createChooser(intent, "Browser Image..."));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    String dirFileUrl;

    /**
     * Must run only while storage permission is held, which requestPermission and
     * onRequestPermissionsResult ensure; it names the file, creates the directory and hands the
     * url and directory path to DownloadUtil, whose listener reports the outcome.
     */
    private void download() {

        Toast.makeText(this, "正在下载", Toast.LENGTH_SHORT).show();
        String url = getIntent().getStringExtra("url");


        // Keeps everything after the last slash: a url ending in /clips/demo.mp4 gives demo.mp4,
        // and a url with no slash gives lastIndexOf -1, so substring(0) keeps the whole string. A
        // missing url extra makes url null and this call throws.
        String fileName = url.substring(url.lastIndexOf("/") + 1);//欲下载文件的名称
        File myCaptureFile = new File(subForder, fileName);
        // mkdirs also creates DCIM when it is missing.
        myCaptureDir = new File(subForder);
        if (!myCaptureDir.exists()) {
            myCaptureDir.mkdirs();
        }

        DownloadUtil.get().download(url, myCaptureDir.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // The broadcast and the dialog go through runOnUiThread so the dialog is shown on
                // the main thread whatever thread the listener is called on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("注意", "下载成功");
                        Log.i("注意", myCaptureFile.getAbsolutePath());
                        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new
                        // file so that it appears in the phone's gallery.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(myCaptureFile);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        new DialogUtils().showPptMaterialInfo(PptMaterialVideoActivity.this, "下载成功,存放在手机相册\n详细路径：\n" + myCaptureFile.getAbsolutePath());
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                // Progress is only logged and nothing on screen changes, so this callback does not
                // switch threads.
                Log.i("注意", progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                Log.i("注意", "下载失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PptMaterialVideoActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Jzvd.backPress() returns true when the player handled the press (for example leaving
     * fullscreen), and then the activity must not finish.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback of every Jzvd player whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }


    private void initFile(String name) {


        AssetManager assets = getAssets();
        mFile1 = new File(Environment.getExternalStorageDirectory() + "/" + name);
        if (!mFile1.exists()) {
            try {
                mFile1.createNewFile();
                InputStream open = assets.open(name);
                writeMp4ToNative(mFile1, open);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mFile2 = new File(Environment.getExternalStorageDirectory() + "/" + name);
        if (!mFile2.exists()) {
            try {
                mFile2.createNewFile();
                InputStream open = assets.open(name);
                writeMp4ToNative(mFile2, open);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Download target directory, fixed when the activity object is constructed; download creates
     * it with mkdirs when missing.
     */
    String subForder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";

    /**
     * Copies the stream in 1 KB chunks until read returns -1, then flushes and closes both
     * streams; an IOException is printed and leaves whatever bytes were written so far in the
     * file.
     */
    private void writeMp4ToNative(File file, InputStream inputStream) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1 * 1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();

            fileOutputStream.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    private void openFolder(String fileName) {
        File dir = getExternalFilesDir("ppt");
        File file = new File(dir, fileName);
        if (!file.exists()) {
            Toast.makeText(this, "找不到文件", Toast.LENGTH_SHORT).show();
            return;
        }
        AppExtKt.openFile(this, file, "mp4");
   
    }


    /**
     * Creates the ad, attaches its listener and starts the first load, so loading begins as soon
     * as the screen opens rather than on the first tap.
     */
    private void initAD() {
        mATRewardVideoAd = new ATRewardVideoAd(this, "YOUR_PLACEMENT_ID");

        mATRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            // A failed load is only logged; the next tap on rl_add sees isAdReady false and starts
            // another load.
            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                //Rewarded video failed to load.
                Log.e("ppt:首页视频播放页面,播放失败原因", errorCode.toString());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
            }

            // onReward is empty, so the download starts whenever the ad is closed, whether or not
            // a reward was earned.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                //Rewarded video is closed: start the download and preload the next ad.
                requestPermission();
                mATRewardVideoAd.load();


            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }


            @Override
            public void onReward(ATAdInfo entity) {
            }
        });
        mATRewardVideoAd.load();


    }


    /**
     * Below API 23 storage permissions are granted at install time, so download runs at once. From
     * API 23 both READ and WRITE must be granted at runtime; otherwise they are requested with
     * code 0x01 and the download continues in onRequestPermissionsResult.
     */
    private void requestPermission() {
        // Android 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

                download();


            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x01);
            }
        } else {
            download();


        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Re-reads the current permission state rather than grantResults, so the download starts
        // only if both permissions are held now; if either is denied, a long toast is shown and
        // nothing is downloaded.
        if (requestCode == 0x01) {
            // Android 6.0 文件读写权限
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                download();

            } else {
                Toast.makeText(this, "存储权限获取失败", Toast.LENGTH_LONG).show();
            }
        }

    }


}
