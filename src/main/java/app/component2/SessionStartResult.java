package app.component2;

import app.media.UriSyncAll;
import app.settings.RingtoneSettings;

/** What RingtonesActivityComponent reads from the app component beyond the activity's own members. */
public interface SessionStartResult extends core.AppComponent {
    RingtoneSettings ringtoneSettings();

    UriSyncAll uriSyncAll();
}
