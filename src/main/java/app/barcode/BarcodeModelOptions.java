/*
 * Message type with a detection count, a threshold, an enabled flag, a t2_2 value and a p0_2
 * payload. It has no newBuilder; the builder case of G returns a ModelOptionsBuilder, and the
 * static block creates the shared default instance and registers it through R0_2.A.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BarcodeModelOptions extends R0_2 implements w1_2 {

    private int bitField0;
    private int maxDetections;
    private float threshold;
    private boolean enabled;
    private t2_2 modelInfo;
    private p0_2 payload;

    static {
        BarcodeModelOptions barcodeModelOptions = new BarcodeModelOptions();
        defaultInstance = barcodeModelOptions;
        R0_2.A(BarcodeModelOptions.class, barcodeModelOptions);
    }

    /**
     * Defaults: payload p0_2.d, maxDetections 1, threshold 0.75, enabled true; bitField0 and
     * modelInfo stay at zero and null.
     */
    private BarcodeModelOptions() {
        p0_2 emptyBytes = p0_2.d;
        this.payload = emptyBytes;
        this.maxDetections = 1;
        this.threshold = 0.75f;
        this.enabled = true;
    }

    @Override
    protected final Object G(int i, Object obj, Object obj2) {
        // i = 3 returns the R0_2.x result for a six-element array; i = 5 returns a new
        // ModelOptionsBuilder.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", ""};
                return R0_2.x(defaultInstance,
                        "",
                        objArr);
            case 3:
                return new BarcodeModelOptions();
            case 4:
                return new ModelOptionsBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static final BarcodeModelOptions defaultInstance;
}
