/*
 * Returns whatever advertising ID AdvertisingIdRepository currently holds, which may be null.
 */
package advertising

class AdvertisingIdReader(private val memoryRepository: AdvertisingIdRepository) {

    fun getAdvertisingId(): String? = memoryRepository.get()
}
