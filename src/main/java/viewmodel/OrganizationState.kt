/*
 * Screens read the read-only LiveData and call the on-methods. Picking a method starts a new state
 * and goes to the info screen; picking a type fills that state in and moves on.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di6.RemoteDriverInfoUseCase
import app.instructions2.InstructionBlock
import app.livedata.PendingLiveData
import calsavo.analytics.Analytics
import calsavo.entity.BankAccountEntity
import calsavo.entity.PaymentMethodEntity
import kotlinx.coroutines.flow.first
import ui.CoroutineViewModel

/**
 * Top-up of the wallet, shared by the top-up screens of one activity: the payment methods, the
 * chosen method's top-up types, and the chosen type's account and instructions.
 */
class OrganizationState(
    private val observeMethods: RemoteDriverInfoUseCase,
    private val analytics: Analytics
) : CoroutineViewModel() {

    /** The chosen method (name and types), then the chosen type (name, banner, account, steps). */
    data class TopUpState(
        val name: String,
        val types: List<BankAccountEntity>,
        val label: String? = null,
        val accountInfo: BankAccountEntity.AccountInfo? = null,
        val instructions: InstructionBlock = InstructionBlock(null, emptyList())
    )

    /**
     * Each private mutable field backs the public read-only view declared right after it.
     */
    private val methodsData = MutableLiveData<List<PaymentMethodEntity>>()
    val methods: LiveData<List<PaymentMethodEntity>> = methodsData
    private val progressData = MutableLiveData(false)
    val progress: LiveData<Boolean> = progressData
    /**
     * Starts false and is set true on the first pick; nothing here sets it back.
     */
    private val selectedMethodData = MutableLiveData(false)
    val hasSelectedMethod: LiveData<Boolean> = selectedMethodData
    private val stateData = MutableLiveData<TopUpState>()
    val state: LiveData<TopUpState> = stateData

    val navigateToMethods = PendingLiveData<Unit>()
    val navigateToInfo = PendingLiveData<Unit>()
    val nextScreenEvent = PendingLiveData<Unit>()

    init {
        launchSafely {
            progressData.value = true
            // Only the first emission is kept, so later updates from observe do not reach methods.
            // If this throws, the next line never runs.
            methodsData.value = observeMethods.observe().first()
            progressData.value = false
        }
    }

    fun onMethodSelected(method: PaymentMethodEntity) {
        selectedMethodData.value = true
        // The new state has only the name and types, so a type chosen for the earlier method is
        // cleared.
        stateData.value = TopUpState(method.name, method.types)
        navigateToInfo.value = Unit
    }

    fun onChangeMethodClick() {
        navigateToMethods.value = Unit
    }

    fun onTypeSelected(type: BankAccountEntity) {
        // Keeps the method's types. With no method picked yet, the state is null and types is
        // empty.
        stateData.value = TopUpState(
            type.name, stateData.value?.types.orEmpty(), type.label, type.accountInfo, type.instructions
        )
        nextScreenEvent.value = Unit
    }

    /**
     * Any posted error also hides the spinner, since init clears it only after a successful load.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        progressData.value = false
    }
}
