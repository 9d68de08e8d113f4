/*
 * Hosts the chat screen for one order. The start method puts the chat id into the intent, and
 * onCreate adds a ChatFragment whose arguments are built from that id.
 */
package com.quararo.chat_list

import android.content.Context
import android.os.Bundle
import app.binding.main.ContainerItemBinding as ChatActivityLayoutBinding
import app.intent.createIntent
import com.quararo.chat_list.ChatFragmentArgs as PushMessagesDismisser
import app.resources3.StringIds
import app.ui.extensions.replaceFragment
import app.ui.helpers.inflateBinding
import com.priravik.driver.ui.activities.BaseActivity

class OrderChatActivity : BaseActivity() {

    companion object {
        fun start(context: Context, chatId: String) {
            val intent = createIntent(
                "id" to chatId
            )
            intent.setClass(context, OrderChatActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = inflateBinding(ChatActivityLayoutBinding::inflate, false) ?: return
        // This runs only on first creation, because after recreation the fragment manager restores
        // the existing fragment and chatInfo is not read.
        if (savedInstanceState == null) {
            val frag = ChatFragment()
            frag.arguments = chatInfo.toBundle()
            replaceFragment(binding.container.id, frag)
        }
    }

    private val chatInfo by lazy {
        // A missing id throws when chatInfo is first read.
        val id = intent.getStringExtra("id") ?: throw IllegalArgumentException()
        // Ids that contain a dash get the dashed title string, and all other ids get the plain
        // one.
        val title = if (id.contains("-")) {
            getString(StringIds.orderChatTitleDashed)
        } else {
            getString(StringIds.orderChatTitle)
        }
        PushMessagesDismisser(id, title, -1, false)
    }

}
