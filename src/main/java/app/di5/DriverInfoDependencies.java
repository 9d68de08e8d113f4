/*
 * Declares nine accessors the driver-info component needs beyond AppComponent; it reads some
 * through providers and some directly during injection. Getters such as getEventTracker() and
 * getDriverController() come through the AppComponent supertype.
 */
package app.di5;

import core.AppComponent;
import app.callsign.CallsignSetter;
import app.entrypoint.EntryPointTarget;
import app.geofencing.NextAddressManager;
import app.logincode.LoginCodeUpdater;
import app.password.SessionWriter;
import app.phone.PhoneUpdater;
import app.push.DriverProfileRepository;
import app.push.PushMessageInteractor;
import com.quararo.web.WebViewLauncher;

public interface DriverInfoDependencies extends AppComponent {
    DriverProfileRepository driverProfileRepository();

    NextAddressManager nextAddressManager();

    PushMessageInteractor pushMessageInteractor();

    WebViewLauncher getWebClient();

    CallsignSetter callsignSetter();

    SessionWriter sessionWriter();

    PhoneUpdater phoneUpdater();

    LoginCodeUpdater loginCodeUpdater();

    EntryPointTarget entryPointTarget();
}
