/*
 * Gives each Robolectric test an app that runs against a local AppServer. prepare starts the
 * server once per JVM and then redoes, for the current test's application, the set-up Robolectric
 * skips: content providers, base and download URLs, bound services, granted permissions and
 * cleared database singletons. Tests call prepare before building activities. They call idle after
 * any action whose result arrives from a background thread. context always returns the current
 * test's application, which changes from test to test.
 */
package com.elbedor.muslim;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Database.GeonameDataHelper;
import com.elbedor.muslim.Database.HadistDataHelper;
import com.elbedor.muslim.Database.HisnulDataHelper;
import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.mediaplay.LocalService;
import com.elbedor.muslim.mediaplay.MediaPlayService;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test and launcher set-up: starts the server stand-in on 127.0.0.1 once, points the app's base
 * URLs and download URL at it, and grants the runtime permissions that a user would grant.
 */
public final class TestApp {
    /**
     * Shared by every test in the JVM: prepare starts it on first use, and nothing here stops it.
     */
    private static AppServer server;
    /**
     * The application the lifecycle initializer last ran for; comparing it with the current app
     * runs the initializer once per test application rather than once per prepare call.
     */
    private static Application lifecycleApp;

    private TestApp() {
    }

    /**
     * Synchronized so that concurrent callers cannot start two servers. Everything after the
     * server check runs on every call, so calling it twice in one test only repeats the same
     * set-up.
     */
    public static synchronized AppServer prepare() throws Exception {
        if (server == null) {
            // The data folder is a relative File, so it is resolved against the working directory
            // the tests run from.
            server = AppServer.start(0, new File("stubs/server/data"));
        }
        if (!FacebookSdk.isInitialized()) {
            // Robolectric starts no content provider: this one starts the Facebook SDK on a device.
            Robolectric.setupContentProvider(FacebookInitProvider.class);
        }
        Application app = RuntimeEnvironment.getApplication();
        if (app != lifecycleApp) {
            // Android starts the manifest's ProcessLifecycleOwnerInitializer with each process (each test's app
            // here); Robolectric does not. Without it ProcessLifecycleOwner never tells AppOpenManager of ON_START.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
            lifecycleApp = app;
        }
        // These are rewritten on every call: the statics outlive a test's app, while the
        // preferences belong to each new app and start without these URLs.
        NetUtils.BASE_URL = server.apiUrl();
        NetUtils.BASEURL_ZK = server.zkUrl();
        AppPreferences.setBaseZkUrl(server.zkUrl());
        AppPreferences.setDownloadUrl(server.filesUrl());
        // Code that checks the external storage state before reading or writing under it sees
        // media as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Android creates a bound service and hands its binder to the caller; Robolectric needs it named.
        Intent local = new Intent(app, LocalService.class).setAction("com.elbedor.muslim.Service.Start").setPackage(app.getPackageName());
        // The service is created here and its onBind result is registered, so a bindService call
        // with a matching intent gets this binder. The action and package set above must match the
        // app's own intent, or no registration applies.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(local, local.getComponent(),
                Robolectric.buildService(LocalService.class, local).create().get().onBind(local));
        Intent player = new Intent(app, MediaPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(player, player.getComponent(),
                Robolectric.buildService(MediaPlayService.class, player).create().get().onBind(player));
        // These are the runtime permissions a user would grant. Tests that skip prepare run
        // without them, which MoreMenuTest's Qibla test relies on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Runs last, after the app and its providers are in place, so the helpers reopen against
        // this test's application.
        reopenDataFiles();
        return server;
    }

    /**
     * The data helpers are singletons over database files of the first test's app, while each test
     * has an app of its own, as a new process would: they are dropped and open again from its files.
     */
    private static void reopenDataFiles() throws IllegalAccessException {
        // Only static, non-final fields typed as the helper class itself or as SQLiteDatabase are
        // cleared. That covers a cached instance and an open database handle, while final
        // constants are left alone.
        for (Class<?> c : new Class<?>[]{QuranDataHelper.class, HadistDataHelper.class, HisnulDataHelper.class, GeonameDataHelper.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (f.getType() == c || f.getType() == SQLiteDatabase.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Returns the running test's application; holding it beyond one test would point at an app
     * that is no longer current.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the server's answers (posted from background threads) are handled. */
    public static void idle() throws InterruptedException {
        // Twenty rounds of idling with a 50 ms sleep give background threads about a second in all
        // to post their results. The closing idle handles anything posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
