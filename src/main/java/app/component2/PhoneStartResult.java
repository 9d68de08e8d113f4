package app.component2;

import analytics.MapProvider;
import app.alerts.PlaySoundWithVolume;
import app.driver.location.SoundManager;
import app.media.UriRemover;
import app.media.UriSync;
import app.provider3.SoundStreamFlowProvider;
import app.provider3.SoundStreamSaver;
import app.settings.ConfigSettings;
import app.settings.RingtoneSettings;
import sound.volume.VolumeFlow;
import sound.volume.VolumeSetter;

/**
 * What FragmentComponent2 (the sound settings fragment's component) asks of its parent: the ringtone
 * screen's component or the app component.
 */
public interface PhoneStartResult {
    ConfigSettings configSettings();

    RingtoneSettings ringtoneSettings();

    MapProvider notificationsInteractor();

    VolumeFlow volumeFlow();

    VolumeSetter volumeSetter();

    SoundManager soundManager();

    SoundStreamFlowProvider soundStreamFlowProvider();

    SoundStreamSaver soundStreamSaver();

    PlaySoundWithVolume playSoundWithVolume();

    UriSync uriSync();

    UriRemover uriRemover();
}
