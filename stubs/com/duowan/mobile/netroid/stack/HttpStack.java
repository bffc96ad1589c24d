// Stand-in for Netroid (com.duowan.mobile.netroid): the HTTP client under a Network.
package com.duowan.mobile.netroid.stack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public interface HttpStack {
    HttpURLConnection openConnection(String url, Map<String, String> headers) throws IOException;
}
