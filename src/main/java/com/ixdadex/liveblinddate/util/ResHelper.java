/*
 * Resolves strings, colors, drawables, bitmaps, arrays and assets through
 * RePlugin.getPluginContext(), so each resource lookup reads the plugin context's resources.
 * Name-based lookups go through Resources.getIdentifier with the package name fixed. The
 * host-level helpers build drawable names from gender and level and then resolve them the same
 * way.
 */
package com.ixdadex.liveblinddate.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixdadex.liveblinddate.R;
import com.qihoo360.replugin.RePlugin;

import java.util.Locale;

public class ResHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ResHelper() {
    }

    public static AssetManager getAssets() {
        return RePlugin.getPluginContext().getAssets();
    }


    /**
     * Used by the name-to-id helpers; the plugin context is fetched on each call and nothing is
     * cached.
     */
    private static Resources getResources() {
        Context context = RePlugin.getPluginContext();
        return getResources(context);
    }

    private static Resources getResources(Context context) {
        return context.getResources();
    }

    public static String getString(@StringRes int id) {
        return RePlugin.getPluginContext().getString(id);
    }

    /**
     * The fixed Locale.CHINA keeps digit and decimal formatting the same whatever the device
     * locale is.
     */
    public static String format(String fmt, Object... args) {
        return String.format(Locale.CHINA, fmt, args);
    }

    /**
     * Looks the pattern up first, then formats it with Locale.CHINA like the overload above.
     */
    public static String format(@StringRes int id, Object... args) {
        return String.format(Locale.CHINA, getString(id), args);
    }

    /**
     * Unlike format(int, ...), this formats with the locale of the plugin context's resources, so
     * the two overloads may render numbers differently on a device set to another language.
     */
    public static String getString(@StringRes int id, Object... args) {
        return RePlugin.getPluginContext().getString(id, args);
    }

    /**
     * ContextCompat resolves the color against the plugin context, applying its theme on API
     * levels that support themed colors.
     */
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(RePlugin.getPluginContext(), id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return RePlugin.getPluginContext().getResources().getDrawable(id);
    }

    /**
     * decodeResource returns null when the resource cannot be decoded as a bitmap, such as a
     * vector or other XML drawable.
     */
    public static Bitmap getBitmap(@DrawableRes int id) {
        return BitmapFactory.decodeResource(RePlugin.getPluginContext().getResources(), id);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        Context context = RePlugin.getPluginContext();
        Resources resources = getResources(context);
        return resources.getStringArray(id);
    }


    public static int[] getIntArray(@ArrayRes int id) {
        Context context = RePlugin.getPluginContext();
        Resources resources = getResources(context);
        return resources.getIntArray(id);
    }


    /**
     * getIdentifier returns 0 when no resource has this name, and callers must check for 0 before
     * using the id. Lookups always use the fixed package name "com.ixdadex.liveblinddate".
     */
    public static int getId(String id) {
        Resources resources = getResources();
        return resources.getIdentifier(id, "id", "com.ixdadex.liveblinddate");
    }

    /**
     * Like getId, this returns 0 when the name is not found under the fixed package; the same
     * holds for every get...Id helper below.
     */
    public static int getStringId(String name) {
        Resources resources = getResources();
        return resources.getIdentifier(name, "string", "com.ixdadex.liveblinddate");
    }

    public static int getDrawableId(String name) {
        Resources resources = getResources();
        return resources.getIdentifier(name, "drawable", "com.ixdadex.liveblinddate");
    }

    public static int getLayoutId(String name) {
        Resources resources = getResources();
        return resources.getIdentifier(name, "layout", "com.ixdadex.liveblinddate");
    }

    public static int getStyleId(String name) {
        Resources resources = getResources();
        return resources.getIdentifier(name, "style", "com.ixdadex.liveblinddate");
    }

    public static int getColorId(String name) {
        Resources resources = getResources();
        return resources.getIdentifier(name, "color", "com.ixdadex.liveblinddate");
    }

    public static int getDimenId(String name) {
        Resources resources = getResources();
        return resources.getIdentifier(name, "dimen", "com.ixdadex.liveblinddate");
    }

    public static int getAnimId(String name) {
        Resources resources = getResources();
        return resources.getIdentifier(name, "anim", "com.ixdadex.liveblinddate");
    }

    public static int getMenuId(String name) {
        Resources resources = getResources();
        return resources.getIdentifier(name, "menu", "com.ixdadex.liveblinddate");
    }

    /**
     * For example, level 3 resolves "ic_host_level_headwear_3", and a level with no such drawable
     * yields 0.
     */
    public static int getHostLevelHeadWear(int gender, int level) {
        String headwear = "ic_host_level_headwear_" + level;
        return getDrawableId(headwear);
    }

    public static int getHostLevelRoomLabel(int gender, int level) {
        // Level 7 uses a drawable referenced directly through R for both genders, so it needs no
        // name lookup.
        if (level == 7) {
            return R.drawable.ic_host_level_room_label_7;
        }
        // gender 0 is male
        String roomLabel = "ic_host_" + (gender == 0 ? "male" : "female") + "_room_label_" + level;
        // For example, gender 0 and level 3 give "ic_host_male_room_label_3"; any other gender,
        // such as 1 or 2, picks the female name.
        return getDrawableId(roomLabel);
    }

    public static int getHostLevelLabel(int gender, int level) {
        if (level == 7) {
            return R.drawable.ic_host_level_label_7;
        }
        // Same naming rule as the room label: gender 1 and level 5 give
        // "ic_host_female_level_label_5", or 0 if that drawable does not exist.
        String label = "ic_host_" + (gender == 0 ? "male" : "female") + "_level_label_" + level;
        return getDrawableId(label);
    }
}
