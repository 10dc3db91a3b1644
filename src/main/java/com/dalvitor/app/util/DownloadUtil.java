/*
 * One shared instance holds one OkHttpClient, so every download uses the same client. download
 * sends a GET in the background. On a successful status it streams the body to the file in 2 KB
 * chunks and reports percent progress when the length is known. Each normal path ends in
 * onDownloadSuccess or onDownloadFailed.
 */
package com.dalvitor.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a directory, named after the url's last path segment. The listener is
 * called on OkHttp's thread.
 */
public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // Closing the unread response frees its connection before the failure is
                    // reported.
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // Example: "x/a.pptx?v=1" is saved as "a.pptx?v=1", because everything after the
                // last '/' is kept, query included.
                File file = new File(saveDir, url.substring(url.lastIndexOf("/") + 1));
                // try-with-resources closes the file, the stream and the body in reverse order,
                // also when a read or a write throws.
                try (ResponseBody body = response.body();
                     InputStream in = body.byteStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    // contentLength() is -1 when the length is unknown, and then no progress is
                    // reported at all.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buffer = new byte[2048];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Example: 512000 of 1024000 bytes gives 50. The product sum*100 is a
                            // long, so large files do not overflow before the division.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                // This runs only after the streams have closed without an error, so success means
                // all the bytes the stream delivered were written.
                listener.onDownloadSuccess();
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
