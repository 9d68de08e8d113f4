/*
 * Binds a code-entry screen under a LinearLayout root: a phone text, a NumberCodeView for the
 * code, a timer text, resend and activate buttons, and a change-phone text. The one-argument
 * inflate has no parent; the three-argument inflate may attach the result. Both end in bind, which
 * requires all six children and names the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.priravik.driver.R;
import com.priravik.view.numbercode.NumberCodeView;

/** View binding for layout fragment_enter_kaspro_code: the code entry: phone, code, timer, resend and activate. */
public final class FragmentEnterKasproCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhone;

  /**
   * Typed as the custom NumberCodeView, so the view under R.id.codeInputCode must be of that
   * class, or the assignment from findChildViewById throws a ClassCastException.
   */
  @NonNull
  public final NumberCodeView codeInputCode;

  @NonNull
  public final TextView tvCodeTimer;

  /**
   * The views under bResentCode and bActivate must likewise be MaterialButton instances for their
   * assignments to succeed.
   */
  @NonNull
  public final MaterialButton bResentCode;

  @NonNull
  public final TextView tvChangePhoneFeedback;

  @NonNull
  public final MaterialButton bActivate;

  private FragmentEnterKasproCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPhone, @NonNull NumberCodeView codeInputCode, @NonNull TextView tvCodeTimer, @NonNull MaterialButton bResentCode, @NonNull TextView tvChangePhoneFeedback, @NonNull MaterialButton bActivate) {
    this.rootView = rootView;
    this.tvPhone = tvPhone;
    this.codeInputCode = codeInputCode;
    this.tvCodeTimer = tvCodeTimer;
    this.bResentCode = bResentCode;
    this.tvChangePhoneFeedback = tvChangePhoneFeedback;
    this.bActivate = bActivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterKasproCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no params type to apply to and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterKasproCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by addView only when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enter_kaspro_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterKasproCodeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so if only bActivate is missing, the message names
    // R.id.bActivate.
    int id;
    missingId: {
      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.codeInputCode;
      NumberCodeView codeInputCode = ViewBindings.findChildViewById(rootView, id);
      if (codeInputCode == null) {
        break missingId;
      }

      id = R.id.tvCodeTimer;
      TextView tvCodeTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTimer == null) {
        break missingId;
      }

      id = R.id.bResentCode;
      MaterialButton bResentCode = ViewBindings.findChildViewById(rootView, id);
      if (bResentCode == null) {
        break missingId;
      }

      id = R.id.tvChangePhoneFeedback;
      TextView tvChangePhoneFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhoneFeedback == null) {
        break missingId;
      }

      id = R.id.bActivate;
      MaterialButton bActivate = ViewBindings.findChildViewById(rootView, id);
      if (bActivate == null) {
        break missingId;
      }

      return new FragmentEnterKasproCodeBinding((LinearLayout) rootView, tvPhone, codeInputCode, tvCodeTimer, bResentCode, tvChangePhoneFeedback, bActivate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
