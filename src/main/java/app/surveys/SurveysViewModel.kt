package app.surveys

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ui.CoroutineViewModel

class SurveysViewModel(private val getSurveys: GetSurveysUseCase) : CoroutineViewModel() {

    private val loadingState = MutableLiveData<Boolean>(false)
    /**
     * [LiveData] для индикации загрузки списка опросов
     */
    val loadingLiveData: LiveData<Boolean> get() = loadingState

    private val surveysState = MutableLiveData<List<SurveyBase>>(emptyList())
    /**
     * [LiveData] со списком опросов
     */
    val surveysLiveData: LiveData<List<SurveyBase>> get() = surveysState

    /**
     * Loading starts as soon as the model is created, so the request is made before any observer
     * attaches.
     */
    init {
        loadSurveys()
    }

    /**
     * Загрузка списка опросов
     */
    private fun loadSurveys() {
        launchSafely {
            loadingState.value = true
            // If getSurveys throws, the next line is skipped; postError clears the flag so
            // reloadIfNeeded can run again.
            surveysState.value = getSurveys()
            loadingState.value = false
        }
    }

    /**
     * Повторная загрузка списка опросов, если она сейчас не выполняется
     */
    fun reloadIfNeeded() {
        loadingState.value.let {
            // A reload is skipped while one is running, so loads never overlap. A null value
            // counts as idle.
            if (it == true) return
            loadSurveys()
        }
    }

    override fun postError(e: Exception) {
        super.postError(e)
        loadingState.value = false
    }
}
