package ui.options;

/**
 * Options built by a {@link TargetType} builder: the scale it was given.
 */
public class IgnoreController {

    protected final float scale;

    protected IgnoreController(final TargetType builder) {
        this.scale = builder.scale;
    }

    public static class TargetType {

        private float scale;

        public TargetType withScale(final float scale) {
            this.scale = scale;
            return this;
        }
    }
}
