/*
 * Listener interface that adds a single update callback to ViewSource.
 */
package com.priravik.driver.service;

import app.contracts.ViewSource;

public interface ConnectionListener extends ViewSource {

    void onUpdate();

}
