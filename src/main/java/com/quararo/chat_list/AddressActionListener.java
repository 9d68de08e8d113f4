/*
 * Callback interface for acting on, or copying, a given address string.
 */
package com.quararo.chat_list;

import android.content.Context;

public interface AddressActionListener {
    void onAddressAction(Context context, String address);
    void onAddressCopy(Context context, String address);
}
