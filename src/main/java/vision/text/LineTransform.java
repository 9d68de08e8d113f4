/*
 * Converts one zzuz into a Text.Line with this matrix; Text's recognizer-based constructor maps
 * the source list through it to fill blocks.
 */
package vision.text;

import mapping.Mapper;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzuz;

public final class LineTransform implements Mapper {
    public final Matrix matrix;

    public LineTransform(Matrix matrix) {
        super();
        this.matrix = matrix;
    }

    @Override

    public final Object map(Object object) {
        return new Text.Line(((zzuz)object), this.matrix);
    }
}
