/*
 * Collects typed references to every view of a card layout whose root is a MaterialCardView, so
 * callers get them without repeated id lookups. The static bind walks a fixed chain of child ids,
 * each lookup nested inside the previous null check. The private constructor runs only when every
 * lookup succeeds, and it stores each reference in a final field. The header sub-layout is bound
 * through ImageTextHeaderBinding, so its own children are checked during this bind as well. The
 * first view that cannot be found ends the walk with a NullPointerException naming its resource
 * id.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.order.ui.CardViewIds;

/**
 * The constructor is private, so bind is the only way to get an instance; once built, every field
 * is final and non-null.
 */
public final class CardDetailBinding implements ViewBinding {
    /**
     * The same object that was passed to bind; it stays private and is exposed through getRoot.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final View headerDivider;

    /**
     * Nested binding whose root is the view found under CardViewIds.headerInclude; its icon and
     * title have already been checked by the time this field is set.
     */
    @NonNull
    public final ImageTextHeaderBinding header;

    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatImageView icon3;

    @NonNull
    public final AppCompatImageView icon4;

    @NonNull
    public final View separator;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final View secondSeparator;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView valueText;

    @NonNull
    public final MaterialTextView footerText;

    /**
     * Only stores its arguments; bind has checked each one for null before calling it.
     */
    private CardDetailBinding(
            @NonNull MaterialCardView rootView, @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout headerLayout, @NonNull View headerDivider, @NonNull ImageTextHeaderBinding header, @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3, @NonNull AppCompatImageView icon4,
            @NonNull View separator, @NonNull LinearLayout infoLayout, @NonNull View secondSeparator,
            @NonNull LinearLayout footerLayout, @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView valueText,
            @NonNull MaterialTextView footerText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.headerDivider = headerDivider;
        this.header = header;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.separator = separator;
        this.infoLayout = infoLayout;
        this.secondSeparator = secondSeparator;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    /**
     * Narrows the ViewBinding return type to MaterialCardView, so callers can use card methods
     * without a cast.
     */
    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    /**
     * ViewBindings.findChildViewById searches the children of view and their subtrees, not view
     * itself, and returns null when view is not a ViewGroup or no descendant has the id. Each cast
     * throws ClassCastException if the view it finds has another type, and the root must be a
     * MaterialCardView for the cast at construction.
     */
    public static CardDetailBinding bind(View view) {
        // id is reassigned before each lookup, so when a null check fails and control drops out of
        // the nesting, id still holds the missing one. For example, if contentLayout and
        // headerLayout exist but headerDivider does not, id equals CardViewIds.headerDivider at
        // the throw.
        int id = CardViewIds.contentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = CardViewIds.headerLayout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (headerLayout != null) {
                id = CardViewIds.headerDivider;
                View headerDivider = ViewBindings.findChildViewById(view, id);
                if (headerDivider != null) {
                    id = CardViewIds.headerInclude;
                    View headerView = ViewBindings.findChildViewById(view, id);
                    if (headerView != null) {
                        // Binding the header here checks its icon and title at once. If either is
                        // absent, ImageTextHeaderBinding.bind throws with that child's id, and
                        // none of the lookups below run.
                        ImageTextHeaderBinding header = ImageTextHeaderBinding.bind(headerView);
                        id = CardViewIds.firstDetailIcon;
                        AppCompatImageView icon1 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (icon1 != null) {
                            id = CardViewIds.secondDetailIcon;
                            AppCompatImageView icon2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                            if (icon2 != null) {
                                id = CardViewIds.thirdDetailIcon;
                                AppCompatImageView icon3 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (icon3 != null) {
                                    id = CardViewIds.fourthDetailIcon;
                                    AppCompatImageView icon4 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (icon4 != null) {
                                        id = CardViewIds.separator;
                                        View separator = ViewBindings.findChildViewById(view, id);
                                        if (separator != null) {
                                            id = CardViewIds.middleLayout;
                                            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (infoLayout != null) {
                                                id = CardViewIds.secondSeparator;
                                                View secondSeparator = ViewBindings.findChildViewById(view, id);
                                                if (secondSeparator != null) {
                                                    id = CardViewIds.footerLayout;
                                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (footerLayout != null) {
                                                        id = CardViewIds.subtitleText;
                                                        MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                        if (titleText != null) {
                                                            id = CardViewIds.detailSubtitleText;
                                                            MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                            if (subtitleText != null) {
                                                                id = CardViewIds.detailValueText;
                                                                MaterialTextView valueText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                                if (valueText != null) {
                                                                    id = CardViewIds.detailFooterText;
                                                                    MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (footerText != null) {
                                                                        // Reached only when every lookup above returned a
                                                                        // view; view itself is cast to become the root.
                                                                        return new CardDetailBinding((MaterialCardView) view, contentLayout, headerLayout, headerDivider, header, icon1, icon2, icon3, icon4, separator, infoLayout, secondSeparator, footerLayout, titleText, subtitleText, valueText, footerText);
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
            }
        }
        // Resources.getResourceName turns the numeric id into its full resource name for the
        // message, and throws Resources.NotFoundException if the id is unknown.
        String resourceName = view.getResources().getResourceName(id);
        // A layout missing any required view yields an exception rather than a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
