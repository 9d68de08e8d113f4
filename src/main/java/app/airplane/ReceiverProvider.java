package app.airplane;

import ij.t_2;

import kotlin.jvm.functions.Function0;

/**
 * Function0 singleton whose invoke builds the airplane-mode receiver.
 */
final class ReceiverProvider extends t_2 implements Function0 {
    public static final ReceiverProvider INSTANCE = new ReceiverProvider();

    ReceiverProvider() {
        super(0);
    }

    @Override
    public final AirplaneModeReceiverHolder.AirplaneModeReceiver invoke() {
        return new AirplaneModeReceiverHolder.AirplaneModeReceiver();
    }
}
