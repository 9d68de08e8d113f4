/*
 * Dagger factory for SelectedTileStore.OnlineMapsSourceSetting. The factory itself is one eager
 * singleton, while each get() or createOnlineMapsSourceSetting() call returns a fresh setting
 * object.
 */
package cache;

public final class OnlineMapsSourceSettingProvider implements dagger.internal.Factory {

    public static final OnlineMapsSourceSettingProvider INSTANCE = new OnlineMapsSourceSettingProvider();

    private OnlineMapsSourceSettingProvider() {
    }

    public static final OnlineMapsSourceSettingProvider getInstance() {
        return INSTANCE;
    }

    public static final SelectedTileStore.OnlineMapsSourceSetting createOnlineMapsSourceSetting() {
        return new SelectedTileStore.OnlineMapsSourceSetting();
    }

    /**
     * Delegates to the static creator, so injection and direct calls build the object the same
     * way.
     */
    @Override
    public SelectedTileStore.OnlineMapsSourceSetting get() {
        return createOnlineMapsSourceSetting();
    }

}
