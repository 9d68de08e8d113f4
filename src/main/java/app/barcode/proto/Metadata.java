/*
 * Holds a name and a MetadataEntry list; the static block makes DEFAULT_INSTANCE and passes it
 * with the class to R0_2.A, and MetadataBuilder starts from that instance.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class Metadata extends R0_2 implements w1_2 {
    static final Metadata DEFAULT_INSTANCE;
    private int bitField0_;
    private String name_ = "";
    private Y0_2 entries_ = R0_2.u();

    static {
        Metadata metadata = new Metadata();
        DEFAULT_INSTANCE = metadata;
        R0_2.A(Metadata.class, metadata);
    }

    private Metadata() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.R0_2
    protected final Object G(int method, Object arg, Object extra) {
        // Ops are method minus one: op 0 returns byte 1, op 2 an array ending in
        // MetadataEntry.class, op 3 a new Metadata, op 4 a MetadataBuilder, op 5 the default; for
        // example method 6 gives op 5.
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            if (op == 3) {
                return new Metadata();
            }
            if (op == 4) {
                return new MetadataBuilder(null);
            }
            if (op != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return R0_2.x(DEFAULT_INSTANCE, "", new Object[]{"", "", "", MetadataEntry.class});
    }
}
