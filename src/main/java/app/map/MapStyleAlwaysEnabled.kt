/*
 * Implements SuspendCaller with a call that always returns true without suspending.
 */
package app.map

class MapStyleAlwaysEnabled : SuspendCaller {

    override suspend fun call(): Boolean {
        return true
    }
}
