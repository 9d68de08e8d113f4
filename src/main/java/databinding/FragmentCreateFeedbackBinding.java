/*
 * Binds the feedback creation screen: an error-retry include, a content container with a prompts
 * list, and a bottom area for attaching an order and for typing and sending a message. vError and
 * vOrder are nested bindings, created by calling the included layout's own bind as soon as its
 * view is found. The lookups run in a fixed order, and the first missing view stops bind with an
 * exception naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;

/**
 * All fields are final and set once by the private constructor, so an instance exists only after
 * bind has found every child.
 */
public final class FragmentCreateFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, built from the view found under R.id.vError.
   */
  @NonNull
  public final LayoutErrorRetryBinding vError;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout promptsContainer;

  @NonNull
  public final RecyclerView rvPrompts;

  @NonNull
  public final LinearLayout vBottomContainer;

  @NonNull
  public final TextView vAttachOrder;

  /**
   * Built the same way from the view found under R.id.vOrder, so the order row is reached through
   * this nested binding rather than as a plain view.
   */
  @NonNull
  public final ItemCompletedOrderBinding vOrder;

  @NonNull
  public final ImageView ivDetachOrder;

  @NonNull
  public final ImageButton bAttachOrder;

  @NonNull
  public final TextInputLayout messageLayout;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final ImageButton bSendMessage;

  private FragmentCreateFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LayoutErrorRetryBinding vError, @NonNull LinearLayout container, @NonNull LinearLayout promptsContainer, @NonNull RecyclerView rvPrompts, @NonNull LinearLayout vBottomContainer, @NonNull TextView vAttachOrder, @NonNull ItemCompletedOrderBinding vOrder, @NonNull ImageView ivDetachOrder, @NonNull ImageButton bAttachOrder, @NonNull TextInputLayout messageLayout, @NonNull TextInputEditText etMessage, @NonNull ImageButton bSendMessage) {
    this.rootView = rootView;
    this.vError = vError;
    this.container = container;
    this.promptsContainer = promptsContainer;
    this.rvPrompts = rvPrompts;
    this.vBottomContainer = vBottomContainer;
    this.vAttachOrder = vAttachOrder;
    this.vOrder = vOrder;
    this.ivDetachOrder = ivDetachOrder;
    this.bAttachOrder = bAttachOrder;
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
  public static FragmentCreateFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent supplying layout params; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_create_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vError;
      View vErrorView = ViewBindings.findChildViewById(rootView, id);
      if (vErrorView == null) {
        break missingId;
      }
      // The nested bind runs right away, before container is searched, so any exception it throws
      // comes before a missing view later in the order.
      LayoutErrorRetryBinding vError = LayoutErrorRetryBinding.bind(vErrorView);

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.promptsContainer;
      LinearLayout promptsContainer = ViewBindings.findChildViewById(rootView, id);
      if (promptsContainer == null) {
        break missingId;
      }

      id = R.id.rvPrompts;
      RecyclerView rvPrompts = ViewBindings.findChildViewById(rootView, id);
      if (rvPrompts == null) {
        break missingId;
      }

      id = R.id.vBottomContainer;
      LinearLayout vBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (vBottomContainer == null) {
        break missingId;
      }

      id = R.id.vAttachOrder;
      TextView vAttachOrder = ViewBindings.findChildViewById(rootView, id);
      if (vAttachOrder == null) {
        break missingId;
      }

      id = R.id.vOrder;
      View vOrderView = ViewBindings.findChildViewById(rootView, id);
      if (vOrderView == null) {
        break missingId;
      }
      // vOrder is bound as soon as it is found, before ivDetachOrder is looked up.
      ItemCompletedOrderBinding vOrder = ItemCompletedOrderBinding.bind(vOrderView);

      id = R.id.ivDetachOrder;
      ImageView ivDetachOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivDetachOrder == null) {
        break missingId;
      }

      id = R.id.bAttachOrder;
      ImageButton bAttachOrder = ViewBindings.findChildViewById(rootView, id);
      if (bAttachOrder == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      // etMessage is searched from the root rather than from inside messageLayout, so it is found
      // wherever it sits under the root.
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

      // The root is cast to LinearLayout only once every lookup has succeeded.
      return new FragmentCreateFeedbackBinding((LinearLayout) rootView, vError, container, promptsContainer, rvPrompts, vBottomContainer, vAttachOrder, vOrder, ivDetachOrder, bAttachOrder, messageLayout, etMessage, bSendMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
