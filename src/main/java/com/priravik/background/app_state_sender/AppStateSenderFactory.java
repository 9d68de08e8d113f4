/*
 * Builds AppStateSender objects for a given Throwable from thirteen injected providers. The
 * providers are stored once through the constructor or through create, which has the same
 * parameter order. Each createSender call resolves only the context and preferences providers; the
 * other eleven go to the sender unresolved, so it decides whether and when to call get.
 * createFactoryProvider wraps an AppStateExceptionHandler as a provider that returns that one
 * handler.
 */
package com.priravik.background.app_state_sender;

import android.content.Context;

import app.config.AppConfig;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

/**
 * Holds thirteen Provider providers and builds a new AppStateSender for each throwable passed to
 * createSender.
 */
public final class AppStateSenderFactory {
  /**
   * Resolved afresh on each createSender call and cast to Context.
   */
  private final Provider contextProvider;

  /**
   * Resolved on each createSender call and cast to AppConfig, not to a preferences type.
   */
  private final Provider preferencesProvider;

  /**
   * This provider and the ten fields after it are passed to AppStateSender as providers, not as
   * resolved values.
   */
  private final Provider sessionProvider;

  private final Provider deviceInfoProvider;

  private final Provider appStateProvider;

  private final Provider networkProvider;

  private final Provider clockProvider;

  private final Provider executorProvider;

  private final Provider loggerProvider;

  private final Provider analyticsProvider;

  private final Provider configProvider;

  private final Provider serializerProvider;

  private final Provider sendQueueProvider;

  /**
   * Every parameter has the same type Provider, so swapping two arguments still compiles. Keep the
   * order identical to create and newSender.
   */
  public AppStateSenderFactory(Provider contextProvider,
      Provider preferencesProvider, Provider sessionProvider,
      Provider deviceInfoProvider, Provider appStateProvider,
      Provider networkProvider, Provider clockProvider,
      Provider executorProvider, Provider loggerProvider,
      Provider analyticsProvider, Provider configProvider,
      Provider serializerProvider, Provider sendQueueProvider) {
    // Plain assignment with no null checks, so a null provider surfaces only when createSender or
    // the sender uses it.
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

  /**
   * Pure pass-through to the constructor; the arguments must be in the same order, since every one
   * has the same Provider type.
   */
  public static AppStateSenderFactory create(Provider contextProvider,
      Provider preferencesProvider, Provider sessionProvider,
      Provider deviceInfoProvider, Provider appStateProvider,
      Provider networkProvider, Provider clockProvider,
      Provider executorProvider, Provider loggerProvider,
      Provider analyticsProvider, Provider configProvider,
      Provider serializerProvider, Provider sendQueueProvider) {
    return new AppStateSenderFactory(contextProvider, preferencesProvider, sessionProvider, deviceInfoProvider, appStateProvider, networkProvider, clockProvider, executorProvider, loggerProvider, analyticsProvider, configProvider, serializerProvider, sendQueueProvider);
  }

  /** Wraps a handler as the provider the splash presenter receives. */
  public static dagger.internal.Provider createFactoryProvider(AppStateExceptionHandler handler) {
    // The returned provider hands back the same handler instance on every get.
    return InstanceFactory.create(handler);
  }

  /**
   * The argument order must match the AppStateSender constructor exactly, since most parameters
   * share the type Provider.
   */
  public static AppStateSender newSender(Throwable e,
      Context context, AppConfig preferences, Provider session,
      Provider deviceInfo, Provider appState, Provider network,
      Provider clock, Provider executor, Provider logger,
      Provider analytics, Provider config, Provider serializer,
      Provider sendQueue) {
    // Forwards the throwable first, then the two resolved values, then the eleven providers in
    // field order.
    return new AppStateSender(e, context, preferences, session, deviceInfo, appState, network, clock, executor, logger, analytics, config, serializer, sendQueue);
  }

  public AppStateSender createSender(Throwable e) {
    // get is called on two providers per sender, so each sender may receive different context and
    // config objects. If a provider yields another type, the cast throws ClassCastException here.
    return newSender(e, (Context) contextProvider.get(), (AppConfig) preferencesProvider.get(), sessionProvider, deviceInfoProvider, appStateProvider, networkProvider, clockProvider, executorProvider, loggerProvider, analyticsProvider, configProvider, serializerProvider, sendQueueProvider);
  }
}
