/*
 * UI configuration built through a builder that presets scale to 0.5. The builder passes itself to
 * the IgnoreController constructor, and DEFAULT is the config built with no further changes.
 */
package ui.config;

import ui.options.IgnoreController;

public class UiConfig extends IgnoreController {

    /**
     * The builder's constructor already sets scale to 0.5, so DEFAULT carries that scale.
     */
    public static final UiConfig DEFAULT = new Builder()
        .build();

    /**
     * Package-private, so code outside ui.config has to go through Builder.
     */
    UiConfig(final UiConfig.Builder builder) {
        super(builder);
    }

    public static class Builder extends IgnoreController.TargetType {

        public Builder() {
            setScale(0.5f);
        }

        public UiConfig build() {
            return new UiConfig(this);
        }

        public Builder setScale(final float scale) {
            // The cast lets calls chain on Builder; it holds because withScale is called on this
            // Builder.
            return (Builder) super.withScale(scale);
        }

    }

}
