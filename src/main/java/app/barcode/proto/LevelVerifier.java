/*
 * Accepts an int only when Rotation.forNumber maps it to a nonzero value; its one shared INSTANCE
 * sits in the object array ScanOptions.G builds.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V0_2;

final class LevelVerifier implements V0_2 {
    static final V0_2 INSTANCE = new LevelVerifier();

    private LevelVerifier() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.V0_2
    public final boolean i(int number) {
        return Rotation.forNumber(number) != 0;
    }
}
