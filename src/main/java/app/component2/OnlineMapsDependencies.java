package app.component2;

import account.AccountRepository;
import cache.CombinedTilesFlow;
import cache.SaveTileUseCase;

/** What OnlineMapsComponent reads from the city maps screen's component or the app component. */
public interface OnlineMapsDependencies {
    CombinedTilesFlow combinedTilesFlow();

    SaveTileUseCase saveTileUseCase();

    AccountRepository accountRepository();
}
