/*
 * Binds a tile made of an icon and a label under a LinearLayout root, either around an existing
 * view through bind or around a new one from inflate. inflate uses LayoutIds.imageTextTile and
 * then runs the same checks as bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.order.ui.CardViewIds;
import app.order.ui.LayoutIds;

public final class ImageTextTileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView label;

    private ImageTextTileBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull MaterialTextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up tileIcon, then tileLabel, below view, with id tracking the current lookup. A
     * missing label produces a message naming CardViewIds.tileLabel. view must be a LinearLayout
     * for the cast at construction.
     */
    public static ImageTextTileBinding bind(View view) {
        int id = CardViewIds.tileIcon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = CardViewIds.tileLabel;
            MaterialTextView label = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (label != null) {
                return new ImageTextTileBinding((LinearLayout) view, icon, label);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The view is inflated without attaching, so it is returned rather than the parent, and it
     * receives parent-based layout params when parent is given. It is added by hand when attach is
     * true, and parent must then be non-null. Binding follows, so a missing child throws after the
     * add.
     */
    public static ImageTextTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.imageTextTile, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
