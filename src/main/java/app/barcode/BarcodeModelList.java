/*
 * Message type wrapping one list, models, of BarcodeSizeOptions entries. The constructor starts it
 * from R0_2.u, the static block registers a shared default through R0_2.A, and
 * BarcodeModelListBuilder.addEntry is the path that fills it.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

/**
 * A list of {@link BarcodeSizeOptions} entries.
 */
public final class BarcodeModelList extends R0_2 implements w1_2 {

    /**
     * Package-visible so BarcodeModelListBuilder can replace it or add to it directly.
     */
    Y0_2 models;

    static {
        BarcodeModelList barcodeModelList = new BarcodeModelList();
        defaultInstance = barcodeModelList;
        R0_2.A(BarcodeModelList.class, barcodeModelList);
    }

    private BarcodeModelList() {
        this.models = R0_2.u();
    }

    public static BarcodeModelListBuilder newBuilder() {
        return (BarcodeModelListBuilder) defaultInstance.j();
    }

    @Override
    protected final Object G(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Unlike the other message types here, the array passed to R0_2.x includes a
                // class, BarcodeSizeOptions, the type addEntry stores in models.
                Object[] objArr = {"", BarcodeSizeOptions.class};
                return R0_2.x(defaultInstance,
                        "", objArr);
            case 3:
                return new BarcodeModelList();
            case 4:
                return new BarcodeModelListBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static final BarcodeModelList defaultInstance;


}
