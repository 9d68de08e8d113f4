/*
 * Binds a form screen whose root is a RelativeLayout, with thirteen required child views plus an
 * included layout that is bound through IncludedLayoutBinding. The children include title and
 * subtitle texts, an input layout with its edit text, a list, a clearIcon image, and confirm and
 * cancel floating buttons. Only bind is offered, so callers hand it a view they already inflated.
 * bind looks up each child in a fixed order, stops at the first one it cannot find and throws
 * naming that id. Otherwise it returns a binding whose fields are all non-null.
 */
package app.binding.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import databinding.IncludedLayoutBinding;
import app.res.ids.ViewIds;

/**
 * Fields are set only by the private constructor from bind's results and are final, so each keeps
 * referring to the same view for the life of the binding.
 */
public final class FormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final MaterialTextView subtitleView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final FloatingActionButton confirmButton;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final FloatingActionButton cancelButton;

    @NonNull
    public final TextInputEditText inputEdit;

    /**
     * Nested binding for the included layout, built by bind from the included view so that its own
     * children are resolved as well.
     */
    @NonNull
    public final IncludedLayoutBinding includedBinding;

    /**
     * Takes the root and then the views in bind's lookup order. The included binding comes last
     * and arrives already constructed.
     */
    private FormBinding(
            @NonNull final RelativeLayout rootView,
            @NonNull final LinearLayout contentLayout,
            @NonNull final MaterialDivider divider,
            @NonNull final MaterialTextView titleView,
            @NonNull final AppCompatImageView iconView,
            @NonNull final LinearLayout actionsLayout,
            @NonNull final MaterialTextView subtitleView,
            @NonNull final TextInputLayout inputLayout,
            @NonNull final RecyclerView listView,
            @NonNull final AppCompatImageView clearIcon,
            @NonNull final FloatingActionButton confirmButton,
            @NonNull final LinearLayout footerLayout,
            @NonNull final FloatingActionButton cancelButton,
            @NonNull final TextInputEditText inputEdit,
            @NonNull final IncludedLayoutBinding includedBinding
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.titleView = titleView;
        this.iconView = iconView;
        this.actionsLayout = actionsLayout;
        this.subtitleView = subtitleView;
        this.inputLayout = inputLayout;
        this.listView = listView;
        this.clearIcon = clearIcon;
        this.confirmButton = confirmButton;
        this.footerLayout = footerLayout;
        this.cancelButton = cancelButton;
        this.inputEdit = inputEdit;
        this.includedBinding = includedBinding;
    }

    @NonNull
    public static FormBinding bind(@NonNull final View rootView) {
        // The variable named avatarView holds the id of the lookup in progress. It is overwritten
        // before each step, so on a miss the throw below reports exactly the id that returned
        // null.
        int avatarView = ViewIds.contentLayout;

        // Lookups are nested, so each runs only if all earlier ones succeeded. The local names
        // here do not match the fields they fill, so follow the constructor's argument order to
        // see which view goes where.
        final LinearLayout avatar = ViewBindings.findChildViewById(rootView, avatarView);

        if (avatar != null) {
            avatarView = ViewIds.divider;

            final MaterialDivider badge = ViewBindings.findChildViewById(rootView, avatarView);

            if (badge != null) {
                avatarView = ViewIds.formTitle;

                final MaterialTextView identifierTextView = ViewBindings.findChildViewById(rootView, avatarView);

                if (identifierTextView != null) {
                    avatarView = ViewIds.iconView;

                    final AppCompatImageView identifierImageView = ViewBindings.findChildViewById(rootView, avatarView);

                    if (identifierImageView != null) {
                        avatarView = ViewIds.actionsLayout;

                        final LinearLayout identifierView = ViewBindings.findChildViewById(rootView, avatarView);

                        if (identifierView != null) {
                            avatarView = ViewIds.formSubtitle;

                            final MaterialTextView subtitleTextView = ViewBindings.findChildViewById(rootView, avatarView);

                            if (subtitleTextView != null) {
                                avatarView = ViewIds.inputLayout;

                                final TextInputLayout subtitleImageView = ViewBindings.findChildViewById(rootView, avatarView);

                                if (subtitleImageView != null) {
                                    avatarView = ViewIds.listView;

                                    final RecyclerView subtitleView = ViewBindings.findChildViewById(rootView, avatarView);

                                    if (subtitleView != null) {
                                        avatarView = ViewIds.clearIcon;

                                        final AppCompatImageView subtitleLayout = ViewBindings.findChildViewById(rootView, avatarView);

                                        if (subtitleLayout != null) {
                                            avatarView = ViewIds.confirmButton;

                                            final FloatingActionButton allowsSkippingView = ViewBindings.findChildViewById(rootView, avatarView);

                                            if (allowsSkippingView != null) {
                                                avatarView = ViewIds.footerLayout;

                                                final LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, avatarView);

                                                if (buttonsLayout != null) {
                                                    avatarView = ViewIds.cancelButton;

                                                    final FloatingActionButton skipButton = ViewBindings.findChildViewById(rootView, avatarView);

                                                    if (skipButton != null) {
                                                        avatarView = ViewIds.inputEdit;

                                                        final TextInputEditText bottomButtonsLayout = ViewBindings.findChildViewById(rootView, avatarView);

                                                        if (bottomButtonsLayout != null) {
                                                            avatarView = ViewIds.includedLayout;

                                                            // The included view is fetched as a plain View
                                                            // because only its presence is checked here. Its
                                                            // typed children are resolved by
                                                            // IncludedLayoutBinding.bind.
                                                            final View bottomButtons = ViewBindings.findChildViewById(rootView, avatarView);

                                                            if (bottomButtons != null) {
                                                                // This bind runs only after all fourteen lookups
                                                                // have succeeded. Any exception it throws propagates
                                                                // from here, and the missing-view message below is
                                                                // then never reached.
                                                                final IncludedLayoutBinding instance = IncludedLayoutBinding.bind(bottomButtons);
                                                                // The cast requires the root to be a RelativeLayout;
                                                                // any other root type fails with ClassCastException.
                                                                return new FormBinding((RelativeLayout) rootView, avatar, badge, identifierTextView, identifierImageView, identifierView, subtitleTextView, subtitleImageView, subtitleView, subtitleLayout, allowsSkippingView, buttonsLayout, skipButton, bottomButtonsLayout, instance);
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

        // For example, if contentLayout through inputLayout are found but listView is not,
        // avatarView still equals ViewIds.listView and the message ends with that id's resource
        // name.
        final String missingId = rootView.getResources().getResourceName(avatarView);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public final RelativeLayout getRoot() {
        // Returns the RelativeLayout that was given to bind.
        return rootView;
    }

    @NonNull
    private final RelativeLayout rootView;
}
