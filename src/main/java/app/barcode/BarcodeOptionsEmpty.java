/*
 * Message type with no fields whose shared default instance is created and registered through
 * R0_2.A in the static block; the builder case of G returns a BarcodeModelOptionsBuilder.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

/**
 * A barcode options message without fields.
 */
public final class BarcodeOptionsEmpty extends R0_2 implements w1_2 {

    static {
        BarcodeOptionsEmpty barcodeOptionsEmpty = new BarcodeOptionsEmpty();
        defaultInstance = barcodeOptionsEmpty;
        R0_2.A(BarcodeOptionsEmpty.class, barcodeOptionsEmpty);
    }

    private BarcodeOptionsEmpty() {
    }

    @Override
    protected final Object G(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // With no fields, this call passes null where the other message types pass an
                // array.
                return R0_2.x(defaultInstance,
                        "", null);
            case 3:
                return new BarcodeOptionsEmpty();
            case 4:
                return new BarcodeModelOptionsBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static final BarcodeOptionsEmpty defaultInstance;

}
