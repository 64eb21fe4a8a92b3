/*
 * Keeps per-app overrides in a private preference file named "change_icon". The title is stored
 * under the key "package/class" and the icon under "package/class/icon" as a Base64 PNG string.
 * setValue writes both in one commit, getValue and getIcon read them back separately, and remove
 * clears both. Each getInstance call builds a new wrapper, but the platform hands back the same
 * preferences object for the same file name, so every wrapper sees the others' writes.
 */
package com.s8.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.s8.launcher.util.BitmapUtil;

/**
 * The titles and icons given to drawer apps in EditInfoActivity ("apply in drawer"), by
 * component; the icon is kept as PNG bytes in Base64.
 */
public final class ChangeIconPreference {
    private final SharedPreferences mPrefs;

    private ChangeIconPreference(Context context) {
        mPrefs = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
    }

    public static ChangeIconPreference getInstance(Context context) {
        return new ChangeIconPreference(context);
    }

    /** The title given to the app, or null while it keeps its own title and icon. */
    public String getValue(String packageName, String className) {
        return mPrefs.getString(packageName + "/" + className, null);
    }

    /** The icon given to the app, or null. */
    public Bitmap getIcon(String packageName, String className) {
        String icon = mPrefs.getString(packageName + "/" + className + "/icon", null);
        if (icon == null) {
            return null;
        }
        // Base64.DEFAULT matches the flag setValue encodes with, so the string turns back into the
        // stored PNG bytes; decodeByteArray returns null when those bytes are not a readable
        // image.
        byte[] bytes = Base64.decode(icon, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Gives the app a title and, unless null, an icon. */
    public void setValue(String packageName, String className, String title, Bitmap icon) {
        String key = packageName + "/" + className;
        // The old icon is removed in the same edit so that a null icon drops any earlier one
        // instead of leaving it paired with the new title.
        SharedPreferences.Editor editor = mPrefs.edit().putString(key, title).remove(key + "/icon");
        if (icon != null) {
            editor.putString(key + "/icon", Base64.encodeToString(BitmapUtil.toBytes(icon), Base64.DEFAULT));
        }
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        editor.commit();
    }

    /** The app gets its own title and icon back. */
    public void remove(String packageName, String className) {
        String key = packageName + "/" + className;
        mPrefs.edit().remove(key).remove(key + "/icon").commit();
    }
}
