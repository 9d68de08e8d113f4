/*
 * Converts push messages between the database entity and the remote DTO. The params field is held
 * as JSON text in the entity and as a parsed PushMessageParams object in the DTO, and Gson
 * translates between the two in each direction.
 */
package air

import app.calltype.PushMessageEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageParams

object PushMessageMapper {
    fun toPushMessage(entity: PushMessageEntity): PushMessage {
        val id = entity.id
        val serverMessageId = entity.serverMessageId
        val message = entity.message
        val orderId = entity.orderId
        val type = entity.type
        val deliveredDate = entity.deliveredDate
        // A null params value becomes an empty string, which Gson parses to null, so the message
        // ends up with null params.
        val params = entity.params ?: ""
        val gson = Gson()
        // Params that cannot be parsed are treated as absent
        val paramsValue = runCatching {
            // The anonymous TypeToken subclass captures the full target type for Gson.
            gson.fromJson<PushMessageParams>(params, object : TypeToken<PushMessageParams>() {}.type)
        }.getOrNull()
        val isRead = entity.isRead
        val isRemoved = entity.isRemoved
        return PushMessage(id, serverMessageId, message, orderId, type, paramsValue, deliveredDate, isRead, isRemoved)
    }

    fun toDbEntity(message: PushMessage): PushMessageEntity {
        val serverMessageId = message.serverMessageId
        val text = message.message
        val orderId = message.orderId
        val type = message.type
        val deliveredDate = message.deliveredDate
        val params = message.params
        val gson = Gson()
        // Gson writes null params as the JSON text "null", which parses back to null in
        // toPushMessage.
        val paramsValue = runCatching {
            gson.toJson(params)
        }.getOrNull()
        val isRead = message.isRead
        val isRemoved = message.isRemoved
        // The entity stores the opposite of isDefaultInbox: a message in the default inbox gets
        // showInbox = false.
        val showInbox = !message.isDefaultInbox
        val onlyListShow = message.isShowOnlyInList
        // The entity id is always 0 here; message.id is not copied across.
        return PushMessageEntity(0, serverMessageId, text, orderId, type, deliveredDate, paramsValue, isRead, isRemoved, showInbox, onlyListShow)
    }
}
