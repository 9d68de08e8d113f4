/*
 * Checks, with one view model and a second one on the same storage, that a page from the
 * sharedOnboarding parameter is served only until its button is clicked.
 */
package com.quararo.shared_intercity.onboarding

import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.storage.PreferencesManager
import onboarding.OnboardingStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The intercity onboarding shows the server's page for its type once; the button closes it with the page's link. */
@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest {

    /**
     * Answers only the key sharedOnboarding, with a JSON list holding one SHARED_CREATE page; any
     * other key gets null.
     */
    private val parameters = object : SystemParameterSource {
        override fun getParameter(key: String): SystemParameter? = if (key != "sharedOnboarding") null else SystemParameter(key,
            """[{"type":"SHARED_CREATE","title":"Create a ride","description":"Pick a car","button":"Go","buttonUrl":"https://example.test/rides"}]""")
    }
    private val storage = OnboardingStorage(PreferencesManager(RuntimeEnvironment.getApplication()), parameters)

    @Test
    fun thePageShowsOnceAndItsButtonClosesWithTheLink() {
        val first = OnboardingViewModel("SHARED_CREATE", storage)
        val closed = mutableListOf<String?>()
        first.buttonUrl.observeForever { closed += it }
        assertEquals("Create a ride", first.title.value)
        assertEquals(emptyList<String?>(), closed)

        first.onButtonClicked()

        assertEquals(listOf<String?>("https://example.test/rides"), closed)
        // A second view model of the same type, reading the same preferences, now gets a null
        // title, so the click recorded the page as shown.
        assertNull(OnboardingViewModel("SHARED_CREATE", storage).title.value)
    }
}
