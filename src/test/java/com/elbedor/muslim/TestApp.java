package com.elbedor.muslim;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.Utils.AppPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test and launcher set-up: starts the server stand-in on 127.0.0.1 once, points the app's base
 * URLs and download URL at it, and grants the runtime permissions that a user would grant.
 */
public final class TestApp {
    private static AppServer server;

    private TestApp() {
    }

    public static synchronized AppServer prepare() throws Exception {
        if (server == null) {
            server = AppServer.start(0, new File("stubs/server/data"));
        }
        NetUtils.BASE_URL = server.apiUrl();
        NetUtils.BASEURL_ZK = server.zkUrl();
        AppPreferences.setBaseZkUrl(server.zkUrl());
        AppPreferences.setDownloadUrl(server.filesUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the server's answers (posted from background threads) are handled. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
