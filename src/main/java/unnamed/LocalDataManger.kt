/*
 * Provides one shared LocalDataManger, created lazily under a lock on first access.
 */
package unnamed

class LocalDataManger {


    companion object {
        val instance: LocalDataManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LocalDataManger() }
    }

}
