package com.priravik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.orders.view.OrderInfoViewHolder;
import com.priravik.driver.R;
import com.priravik.remote.dto.OrderShortInformation;
import kotlin.Unit;
import uikit.ItemBinding;

/**
 * View binding for layout item_order_card: the map tab's order card, which shows its order as the
 * order lists' info card does (OrderInfoViewHolder over the included order_view_info_layout).
 * A click anywhere on the card is a click on its root.
 */
public final class ItemOrderCardBinding implements ItemBinding {
  @NonNull
  private final FrameLayout rootView;

  private final OrderInfoViewHolder card;

  private ItemOrderCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.card = new OrderInfoViewHolder(rootView,
        (order, type) -> { rootView.performClick(); return Unit.INSTANCE; },
        text -> { rootView.performClick(); return Unit.INSTANCE; });
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Override
  public void bindItem(@NonNull Object item) {
    card.bind((OrderShortInformation) item);
  }

  @NonNull
  public static ItemOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCardBinding bind(@NonNull View rootView) {
    return new ItemOrderCardBinding((FrameLayout) rootView);
  }
}
