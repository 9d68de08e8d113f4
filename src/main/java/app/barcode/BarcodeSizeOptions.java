/*
 * Message type holding two W0_2 lists, widths and heights, plus format, size and two padding ints.
 * BarcodeSizeOptionsBuilder appends to the lists and sets format and size with presence bits;
 * built entries end up in BarcodeModelList.models.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.W0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

/**
 * Size options message with width and height lists, a format and a size.
 */
public final class BarcodeSizeOptions extends R0_2 implements w1_2 {

    /**
     * Bit 1 marks format and bit 2 marks size, so setting both leaves 3; the lists have no bit.
     */
    int bitField0;
    private int paddingX;
    private int paddingY;
    W0_2 widths;
    W0_2 heights;
    int format;
    int size;

    static {
        BarcodeSizeOptions barcodeSizeOptions = new BarcodeSizeOptions();
        defaultInstance = barcodeSizeOptions;
        R0_2.A(BarcodeSizeOptions.class, barcodeSizeOptions);
    }

    /**
     * Both lists start from R0_2.r; paddingX, paddingY, format and size start at zero.
     */
    private BarcodeSizeOptions() {
        this.widths = R0_2.r();
        this.heights = R0_2.r();
    }

    public static BarcodeSizeOptionsBuilder newBuilder() {
        return (BarcodeSizeOptionsBuilder) defaultInstance.j();
    }

    @Override
    protected final Object G(int i, Object obj, Object obj2) {
        // i = 3 returns the R0_2.x result for a seven-element array; the other cases match the
        // other message types.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", ""};
                return R0_2.x(defaultInstance,
                        "",
                        objArr);
            case 3:
                return new BarcodeSizeOptions();
            case 4:
                return new BarcodeSizeOptionsBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static final BarcodeSizeOptions defaultInstance;

}
