/*
 * Binds the intercity order form layout. Its LinearLayout root holds a toolbar, a progress
 * indicator, a scrolling form with from and to addresses and a swap icon, five included form
 * fields, a comment input, a create button, a scrim and an error block. bind resolves plain
 * children directly, but finds each included field as a View first and then passes it to
 * FormFieldBinding.bind, so the form's binding holds five nested bindings. Checks run in a fixed
 * order, and the first absent id stops construction with a NullPointerException that names it.
 */
package com.priravik.screen.shared_intercity_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_shared_intercity_order_form: the intercity order form. */
public final class FragmentSharedIntercityOrderFormBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * This is the AppCompat Toolbar, not the framework class, so a framework Toolbar with this id
   * would fail the typed assignment in bind.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Typed as Material's LinearProgressIndicator so callers can use its API without casting.
   */
  @NonNull
  public final com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator;

  @NonNull
  public final android.widget.ScrollView formContent;

  @NonNull
  public final android.widget.LinearLayout addressesContainer;

  @NonNull
  public final android.widget.TextView tvFrom;

  @NonNull
  public final android.widget.TextView tvTo;

  @NonNull
  public final android.widget.ImageView swapAddresses;

  @NonNull
  public final android.widget.TextView tvAddressError;

  /**
   * carModel, seatCount, date, time and price are all FormFieldBinding, each built in bind from
   * the view found under its own id.
   */
  @NonNull
  public final databinding.FormFieldBinding carModel;

  @NonNull
  public final databinding.FormFieldBinding seatCount;

  @NonNull
  public final databinding.FormFieldBinding date;

  @NonNull
  public final databinding.FormFieldBinding time;

  @NonNull
  public final databinding.FormFieldBinding price;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout comment;

  /**
   * Looked up separately from comment; bind checks both ids on their own, so each must be present
   * in the layout.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etReasonComment;

  @NonNull
  public final android.widget.Button btnCreate;

  /**
   * Held as a plain View here, so a view of any type with this id passes the check.
   */
  @NonNull
  public final android.view.View contentScrim;

  @NonNull
  public final android.widget.LinearLayout rlErrorContainer;

  @NonNull
  public final android.widget.TextView tvError;

  private FragmentSharedIntercityOrderFormBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator, @NonNull android.widget.ScrollView formContent, @NonNull android.widget.LinearLayout addressesContainer, @NonNull android.widget.TextView tvFrom, @NonNull android.widget.TextView tvTo, @NonNull android.widget.ImageView swapAddresses, @NonNull android.widget.TextView tvAddressError, @NonNull databinding.FormFieldBinding carModel, @NonNull databinding.FormFieldBinding seatCount, @NonNull databinding.FormFieldBinding date, @NonNull databinding.FormFieldBinding time, @NonNull databinding.FormFieldBinding price, @NonNull com.google.android.material.textfield.TextInputLayout comment, @NonNull com.google.android.material.textfield.TextInputEditText etReasonComment, @NonNull android.widget.Button btnCreate, @NonNull android.view.View contentScrim, @NonNull android.widget.LinearLayout rlErrorContainer, @NonNull android.widget.TextView tvError) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressIndicator = progressIndicator;
    this.formContent = formContent;
    this.addressesContainer = addressesContainer;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
    this.swapAddresses = swapAddresses;
    this.tvAddressError = tvAddressError;
    this.carModel = carModel;
    this.seatCount = seatCount;
    this.date = date;
    this.time = time;
    this.price = price;
    this.comment = comment;
    this.etReasonComment = etReasonComment;
    this.btnCreate = btnCreate;
    this.contentScrim = contentScrim;
    this.rlErrorContainer = rlErrorContainer;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedIntercityOrderFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedIntercityOrderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the form's LinearLayout; a true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_shared_intercity_order_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedIntercityOrderFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource id uses an underscore name while the field is camel case; only the id has to
      // match the layout.
      id = R.id.progress_indicator;
      com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.formContent;
      android.widget.ScrollView formContent = ViewBindings.findChildViewById(rootView, id);
      if (formContent == null) {
        break missingId;
      }

      id = R.id.addressesContainer;
      android.widget.LinearLayout addressesContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressesContainer == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      android.widget.TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvTo;
      android.widget.TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.swapAddresses;
      android.widget.ImageView swapAddresses = ViewBindings.findChildViewById(rootView, id);
      if (swapAddresses == null) {
        break missingId;
      }

      id = R.id.tvAddressError;
      android.widget.TextView tvAddressError = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressError == null) {
        break missingId;
      }

      id = R.id.carModel;
      // An included layout is first found as a plain View, because the object kept is the nested
      // binding built from it, not the view itself.
      View carModelView = ViewBindings.findChildViewById(rootView, id);
      if (carModelView == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, and nothing here catches its
      // exceptions. Any exception it throws leaves this method unchanged, before later ids such as
      // seatCount are checked.
      databinding.FormFieldBinding carModel = databinding.FormFieldBinding.bind(carModelView);

      id = R.id.seatCount;
      View seatCountView = ViewBindings.findChildViewById(rootView, id);
      if (seatCountView == null) {
        break missingId;
      }
      databinding.FormFieldBinding seatCount = databinding.FormFieldBinding.bind(seatCountView);

      id = R.id.date;
      View dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }
      databinding.FormFieldBinding date = databinding.FormFieldBinding.bind(dateView);

      id = R.id.time;
      View timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }
      databinding.FormFieldBinding time = databinding.FormFieldBinding.bind(timeView);

      id = R.id.price;
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      databinding.FormFieldBinding price = databinding.FormFieldBinding.bind(priceView);

      // comment must be a Material TextInputLayout; a view of another type with this id fails the
      // assignment with ClassCastException instead of the missing-view message.
      id = R.id.comment;
      com.google.android.material.textfield.TextInputLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.etReasonComment;
      com.google.android.material.textfield.TextInputEditText etReasonComment = ViewBindings.findChildViewById(rootView, id);
      if (etReasonComment == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      android.widget.Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.contentScrim;
      android.view.View contentScrim = ViewBindings.findChildViewById(rootView, id);
      if (contentScrim == null) {
        break missingId;
      }

      id = R.id.rlErrorContainer;
      android.widget.LinearLayout rlErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlErrorContainer == null) {
        break missingId;
      }

      id = R.id.tvError;
      android.widget.TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only after all nineteen children are resolved; the five included fields are stored
      // as their nested bindings, not as their views.
      return new FragmentSharedIntercityOrderFormBinding((android.widget.LinearLayout) rootView, toolbar, progressIndicator, formContent, addressesContainer, tvFrom, tvTo, swapAddresses, tvAddressError, carModel, seatCount, date, time, price, comment, etReasonComment, btnCreate, contentScrim, rlErrorContainer, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tvFrom is absent, the message ends with the full resource name of tvFrom,
    // and the views checked after it are never examined.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
