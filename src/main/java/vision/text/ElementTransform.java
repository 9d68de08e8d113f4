/*
 * Converts one zzvd into a Text.Element with this matrix, passing the zzvd's m() and k() values as
 * the confidence2 and angle2 arguments; Text.Line maps its list through it.
 */
package vision.text;

import mapping.Mapper;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzvd;

public final class ElementTransform implements Mapper {
    public final Matrix matrix;

    public ElementTransform(Matrix matrix) {
        super();
        this.matrix = matrix;
    }

    @Override

    public final Object map(Object object) {
        zzvd zzvd = (zzvd)object;
        return new Text.Element(((zzvd)object), this.matrix, zzvd.m(), zzvd.k());
    }
}
