/*
 * Builds and starts a netroid RequestQueue. It sets a user agent of the form
 * "package/versionCode", uses HurlStack on API 9 and above and HttpClientStack below that, reads
 * responses as UTF-8, runs four as the thread pool size, and uses the disk cache supplied by the
 * caller.
 */
package com.elbedor.muslim.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.stack.HttpClientStack;
import com.duowan.mobile.netroid.stack.HttpStack;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;

/**
 * 请求队列工厂
 */
public class RequestQueueFactory {

    public static RequestQueue createRequestQueue(Context context, DiskCache cache) {
        // If the package lookup fails, the agent stays "netroid/0". For a package named
        // "com.elbedor.muslim" with versionCode 12, it becomes "com.elbedor.muslim/12".
        String userAgent = "netroid/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        HttpStack stack;
        if (Build.VERSION.SDK_INT >= 9) {
            stack = new HurlStack(userAgent, null);
        } else {
            stack = new HttpClientStack(userAgent);
        }

        BasicNetwork network = new BasicNetwork(stack, "UTF-8");
        RequestQueue queue = new RequestQueue(network, 4, cache);
        // The queue is started before it is returned, so requests added to it are dispatched right
        // away.
        queue.start();
        return queue;
    }

}
