package feedback

import com.quararo.feedback.CreateFeedbackFlow

// Source name sent to the support API when creating a feedback.
internal fun CreateFeedbackFlow.toSourceName() = when (this) {
    is CreateFeedbackFlow.Default -> "organization"
    is CreateFeedbackFlow.FromOrder -> "base"
}
