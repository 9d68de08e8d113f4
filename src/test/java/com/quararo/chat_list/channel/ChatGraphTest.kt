package com.quararo.chat_list.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.ui.extensions.navigateIfDestinationExists
import com.priravik.driver.R
import com.quararo.chat_list.ChatFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The chat tab's graph, which the tab's navigation host holds: a tapped chat channel opens its chat. */
@RunWith(RobolectricTestRunner::class)
class ChatGraphTest {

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
}
