/*
 * Message type for drawing options: the constructor gives both colours p0_2.d, an empty label and
 * description, stroke and padding 0.25, corner radius 0.5, opacity 0.85 and style 1. The static
 * block builds one shared default and registers it through R0_2.A, and newBuilder derives a
 * BarcodeDisplayOptionsBuilder from it.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BarcodeDisplayOptions extends R0_2 implements w1_2 {

    private String description;
    /**
     * Presence bits: 2 for primaryColor, 8 for secondaryColor; setting both leaves 10.
     */
    int bitField0;
    private String label;
    p0_2 primaryColor;
    p0_2 secondaryColor;
    private float strokeWidth;
    private float padding;
    private float cornerRadius;
    private float opacity;
    private int style;

    static {
        BarcodeDisplayOptions barcodeDisplayOptions = new BarcodeDisplayOptions();
        defaultInstance = barcodeDisplayOptions;
        R0_2.A(BarcodeDisplayOptions.class, barcodeDisplayOptions);
    }

    private BarcodeDisplayOptions() {
        p0_2 emptyBytes = p0_2.d;

        primaryColor = emptyBytes;
        label = "";
        description = "";
        secondaryColor = emptyBytes;
        strokeWidth = 0.25f;
        padding = 0.25f;
        cornerRadius = 0.5f;
        opacity = 0.85f;
        style = 1;
    }

    public static BarcodeDisplayOptionsBuilder newBuilder() {
        return (BarcodeDisplayOptionsBuilder) defaultInstance.j();
    }

    @Override
    protected final Object G(int i, Object obj, Object obj2) {
        // Switches on i - 1: i = 1 gives the byte 1, i = 3 the R0_2.x result for a ten-element
        // array, i = 4 a new instance, i = 5 a builder, i = 6 the default; anything else gives
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", "", "", ""};
                return R0_2.x(defaultInstance,
                        "",
                        objArr);
            case 3:
                return new BarcodeDisplayOptions();
            case 4:
                return new BarcodeDisplayOptionsBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static final BarcodeDisplayOptions defaultInstance;

}
