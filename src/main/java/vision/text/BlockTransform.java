/*
 * Converts one zzvb into a Text.Block carrying this matrix; Text.Element maps its source list
 * through it, and any other input type throws ClassCastException.
 */
package vision.text;

import mapping.Mapper;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzvb;

public final class BlockTransform implements Mapper {
    public final Matrix matrix;

    public BlockTransform(Matrix matrix) {
        super();
        this.matrix = matrix;
    }

    @Override

    public final Object map(Object object) {
        return new Text.Block(((zzvb)object), this.matrix);
    }
}
