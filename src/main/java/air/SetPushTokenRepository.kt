/*
 * Forwards a push-token registration to the message API unchanged.
 */
package air

import com.priravik.remote.dto.push.SetPushTokenInfo
import api.remote.MessageApi

class SetPushTokenRepository(
    private val api: MessageApi,
) {

    suspend fun setPushToken(params: SetPushTokenInfo) {
        api.setPushToken(params)
    }

}
