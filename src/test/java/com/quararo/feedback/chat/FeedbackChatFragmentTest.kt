/*
 * Hosts FeedbackChatFragment in a plain FragmentActivity and lets DaggerRingtoneComponent inject
 * it from dependencies the test builds, with FeedbackApi answered by a dynamic proxy. After the
 * refresh interval is stored in the shared counters, the test waits for the existing message to
 * appear. It then types and sends a comment and checks the request the API received.
 */
package com.quararo.feedback.chat

import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.remote.FeedbackApi
import app.config.DriverAppConfig
import app.content.Amount
import app.data.wrapper.RepositoryHolder
import app.di11.HostListener
import app.dto.BaseResponse
import app.local.CounterLocalRepository
import app.navigation.factory.DaggerRingtoneComponent
import app.navigation.factory.FeedbacksContainerDependencies
import com.priravik.driver.R
import com.priravik.remote.dto.feedback.FeedbackDto
import com.priravik.remote.dto.feedback.FeedbacksResponse
import com.priravik.remote.dto.feedback.SendFeedbackMessageBody
import feedback.FeedbackRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import supportcache.SupportCache
import java.lang.reflect.Proxy

/** The feedback chat as its component injects it: the conversation is shown and a typed comment is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FeedbackChatFragmentTest.HostApp::class)
class FeedbackChatFragmentTest {

    class HostApp : Application(), HostListener {
        /**
         * Assigned by the test before the fragment is added, and read by onFragment at each
         * injection.
         */
        lateinit var dependencies: FeedbacksContainerDependencies

        override fun onActivity(activity: Activity) = Unit

        override fun onFragment(fragment: Fragment) {
            // Builds a new component for each fragment over the dependencies set at that moment.
            DaggerRingtoneComponent.newBuilder().dependencies(dependencies).build().inject(fragment)
        }
    }

    /** The support server: one feedback with one message; sent comments are kept. */
    private val sent = mutableListOf<Pair<Long, SendFeedbackMessageBody>>()
    /**
     * sendFeedbackMessage records args[0] as the feedback id and args[1] as the body. Any call
     * other than the four listed throws UnsupportedOperationException naming the method.
     */
    private val backend = Proxy.newProxyInstance(FeedbackApi::class.java.classLoader, arrayOf(FeedbackApi::class.java)) { _, method, args ->
        when (method.name) {
            "getFeedbacks" -> FeedbacksResponse(
                listOf(FeedbacksResponse.Feedback(101, "Fare", "late payment", "Night fleet", 5, 7, _hasNewMessage = 1)), emptyList()
            )
            "getOrderHistoryByOrganization" -> emptyList<Any>()
            "getFeedback" -> FeedbackDto(listOf(FeedbackDto.Message(1, "Where is my payment?", "12.05 10:00")))
            "sendFeedbackMessage" -> BaseResponse().also { sent += (args[0] as Long) to (args[1] as SendFeedbackMessageBody) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as FeedbackApi

    /**
     * Unlike a shown-only search, hidden views count here too. Matching is on a view's whole text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            // Runs what is due on the main looper now, without moving its clock. The sleep leaves
            // time for other threads to post results.
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun theConversationIsShownAndATypedCommentIsSent() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        // The fragment gets this same instance through orderRepository, so saving to it below
        // reaches the fragment.
        val counters = CounterLocalRepository()
        val holder = RepositoryHolder(SupportCache(backend))
        app.dependencies = object : FeedbacksContainerDependencies {
            override fun networkComponent() = object : EventTracker {
                override fun logEventWithParams(name: String, params: EventParams?) = true
            }
            override fun feedbackRepository() = FeedbackRepository(backend)
            override fun orderRepository() = counters
            override fun analyticsSession() = holder
            override fun errorReporter() = DriverAppConfig(app)
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, FeedbackChatFragment().apply { arguments = Bundle().apply { putLong("feedbackId", 101) } })
            .commitNow()
        // Polling starts once the server's refresh interval is known.
        counters.save(Amount(Amount.CountType.ListTimePeriodType, 60_000))
        val content = activity.findViewById<View>(android.R.id.content)
        settle { "Where is my payment?" in texts(content) }
        // The failure message carries every text found, to show what the screen held.
        assertTrue(texts(content).toString(), texts(content).contains("Where is my payment?"))

        activity.findViewById<EditText>(R.id.etMessage).setText("It was charged twice")
        activity.findViewById<View>(R.id.bSendMessage).performClick()
        settle { sent.isNotEmpty() }
        // Exactly one send, to feedback 101, with the typed text and null as the body's second
        // value.
        assertEquals(listOf(101L to SendFeedbackMessageBody("It was charged twice", null)), sent)
    }
}
