package com.dalvitor.app.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A bundled template: shows the given name and thumbnail and downloads the given url like
 * PptDetailActivity.
 */
public class DownloadLIstActivity extends PptDetailActivity {

    /**
     * Any of the three extras may be null. They are passed to show as given.
     */
    public static void launch(Context context, String url, String name, String thumbnail) {
        Intent intent = new Intent(context, DownloadLIstActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("thumbnail", thumbnail);
        context.startActivity(intent);
    }

    /**
     * Replaces the server lookup: no article_id request is made, and the extras fill the page
     * directly. tv_num keeps its layout text.
     */
    @Override
    public void initData() {
        show(getIntent().getStringExtra("name"), getIntent().getStringExtra("thumbnail"), getIntent().getStringExtra("url"));
    }
}
