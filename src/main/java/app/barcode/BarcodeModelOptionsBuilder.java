/*
 * Builds BarcodeOptionsEmpty, not BarcodeModelOptions: it starts from that type's default instance
 * and has no setters.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.M0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

/**
 * Builder for {@link BarcodeOptionsEmpty}.
 */
public final class BarcodeModelOptionsBuilder extends M0_2 implements w1_2 {

    BarcodeModelOptionsBuilder(EmptyOptionsBuilderToken token) {
        super(BarcodeOptionsEmpty.defaultInstance);
    }

}
