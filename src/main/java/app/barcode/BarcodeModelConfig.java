/*
 * Message type holding a BarcodeDetectorConfig, a BarcodeDisplayOptions and a BarcodePipeline,
 * with bitField0 for presence bits. The static block builds the shared default and passes it to
 * R0_2.A; newBuilder and the builder case of G both yield a BarcodeModelConfigBuilder, and the
 * empty constructor leaves every field at null or zero.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

/**
 * Barcode model configuration holding detector and display options.
 */
public final class BarcodeModelConfig extends R0_2 implements w1_2 {

    static {
        BarcodeModelConfig barcodeModelConfig = new BarcodeModelConfig();
        defaultInstance = barcodeModelConfig;
        R0_2.A(BarcodeModelConfig.class, barcodeModelConfig);
    }

    private BarcodeModelConfig() {
    }

    public static BarcodeModelConfigBuilder newBuilder() {
        return (BarcodeModelConfigBuilder) defaultInstance.j();
    }

    @Override
    protected final Object G(int i, Object obj, Object obj2) {
        // i = 3 returns the R0_2.x result for a four-element array; i = 1, 4, 5 and 6 give the
        // byte 1, a new instance, a builder and the default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", ""};
                return R0_2.x(defaultInstance,
                        "", objArr);
            case 3:
                return new BarcodeModelConfig();
            case 4:
                return new BarcodeModelConfigBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static final BarcodeModelConfig defaultInstance;
    int bitField0;
    BarcodeDetectorConfig detector;
    BarcodeDisplayOptions options;

    private BarcodePipeline pipeline;

}
