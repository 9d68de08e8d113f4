/*
 * Builder for BarcodeDetectorConfig, seeded with its shared default instance; each setter calls p,
 * then edits the message held in d, sets a presence bit and returns this for chaining.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.M0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

/**
 * BarcodeDetectorConfig Builder
 */
public final class BarcodeDetectorConfigBuilder extends M0_2 implements w1_2 {

    BarcodeDetectorConfigBuilder(DetectorConfigBuilderToken token) {
        super(BarcodeDetectorConfig.defaultInstance);
    }

    /**
     * Builds the list from the given builder via m, rejects a null result through getClass, stores
     * it and sets bit 32.
     */
    public final BarcodeDetectorConfigBuilder setConfig(BarcodeModelListBuilder builder) {
        p();
        BarcodeDetectorConfig barcodeDetectorConfig = (BarcodeDetectorConfig) d;
        BarcodeModelList barcodeModelList = (BarcodeModelList) builder.m();
        barcodeModelList.getClass();
        barcodeDetectorConfig.modelList = barcodeModelList;
        barcodeDetectorConfig.bitField0 |= 32;
        return this;
    }

    /**
     * A null value throws NullPointerException from getClass before bit 2 is set, so a failed call
     * leaves bitField0 unchanged.
     */
    public final BarcodeDetectorConfigBuilder setModelPath(p0_2 value) {
        p();
        BarcodeDetectorConfig barcodeDetectorConfig = (BarcodeDetectorConfig) d;
        value.getClass();
        barcodeDetectorConfig.bitField0 |= 2;
        barcodeDetectorConfig.modelPath = value;
        return this;
    }

}
