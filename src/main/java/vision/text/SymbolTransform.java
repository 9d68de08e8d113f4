/*
 * Converts one zzvj into a Text.Symbol with this matrix; Text.Block maps its source list through
 * it to fill its lines field.
 */
package vision.text;

import mapping.Mapper;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzvj;

public final class SymbolTransform implements Mapper {
    public final Matrix matrix;

    public SymbolTransform(Matrix matrix) {
        super();
        this.matrix = matrix;
    }

    @Override

    public final Object map(Object object) {
        return new Text.Symbol(((zzvj)object), this.matrix);
    }
}
