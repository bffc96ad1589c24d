// Stand-in for Netroid (com.duowan.mobile.netroid): opens the HTTP connection of a request.
package com.duowan.mobile.netroid;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public interface Network {
    HttpURLConnection open(String url, Map<String, String> headers) throws IOException;
}
