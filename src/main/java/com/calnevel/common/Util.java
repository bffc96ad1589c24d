/*
 * Static helpers that gather app and device details: package version, user-agent strings, MD5 hex
 * digests of strings, bytes and files, network state and addresses, the MAC address by API level,
 * the process name and the screen state. Nearly every method catches its failures and returns a
 * fallback (empty string, 0, null, false or true) instead of throwing, so callers must check for
 * those values. The only shared state is mDeviceId, which a background thread started by getImei
 * fills in. bytes2HexString is the formatter behind the MD5 helpers.
 */
package com.calnevel.common;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("all")
public class Util {

    /**
     * Stays empty until the background fetch in getImei completes.
     */
    private static String mDeviceId = "";
    /**
     * Masking with 0xFF turns negative bytes into 0–255, and one-digit values get a leading zero,
     * so {0x0A, (byte)0xFF} becomes "0aff" (lowercase, two characters per byte).
     */
    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex;
        }
        return ret;
    }

    public static int getApkVersionCode(Context context) {
        int verCode = 0;
        // Any failure, such as a missing package, leaves the result at 0.
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = manager.versionCode;
        } catch (Throwable e) {

        }
        return verCode;
    }

    public static String getApkVersionName(Context context) {
        String verName = "";
        try {
            PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = mPackageInfo.versionName;
        } catch (Throwable e) {

        }
        return verName;

    }

    public static String getCurrentUserAgent() {
        // The system http.agent property is used as is; only when it is null or empty is a
        // Dalvik-style string built from the Build fields.
        String userAgent = System.getProperty("http.agent");

        if (userAgent == null || userAgent.length() <= 0) {
            StringBuffer buffer = new StringBuffer();
            String version = Build.VERSION.RELEASE;
            if (version.length() > 0) {
                buffer.append(version);
            } else {

                buffer.append("1.0");
            }
            buffer.append("; ");

            String model = Build.MODEL;
            if (model.length() > 0) {
                buffer.append(model);
            }
            String id = Build.ID;
            if (id.length() > 0) {
                buffer.append(" Build/");
                buffer.append(id);
            }
            // The variable is reused to hold the VM version; "2.1.0" stands in when that is unset.
            userAgent = System.getProperty("java.vm.version");
            if (userAgent == null || userAgent.length() == 0) {
                userAgent = "2.1.0";
            }
            // Example: release "9", model "Pixel", ID "PQ3A" and no VM version give "Dalvik/2.1.0
            // (Linux; U; Android 9; Pixel Build/PQ3A)".
            userAgent = "Dalvik/" + userAgent + " (Linux; U; Android " + buffer.toString() + ")";
        }
        return userAgent;
    }

    /**
     * Builds a browser-style user agent from the OS release, the default locale, the model and the
     * build ID, and returns null if anything throws.
     */
    public static String getDIYUserAgent() {
        try {
            StringBuffer buffer = new StringBuffer();
            String version = Build.VERSION.RELEASE;
            if (version.length() > 0) {
                buffer.append(version);
            } else {
                buffer.append("1.0");
            }
            buffer.append("; ");

            String lang = Locale.getDefault().getLanguage();
            String ct = Locale.getDefault().getCountry();
            // Language and country are lowercased and joined with "-", as in "en-us".
            if (lang != null) {
                buffer.append(lang.toLowerCase());
                if (ct != null) {
                    buffer.append("-");
                    buffer.append(ct.toLowerCase());
                }
            } else {
                buffer.append("en");
            }
            // The model is added only on release builds, whose codename is "REL".
            if ("REL".equals(Build.VERSION.CODENAME)) {
                String model = Build.MODEL;
                if (model.length() > 0) {
                    buffer.append("; ");
                    buffer.append(model);
                }
            }

            String id = Build.ID;
            if (id.length() > 0) {
                buffer.append(" Build/");
                buffer.append(id);
            }

            String others = "";
            // The Chrome token is added only above API level 19, and its trailing space keeps it
            // apart from "Mobile".
            if (Build.VERSION.SDK_INT > 19) {
                others = "Chrome/33.0.0.0 ";
            }
            return String.format("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sMobile Safari/533.1", buffer.toString(), others);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Maps the whole file read-only and hashes it in one update. Returns null if MD5 or the file
     * cannot be opened, if mapping fails, or if hashing throws.
     */
    public static String getFileMD5String(File file) {
        MessageDigest digest;
        FileInputStream in;
        String retString = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
        } catch (Exception e) {
            return null;
        }
        MappedByteBuffer byteBuffer;
        try {
            // Maps file.length() bytes starting at offset 0.
            byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        } catch (Exception e) {
            // The stream is closed before the early return so the descriptor is not left open.
            try {
                in.close();
            } catch (IOException e1) {
            }
            return null;
        }

        try {
            digest.update(byteBuffer);
            byte[] b = digest.digest();
            if (b != null && b.length > 0) {
                retString = bytes2HexString(b);
            }
        } catch (Exception e) {

        }
        // Runs whether or not hashing succeeded.
        try {
            in.close();
        } catch (IOException e) {
        }
        return retString;
    }

    // Returns the cached advertising id; the first call only starts fetching it in the background
    public static String getImei(final Context context) {
        if (!mDeviceId.isEmpty()) {
            return mDeviceId;
        }

        // While the cache is empty, every call starts a new thread and returns at once, so the
        // value returned here is usually still empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mDeviceId = GoogleAdvId.getAdvertisingIdInfo(context).getId();
                } catch (Throwable e) {
                    e.printStackTrace();
                }


            }
        }).start();



        return mDeviceId;
    }

    public static String getImsi(Context context) {
        // Yields "" on failure, otherwise whatever getSubscriberId returns.
        String imsi = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = manager.getSubscriberId();
        } catch (Throwable e) {
        }
        return imsi;
    }

    public static String getLocalIpAddress(Context ctx) {
        if (isConnected(ctx)) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
        return "";
    }

    /**
     * Hex MD5 of the UTF-8 bytes; if the encoding step throws, the input string itself is
     * returned.
     */
    public static String getMD5Digest(String dat) {
        String retDat = dat;
        try {
            retDat = bytes2HexString(getMD5Digest(dat.getBytes("utf-8")));

        } catch (Exception e) {

        }
        return retDat;
    }

    public static String getMacAddress(Context mContext) {
        String mac = "";
        try {
            // Below API 23 the WifiManager is used, at API 23 the wlan0 sysfs file, and from API
            // 24 the wlan0 network interface; the result's format differs by route.
            if (Build.VERSION.SDK_INT < 23) {
                mac = getMacDefault(mContext);
            } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {
                mac = getMacAddressFromFile();
            } else if (Build.VERSION.SDK_INT >= 24) {
                mac = getMacFromHardware();
            }
        } catch (Exception exception) {
        }
        return mac;
    }

    private static String getMacAddressFromFile() {
        String mac = "";
        try {
            // Reads only the first line of the file.
            BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            mac = reader.readLine();
            reader.close();
        } catch (Throwable t) {
        }
        return mac;
    }

    private static String getMacDefault(Context context) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            mac = wifiInfo.getMacAddress();
        } catch (Throwable t) {
        }
        return mac;
    }

    /**
     * Scans the interfaces for one named wlan0, case-insensitively. Returns "" if there is none or
     * if it has no hardware address, otherwise lowercase hex with no separators, such as
     * "a1b2c3d4e5f6".
     */
    private static String getMacFromHardware() {
        String mac = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02x prints a negative byte as its unsigned value, so (byte)-1 becomes "ff".
                    res1.append(String.format("%02x", b));
                }

                return res1.toString();
            }
        } catch (Throwable t) {
        }
        return mac;
    }


    /**
     * First looks for this pid in the running-process list. If that yields nothing, it calls
     * ActivityThread.currentProcessName by reflection. Returns null when both fail or give an
     * empty name.
     */
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
            if (procList != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Throwable t) {
        }

        try {
            Class<?> tActivityThread = Class.forName("android.app.ActivityThread");
            Method tGetProcessName = tActivityThread.getDeclaredMethod("currentProcessName");
            tGetProcessName.setAccessible(true);
            String name = (String) tGetProcessName.invoke(null);
            if (name != null) {
                if (name.length() > 0) {
                    return name;
                }
            }
        } catch (Throwable t) {
        }

        return null;
    }

    /**
     * The context is not used; the result is the same as getDIYUserAgent.
     */
    public static String getWebViewUserAgent(Context ctx) {
        return getDIYUserAgent();
    }

    /**
     * True only when the active network is available and is Wi-Fi or mobile; other types, such as
     * Ethernet, give false.
     */
    public static boolean isConnected(Context ctx) {
        boolean ret = false;
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetwork = mConnectivity.getActiveNetworkInfo();
            if (mNetwork != null && mNetwork.isAvailable()) {
                ret = mNetwork.getType() == ConnectivityManager.TYPE_WIFI || mNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        } catch (Exception ignore) {
        }
        return ret;
    }

    public static boolean isScreenLocked(Context context) {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // A keyguard that restricts input counts as locked; any failure reports unlocked.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                return true;
            }
            return false;
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isScreenOn(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean is;
            // Calls isScreenOn below API 20 and isInteractive from API 20 on, both by reflection.
            if (Build.VERSION.SDK_INT < 20) {
                Method method = PowerManager.class.getDeclaredMethod("isScreenOn");
                method.setAccessible(true);
                is = (Boolean) method.invoke(powerManager);
            } else {
                Method method = PowerManager.class.getDeclaredMethod("isInteractive");
                method.setAccessible(true);
                is = (Boolean) method.invoke(powerManager);
            }
            return is;
        } catch (Throwable t) {
        }
        // If reflection fails, the screen is reported as on.
        return true;
    }

    public static boolean isWifiConnected(Context ctx) {

        // A null context gives false before any system service is touched.
        if (ctx == null) {
            return false;
        }

        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mConnectivity.getActiveNetworkInfo();
            return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable ignore) {

        }
        return false;
    }

    // Returns the input unchanged if MD5 is unavailable
    public static byte[] getMD5Digest(byte[] data) {
        // Starting from the input means the fallback returns the same array, so
        // getMD5Digest(String) then hexes the raw bytes.
        byte[] digest = data;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(data);
        } catch (Exception e) {

        }

        return digest;

    }

    /**
     * Always returns "" whatever the context.
     */
    public static String getAndroidID(Context context) { return "";}
}
