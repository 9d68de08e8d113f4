package onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.content.ListItem
import app.di6.CodeFlowUseCase
import ui.CoroutineViewModel

/**
 * A wallet onboarding screen's content: the item of [kind] (picture, texts, button label), looked
 * up once when the view model is made; the content shows once the item is found.
 */
abstract class BaseOnboardingInfoViewModel(
    kind: ListItem.ListItemType,
    onboardingInfoFlow: CodeFlowUseCase,
) : CoroutineViewModel() {

    protected val loading = MutableLiveData(false)
    val progressVisible: LiveData<Boolean> = loading

    private val item = MutableLiveData<ListItem>()
    val contentItem: LiveData<ListItem> = item
    val details: LiveData<ListItem> = item

    private val visible = MutableLiveData(false)
    val contentVisible: LiveData<Boolean> = visible

    val errors: LiveData<Exception> = error

    init {
        launchSafely {
            loading.value = true
            onboardingInfoFlow.observe(kind).collect { found ->
                if (found != null) {
                    item.value = found
                    visible.value = true
                }
            }
            loading.value = false
        }
    }

    final override fun postError(e: Exception) {
        super.postError(e)
        onError(e)
    }

    open fun onError(e: Exception) {
        loading.value = false
    }
}
