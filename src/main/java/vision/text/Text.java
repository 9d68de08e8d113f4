/*
 * Holds recognized text as a tree of ElementBase objects built from recognizer results. Each
 * package-private constructor that takes a recognizer object hands its text, box, corners and
 * language to ElementBase, which copies them and maps them by the matrix when one is given; except
 * for Symbol, each also turns its child list into nested objects with a Transform mapper. The
 * public constructors take already-built values and child lists. The pairings do not follow the
 * field names: blocks holds Lines, Block.lines holds Symbols, Line.symbols holds Elements, and
 * Element.symbols holds Blocks.
 */
package vision.text;

import mapping.ListMapper;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_text_common.zzuz;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvb;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvd;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvf;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvj;

import geometry.MatrixTransforms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Text {

    public static class Symbol extends ElementBase {

        private final float confidence2;
        private final float angle2;

        Symbol(zzvj zzvj, Matrix matrix) {
            // Passes an empty string as the language, while the other element types read it from
            // their source.
            super(zzvj.r(), zzvj.n(), zzvj.N(), "", matrix);
            this.confidence2 = zzvj.m();
            this.angle2 = zzvj.k();
        }

    }

    public static class Line extends ElementBase {
        private final List symbols;

        Line(zzuz zzuz, Matrix matrix) {
            super(zzuz.n(), zzuz.k(), zzuz.r(), zzuz.m(), matrix);
            this.symbols = ListMapper.mapAll(zzuz.N(), new ElementTransform(matrix));
        }

        /**
         * Stores the given symbols list itself, not a copy, though the box and corners are still
         * copied and mapped.
         */
        public Line(String text, Rect rect, List cornerPoints, String language, Matrix matrix, List symbols) {
            super(text, rect, cornerPoints, language, matrix);
            this.symbols = symbols;
        }

        public java.lang.String getText2() {
            return super.getText();
        }
    }

    public static class Block extends ElementBase {
        private final float confidence2;
        private final float angle2;
        private final List lines;

        Block(zzvb zzvb, Matrix matrix) {
            super(zzvb.N(), zzvb.n(), zzvb.Q(), zzvb.r(), matrix);
            this.confidence2 = zzvb.m();
            this.angle2 = zzvb.k();
            // A null S() result becomes an empty list before mapping, so lines then holds zero
            // Symbols instead of failing.
            List symbolList = zzvb.S();
            this.lines = ListMapper.mapAll(symbolList == null ? new ArrayList() : symbolList, new SymbolTransform(matrix));
        }

        public Block(String text, Rect rect, List list, String language, Matrix matrix, float confidence, float angle, List lines) {
            super(text, rect, list, language, matrix);
            this.confidence2 = confidence;
            this.angle2 = angle;
            this.lines = lines;
        }

    }

    abstract static class ElementBase {
        private final Rect boundingBox;
        private final Point[] cornerPoints;
        private final String language;
        private final String text;

        /**
         * cornerPoints must be non-null and hold only Point objects, or the size call or the cast
         * fails; text and language are stored as given, possibly null.
         */
        ElementBase(String text, Rect boundingBox, List cornerPoints, String language, Matrix matrix) {
            super();

            this.text = text;
            Rect srcRect = new Rect(boundingBox);

            // Box and corners are copied and, if a matrix is given, mapped through it.
            if(matrix != null) {
                MatrixTransforms.transformRect(srcRect, matrix);
            }

            this.boundingBox = srcRect;

            // Sized to the input list, so an empty list gives an empty array.
            Point[] pointArr = new Point[cornerPoints.size()];

            for(int i = 0; i < cornerPoints.size(); ++i) {
                pointArr[i] = new Point(((Point)cornerPoints.get(i)));
            }

            if(matrix != null) {
                MatrixTransforms.transformPoints(pointArr, matrix);
            }

            this.cornerPoints = pointArr;
            this.language = language;
        }

        public String getLanguage() {
            return this.language;
        }

        /**
         * Reports null text as an empty string; the getText2 methods of Line and Element expose
         * this.
         */
        protected final String getText() {
            String text = this.text;
            return text == null ? "" : text;
        }
    }

    public static class Element extends ElementBase {
        private final List symbols;
        private final float confidence3;
        private final float angle3;

        /**
         * Takes the two floats from the caller; ElementTransform reads them from the same zzvd's
         * m() and k().
         */
        Element(zzvd zzvd, Matrix matrix, float confidence2, float angle2) {
            super(zzvd.N(), zzvd.n(), zzvd.Q(), zzvd.r(), matrix);
            this.symbols = ListMapper.mapAll(zzvd.S(), new BlockTransform(matrix));
            this.confidence3 = confidence2;
            this.angle3 = angle2;
        }
        public java.lang.String getText2() {
            return super.getText();
        }

        public Element(String text, Rect rect, List cornerPoints, String language, Matrix matrix, List symbols, float confidence, float angle) {
            super(text, rect, cornerPoints, language, matrix);
            this.symbols = symbols;
            this.confidence3 = confidence;
            this.angle3 = angle;
        }
    }

    private final List blocks = new ArrayList();
    private final String text;

    public Text(zzvf zzvf, Matrix matrix) {
        super();

        this.text = zzvf.k();
        this.blocks.addAll(ListMapper.mapAll(zzvf.m(), new LineTransform(matrix)));
    }

    /**
     * Copies the given references into this Text's own list, so later changes to the caller's list
     * do not show; a null list throws NullPointerException from addAll.
     */
    public Text(String recognizedText, List blocks) {
        super();

        this.blocks.addAll(blocks);
        this.text = recognizedText;
    }

    /**
     * Returns a read-only view that cannot change the list but still reflects the underlying list.
     */
    public List getBlocks() {
        return Collections.unmodifiableList(this.blocks);
    }

}
