/*
 * Binds a header row with an icon and a title under a LinearLayout root. CardDetailBinding and
 * ProgressPanelBinding call bind on their included header views, so a missing icon or title here
 * also makes their bind fail.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.order.ui.CardViewIds;

public final class ImageTextHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView title;

    private ImageTextHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull MaterialTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up headerIcon and then headerTitle beneath view. If the icon is missing, the title is
     * never searched and the message names CardViewIds.headerIcon. view must be a LinearLayout for
     * the cast.
     */
    public static ImageTextHeaderBinding bind(View view) {
        int id = CardViewIds.headerIcon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = CardViewIds.headerTitle;
            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                return new ImageTextHeaderBinding((LinearLayout) view, icon, title);
            }
        }
        // The exception comes from this method, so a caller binding a nested header sees the
        // header child's id rather than the include id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
