/*
 * Binds a panel laid out in a ConstraintLayout: an overlay, a spacer, an included header, four
 * icons, a middle container, five text views and a circular progress indicator. bind resolves each
 * child in a fixed nested order and binds the header through ImageTextHeaderBinding along the way.
 * It reuses the root itself as the content layout. Construction happens only after every lookup
 * succeeds; otherwise a NullPointerException names the first missing id. ScreenContentBinding
 * binds this panel as its top section.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.order.ui.CardViewIds;

/**
 * Instances come only from bind; all fields are final and non-null after construction.
 */
public final class ProgressPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view type under CardViewIds.overlay is accepted without a cast.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final Space spacer;

    /**
     * Nested binding for the view under CardViewIds.headerInclude; its icon and title are checked
     * when this panel is bound.
     */
    @NonNull
    public final ImageTextHeaderBinding header;

    @NonNull
    public final AppCompatImageView iconStart;

    @NonNull
    public final AppCompatImageView iconEnd;

    @NonNull
    public final LinearLayout middleLayout;

    @NonNull
    public final AppCompatImageView iconTop;

    @NonNull
    public final AppCompatImageView iconBottom;

    /**
     * Holds the same object as rootView, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView captionText;

    @NonNull
    public final MaterialTextView valueText;

    @NonNull
    public final MaterialTextView footerText;

    /**
     * Cast on lookup, so a view of another type under CardViewIds.progressIndicator throws
     * ClassCastException.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * rootView and contentLayout receive one object; the constructor only stores values that bind
     * has already checked.
     */
    private ProgressPanelBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull View overlay,
                                 @NonNull Space spacer,
                                 @NonNull ImageTextHeaderBinding header,
                                 @NonNull AppCompatImageView iconStart,
                                 @NonNull AppCompatImageView iconEnd,
                                 @NonNull LinearLayout middleLayout,
                                 @NonNull AppCompatImageView iconTop,
                                 @NonNull AppCompatImageView iconBottom,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull MaterialTextView titleText,
                                 @NonNull MaterialTextView subtitleText,
                                 @NonNull MaterialTextView captionText,
                                 @NonNull MaterialTextView valueText,
                                 @NonNull MaterialTextView footerText,
                                 @NonNull CircularProgressIndicator progressIndicator

    ) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.spacer = spacer;
        this.header = header;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.middleLayout = middleLayout;
        this.iconTop = iconTop;
        this.iconBottom = iconBottom;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.valueText = valueText;
        this.footerText = footerText;
        this.progressIndicator = progressIndicator;
    }

    /**
     * Returns the ConstraintLayout root, which is also contentLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * All lookups search below view, not view itself, so view must be a ViewGroup. Each child is
     * found only if the one before it was found, which gives a fixed order from overlay through
     * progressIndicator.
     */
    public static ProgressPanelBinding bind(View view) {
        // id is set before each lookup so the throw names the missing view. For example, if
        // overlay, spacer and the header exist but startIcon does not, id is CardViewIds.startIcon
        // when control reaches the throw.
        int id = CardViewIds.overlay;
        View overlay = ViewBindings.findChildViewById(view, id);
        if (overlay != null) {
            id = CardViewIds.spacer;
            Space spacer = (Space) ViewBindings.findChildViewById(view, id);
            if (spacer != null) {
                id = CardViewIds.headerInclude;
                View progressHeaderView = ViewBindings.findChildViewById(view, id);
                if (progressHeaderView != null) {
                    // Binding the header immediately checks its icon and title. If one is missing,
                    // ImageTextHeaderBinding.bind throws with that child's id, and the lookups
                    // from startIcon onward never run.
                    ImageTextHeaderBinding header = ImageTextHeaderBinding.bind(progressHeaderView);
                    id = CardViewIds.startIcon;
                    AppCompatImageView iconStart = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (iconStart != null) {
                        id = CardViewIds.endIcon;
                        AppCompatImageView iconEnd = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (iconEnd != null) {
                            id = CardViewIds.middleLayout;
                            LinearLayout middleLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (middleLayout != null) {
                                id = CardViewIds.topIcon;
                                AppCompatImageView iconTop = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (iconTop != null) {
                                    id = CardViewIds.bottomIcon;
                                    AppCompatImageView iconBottom = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (iconBottom != null) {
                                        // The root view itself serves as the content layout.
                                        ConstraintLayout contentLayout = (ConstraintLayout) view;
                                        id = CardViewIds.titleText;
                                        MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                        if (titleText != null) {
                                            id = CardViewIds.subtitleText;
                                            MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                            if (subtitleText != null) {
                                                id = CardViewIds.captionText;
                                                MaterialTextView captionText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                if (captionText != null) {
                                                    id = CardViewIds.valueText;
                                                    MaterialTextView valueText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                    if (valueText != null) {
                                                        id = CardViewIds.footerText;
                                                        MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                        if (footerText != null) {
                                                            id = CardViewIds.progressIndicator;
                                                            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
                                                            if (progressIndicator != null) {
                                                                // contentLayout is passed both as the root and as
                                                                // the content field.
                                                                return new ProgressPanelBinding(contentLayout, overlay, spacer, header, iconStart, iconEnd, middleLayout, iconTop, iconBottom, contentLayout, titleText, subtitleText, captionText, valueText, footerText, progressIndicator);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed null check; getResourceName turns the id of the view that
        // was not found into the message text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
