/*
 * Runs each request on a pooled background thread and delivers its outcome on the main thread. get
 * and post turn parameters into a query string or a form body, request runs fetch and parses the
 * text with Gson into the caller's class, then posts one call back to the main looper. Exactly one
 * of success or failed is called for each request with a non-null callback. Network errors,
 * non-200 status codes, bad JSON and empty answers all arrive through failed with a message.
 */
package com.elbedor.muslim.Net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base URLs of the two servers and the small HTTP+JSON engine behind Api: each request runs on a
 * background thread and its answer, parsed with Gson, comes back on the main thread.
 */
public class NetUtils {

    /**
     * Static and not final, so code may point requests elsewhere at runtime; Api reads both values
     * on every call.
     */
    public static String BASE_URL = "http://app-api.example/index.php/API/";
    public static String BASEURL_ZK = "http://service-api.example";

    /**
     * In milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;
    private static final Gson gson = new Gson();
    /**
     * A cached pool makes a thread for each request running at the same time and reuses idle ones,
     * so requests never wait for each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface NetCallBack<T> {
        void success(T t);

        void failed(String message);
    }

    public static <T> void get(String url, Map<String, ?> params, NetCallBack<? super T> callBack, Class<T> clazz) {
        String query = encode(params);
        if (query.length() > 0) {
            // Joins onto an existing query: "x?a=1" with {b: 2} becomes "x?a=1&b=2".
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        request("GET", url, null, callBack, clazz);
    }

    public static <T> void post(String url, Map<String, ?> params, NetCallBack<? super T> callBack, Class<T> clazz) {
        // The body is never null here, even for null params, which encode turns into "", so fetch
        // always sends output for a POST.
        request("POST", url, encode(params), callBack, clazz);
    }

    private static <T> void request(final String method, final String url, final String body,
                                    final NetCallBack<? super T> callBack, final Class<T> clazz) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String error = null;
                try {
                    String text = fetch(method, url, body);
                    // Gson yields null for empty text, which is turned into a failure; malformed
                    // JSON throws and is caught below.
                    result = gson.fromJson(text, clazz);
                    if (result == null) {
                        error = "empty response";
                    }
                } catch (Exception e) {
                    // Some exceptions carry no message, so the exception's string form is used
                    // instead.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final T answer = result;
                final String message = error;
                // Both callback methods run on the main thread, so callers may touch views in
                // them.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the request still runs and its result is dropped.
                        if (callBack == null) {
                            return;
                        }
                        if (message == null) {
                            callBack.success(answer);
                        } else {
                            callBack.failed(message);
                        }
                    }
                });
            }
        });
    }

    private static String fetch(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestProperty("Accept", "application/json");
            // Only POST has a body; GET sends its parameters in the URL.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 201, becomes "HTTP
            // <code>" in failed.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // Always decoded as UTF-8, whatever charset the response declares.
            return bytes.toString("UTF-8");
        } finally {
            // In finally so the connection is released on errors and timeouts too.
            connection.disconnect();
        }
    }

    /**
     * Form/query encoding of the parameters; null values are left out.
     */
    public static String encode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder encodes a space as '+', so {"city": "New York"} becomes
                // "city=New+York".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java platforms, so this branch does not run in
            // practice.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
