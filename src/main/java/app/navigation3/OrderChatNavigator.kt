/*
 * Routes the two address callbacks to screens. onAddressAction opens PanicPositionActivity for the
 * given id with its third argument fixed to true, and onAddressCopy opens OrderChatActivity for a
 * chat id.
 */
package app.navigation3

import android.content.Context
import com.quararo.chat_list.AddressActionListener
import com.quararo.chat_list.OrderChatActivity
import com.quararo.chat_list.PanicPositionActivity

class OrderChatNavigator : AddressActionListener {
    override fun onAddressAction(context: Context, panicId: String) {
        PanicPositionActivity.start(context, panicId, true)
    }

    override fun onAddressCopy(context: Context, chatId: String) {
        OrderChatActivity.start(context, chatId)
    }
}
