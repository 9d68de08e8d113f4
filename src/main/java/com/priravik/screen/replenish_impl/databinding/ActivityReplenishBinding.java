/*
 * Binds activity_replenish: a LinearLayout root with ten required children. Among them are the
 * organization spinner, the sum input and its layout, the payment methods list, a policy link, a
 * blocked-payment layout and two buttons. bind finds them one by one inside a labeled block, and
 * inflate builds the tree and hands it to bind. The constructor is private and called only from
 * bind after every lookup succeeded, so no field of a returned binding is null.
 */
package com.priravik.screen.replenish_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;
import com.priravik.driver.widget.edittext.FormatEditText;

/** View binding for layout activity_replenish: organization, sum, payment methods and the send buttons. */
public final class ActivityReplenishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectOrganization;

  @NonNull
  public final Spinner organizations;

  @NonNull
  public final TextView sumHint;

  @NonNull
  public final TextInputLayout sumLayout;

  @NonNull
  public final FormatEditText etSum;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final TextView tvPolicyLink;

  @NonNull
  public final LinearLayout paymentBlockedLayout;

  @NonNull
  public final MaterialButton bAllPaymentMethods;

  @NonNull
  public final MaterialButton bSend;

  private ActivityReplenishBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSelectOrganization, @NonNull Spinner organizations,
      @NonNull TextView sumHint, @NonNull TextInputLayout sumLayout, @NonNull FormatEditText etSum,
      @NonNull RecyclerView rvPaymentMethods, @NonNull TextView tvPolicyLink,
      @NonNull LinearLayout paymentBlockedLayout, @NonNull MaterialButton bAllPaymentMethods,
      @NonNull MaterialButton bSend) {
    this.rootView = rootView;
    this.tvSelectOrganization = tvSelectOrganization;
    this.organizations = organizations;
    this.sumHint = sumHint;
    this.sumLayout = sumLayout;
    this.etSum = etSum;
    this.rvPaymentMethods = rvPaymentMethods;
    this.tvPolicyLink = tvPolicyLink;
    this.paymentBlockedLayout = paymentBlockedLayout;
    this.bAllPaymentMethods = bAllPaymentMethods;
    this.bSend = bSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplenishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplenishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params because false keeps it detached. addView
    // attaches it on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_replenish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplenishBinding bind(@NonNull View rootView) {
    // id is declared outside the block so it still holds the last id tried when a break leaves the
    // block. The message after the block can then name that id.
    int id;
    // The label and the String below share the name missingId, which Java allows because labels
    // and variables live apart. Apart from the return, a break is the only way out of this block.
    missingId: {
      // Each step sets id before its lookup, so a failing step leaves its own id behind. If
      // sumHint is missing, the first two lookups succeed, id becomes R.id.sumHint and the break
      // jumps past the return. The message then names sumHint, and the later seven ids are never
      // looked up. A view of the wrong class under an id throws ClassCastException at its
      // assignment.
      id = R.id.tvSelectOrganization;
      TextView tvSelectOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOrganization == null) {
        break missingId;
      }

      id = R.id.organizations;
      Spinner organizations = ViewBindings.findChildViewById(rootView, id);
      if (organizations == null) {
        break missingId;
      }

      id = R.id.sumHint;
      TextView sumHint = ViewBindings.findChildViewById(rootView, id);
      if (sumHint == null) {
        break missingId;
      }

      id = R.id.sumLayout;
      TextInputLayout sumLayout = ViewBindings.findChildViewById(rootView, id);
      if (sumLayout == null) {
        break missingId;
      }

      id = R.id.etSum;
      FormatEditText etSum = ViewBindings.findChildViewById(rootView, id);
      if (etSum == null) {
        break missingId;
      }

      id = R.id.rvPaymentMethods;
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tvPolicyLink;
      TextView tvPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyLink == null) {
        break missingId;
      }

      id = R.id.paymentBlockedLayout;
      LinearLayout paymentBlockedLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentBlockedLayout == null) {
        break missingId;
      }

      id = R.id.bAllPaymentMethods;
      MaterialButton bAllPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (bAllPaymentMethods == null) {
        break missingId;
      }

      id = R.id.bSend;
      MaterialButton bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The root cast fails with
      // ClassCastException if rootView is not a LinearLayout.
      return new ActivityReplenishBinding((LinearLayout) rootView, tvSelectOrganization,
          organizations, sumHint, sumLayout, etSum, rvPaymentMethods, tvPolicyLink,
          paymentBlockedLayout, bAllPaymentMethods, bSend);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
