package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout order_info: the price row, its details, the addresses and the extra information. */
public final class OrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View infoTop;

  @NonNull
  public final ConstraintLayout priceRoot;

  @NonNull
  public final LinearLayout vPriceInfo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView ivPriceAlert;

  @NonNull
  public final ImageView ivPriceToggle;

  @NonNull
  public final TextView tvPriceDetails;

  @NonNull
  public final LinearLayout llAddresses;

  @NonNull
  public final TextView tvAdditionalInfo;

  private OrderInfoBinding(@NonNull LinearLayout rootView, @NonNull View infoTop, @NonNull ConstraintLayout priceRoot, @NonNull LinearLayout vPriceInfo, @NonNull TextView tvPrice, @NonNull ImageView ivPriceAlert, @NonNull ImageView ivPriceToggle, @NonNull TextView tvPriceDetails, @NonNull LinearLayout llAddresses, @NonNull TextView tvAdditionalInfo) {
    this.rootView = rootView;
    this.infoTop = infoTop;
    this.priceRoot = priceRoot;
    this.vPriceInfo = vPriceInfo;
    this.tvPrice = tvPrice;
    this.ivPriceAlert = ivPriceAlert;
    this.ivPriceToggle = ivPriceToggle;
    this.tvPriceDetails = tvPriceDetails;
    this.llAddresses = llAddresses;
    this.tvAdditionalInfo = tvAdditionalInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoTop;
      View infoTop = ViewBindings.findChildViewById(rootView, id);
      if (infoTop == null) {
        break missingId;
      }

      id = R.id.priceRoot;
      ConstraintLayout priceRoot = ViewBindings.findChildViewById(rootView, id);
      if (priceRoot == null) {
        break missingId;
      }

      id = R.id.vPriceInfo;
      LinearLayout vPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vPriceInfo == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.ivPriceAlert;
      ImageView ivPriceAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceAlert == null) {
        break missingId;
      }

      id = R.id.ivPriceToggle;
      ImageView ivPriceToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceToggle == null) {
        break missingId;
      }

      id = R.id.tvPriceDetails;
      TextView tvPriceDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDetails == null) {
        break missingId;
      }

      id = R.id.llAddresses;
      LinearLayout llAddresses = ViewBindings.findChildViewById(rootView, id);
      if (llAddresses == null) {
        break missingId;
      }

      id = R.id.tvAdditionalInfo;
      TextView tvAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfo == null) {
        break missingId;
      }

      return new OrderInfoBinding((LinearLayout) rootView, infoTop, priceRoot, vPriceInfo, tvPrice, ivPriceAlert, ivPriceToggle, tvPriceDetails, llAddresses, tvAdditionalInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
