/*
 * Gives typed access to the driver-info form: a LinearLayout root with a phone TextView, two
 * EditTexts, a TextInputLayout, two CheckBoxes and a MaterialButton. bind resolves all seven
 * children in field order and builds the instance only if each one is found; otherwise it throws
 * with the resource name of the first missing id. No value or listener is set here, so reading the
 * fields and handling btnNext happen in the code that uses the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;

/** View binding for layout fragment_calsavo_driver_info: the driver's name, phone, the agreement and the newsletter consent. */
public final class FragmentKasproDriverInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final EditText etFirstName;

  /**
   * etLastName and ilLastName are found by separate ids, so the EditText is held directly rather
   * than read through the TextInputLayout.
   */
  @NonNull
  public final EditText etLastName;

  @NonNull
  public final TextInputLayout ilLastName;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final MaterialButton btnNext;

  private FragmentKasproDriverInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPhone, @NonNull EditText etFirstName, @NonNull EditText etLastName, @NonNull TextInputLayout ilLastName, @NonNull CheckBox cbAgreement, @NonNull CheckBox cbPolicy, @NonNull MaterialButton btnNext) {
    this.rootView = rootView;
    this.tvPhone = tvPhone;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.ilLastName = ilLastName;
    this.cbAgreement = cbAgreement;
    this.cbPolicy = cbPolicy;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKasproDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut without a parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKasproDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root; a true attachToParent
    // adds it afterwards, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_calsavo_driver_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKasproDriverInfoBinding bind(@NonNull View rootView) {
    int id;
    // All seven lookups follow one pattern: set id, find the view, break on null. For example, if
    // only cbPolicy is absent, the first five succeed and the break leaves id as R.id.cbPolicy.
    missingId: {
      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.ilLastName;
      TextInputLayout ilLastName = ViewBindings.findChildViewById(rootView, id);
      if (ilLastName == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.cbPolicy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new FragmentKasproDriverInfoBinding((LinearLayout) rootView, tvPhone, etFirstName, etLastName, ilLastName, cbAgreement, cbPolicy, btnNext);
    }
    // A break leads here with id still set; its resource name, in package:type/entry form, ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
