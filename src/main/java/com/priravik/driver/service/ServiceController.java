/*
 * Contract for starting a service, registering or removing ConnectionListener instances, and
 * reading its PushMessageHandler status.
 */
package com.priravik.driver.service;

import app.push2.PushMessageHandler;

public interface ServiceController {

    void start();

    void addListener(ConnectionListener listener);

    void removeListener(ConnectionListener listener);

    PushMessageHandler getStatus();

}
