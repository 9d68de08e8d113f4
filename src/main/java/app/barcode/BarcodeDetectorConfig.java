/*
 * Message type for detector settings: the private constructor fills defaults, and the static block
 * builds one shared default instance and passes it with the class to R0_2.A. newBuilder derives a
 * BarcodeDetectorConfigBuilder from that instance; the builder writes modelList and modelPath
 * directly and records each write as a bit in bitField0.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BarcodeDetectorConfig extends R0_2 implements w1_2 {

    private String modelName;
    BarcodeModelList modelList;
    p0_2 modelPath;
    private int maxDetections;
    private float scoreThreshold;
    private float iouThreshold;
    private int mode;
    private int width;
    private int height;
    private int rotation;
    private t2_2 trackerOptions;
    /**
     * Presence bits set by the builder: 2 for modelPath and 32 for modelList, so setting both
     * leaves 34.
     */
    int bitField0;

    static {
        BarcodeDetectorConfig barcodeDetectorConfig = new BarcodeDetectorConfig();
        defaultInstance = barcodeDetectorConfig;
        R0_2.A(BarcodeDetectorConfig.class, barcodeDetectorConfig);
    }

    /**
     * Defaults: empty modelName, modelPath p0_2.d, maxDetections 10, score 0.5, IoU 0.05, mode 1,
     * width 320, height 4, rotation 2.
     */
    private BarcodeDetectorConfig() {
        this.modelName = "";
        this.modelPath = p0_2.d;
        this.maxDetections = 10;
        this.scoreThreshold = 0.5f;
        this.iouThreshold = 0.05f;
        this.mode = 1;
        this.width = 320;
        this.height = 4;
        this.rotation = 2;
    }

    public static BarcodeDetectorConfigBuilder newBuilder() {
        return (BarcodeDetectorConfigBuilder) defaultInstance.j();
    }

    @Override
    protected final Object G(int i, Object obj, Object obj2) {
        // Switches on i - 1, so i = 1 returns the byte 1, i = 3 the R0_2.x result for a
        // twelve-element array, i = 4 a fresh instance, i = 5 a builder, i = 6 the shared default;
        // i = 2 and any other value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", "", "", "", "", ""};
                return R0_2.x(defaultInstance,
                        "",
                        objArr);
            case 3:
                return new BarcodeDetectorConfig();
            case 4:
                return new BarcodeDetectorConfigBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static final BarcodeDetectorConfig defaultInstance;

}
