/*
 * Holds the latest published push message and exposes it as LiveData through singleEvent.
 */
package app.notifications.offer

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.asLiveData
import app.livedata.singleEvent
import com.priravik.remote.dto.push.PushMessage
import kotlinx.coroutines.flow.MutableStateFlow
import ui.CoroutineViewModel

class PushMessageViewModel : CoroutineViewModel() {

    private val messageFlow = MutableStateFlow<PushMessage?>(null)
    /**
     * filterNotNull drops the initial null, and StateFlow skips a value equal to the current one.
     */
    private val messages = messageFlow.filterNotNull().asLiveData().singleEvent()

    fun getMessages() = messages

    fun publish(message: PushMessage) {
        messageFlow.value = message
    }
}
