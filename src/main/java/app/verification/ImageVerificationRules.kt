package app.verification

import mlrule.MLRuleEntity

/** The photo checks a base sets (system parameter "imageVerificationRules"), one rule per photo code. */
class ImageVerificationRules(val rules: List<MLRuleEntity>)
