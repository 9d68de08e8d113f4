/*
 * A static setter stores the given provider in the activity's viewModelProvider field; the private
 * constructor prevents instances.
 */
package com.quararo.chat_list;

import javax.inject.Provider;

/** Members injection of {@link MessageSendPositionActivity}'s own fields. */
public final class MessageSendPositionActivityInjector {
    private MessageSendPositionActivityInjector() {
    }

    public static void injectViewModelProvider(MessageSendPositionActivity instance, Provider<ChatListFeature> viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
