/*
 * Static helpers with no shared state: an MD5 hex digest, the channel and version names from the
 * package manager, and an activity's screen size, size class and orientation. Each lookup that can
 * throw catches the exception and returns a fallback instead.
 */
package com.belrefen.util.file;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;

import java.security.MessageDigest;

/**
 * Install channel, device shape and the MD5 digests the requests are signed with.
 */
public final class ChannelHelper {

    /** Lower-case hex MD5 of the UTF-8 bytes; "" if the digest fails. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Each byte gives two hex digits, high nibble first. The masks keep each nibble in
                // 0..15, so a byte of -1 gives ff; 16 bytes give 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text also lands here through the NullPointerException and yields "".
            return "";
        }
    }

    public static String encode(String text) {
        // Gives the same result as digest.
        return digest(text);
    }

    /** The UMENG_CHANNEL meta-data of the application, or null. */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // The meta-data value may be stored as a number, so toString turns it into text; a
            // missing bundle or key gives null.
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? null : channel.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A failed lookup gives "" rather than null.
            return "";
        }
    }

    public static boolean isTablet(Activity act) {
        // The masked size class is compared with >=, so large and xlarge screens both count as
        // tablets.
        return (act.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Point getScreenSize(Activity act) {
        Point point = new Point();
        act.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static boolean isLandscape(Activity act) {
        // Only landscape gives true; portrait and undefined both give false.
        return act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
