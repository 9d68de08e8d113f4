package com.quararo.pushes

import android.content.Context
import com.priravik.remote.dto.push.PushMessage

/** Fills a push's title and buttons before the alert dialog shows it. */
interface PushMessageDecorator {

    fun prepareButtons(message: PushMessage)

    interface Factory {
        fun create(context: Context): PushMessageDecorator
    }
}
