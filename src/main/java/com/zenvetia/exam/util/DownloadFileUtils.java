/*
 * Downloads a URL to a file under the external storage root with OkHttp and reports progress
 * through a DownloadListener held in a static field. getInstance returns one shared instance and
 * replaces the listener on every call, so the listener in effect is whichever was passed last,
 * including for a download already running. download enqueues the request, and the callbacks run
 * on OkHttp's background threads, so listener methods are not called on the main thread. A
 * successful stream reports onStart, then onProgress for each chunk, then onFinish; network or I/O
 * failure reports onFail.
 */
package com.zenvetia.exam.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载工具类.
 */
public class DownloadFileUtils {

    private static DownloadFileUtils instance;
    /**
     * Static and shared by all downloads; each getInstance call overwrites it.
     */
    private static DownloadListener listener;

    public interface DownloadListener {
        void onStart();
        void onProgress(int progress);
        void onFail();
        void onFinish();
    }

    private DownloadFileUtils() {
        // no instance
    }

    public static DownloadFileUtils getInstance(DownloadListener downloadListener) {
        if (instance == null) {
            instance = new DownloadFileUtils();
        }
        DownloadFileUtils.listener = downloadListener;
        return instance;
    }

    /**
     * Runs asynchronously and writes fileName under the external storage root, replacing any
     * existing file. A network failure calls onFail.
     */
    public void download(final String url, final String fileName) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // A new client is created for each download rather than shared.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                // Removes any existing file so the download replaces it instead of appending.
                if (file.exists()) {
                    file.delete();
                }
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    file.createNewFile();
                    inputStream = response.body().byteStream();
                    // OkHttp reports -1 here when the response has no known length.
                    long total = response.body().contentLength();
                    //缓冲区大小取总长度的十分之一；长度未知或过小时取 8 KB
                    int bufferLength = (int) (total / 10);
                    // E.g. total 1,000,000 gives a 100,000-byte buffer; total -1 or anything below
                    // 10 gives 0, so the 8192-byte buffer is used instead.
                    byte[] buffer = new byte[bufferLength > 0 ? bufferLength : 8192];
                    fileOutputStream = new FileOutputStream(file);
                    //读取数据的变量
                    int len;
                    //已下载总量
                    long currentDownLoadLength = 0;
                    //开始下载
                    listener.onStart();
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        currentDownLoadLength += len;
                        // Percentage of the known length, truncated: 250,000 of 1,000,000 bytes
                        // gives 25.
                        int progress = (int) (((float) currentDownLoadLength / total) * 100);
                        //更新进度条
                        listener.onProgress(progress);
                    }
                    // Flushes before onFinish so the file content is written out when the listener
                    // is told it is complete.
                    fileOutputStream.flush();
                    //下载完成
                    listener.onFinish();
                } catch (IOException e) {
                    //下载失败
                    listener.onFail();
                    e.printStackTrace();
                } finally {
                    // Closes both streams whether the copy finished or failed.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
