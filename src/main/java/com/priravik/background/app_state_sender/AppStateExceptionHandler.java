package com.priravik.background.app_state_sender;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AppStateExceptionHandler implements AppStateSender.ExceptionHandlerFactory {
  private final AppStateSenderFactory factory;

  AppStateExceptionHandler(AppStateSenderFactory factory) {
    this.factory = factory;
  }

  /**
   * Each call wraps a new handler around the given factory and passes it to InstanceFactory.create.
   */
  public static Provider create(AppStateSenderFactory factory) {
    return InstanceFactory.create(new AppStateExceptionHandler(factory));
  }

  /**
   * SplashComponent's form: builds the sender factory from thirteen providers, in the order of
   * AppStateSenderFactory.create, and wraps a handler around it.
   */
  public static AppStateExceptionHandler create(javax.inject.Provider context,
      javax.inject.Provider preferences, javax.inject.Provider session,
      javax.inject.Provider deviceInfo, javax.inject.Provider appState,
      javax.inject.Provider network, javax.inject.Provider clock,
      javax.inject.Provider executor, javax.inject.Provider logger,
      javax.inject.Provider analytics, javax.inject.Provider config,
      javax.inject.Provider serializer, javax.inject.Provider sendQueue) {
    return new AppStateExceptionHandler(AppStateSenderFactory.create(context::get, preferences::get,
        session::get, deviceInfo::get, appState::get, network::get, clock::get, executor::get,
        logger::get, analytics::get, config::get, serializer::get, sendQueue::get));
  }

  @Override
  public AppStateSender withException(Throwable e) {
    return factory.createSender(e);
  }
}
