package mlrule

import firebasemodel.IgnoreController

/**
 * An image verification rule, read from the remote "imageVerificationRules" parameter.
 */
data class MLRuleEntity(
    val code: String,
    val errorMessage: String,
    val face: Boolean,
    val labels: MLLabelsEntity,
    val text: MLTextsEntity,
    val retryCount: Int,
    val bucketUrl: String,
    val firebaseModelRuleList: List<IgnoreController>,
)
