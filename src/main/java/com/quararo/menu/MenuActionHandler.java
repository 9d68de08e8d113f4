/*
 * canHandle checks a Bundle action; openLink opens a titled URL.
 */
package com.quararo.menu;

import android.content.Context;
import android.os.Bundle;

public interface MenuActionHandler {
    boolean canHandle(Bundle action);

    void openLink(Context context, String url, String title);
}
