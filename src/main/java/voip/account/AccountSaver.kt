/*
 * Writes preferences first, then memory; if persisting throws, memory keeps the previous account.
 */
package voip.account

internal class AccountSaver(
    private val localRepository: AccountRepository,
    private val memoryRepository: AccountMemoryRepository
) {
    suspend fun saveAccount(account: SipData?) {
        localRepository.saveAccount(account)
        memoryRepository.setAccount(account)
    }
}
