package app.components;

import app.memory.SystemParameterSource;
import app.remote.api.SharedIntercityApi;
import app.storage.PreferencesManager;

/**
 * What the screen components built from PriceSetterComponent ask of their parent (a parent
 * screen's component or the app component).
 */
public interface PhoneStartResult {
    PreferencesManager preferencesManager();

    SharedIntercityApi sharedIntercityApi();

    SystemParameterSource systemParameterSource();
}
