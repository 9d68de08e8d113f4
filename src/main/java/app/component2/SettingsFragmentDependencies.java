package app.component2;

import app.alerts.PlaySoundWithVolume;
import app.chat.contact.ContactMethodSource;
import app.chat.contact.SyncCoordinator;
import app.driver.location.SoundManager;
import app.launch.HideLaunchButtonUseCase;
import app.launch.ObserveLaunchButtonUseCase;
import app.launch.ResetLaunchButtonUseCase;
import app.provider3.SoundStreamFlowProvider;
import app.provider3.SoundStreamSaver;
import app.settings.ConfigSettings;
import app.settings.RingtoneSettings;
import cache.CombinedTilesFlow;
import sound.volume.VolumeFlow;
import sound.volume.VolumeSetter;

/**
 * What the settings fragment's component (OrganizationState) reads beyond MainDependencies: the
 * launch-button, chat-address and online-tile sources, and the sound settings of its base class.
 * The component found for the fragment must implement both.
 */
public interface SettingsFragmentDependencies extends MainDependencies {
    ObserveLaunchButtonUseCase observeLaunchButtonUseCase();

    ResetLaunchButtonUseCase resetLaunchButtonUseCase();

    HideLaunchButtonUseCase hideLaunchButtonUseCase();

    ContactMethodSource contactMethodSource();

    SyncCoordinator syncCoordinator();

    CombinedTilesFlow combinedTilesFlow();

    ConfigSettings configSettings();

    RingtoneSettings ringtoneSettings();

    VolumeFlow volumeFlow();

    VolumeSetter volumeSetter();

    SoundManager soundManager();

    SoundStreamFlowProvider soundStreamFlowProvider();

    SoundStreamSaver soundStreamSaver();

    PlaySoundWithVolume playSoundWithVolume();
}
