/*
 * Binds activity_recommendation_orders: a LinearLayout root with twelve required children, one of
 * them an included footer that gets its own RecommendationFooterBinding. bind looks up all ids in
 * a loop and only afterwards casts each found view to its field's type. The ids array, the views
 * array and the constructor's argument order therefore have to stay in step. inflate builds the
 * tree and passes it to bind.
 */
package com.priravik.screen.recommendation_orders_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.priravik.driver.R;
import com.priravik.stepindicator.StepIndicator;

/** View binding of layout/activity_recommendation_orders.xml. */
public final class ActivityRecommendationOrdersBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Bound from the included footer view, so that view's own overlay child must exist too, or
     * bind fails inside RecommendationFooterBinding.bind.
     */
    public final RecommendationFooterBinding footerBinding;
    public final LinearProgressIndicator progressIndicator;
    public final Button bRequest;
    public final Button bCancelRequest;
    public final Button bNextOrder;
    public final RecyclerView rvOrders;
    public final LinearLayout orderListContainer;
    public final LinearLayout emptyOrderListContainer;
    public final TextView titleText;
    public final TextView descriptionText;
    public final StepIndicator vStepIndicator;
    public final LinearLayout progressContainer;

    private ActivityRecommendationOrdersBinding(LinearLayout rootView, RecommendationFooterBinding footerBinding,
            LinearProgressIndicator progressIndicator, Button bRequest, Button bCancelRequest, Button bNextOrder,
            RecyclerView rvOrders, LinearLayout orderListContainer, LinearLayout emptyOrderListContainer,
            TextView titleText, TextView descriptionText, StepIndicator vStepIndicator, LinearLayout progressContainer) {
        this.rootView = rootView;
        this.footerBinding = footerBinding;
        this.progressIndicator = progressIndicator;
        this.bRequest = bRequest;
        this.bCancelRequest = bCancelRequest;
        this.bNextOrder = bNextOrder;
        this.rvOrders = rvOrders;
        this.orderListContainer = orderListContainer;
        this.emptyOrderListContainer = emptyOrderListContainer;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.vStepIndicator = vStepIndicator;
        this.progressContainer = progressContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRecommendationOrdersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRecommendationOrdersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params while false keeps the view detached. addView
        // attaches it only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_recommendation_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRecommendationOrdersBinding bind(View rootView) {
        // The position of an id here is its index in views below: 0 is the footer, 2 to 4 are the
        // three buttons and 11 is progressContainer. Adding a view means adding its id here and a
        // cast at the same index in the constructor call.
        int[] ids = {R.id.footerBinding, R.id.progressIndicator, R.id.bRequest, R.id.bCancelRequest, R.id.bNextOrder,
                R.id.rvOrders, R.id.orderListContainer, R.id.emptyOrderListContainer, R.id.titleText,
                R.id.descriptionText, R.id.vStepIndicator, R.id.progressContainer};
        View[] views = new View[ids.length];
        // The loop stops at the first id with no child. If both bRequest (index 2) and rvOrders
        // (index 5) are missing, the message names only bRequest.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Casts happen only after every id was found. A view of the wrong class under an id throws
        // ClassCastException here instead of the NullPointerException above.
        return new ActivityRecommendationOrdersBinding((LinearLayout) rootView, RecommendationFooterBinding.bind(views[0]),
                (LinearProgressIndicator) views[1], (Button) views[2], (Button) views[3], (Button) views[4],
                (RecyclerView) views[5], (LinearLayout) views[6], (LinearLayout) views[7], (TextView) views[8],
                (TextView) views[9], (StepIndicator) views[10], (LinearLayout) views[11]);
    }
}
