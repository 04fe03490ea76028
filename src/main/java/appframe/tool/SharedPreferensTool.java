/*
 * Stores and reads string values in one private SharedPreferences file named at construction,
 * committing each write at once. One editor is created on first use and reused by put and remove.
 */
package appframe.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferensTool {

    private SharedPreferences mPreferences;

    SharedPreferences.Editor mEditor;

    public SharedPreferensTool(Context context, String sfname) {
        mPreferences = context.getSharedPreferences(sfname, Context.MODE_PRIVATE);
    }

    /**
     * 储存String类型
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        // Null and empty values are both stored as an empty string, so get(key) cannot tell them
        // from a missing key; only contains can.
        if (TextUtils.isEmpty(value))
            value = "";
        if (mEditor == null)
            mEditor = mPreferences.edit();
        mEditor.putString(key, value);
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is dropped here.
        mEditor.commit();
    }

    /**
     * 获取String类型
     *
     * @param key
     * @return
     */
    public String get(String key) {
        return get(key, "");
    }

    /**
     * 获取String类型，不存在时返回默认值
     *
     * @param key
     * @param defaultv
     * @return
     */
    public String get(String key, String defaultv) {
        return mPreferences.getString(key, defaultv);
    }

    /**
     * 查询是否存在
     *
     * @param key
     * @return
     */
    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    /**
     * 删除
     *
     * @param key
     */
    public void remove(String key) {
        if (mEditor == null)
            mEditor = mPreferences.edit();
        if (mPreferences.contains(key)) {
            mEditor.remove(key);
        }
        mEditor.commit();
    }
}
