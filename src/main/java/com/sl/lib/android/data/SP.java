/*
 * Wraps a private SharedPreferences file opened in the constructor. Every string key goes through
 * `AndroidUtil.toMD5` before it is read or written, and the int overloads first turn a resource id
 * into that key text. A single Editor is created in the constructor and shared by every put call.
 * Puts return that editor and are not saved until the caller commits or applies it; only `clear`
 * commits by itself.
 */
package com.sl.lib.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sl.lib.App;
import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

import java.util.Set;

/**
 * 操作sp的工具类
 * */
public class SP {
    private SharedPreferences SP;
    /**
     * One editor for this instance's lifetime, so puts from different calls pile up until someone
     * commits.
     */
    private SharedPreferences.Editor editor;

    public final static String FIRST_LAUNCH = "FIRST_LAUNCH";

    public SP(String sp){
        this.SP = App.getContext().getSharedPreferences(sp, Context.MODE_PRIVATE);
        editor = this.SP.edit();
    }

    public SP(){
        // The default file name is a fixed prefix followed by the app name resource.
        this("KFC_DHX_" + AndroidUtil.getString(R.string.app_name));
    }

    public boolean getBoolean(String key){
        // Missing keys read as false; `getInt` and `getLong` give 0, `getFloat` 0.0 and
        // `getString` null.
        return SP.getBoolean(AndroidUtil.toMD5(key), false);
    }

    public boolean getBoolean(int key){
        return getBoolean(AndroidUtil.getString(key));
    }

    public int getInt(String key){
        return SP.getInt(AndroidUtil.toMD5(key), 0);
    }

    public int getInt(int key){
        return getInt(AndroidUtil.getString(key));
    }

    public String getString(String key){
        return SP.getString(AndroidUtil.toMD5(key), null);
    }

    public String getString(int key){
        return getString(AndroidUtil.getString(key));
    }

    public float getFloat(String key){
        return SP.getFloat(AndroidUtil.toMD5(key), 0.0f);
    }

    public long getLong(String key){
        return SP.getLong(AndroidUtil.toMD5(key), 0);
    }

    /**
     * The value is pending only. Example: `putString("k","v").commit()` saves it, while
     * `putString("k","v")` alone changes nothing on disk.
     */
    public SharedPreferences.Editor putString(String key, String value){
        editor.putString(AndroidUtil.toMD5(key), value);
        return editor;
    }

    public void clear(){
        editor.clear();
        // Commits at once. Any puts still pending on the shared editor are written in the same
        // commit, because Android applies the clear before them.
        editor.commit();
    }

    public SharedPreferences.Editor putString(int key, String value){
        return putString(AndroidUtil.getString(key), value);
    }

    public SharedPreferences.Editor putInt(String key,int value){
        editor.putInt(AndroidUtil.toMD5(key), value);
        return editor;
    }

    public SharedPreferences.Editor putInt(int key, int value){
        return putInt(AndroidUtil.getString(key), value);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value){
        editor.putBoolean(AndroidUtil.toMD5(key), value);
        return editor;
    }

    public SharedPreferences.Editor putBoolean(int key, boolean value){
        return putBoolean(AndroidUtil.getString(key), value);
    }

    public SharedPreferences.Editor putLong(String key, long value){
        editor.putLong(AndroidUtil.toMD5(key), value);
        return editor;
    }

    public SharedPreferences.Editor putFloat(String key, float value){
        editor.putFloat(AndroidUtil.toMD5(key), value);
        return editor;
    }

    public SharedPreferences.Editor putStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        return editor;
    }
}
