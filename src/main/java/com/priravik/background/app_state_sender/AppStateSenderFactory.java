package com.priravik.background.app_state_sender;

import android.content.Context;

import app.config.AppConfig;

import Ti.a_2;

/**
 * Holds thirteen a_2 providers and builds a new AppStateSender for each throwable passed to
 * createSender.
 */
public final class AppStateSenderFactory {
  private final a_2 contextProvider;

  private final a_2 preferencesProvider;

  private final a_2 sessionProvider;

  private final a_2 deviceInfoProvider;

  private final a_2 appStateProvider;

  private final a_2 networkProvider;

  private final a_2 clockProvider;

  private final a_2 executorProvider;

  private final a_2 loggerProvider;

  private final a_2 analyticsProvider;

  private final a_2 configProvider;

  private final a_2 serializerProvider;

  private final a_2 sendQueueProvider;

  /**
   * Every parameter has the same type a_2, so swapping two arguments still compiles. Keep the
   * order identical to create and newSender.
   */
  public AppStateSenderFactory(a_2 contextProvider,
      a_2 preferencesProvider, a_2 sessionProvider,
      a_2 deviceInfoProvider, a_2 appStateProvider,
      a_2 networkProvider, a_2 clockProvider,
      a_2 executorProvider, a_2 loggerProvider,
      a_2 analyticsProvider, a_2 configProvider,
      a_2 serializerProvider, a_2 sendQueueProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionProvider = sessionProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.appStateProvider = appStateProvider;
    this.networkProvider = networkProvider;
    this.clockProvider = clockProvider;
    this.executorProvider = executorProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
    this.serializerProvider = serializerProvider;
    this.sendQueueProvider = sendQueueProvider;
  }

  public static AppStateSenderFactory create(a_2 contextProvider,
      a_2 preferencesProvider, a_2 sessionProvider,
      a_2 deviceInfoProvider, a_2 appStateProvider,
      a_2 networkProvider, a_2 clockProvider,
      a_2 executorProvider, a_2 loggerProvider,
      a_2 analyticsProvider, a_2 configProvider,
      a_2 serializerProvider, a_2 sendQueueProvider) {
    return new AppStateSenderFactory(contextProvider, preferencesProvider, sessionProvider, deviceInfoProvider, appStateProvider, networkProvider, clockProvider, executorProvider, loggerProvider, analyticsProvider, configProvider, serializerProvider, sendQueueProvider);
  }

  /** Wraps a handler as the provider the splash presenter receives. */
  public static gh.g_2 createFactoryProvider(AppStateExceptionHandler handler) {
    return gh.e_2.a(handler);
  }

  /**
   * The argument order must match the AppStateSender constructor exactly, since most parameters
   * share the type a_2.
   */
  public static AppStateSender newSender(Throwable e,
      Context context, AppConfig preferences, a_2 session,
      a_2 deviceInfo, a_2 appState, a_2 network,
      a_2 clock, a_2 executor, a_2 logger,
      a_2 analytics, a_2 config, a_2 serializer,
      a_2 sendQueue) {
    return new AppStateSender(e, context, preferences, session, deviceInfo, appState, network, clock, executor, logger, analytics, config, serializer, sendQueue);
  }

  /**
   * Only context and preferences are resolved here through get(). The other eleven providers are
   * passed on unresolved, so their get() is not called at this point.
   */
  public AppStateSender createSender(Throwable e) {
    return newSender(e, (Context) contextProvider.get(), (AppConfig) preferencesProvider.get(), sessionProvider, deviceInfoProvider, appStateProvider, networkProvider, clockProvider, executorProvider, loggerProvider, analyticsProvider, configProvider, serializerProvider, sendQueueProvider);
  }
}
