/*
 * Wraps the default SharedPreferences in one process-wide instance with typed getters and setters,
 * and every write uses apply. The numbered setters and their plain names are aliases, and
 * getRemoteLong and putRemoteLong just reach the same long storage. A string list is stored as a
 * single string joined with a fixed separator. getList reads such a list and decodes each element
 * from JSON with Gson, so its matching writer is putStringList given already serialized strings.
 */
package app.locker.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import com.google.gson.Gson

class PrefsHelper(val appContext: Context) {

    private var preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)


    fun getString(key: String, defaultValue: String): String {
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    fun putString2(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun putString(key: String, value: String) = putString2(key, value)


    fun getBoolean(key: String, d: Boolean): Boolean {
        return preferences.getBoolean(key, d)
    }

    fun putBoolean2(key: String, d: Boolean) {
        preferences.edit().putBoolean(key, d).apply()
    }

    fun putBoolean(key: String, d: Boolean) = putBoolean2(key, d)


    fun getLong(key: String, d: Long): Long {
        return preferences.getLong(key, d)
    }

    fun putLong2(key: String, d: Long) {
        preferences.edit().putLong(key, d).apply()
    }

    fun putLong(key: String, d: Long) = putLong2(key, d)

    fun getRemoteLong(key: String, d: Long): Long = getLong(key, d)

    fun putRemoteLong(key: String, d: Long) = putLong2(key, d)


    /**
     * A missing key reads as -1, so a stored -1 cannot be told apart from an absent key.
     */
    fun getInt(key: String): Int {
        return preferences.getInt(key, -1)
    }

    fun putInt2(key: String, d: Int) {
        preferences.edit().putInt(key, d).apply()
    }

    fun putInt(key: String, d: Int) = putInt2(key, d)


    /**
     * A missing key gives an empty string, and TextUtils.split returns an empty array for it. The
     * result is then an empty list, not null. The list is a fresh ArrayList, so callers may add to it.
     */
    fun getStringList(key: String): ArrayList<String>? {
        // The catch swallows any error, so a caller sees null only if the read or split throws.
        var list: ArrayList<String>? = null
        try {
            val tempList =
                TextUtils.split(preferences.getString(key, ""), LIST_SEPARATOR)
            list = ArrayList(tempList.asList())
        } catch (ignore: Exception) {
        }
        return list
    }

    fun putStringList(key: String, stringList: List<String?>) {
        // A null item is joined as the text "null". An item that contains the separator would come
        // back as two items.
        val myStringList = stringList.toTypedArray()
        preferences.edit().putString(key, TextUtils.join(LIST_SEPARATOR, myStringList)).apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getList(key: String, mClass: Class<T>): ArrayList<T> {
        val gson = Gson()
        val jsonItems: List<String?>? = getStringList(key)
        val items: ArrayList<T> = ArrayList<T>()
        jsonItems?.let {list ->
            for (jsonItem in list) {
                items.add(gson.fromJson(jsonItem, mClass))
            }
        }
        return items
    }

    companion object {
        @Volatile
        private var instance: PrefsHelper? = null

        /**
         * Uses double-checked locking on the volatile field. Only the application context is kept,
         * so the singleton holds no activity.
         */
        fun getInstance(context: Context): PrefsHelper {
            return instance ?: synchronized(this) {
                instance ?: PrefsHelper(context.applicationContext).also {
                    instance = it
                }
            }
        }

        fun from(context: Context): PrefsHelper = getInstance(context)

        fun obtain(context: Context): PrefsHelper = getInstance(context)

        fun instance(context: Context): PrefsHelper = getInstance(context)

        /**
         * Items stored with putStringList must not contain this sequence, or they split apart on
         * reading.
         */
        private const val LIST_SEPARATOR = "\u201a\u2017\u201a"
    }

}
