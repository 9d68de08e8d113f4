/*
 * Builder for BarcodeSizeOptions seeded with its default instance. addWidth and addHeight append
 * one float each to their list, first swapping the list for the R0_2.s result when its a check
 * fails; setFormat and setSize store an int and set a presence bit.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.M0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.W0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

/**
 * BarcodeSizeOptions Builder
 */
public final class BarcodeSizeOptionsBuilder extends M0_2 implements w1_2 {

    BarcodeSizeOptionsBuilder(SizeOptionsBuilderToken token) {
        super(BarcodeSizeOptions.defaultInstance);
    }

    /**
     * Each call makes one V call on widths; the a check and any swap come first, so V never runs
     * on a list that failed a.
     */
    public final BarcodeSizeOptionsBuilder addWidth(float j) {
        p();
        BarcodeSizeOptions barcodeSizeOptions = (BarcodeSizeOptions) d;
        W0_2 widthList = barcodeSizeOptions.widths;
        if (!widthList.a()) {
            barcodeSizeOptions.widths = R0_2.s(widthList);
        }
        barcodeSizeOptions.widths.V(j);
        return this;
    }

    /**
     * Same steps as addWidth, on heights only.
     */
    public final BarcodeSizeOptionsBuilder addHeight(float j) {
        p();
        BarcodeSizeOptions barcodeSizeOptions = (BarcodeSizeOptions) d;
        W0_2 heightList = barcodeSizeOptions.heights;
        if (!heightList.a()) {
            barcodeSizeOptions.heights = R0_2.s(heightList);
        }
        barcodeSizeOptions.heights.V(j);
        return this;
    }

    /**
     * Sets bit 1; calling again overwrites format and leaves the bit set.
     */
    public final BarcodeSizeOptionsBuilder setFormat(int i) {
        p();
        BarcodeSizeOptions barcodeSizeOptions = (BarcodeSizeOptions) d;
        barcodeSizeOptions.bitField0 |= 1;
        barcodeSizeOptions.format = i;
        return this;
    }

    /**
     * Sets bit 2; after setFormat(5) and setSize(7), bitField0 is 3.
     */
    public final BarcodeSizeOptionsBuilder setSize(int i) {
        p();
        BarcodeSizeOptions barcodeSizeOptions = (BarcodeSizeOptions) d;
        barcodeSizeOptions.bitField0 |= 2;
        barcodeSizeOptions.size = i;
        return this;
    }

}
