/*
 * Registers an airplane-mode broadcast receiver while session.isExpiredOrGuest() is false and
 * unregisters it when it turns true. The receiverRegistered flag means a repeated handleState call
 * changes nothing when the registration already matches the session. When a broadcast reports
 * airplane mode on, the receiver sets the context's AirModeStore to enabled.
 */
package app.airplane;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.auth.session.Session;
import app.di11.ComponentLookup;
import air.AirModeStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AirplaneModeReceiverHolder implements StateHandler {
    /**
     * One lazily built receiver, so unregister is given the same instance that register was.
     */
    private final Lazy receiverHolder = LazyKt.lazy(ReceiverProvider.INSTANCE);
    private boolean receiverRegistered;

    private final AirplaneModeReceiver getReceiver() {
        return (AirplaneModeReceiver) receiverHolder.getValue();
    }

    @Override
    public Object handleState(Context context, Session session, Continuation continuation) {
        if (session.isExpiredOrGuest() && receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(getReceiver());
        } else if (!session.isExpiredOrGuest() && !receiverRegistered) {
            receiverRegistered = true;
            // Flag 2 is ContextCompat.RECEIVER_EXPORTED.
            ContextCompat.registerReceiver(context, getReceiver(), new IntentFilter("android.intent.action.AIRPLANE_MODE"), 2);
        }
        // Completes at once and never suspends; the continuation is not used.
        return Unit.INSTANCE;
    }

    public static final class AirplaneModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                return;
            }
            if (intent == null) {
                return;
            }
            // A missing extra counts as off, and an off broadcast leaves the store unchanged.
            if (intent.getBooleanExtra("state", false)) {
                ((ControllerHost) ComponentLookup.getComponent(context)).getController().setAirModeEnabled(true);
            }
        }

        public interface ControllerHost {
            AirModeStore getController();
        }
    }
}
