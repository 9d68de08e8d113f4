/*
 * Wraps the current_order_details layout, a ScrollView holding the address list, comment, price
 * view, subtitle and title. Only the three-argument inflate exists; it hands the root to bind.
 * bind looks up five views in a fixed order and builds the binding or throws naming the first
 * missing id. CurrentOrderFragmentBinding binds this same class through its orderDetails include.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import com.priravik.driver.feature.order.view.PriceInfoView;

/** View binding for layout current_order_details: the current order's details block. */
public final class CurrentOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names are camel case while most layout ids use underscores; for example, addressesList
   * comes from addresses_list, and only priceView keeps the same spelling.
   */
  @NonNull
  public final RecyclerView addressesList;

  @NonNull
  public final TextView commentText;

  /**
   * Custom view returned already typed; a different class under this id throws ClassCastException
   * when bind assigns it.
   */
  @NonNull
  public final PriceInfoView priceView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private CurrentOrderDetailsBinding(@NonNull ScrollView rootView, @NonNull RecyclerView addressesList,
      @NonNull TextView commentText, @NonNull PriceInfoView priceView, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addressesList = addressesList;
    this.commentText = commentText;
    this.priceView = priceView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is explicit below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.current_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run addresses_list, comment_text, priceView, subtitle_text, title_text, so a layout
    // missing both comment and title reports comment_text.
    missingId: {
      id = R.id.addresses_list;
      RecyclerView addressesList = ViewBindings.findChildViewById(rootView, id);
      if (addressesList == null) {
        break missingId;
      }
      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }
      id = R.id.priceView;
      PriceInfoView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new CurrentOrderDetailsBinding((ScrollView) rootView, addressesList, commentText, priceView,
          subtitleText, titleText);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
