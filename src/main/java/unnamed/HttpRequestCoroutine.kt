/*
 * Exposes one HttpRequestManger, created lazily under a lock on first access.
 */
@file:JvmName("HttpRequestMangerKt")

package unnamed

val HttpRequestCoroutine: HttpRequestManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { HttpRequestManger() }
