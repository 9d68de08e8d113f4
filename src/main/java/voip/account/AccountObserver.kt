package voip.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class AccountObserver(private val memoryRepository: AccountMemoryRepository) {
    /**
     * The flow builder is cold, so the memory repository's observe() is called anew on each
     * collection.
     */
    fun observeAccount(): Flow<SipData?> = flow<SipData?> {
        emitAll(memoryRepository.observe())
    }
}
