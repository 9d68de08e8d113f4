/*
 * Supplies, through twenty-three accessors, every external object SplashComponent needs; each
 * nested provider there calls one of these methods on every get() and throws NullPointerException
 * if it returns null.
 */
package app.navigation6;

import android.content.Context;

import analytics.EventTracker;
import app.analytics4.AbTestsReporter;
import app.auth.session.GetSession;
import app.cache2.CacheStore;
import app.callsign.CallsignGetter;
import app.config.AppConfig;
import app.connection.HostConnector;
import app.driver2.NotificationChannels;
import app.hosts.HostRemover;
import app.hosts.MemoryUrlReader;
import app.password.SessionFetcher;
import app.providers.settings.ThemeRepository;
import app.scheduler.CommandScheduler;
import app.settings.country.MccProvider;
import app.settings5.GetDefaultSettings;
import app.upload.FileUploader;
import app.userid.GetUserId;
import com.priravik.current_language.LanguageLoader;
import com.priravik.current_language.LanguageUpdater;
import remoteconfig.ConfigRefresher;
import remoteconfig.RemoteConfig;
import splash.auth.AuthByPhoneChecker;

/**
 * A null from any method here is caught only when a provider's get() calls it; build() checks just
 * that this object itself is non-null.
 */
public interface SplashDependencies {
    Context applicationContext();
    HostConnector hostConnector();
    GetSession getSession();
    AbTestsReporter abTestsReporter();
    AppConfig appConfig();
    CacheStore cacheStore();
    MccProvider mccProvider();
    EventTracker eventTracker();
    HostRemover hostRemover();
    MemoryUrlReader memoryUrlReader();
    CallsignGetter callsignGetter();
    AuthByPhoneChecker authByPhoneChecker();
    SessionFetcher sessionFetcher();
    /**
     * Named getFileUploader, with a get prefix that its type name lacks; FileUploaderProvider
     * calls it by this name.
     */
    FileUploader getFileUploader();
    NotificationChannels notificationChannels();
    ConfigRefresher configRefresher();
    GetDefaultSettings getDefaultSettings();
    LanguageUpdater languageUpdater();
    LanguageLoader languageLoader();
    ThemeRepository themeRepository();
    GetUserId getUserId();
    CommandScheduler commandScheduler();
    RemoteConfig remoteConfig();
}
