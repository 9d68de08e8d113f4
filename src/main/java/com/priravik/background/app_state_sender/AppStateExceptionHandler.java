package com.priravik.background.app_state_sender;

import gh.e_2;
import gh.g_2;

public final class AppStateExceptionHandler implements AppStateSender.ExceptionHandlerFactory {
  private final AppStateSenderFactory factory;

  AppStateExceptionHandler(AppStateSenderFactory factory) {
    this.factory = factory;
  }

  /**
   * Each call wraps a new handler around the given factory and passes it to e_2.a.
   */
  public static g_2 create(AppStateSenderFactory factory) {
    return e_2.a(new AppStateExceptionHandler(factory));
  }

  @Override
  public AppStateSender withException(Throwable e) {
    return factory.createSender(e);
  }
}
