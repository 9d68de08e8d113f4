package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.remote.CalsavoApi
import app.livedata.PendingLiveData
import calsavo.entity.CashOutMethodEntity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import ui.CoroutineViewModel

/**
 * Cash-out of the wallet, shared by the cash-out screens of one activity: the methods (with retry
 * after an error), the chosen method, and the token generated for it, which counts down its
 * lifetime and is dropped when that runs out.
 */
class CashOutKasproViewModel(private val calsavoApi: CalsavoApi) : CoroutineViewModel() {

    val methods = MutableLiveData<List<CashOutMethodEntity>>()
    val cashOutMethod = MutableLiveData<CashOutMethodEntity>()
    val progress = MutableLiveData(false)
    val errorVisibility = MutableLiveData(false)
    val buttonEnabled = MutableLiveData(true)
    val navigation = PendingLiveData<Unit>()

    private val tokenData = MutableLiveData<String?>()
    private val remainingTimeData = MutableLiveData<Int>()
    private var countdown: Job? = null

    fun token(): LiveData<String?> = tokenData

    /** Seconds left before the token expires. */
    fun remainingTime(): LiveData<Int> = remainingTimeData

    init {
        loadMethods()
    }

    /** Retry from the error view. */
    fun onConfirm() = loadMethods()

    fun onMethodSelected(method: CashOutMethodEntity) {
        cashOutMethod.value = method
        navigation.value = Unit
    }

    fun generateToken() {
        buttonEnabled.value = false
        launchSafely {
            try {
                val token = calsavoApi.generateCashOutToken().toEntity()
                countdown?.cancel()
                tokenData.value = token.token
                navigation.value = Unit
                countdown = launchCountdown(token.lifetime.getTimeInSeconds())
            } finally {
                buttonEnabled.value = true
            }
        }
    }

    private fun launchCountdown(lifetime: Int): Job = viewModelScope.launch {
        for (left in lifetime downTo 1) {
            remainingTimeData.value = left
            delay(1000L)
        }
        tokenData.value = null
    }

    private fun loadMethods() {
        errorVisibility.value = false
        progress.value = true
        launchSafely {
            try {
                methods.value = calsavoApi.getCashOutMethods().toEntity()
            } catch (e: Exception) {
                errorVisibility.value = true
                throw e
            } finally {
                progress.value = false
            }
        }
    }
}
