/*
 * Receives push messages and token updates, each delivered with an Android Context.
 */
package app.push4;

import android.content.Context;

import com.priravik.remote.dto.push.PushMessage;

public interface PushHandler {

    void onPushReceived(Context context, PushMessage message);
    void onTokenUpdated(Context context, String token);
}
