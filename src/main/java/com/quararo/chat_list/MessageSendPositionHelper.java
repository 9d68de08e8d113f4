/*
 * Sets a MessageSendPositionActivity's viewModelProvider field to the given Dagger Factory.
 */
package com.quararo.chat_list;

import dagger.internal.Factory;

public abstract class MessageSendPositionHelper {

    public static void setPositionCallback(MessageSendPositionActivity activity, Factory viewModelProvider) {
        activity.viewModelProvider = viewModelProvider;
    }
}
