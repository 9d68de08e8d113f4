/*
 * Builder for BarcodeModelList; addEntry builds a BarcodeSizeOptions from its builder and adds it
 * to the message's models list.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.M0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

/**
 * BarcodeModelListBuilder Builder
 */
public final class BarcodeModelListBuilder extends M0_2 implements w1_2 {

    BarcodeModelListBuilder(ModelListBuilderToken token) {
        super(BarcodeModelList.defaultInstance);
    }

    /**
     * p runs first, the built entry is null-checked through getClass, and the add happens only
     * after the list has passed the a check.
     */
    public final BarcodeModelListBuilder addEntry(BarcodeSizeOptionsBuilder builder) {
        p();
        BarcodeModelList barcodeModelList = (BarcodeModelList) d;
        BarcodeSizeOptions barcodeSizeOptions = (BarcodeSizeOptions) builder.m();
        barcodeSizeOptions.getClass();
        Y0_2 modelEntries = barcodeModelList.models;
        // When a reports false, models is swapped for the list R0_2.v returns for it, and the add
        // goes to that replacement.
        if (!modelEntries.a()) {
            barcodeModelList.models = R0_2.v(modelEntries);
        }
        barcodeModelList.models.add(barcodeSizeOptions);
        return this;
    }
}
