package app.ml.rules

import app.ml.model.TextResult
import app.ml.result.BlockTextResult
import app.ml.result.ConfidenceText
import app.ml.result.ConfidenceTextResult
import firebasemodel.IgnoreController
import mlrule.MLLabelsEntity
import mlrule.MLRuleEntity
import mlrule.MLTextsEntity

/**
 * The image verification rule (mlrule.MLRuleEntity, read from the remote config) under the names
 * that the photo reviewer reads it by.
 */
typealias MlRule = MLRuleEntity

/** The storage bucket that rejected photos go to; blank sends none. */
val MLRuleEntity.name: String get() = bucketUrl
val MLRuleEntity.message: String get() = errorMessage
val MLRuleEntity.minCount: Int get() = retryCount
val MLRuleEntity.requiresFace: Boolean get() = face
val MLRuleEntity.checks: List<IgnoreController> get() = firebaseModelRuleList
val MLRuleEntity.textRule: MLTextsEntity get() = text
val MLRuleEntity.labelRule: MLLabelsEntity get() = labels

/** One preprocessing check: the model's name, its input size and the confidence it needs. */
val IgnoreController.name: String get() = code
val IgnoreController.id: Int get() = imgSize
val IgnoreController.confidence: Float get() = probability

val MLTextsEntity.isEmpty: Boolean get() = texts.isEmpty()
val MLLabelsEntity.isEmpty: Boolean get() = labels.isEmpty()

/** What the face detector found in a frame. */
data class FaceResult(val hasFace: Boolean) : TextResult

val TextResult.hasFace: Boolean get() = (this as? FaceResult)?.hasFace == true

/** The labels of a labeling result (name = the label's text). */
val TextResult.labels: List<ConfidenceText> get() = (this as? ConfidenceTextResult)?.lines.orEmpty()
val ConfidenceText.name: String get() = text

/** The rule's texts that occur (case ignored) in one of the recognized blocks. */
fun TextResult.match(rule: MLTextsEntity): MLTextsEntity {
    val blocks = (this as? BlockTextResult)?.blocks.orEmpty().map { it.string }
    return MLTextsEntity(rule.texts.filter { wanted -> blocks.any { it.contains(wanted.text, ignoreCase = true) } })
}

/** The rule's labels that were found with at least the confidence the rule asks for. */
fun TextResult.match(rule: MLLabelsEntity): MLLabelsEntity {
    val found = labels
    return MLLabelsEntity(rule.labels.filter { wanted ->
        found.any { it.name.equals(wanted.name, ignoreCase = true) && it.confidence >= wanted.percentage }
    })
}
