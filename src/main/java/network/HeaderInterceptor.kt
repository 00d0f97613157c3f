/*
 * Adds two headers to every outgoing request: Authorization, carrying the cached token, and
 * Accept-Language, taken from the applied app locale.
 */
package network

import com.rennefen.digitalcarkey.app.util.LanguageManager

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

import unnamed.CacheUtil

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        with(chain.request().newBuilder()){

            var language = LanguageManager.getInstance().appliedLocale.language
            // Only a locale equal to zh_TW maps to zh-hk; every other locale sends its bare
            // language code.
            if (LanguageManager.getInstance().appliedLocale == Locale.TRADITIONAL_CHINESE) language = "zh-hk"
            addHeader("Authorization", CacheUtil.token)
            addHeader("Accept-Language", language).build()

                chain.proceed(build())
        }
}
