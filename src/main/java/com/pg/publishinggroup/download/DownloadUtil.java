/*
 * downloadFile calls onStart on the caller's thread and then starts a worker thread. The worker
 * performs a blocking Retrofit request, streams the body to disk, and reports progress, finish or
 * failure. Every report after onStart is posted through one main-looper Handler. fail is the
 * shared error path for both bad HTTP responses and exceptions.
 */
package com.pg.publishinggroup.download;

import android.os.Handler;
import android.os.Looper;

import com.pg.publishinggroup.app.App;
import com.pg.publishinggroup.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Downloads a file by its absolute URL into the app's files directory ("download" folder, named
 * after the URL's last segment) on a background thread; the listener is called on the main thread.
 */
public class DownloadUtil {
    /**
     * This handler is bound to the main looper, so listener callbacks can touch views safely.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void downloadFile(final String url, final DownloadListener listener) {
        // Called synchronously, before the worker thread starts, so listener must not be null.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Retrofit rejects a base URL that does not end in a slash, so one is added
                    // when it is missing.
                    String baseUrl = Constant.BASE_URL.endsWith("/") ? Constant.BASE_URL : Constant.BASE_URL + "/";
                    // A fresh Retrofit instance is built for each call. execute() blocks, which is
                    // why this runs off the main thread.
                    Response<ResponseBody> response = new Retrofit.Builder().baseUrl(baseUrl).build()
                            .create(ApiInterface.class).downloadFile(url).execute();
                    ResponseBody body = response.body();
                    // A non-2xx response or a missing body ends the download with a message such
                    // as "HTTP 404", and no file is written.
                    if (!response.isSuccessful() || body == null) {
                        fail(listener, "HTTP " + response.code());
                        return;
                    }
                    File dir = new File(App.getContext().getFilesDir(), "download");
                    dir.mkdirs();
                    // For a URL ending in /files/book.pdf?v=2, the last segment is book.pdf?v=2,
                    // and cutting at '?' gives book.pdf. An existing file with that name is
                    // overwritten.
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    int query = name.indexOf('?');
                    final File file = new File(dir, query >= 0 ? name.substring(0, query) : name);
                    // contentLength is -1 when the size is unknown. In that case every percent
                    // works out to 0.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    // Try-with-resources closes both streams, even when a read or write throws.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // done * 100 is a long, so large files do not overflow. Example: total
                            // 2,000,000 and done 20,000 gives 1.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // A post happens only when the whole percent changes, which caps
                            // progress posts at about 101.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    // This is posted only after the streams are closed, so the file is complete
                    // when onFinish sees the path.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(file.getAbsolutePath());
                        }
                    });
                } catch (Exception e) {
                    // getMessage() can be null. String.valueOf turns that into the text "null"
                    // rather than passing null on.
                    fail(listener, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * Posts onFailure to the main thread. It is used both for HTTP errors and for exceptions.
     */
    private void fail(final DownloadListener listener, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(message);
            }
        });
    }
}
