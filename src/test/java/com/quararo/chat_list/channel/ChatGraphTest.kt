package com.quararo.chat_list.channel

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.ui.extensions.navigateIfDestinationExists
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import com.quararo.chat_list.ChatFragmentArgs
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The chat tab's graph, which the tab's navigation host holds: a tapped chat channel opens its chat;
 * and, under DriverApp against the backend stand-in, a channel's count of unread messages, which
 * falls once its chat is read and counts the messages of others after the driver's reply.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ChatGraphTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    /** Places the graph's destinations without their fragments, so the graph's actions and arguments are what counts. */
    @Navigator.Name("fragment")
    private class Placing : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    class ListScreen : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            View(inflater.context)
    }

    @Test
    fun aTappedChatChannelOpensItsChatOnceWithTheChannelsArguments() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = NavHostController(activity)
        controller.navigatorProvider.addNavigator(Placing())
        controller.setGraph(R.xml.chat_graph)
        val list = ListScreen()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        Navigation.setViewNavController(list.requireView(), controller)
        assertEquals(R.id.channelListFragment, controller.currentDestination?.id)

        // The directions the channel list builds for a tapped chat channel; a repeated event finds
        // no such action at the chat and stays there.
        list.navigateIfDestinationExists(ActionListToChatFactory.create("7", "Dispatcher", 20, true))
        list.navigateIfDestinationExists(ActionListToChatFactory.create("7", "Dispatcher", 20, true))

        assertEquals(R.id.chatFragment, controller.currentDestination?.id)
        assertEquals(R.id.channelListFragment, controller.previousBackStackEntry?.destination?.id)
        assertEquals(
            ChatFragmentArgs("7", "Dispatcher", 20, true),
            ChatFragmentArgs.fromBundle(controller.currentBackStackEntry!!.arguments!!)
        )
    }

    @Test
    fun aChannelsUnreadCountFallsOnceItsChatIsReadAndCountsOthersMessagesAfterAReply() {
        session.login()
        // The screen binds the driver service, whose driver's update gives the chat's polling period.
        session.startDriverService()
        val support = session.backend.support
        support.channels["airport"] = "Airport queue"
        support.chats["airport"] = Collections.synchronizedList(mutableListOf(
            SupportEndpoints.ChatMessage(1, "dispatcher", "Two cars needed", null, "10:00"),
            SupportEndpoints.ChatMessage(2, "dispatcher", "One more, please", null, "10:01"),
        ))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The main screen as the permissions wizard opens it, on its Chats tab.
        fun chats(): ActivityController<MainActivity> {
            val screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent())).setup()
            session.settle { screen.get().supportFragmentManager.fragments.any { it.isVisible && it.id == R.id.main_tab_container } }
            screen.get().findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.findViewById<View>(MainActivity.NavTarget.OTHER.labelRes)!!.performClick()
            return screen
        }
        fun row(activity: MainActivity): View? = views(activity.window.decorView)
            .firstOrNull { it.id == R.id.title && it.isShown && (it as TextView).text == "Airport queue" }?.parent?.parent as View?
        fun count(activity: MainActivity) = row(activity)?.findViewById<TextView>(R.id.countNewMessages)?.takeIf { it.isShown }?.text?.toString()

        val first = chats()
        session.settle { count(first.get()) == "2" }
        row(first.get())!!.performClick()
        fun shows(text: String) = first.get().findViewById<View>(R.id.messageList)?.let { list -> views(list).any { it is TextView && it.text == text } } == true
        session.settle { shows("One more, please") }
        // The driver replies, then leaves; the dispatcher writes again.
        val input = first.get().findViewById<EditText>(R.id.messageInput)
        session.settle { input.isEnabled }
        input.setText("On my way")
        first.get().findViewById<View>(R.id.sendButton).performClick()
        session.settle { shows("On my way") }
        first.pause().stop().destroy()
        support.chats["airport"]!! += SupportEndpoints.ChatMessage(3, "dispatcher", "Thank you", null, "10:05")

        // The driver comes back to the Chats tab: only the dispatcher's new message is unread.
        val again = chats().also { session.screens += it }
        session.settle { count(again.get()) == "1" }
    }
}
