// Stand-in for Netroid (com.duowan.mobile.netroid): the old-Android stack; here the same HttpURLConnection stack.
package com.duowan.mobile.netroid.stack;

public class HttpClientStack extends HurlStack {

    public HttpClientStack(String userAgent) {
        super(userAgent, null);
    }
}
