/*
 * Feeds a JSON value for a single parameter key through the rules loader and the use case that
 * wraps it, and checks the parsed rules.
 */
package app.remoteconfig

import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.settings.usecase.RepositoryCallUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The photo checks come from the base's "imageVerificationRules" parameter; a bad one checks nothing. */
class ImageVerificationRulesLoaderTest {

    /**
     * Only the "imageVerificationRules" key gets a value; every other key answers null. A null
     * value makes every key answer null.
     */
    private fun rulesFrom(value: String?) = runBlocking {
        val parameters = object : SystemParameterSource {
            override fun getParameter(key: String) =
                value?.takeIf { key == "imageVerificationRules" }?.let { SystemParameter(key, it) }
        }
        RepositoryCallUseCase(ImageVerificationRulesLoader(parameters)).load().rules
    }

    @Test
    fun thePhotoReviewGetsEachRuleOfTheParameterWithItsLabelsAndTexts() {
        // The second rule gives only a code and face, so the parser must accept rules with missing
        // fields.
        val rules = rulesFrom(
            """[{"code":"car_front","errormessage":"Show the plate","face":false,"retry_count":2,
               "labels":[{"name":"Car","percentage":0.8}],"text":["A123"]},{"code":"selfie","face":true}]"""
        )

        assertEquals(listOf("car_front", "selfie"), rules.map { it.code })
        assertEquals("Show the plate", rules[0].errorMessage)
        assertEquals(2, rules[0].retryCount)
        assertEquals(listOf("Car"), rules[0].labels.labels.map { it.name })
        assertEquals(listOf("A123"), rules[0].text.texts.map { it.text })
        assertEquals(true, rules[1].face)
    }

    @Test
    fun aMissingOrMalformedParameterGivesNoRules() {
        assertEquals(emptyList<Any>(), rulesFrom(null))
        // Both an absent parameter and unparsable JSON end up as an empty list rather than an
        // error.
        assertEquals(emptyList<Any>(), rulesFrom("{not json"))
    }
}
