/*
 * Binds a ConstraintLayout row to seven children: two icons, a shapeable avatar, a linear progress
 * indicator, a Group and two text views. bind looks them up one after another by id and returns a
 * binding only when every lookup succeeds. A missing child stops the chain, and the exception
 * message names that child's id. The result exposes each child as a public final field, with
 * getRoot for the container.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.navigation7.NavActionIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconPrimary;

    @NonNull
    public final AppCompatImageView iconSecondary;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Private, so bind is the only place instances are created.
     */
    private ItemCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconPrimary,
            @NonNull AppCompatImageView iconSecondary,
            @NonNull ShapeableImageView avatar,
            @NonNull LinearProgressIndicator progressBar,
            @NonNull Group contentGroup,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.avatar = avatar;
        this.progressBar = progressBar;
        this.contentGroup = contentGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, when a lookup returns null, the exception
        // below reports the very id that failed.
        int id = NavActionIds.icon1;
        AppCompatImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
        if (iconPrimary != null) {
            id = NavActionIds.icon2;
            AppCompatImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
            if (iconSecondary != null) {
                // The avatar field is filled from the imgContact id.
                id = NavActionIds.imgContact;
                ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
                if (avatar != null) {
                    // The local is named progress, but it is stored in the progressBar field.
                    id = NavActionIds.progressLoader;
                    LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
                    if (progress != null) {
                        // contentGroup is filled from the rowDivider id, and the local holding it
                        // is named divider.
                        id = NavActionIds.rowDivider;
                        Group divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            // titleText comes from the tvLabel id, and subtitleText from
                            // tvManagerPosition.
                            id = NavActionIds.tvLabel;
                            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = NavActionIds.tvManagerPosition;
                                MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    // The cast assumes the root is a ConstraintLayout; any other
                                    // type throws ClassCastException after all seven lookups pass.
                                    return new ItemCardBinding(
                                            (ConstraintLayout) rootView,
                                            iconPrimary,
                                            iconSecondary,
                                            avatar,
                                            progress,
                                            divider,
                                            titleText,
                                            subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if icon1, icon2 and imgContact resolve but progressLoader does not, id
        // still equals progressLoader and the message names it; rowDivider, tvLabel and
        // tvManagerPosition are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
