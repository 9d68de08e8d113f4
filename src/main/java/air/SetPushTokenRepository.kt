package air

import com.priravik.remote.dto.push.SetPushTokenInfo
import api.remote.MessageApi

class SetPushTokenRepository(
    private val api: MessageApi,
) {

    /**
     * A null params value is passed to the API unchanged.
     */
    suspend fun setPushToken(params: SetPushTokenInfo?) {
        api.setPushToken(params)
    }

}
