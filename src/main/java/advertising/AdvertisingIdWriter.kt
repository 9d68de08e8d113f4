/*
 * Writes a possibly null advertising ID into AdvertisingIdRepository.
 */
package advertising

class AdvertisingIdWriter(private val memoryRepository: AdvertisingIdRepository) {

    fun saveAdvertisingId(advertisingId: String?) {
        memoryRepository.setAdvertisingId(advertisingId)
    }
}
