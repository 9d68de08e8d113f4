/*
 * Builder seeded with Result.DEFAULT_INSTANCE; the marker argument is ignored, so callers may pass
 * null.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.M0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class ResultBuilder extends M0_2 implements w1_2 {
    ResultBuilder(BuilderMarker marker) {
        super(Result.DEFAULT_INSTANCE);
    }
}
