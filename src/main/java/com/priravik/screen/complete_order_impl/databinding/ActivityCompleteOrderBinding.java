/*
 * Binds activity_complete_order, a FrameLayout root holding a header RecyclerView, two included
 * sections, a scrim view and a progress loader. bind finds each child by id in order. It passes
 * the two section views to CompleteOrderOptionsSectionBinding.bind and
 * CompleteOrderPriceSectionBinding.bind, which run their own child lookups at once, so building
 * this binding also checks the sections' inner views.
 */
package com.priravik.screen.complete_order_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.complete_order_impl.R;

/** View binding for layout activity_complete_order. */
public final class ActivityCompleteOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView headerOptions;

  /**
   * Nested binding; the section's views are read through it, for example
   * optionsSection.orderOptions.
   */
  @NonNull
  public final CompleteOrderOptionsSectionBinding optionsSection;

  @NonNull
  public final CompleteOrderPriceSectionBinding priceSection;

  @NonNull
  public final View contentScrim;

  @NonNull
  public final ProgressBar loader;

  private ActivityCompleteOrderBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView headerOptions, @NonNull CompleteOrderOptionsSectionBinding optionsSection, @NonNull CompleteOrderPriceSectionBinding priceSection, @NonNull View contentScrim, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.headerOptions = headerOptions;
    this.optionsSection = optionsSection;
    this.priceSection = priceSection;
    this.contentScrim = contentScrim;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; whether the root joins the parent is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.activity_complete_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerOptions;
      RecyclerView headerOptions = ViewBindings.findChildViewById(rootView, id);
      if (headerOptions == null) {
        break missingId;
      }

      id = R.id.optionsSection;
      // Kept as a plain View under a trailing-underscore name so that the typed binding built from
      // it can take the plain name.
      View optionsSection_ = ViewBindings.findChildViewById(rootView, id);
      if (optionsSection_ == null) {
        break missingId;
      }
      // If a view inside the section is missing, the exception thrown from that bind names the
      // inner id, for example vConfirmCode rather than optionsSection, and priceSection is never
      // searched.
      CompleteOrderOptionsSectionBinding optionsSection = CompleteOrderOptionsSectionBinding.bind(optionsSection_);

      id = R.id.priceSection;
      View priceSection_ = ViewBindings.findChildViewById(rootView, id);
      if (priceSection_ == null) {
        break missingId;
      }
      CompleteOrderPriceSectionBinding priceSection = CompleteOrderPriceSectionBinding.bind(priceSection_);

      id = R.id.contentScrim;
      View contentScrim = ViewBindings.findChildViewById(rootView, id);
      if (contentScrim == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Reached only when all five lookups and both section binds have succeeded.
      return new ActivityCompleteOrderBinding((FrameLayout) rootView, headerOptions, optionsSection, priceSection, contentScrim, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
