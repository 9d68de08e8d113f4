/*
 * Implements SamWithReceiverResolver over a group of other resolvers, creating a cache from the
 * given storage manager.
 */
package sam

import storage.StorageManager

class SamWithReceiverResolverImpl(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<SamWithReceiverResolver>
) : SamWithReceiverResolver {

    private val resolverCache = storageManager.createCache()

}
