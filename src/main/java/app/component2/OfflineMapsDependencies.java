package app.component2;

import account.AccountRepository;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.offlinemaps.OfflineMapsDelegate;
import app.offlinemaps2.StorageSpaceChecker;
import app.settings.OfflineMapSettings;

/** What OfflineMapsComponent reads from the city maps screen's component or the app component. */
public interface OfflineMapsDependencies {
    OfflineMapsDelegate offlineMapsDelegate();

    OfflineMapSourceInteractor offlineMapSourceInteractor();

    StorageSpaceChecker storageSpaceChecker();

    OfflineMapSettings offlineMapSettings();

    AccountRepository accountRepository();
}
