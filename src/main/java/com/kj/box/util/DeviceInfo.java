/*
 * Gathers the values the launch report sends about this install and device: a per-install id kept
 * in private preferences, the current connection as a short label, the app version taken from
 * AppUpdateUtil, and three phone identifiers. Every method is static and reaches its system
 * services through the GloabApp instance, so the application object must exist before any call.
 */
package com.kj.box.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.kj.box.GloabApp;

import java.util.UUID;

/**
 * Device details for the launch report. Phone identifiers need READ_PHONE_STATE and are denied to
 * normal apps from Android 10; a denied one is reported as "".
 */
public class DeviceInfo {
    private static final String PREFS_NAME = "device_info";
    private static final String KEY_UUID = "uuid";

    /**
     * A random UUID made on first use and kept for the life of the install.
     */
    public static synchronized String getDeviceUuid() {
        SharedPreferences prefs = GloabApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        // The first call stores the new UUID with apply, which updates the in-memory preferences
        // at once; synchronized stops two threads that both find no value from each storing a
        // different one.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (other mobile), "ETHERNET", "OTHER", or "NONE"
     * without a connection.
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) GloabApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no default network; a network that exists but is still
        // connecting also counts as NONE.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                // Only mobile links are split by generation, using the radio subtype; for example,
                // an LTE subtype gives "4G".
                return getMobileGeneration(info.getSubtype());
            default:
                return "OTHER";
        }
    }

    private static String getMobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                // Any subtype not listed above, including NETWORK_TYPE_UNKNOWN (0), falls back to
                // the generic "MOBILE" label.
                return "MOBILE";
        }
    }

    /**
     * Delegates to AppUpdateUtil so the report and the update check read the same PackageInfo
     * values.
     */
    public static String getVersionName() {
        return AppUpdateUtil.getVersionName();
    }

    public static int getVersionCode() {
        return AppUpdateUtil.getVersionCode();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        // Only a SecurityException, thrown when READ_PHONE_STATE is missing or the platform denies
        // the call, becomes ""; whatever the TelephonyManager returns otherwise is passed through
        // unchanged.
        try {
            return getTelephonyManager().getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        // Same permission handling as getImei.
        try {
            return getTelephonyManager().getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerial() {
        // Same permission handling as getImei.
        try {
            return getTelephonyManager().getSimSerialNumber();
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) GloabApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
