/*
 * Builder seeded with ScanOptions.DEFAULT_INSTANCE whose setItem calls p() first, then replaces
 * the item at index in the ScanOptions held in field d, returning this for chaining.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.M0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class ListBuilder extends M0_2 implements w1_2 {
    ListBuilder(BuilderMarker marker) {
        super(ScanOptions.DEFAULT_INSTANCE);
    }

    public final ListBuilder setItem(int index, Item item) {
        p();
        ScanOptions.setItem((ScanOptions) this.d, index, item);
        return this;
    }
}
