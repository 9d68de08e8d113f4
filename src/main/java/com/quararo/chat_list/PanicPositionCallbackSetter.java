/*
 * Sets a PanicPositionActivity's viewModelFactory field to the given PanicViewModelFactory
 * instance.
 */
package com.quararo.chat_list;

import app.provider.PanicViewModel;

public abstract class PanicPositionCallbackSetter {

    public static void setPositionCallback(PanicPositionActivity activity, PanicViewModel.PanicViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
