/*
 * Splash screen that first makes sure the privacy terms were accepted, then asks for storage and
 * phone-state permissions, then downloads a text response and hands it to SplashRequest.
 * SplashRequest's callback opens the next screen and closes this one. Acceptance is stored through
 * SPUtils under the privacy key, so later launches skip the dialog and wait one second instead.
 * The download starts whether permissions are granted or denied, and a failed request yields an
 * empty string rather than an error.
 */
package com.dalvitor.common.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import com.dalvitor.common.R;
import com.dalvitor.common.param.SPKeys;
import com.dalvitor.common.util.ARouterUtil;
import com.dalvitor.common.util.SPUtils;
import com.dalvitor.common.view.PrivacyDialog;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SplashJavaActivity extends BaseActivity {
    static String apiUrl_base = "https://mock-api.com/NnQAbknY.mock/qy_ppt";
    /**
     * apiUrl is the address MAsyncTask actually fetches; it starts equal to apiUrl_base and, being
     * static, is shared by every instance.
     */
    static String apiUrl = apiUrl_base;
    private ImageView ivLogo;
    private QMUIEmptyView mQMUIEmptyView;
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * Rebuilt on each permission check, then cleared and refilled with the denied permissions when
     * the request result arrives.
     */
    private List<String> unGrantedPermissions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        ivLogo = findViewById(R.id.ivLogo);
        mQMUIEmptyView = findViewById(R.id.mQMUIEmptyView);
        // A stored true means the terms were accepted earlier, so the permission check runs after
        // a one-second delay. Otherwise the dialog decides: cancel ends the activity, while agree
        // stores the flag and checks permissions after 500 ms.
        if (SPUtils.INSTANCE.getBoolean(this, SPKeys.INSTANCE.getPrivacyKey(this))) {
            mQMUIEmptyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPermissions();

                }
            }, 1000);
        } else {
            new PrivacyDialog(this, new PrivacyDialog.PrivacyListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onAgreed() {
                    SPUtils.INSTANCE.put(SplashJavaActivity.this, SPKeys.INSTANCE.getPrivacyKey(SplashJavaActivity.this), true);
                    mQMUIEmptyView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkPermissions();

                        }
                    }, 500);
                }
            }).show();
        }

    }

    @Override
    public void initData() {

    }

    private void checkPermissions() {
        unGrantedPermissions = new ArrayList<>();
        for (String perm : PERMISSIONS) {
            // Runtime checks exist only from API 23; on older versions nothing is added, the list
            // stays empty and the download starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(perm)) {
                    // 申请没有授予的权限
                    unGrantedPermissions.add(perm);
                }
            }
        }
        if (unGrantedPermissions.size() != 0) {
            // Request permissions
            String[] permissions = new String[unGrantedPermissions.size()];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(unGrantedPermissions.toArray(permissions), 0);
            } else {
                new MAsyncTask().execute();
            }
        } else {
            // Start main activity
            new MAsyncTask().execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // The result is handled without looking at requestCode, and the download proceeds even if
        // every permission was denied.
        unGrantedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // 申请授权被拒绝的权限
                unGrantedPermissions.add(permissions[i]);
            }
        }
        // Start main activity
        new MAsyncTask().execute();
    }


    public class MAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... integers) {
            return download();
        }

        private String download() {
            StringBuilder response = new StringBuilder();
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                // Both timeouts are 8000 ms; a timeout or any other exception is printed, and
                // whatever response was built so far is returned, possibly empty.
                URL url = new URL(apiUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                String line;
                // readLine drops line terminators, so a multi-line body arrives joined into one
                // line.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return response.toString();
        }

        @Override
        protected void onPostExecute(String response) {
            // onPostExecute runs on the main thread, so SplashRequest is called there with the
            // downloaded text.
            showResponse(response);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onCancelled(String s) {

        }
    }

    private void showResponse(String response) {
        SplashRequest.init(this, response, new SplashCallback() {
            @Override
            public void onStartMainActivity() {
                intentToMainActivity();
            }
        });
    }

    /**
     * Navigation is requested first and finish follows, so the splash leaves the back stack once
     * the next screen is started.
     */
    private void intentToMainActivity() {
        ARouterUtil.INSTANCE.toMineProjectActivity2();
        finish();
    }

}
