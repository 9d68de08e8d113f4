/*
 * Copies the persisted account into memory; when none loads, memory is set to null.
 */
package voip.account

internal class AccountRestorer(
    private val localRepository: AccountRepository,
    private val memoryRepository: AccountMemoryRepository
) {
    suspend fun restoreAccount() {
        val account = localRepository.loadAccount()
        memoryRepository.setAccount(account)
    }
}
