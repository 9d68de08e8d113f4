/*
 * Builder for BarcodeDisplayOptions seeded with its default instance; each setter calls p first,
 * null-checks its argument, sets a presence bit, then stores the value.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.M0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BarcodeDisplayOptionsBuilder extends M0_2 implements w1_2 {

    BarcodeDisplayOptionsBuilder(DisplayOptionsBuilderToken token) {
        super(BarcodeDisplayOptions.defaultInstance);
    }

    /**
     * Writes secondaryColor and marks bit 8.
     */
    public final BarcodeDisplayOptionsBuilder setBackgroundColor(p0_2 value) {
        p();
        BarcodeDisplayOptions barcodeDisplayOptions = (BarcodeDisplayOptions) d;
        value.getClass();
        barcodeDisplayOptions.bitField0 |= 8;
        barcodeDisplayOptions.secondaryColor = value;
        return this;
    }

    /**
     * Writes primaryColor and marks bit 2; a null value throws before anything changes.
     */
    public final BarcodeDisplayOptionsBuilder setForegroundColor(p0_2 value) {
        p();
        BarcodeDisplayOptions barcodeDisplayOptions = (BarcodeDisplayOptions) d;
        value.getClass();
        barcodeDisplayOptions.bitField0 |= 2;
        barcodeDisplayOptions.primaryColor = value;
        return this;
    }

}
