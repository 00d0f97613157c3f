// Stand-in for PersistentCookieJar's SetCookieCache (com.franmontiel.persistentcookiejar, not served):
// the in-memory cookies, one per name/domain/path, a newer one replacing the older.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    @Synchronized fun addAll(newCookies: Collection<Cookie>) = newCookies.forEach { cookies[it.key()] = it }

    @Synchronized fun all(): List<Cookie> = cookies.values.toList()

    @Synchronized fun remove(cookie: Cookie) = cookies.remove(cookie.key())

    @Synchronized fun clear() = cookies.clear()
}

internal fun Cookie.key() = "${name()}|${domain()}|${path()}|${secure()}|${hostOnly()}"
