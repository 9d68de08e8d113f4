package com.quararo.chat_list;

import di.Provider;

public abstract class MessageSendPositionHelper {

    public static void setPositionCallback(MessageSendPositionActivity activity, Provider viewModelProvider) {
        activity.viewModelProvider = viewModelProvider;
    }
}
