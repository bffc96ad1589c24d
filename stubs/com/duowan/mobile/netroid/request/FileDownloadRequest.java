// Stand-in for Netroid (com.duowan.mobile.netroid): GETs a url into a file (written to "<path>.tmp", then renamed); callbacks on the main thread.
package com.duowan.mobile.netroid.request;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileDownloadRequest {

    private final String storeFilePath;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Listener<Void> listener;
    private volatile boolean canceled;

    public FileDownloadRequest(String storeFilePath, String url) {
        this.storeFilePath = storeFilePath;
        this.url = url;
    }

    /**
     * Empty here, so every download starts from byte zero; Netroid's prepare() adds a Range header
     * from the size of the .tmp file so that an interrupted download resumes.
     */
    public void prepare() {
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setListener(Listener<Void> listener) {
        this.listener = listener;
    }

    public void cancel() {
        canceled = true;
    }

    public void perform(Network network) {
        prepare();
        File target = new File(storeFilePath);
        File temp = new File(storeFilePath + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = network.open(url, headers);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            long fileSize = connection.getContentLengthLong();
            long downloaded = 0;
            long reported = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (canceled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    downloaded += n;
                    if (downloaded - reported >= 65536) {
                        reported = downloaded;
                        deliverProgress(fileSize, downloaded);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (canceled) {
                temp.delete();
                deliver(null, true);
                return;
            }
            deliverProgress(fileSize < 0 ? downloaded : fileSize, downloaded);
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("cannot write " + storeFilePath);
            }
            deliver(null, false);
        } catch (IOException e) {
            temp.delete();
            deliver(new NetroidError(e), false);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliverProgress(final long fileSize, final long downloaded) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressChange(fileSize, downloaded);
            }
        });
    }

    private void deliver(final NetroidError error, final boolean cancel) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    listener.onCancel();
                } else if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(null);
                }
                listener.onFinish();
            }
        });
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
