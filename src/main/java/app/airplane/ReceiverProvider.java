/*
 * Zero-argument Kotlin lambda used as the holder's lazy initializer; each invoke builds a new
 * AirplaneModeReceiver, and the Lazy keeps the first.
 */
package app.airplane;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class ReceiverProvider extends Lambda implements Function0 {
    public static final ReceiverProvider INSTANCE = new ReceiverProvider();

    ReceiverProvider() {
        super(0);
    }

    @Override
    public final AirplaneModeReceiverHolder.AirplaneModeReceiver invoke() {
        return new AirplaneModeReceiverHolder.AirplaneModeReceiver();
    }
}
