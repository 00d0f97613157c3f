// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (com.franmontiel.persistentcookiejar, not
// served): keeps the cookies in SharedPreferences so they outlive the process.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.key
import okhttp3.Cookie
import okhttp3.HttpUrl

class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.values.mapNotNull { v ->
        val parts = (v as? String)?.split('\n', limit = 2)
        if (parts == null || parts.size < 2) null else HttpUrl.parse(parts[0])?.let { Cookie.parse(it, parts[1]) }
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val edit = prefs.edit()
        cookies.forEach { c ->
            val url = (if (c.secure()) "https://" else "http://") + c.domain() + c.path()
            // Saves the URL plus the Set-Cookie text, not the serialized cookie that the library
            // stores.
            edit.putString(c.key(), url + "\n" + c)
        }
        edit.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val edit = prefs.edit()
        cookies.forEach { edit.remove(it.key()) }
        edit.apply()
    }

    fun clear() = prefs.edit().clear().apply()
}
