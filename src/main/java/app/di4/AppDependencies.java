/*
 * Declares the accessors that PhotoReviewComponentFactory's providers and injector read when
 * building the photo review graph. Other accessors called there, such as driverController() or
 * eventTracker(), are inherited from AppComponent. Each getter declared here is fetched through a
 * null check, so an implementation that returns null makes injection throw.
 */
package app.di4;

import app.camera.ScopeHolder;
import core.AppComponent;
import app.local.CounterLocalRepository;
import app.driverid.DriverIdProvider;
import app.ml.model.ImageClassifier;
import app.ml.model.UriHandler;
import app.ml.model.UriPicker;
import app.ml.model.UriResolverOne;
import app.notifications2.NotificationLocalStore;
import app.permission.analytics.CameraPermissionFeature;
import remote.RemoteRepository;
import app.remoteconfig.ImageVerificationRulesLoader;
import app.upload.FileUploader;
import app.settings.country.MccProvider;

/**
 * Component dependencies interface for accessing required dependencies
 */
public interface AppDependencies extends AppComponent {
    CounterLocalRepository getResourceManager();
    CameraPermissionFeature getPhotoStore();
    ScopeHolder getSettingsStorage();
    RemoteRepository getAuthRepository();
    /**
     * Only reader is ImageVerificationRulesLoaderProvider, whose loader UseCaseProvider turns into
     * the rules use case.
     */
    ImageVerificationRulesLoader getNetworkModule();
    NotificationLocalStore getTaximeterConfig();
    ImageClassifier getImageClassifier();
    UriResolverOne getLocationRepository();
    UriHandler getRoutingStore();
    UriPicker getUriPicker();
    FileUploader getFileUploader();
    DriverIdProvider getCoroutineDispatchers();
    MccProvider getMccUseCase();
}
