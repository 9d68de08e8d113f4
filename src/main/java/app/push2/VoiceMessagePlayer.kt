package app.push2

import app.driver.location.VoiceManager
import com.priravik.remote.dto.push.PushMessage

class VoiceMessagePlayer(
    private val voiceController: VoiceManager
) {

    // Server message ids already voiced, so each message is played only once
    private val playedMessageIds = mutableSetOf<String>()

    fun playVoice(push: PushMessage) {
        val voiceUrl = push.voiceUrl
        // A message without a server id is never recorded, so it plays every time it arrives.
        if (voiceUrl.isNotBlank() && !playedMessageIds.contains(push.serverMessageId)) {
            push.serverMessageId?.let {
                playedMessageIds.add(it)
            }
            voiceController.playVoice(voiceUrl)
        }
    }

}
