/*
 * Binds recommendation_footer, a FrameLayout root over one child with id overlay, kept as a plain
 * View. Only bind exists, so the footer is bound from a view inflated elsewhere, as
 * ActivityRecommendationOrdersBinding does with its included footer.
 */
package com.priravik.screen.recommendation_orders_impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priravik.driver.R;

/** View binding of layout/recommendation_footer.xml (the banner under the recommended orders). */
public final class RecommendationFooterBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View overlay;

    private RecommendationFooterBinding(FrameLayout rootView, View overlay) {
        this.rootView = rootView;
        this.overlay = overlay;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RecommendationFooterBinding bind(View rootView) {
        int id = R.id.overlay;
        // The lookup skips the root, so the overlay id has to sit on a view below the FrameLayout.
        View overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return new RecommendationFooterBinding((FrameLayout) rootView, overlay);
    }
}
