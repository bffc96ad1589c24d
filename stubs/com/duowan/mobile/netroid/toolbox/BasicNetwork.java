// Stand-in for Netroid (com.duowan.mobile.netroid): Network that opens connections through its HttpStack.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.stack.HttpStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public class BasicNetwork implements Network {

    private final HttpStack httpStack;
    private final String defaultCharset;

    /**
     * Netroid reads this charset when it handles responses; this stub stores it and never reads
     * it.
     */
    public BasicNetwork(HttpStack httpStack, String defaultCharset) {
        this.httpStack = httpStack;
        this.defaultCharset = defaultCharset;
    }

    @Override
    public HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
        return httpStack.openConnection(url, headers);
    }
}
