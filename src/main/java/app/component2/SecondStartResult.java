/*
 * Every member is a no-argument getter, so any component that exposes these eleven methods with
 * these return types can serve as the parent.
 */
package app.component2;

import analytics.EventTracker;
import analytics.MapProvider;
import app.alerts.PlaySoundWithVolume;
import app.driver.location.SoundManager;
import app.provider3.SoundStreamFlowProvider;
import app.provider3.SoundStreamSaver;
import app.settings.ConfigSettings;
import app.settings.RingtoneSettings;
import app.systemnotification.NotificationStatusChecker;
import sound.volume.VolumeFlow;
import sound.volume.VolumeSetter;

/**
 * What SecondFragmentComponent (the permission settings fragment's component) asks of its parent:
 * the permission screen's component or the app component.
 */
public interface SecondStartResult {
    ConfigSettings configSettings();

    RingtoneSettings ringtoneSettings();

    MapProvider notificationsInteractor();

    /**
     * Compared with PhoneStartResult, this adds notificationStatusChecker and eventTracker and has
     * no uriSync or uriRemover; the other nine members match.
     */
    NotificationStatusChecker notificationStatusChecker();

    EventTracker eventTracker();

    VolumeFlow volumeFlow();

    VolumeSetter volumeSetter();

    SoundManager soundManager();

    SoundStreamFlowProvider soundStreamFlowProvider();

    SoundStreamSaver soundStreamSaver();

    PlaySoundWithVolume playSoundWithVolume();
}
