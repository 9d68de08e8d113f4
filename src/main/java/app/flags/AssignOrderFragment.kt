package app.flags

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the toolbar's progress bar shows: false until work in progress is reported. */
object AssignOrderFragment {

    private val progress = MutableStateFlow(false)

    fun progressFlow(): StateFlow<Boolean> = progress
}
