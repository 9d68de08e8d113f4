/*
 * Binds the feedback chat screen: a header with a divider, an info title and text, an error-retry
 * include, a pull-to-refresh message list, a closed-chat message, and a bottom area with an
 * attached order, attach and detach icons, a message input and a send button. vError and vOrder
 * are nested bindings, created by the include's bind as soon as their views are found. bind looks
 * up each child in field order and stops at the first absent one, throwing a NullPointerException
 * that carries that view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;

/**
 * The constructor is private, so instances come only from bind, called directly or through the
 * inflate overloads.
 */
public final class FragmentFeedbackChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  /**
   * Declared as a plain View, so a view of any class under R.id.headerDivider satisfies the
   * lookup.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvInfoText;

  /**
   * Built by LayoutErrorRetryBinding.bind from the view found under R.id.vError, not assembled
   * view by view here.
   */
  @NonNull
  public final LayoutErrorRetryBinding vError;

  /**
   * Searched from the root independently of rvFeedbackMessages, so the list is found wherever it
   * sits under the root, inside swipeRefresh or not.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvFeedbackMessages;

  @NonNull
  public final TextView tvClosedMessage;

  @NonNull
  public final LinearLayout vBottomContainer;

  /**
   * A nested binding built from the view under R.id.vOrder, the same way as vError.
   */
  @NonNull
  public final ItemCompletedOrderBinding vOrder;

  @NonNull
  public final ImageView ivDetachOrder;

  @NonNull
  public final ImageView ivAttachOrder;

  @NonNull
  public final TextInputLayout messageLayout;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final ImageButton bSendMessage;

  private FragmentFeedbackChatBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull View headerDivider, @NonNull TextView tvInfoTitle, @NonNull TextView tvInfoText, @NonNull LayoutErrorRetryBinding vError, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvFeedbackMessages, @NonNull TextView tvClosedMessage, @NonNull LinearLayout vBottomContainer, @NonNull ItemCompletedOrderBinding vOrder, @NonNull ImageView ivDetachOrder, @NonNull ImageView ivAttachOrder, @NonNull TextInputLayout messageLayout, @NonNull TextInputEditText etMessage, @NonNull ImageButton bSendMessage) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.headerDivider = headerDivider;
    this.tvInfoTitle = tvInfoTitle;
    this.tvInfoText = tvInfoText;
    this.vError = vError;
    this.swipeRefresh = swipeRefresh;
    this.rvFeedbackMessages = rvFeedbackMessages;
    this.tvClosedMessage = tvClosedMessage;
    this.vBottomContainer = vBottomContainer;
    this.vOrder = vOrder;
    this.ivDetachOrder = ivDetachOrder;
    this.ivAttachOrder = ivAttachOrder;
    this.messageLayout = messageLayout;
    this.etMessage = etMessage;
    this.bSendMessage = bSendMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; addView attaches the root only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackChatBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup: if the lookups succeed up to swipeRefresh and it is
    // missing, the message names R.id.swipeRefresh.
    int id;
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvInfoText;
      TextView tvInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoText == null) {
        break missingId;
      }

      id = R.id.vError;
      View vErrorView = ViewBindings.findChildViewById(rootView, id);
      if (vErrorView == null) {
        break missingId;
      }
      // The nested bind runs before swipeRefresh is searched, so an exception from inside the
      // include comes before any later missing view.
      LayoutErrorRetryBinding vError = LayoutErrorRetryBinding.bind(vErrorView);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rvFeedbackMessages;
      RecyclerView rvFeedbackMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackMessages == null) {
        break missingId;
      }

      id = R.id.tvClosedMessage;
      TextView tvClosedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvClosedMessage == null) {
        break missingId;
      }

      id = R.id.vBottomContainer;
      LinearLayout vBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (vBottomContainer == null) {
        break missingId;
      }

      id = R.id.vOrder;
      View vOrderView = ViewBindings.findChildViewById(rootView, id);
      if (vOrderView == null) {
        break missingId;
      }
      ItemCompletedOrderBinding vOrder = ItemCompletedOrderBinding.bind(vOrderView);

      id = R.id.ivDetachOrder;
      ImageView ivDetachOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivDetachOrder == null) {
        break missingId;
      }

      id = R.id.ivAttachOrder;
      ImageView ivAttachOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachOrder == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.etMessage;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.bSendMessage;
      ImageButton bSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (bSendMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and passed with the fifteen children, all found by this
      // point.
      return new FragmentFeedbackChatBinding((LinearLayout) rootView, tvHeader, headerDivider, tvInfoTitle, tvInfoText, vError, swipeRefresh, rvFeedbackMessages, tvClosedMessage, vBottomContainer, vOrder, ivDetachOrder, ivAttachOrder, messageLayout, etMessage, bSendMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
