package app.binding;

import android.view.View;

import com.google.android.material.chip.Chip;
import androidx.viewbinding.ViewBinding;

public final class ChipBinding implements ViewBinding {

  private final Chip rootView;

  public final Chip chip;

  private ChipBinding(
      Chip rootView,
      Chip chip
      ) {
    this.rootView = rootView;
    this.chip = chip;
  }

  /**
   * The root is the only view here. It must be a Chip, and chip and getRoot() both return that same
   * object. A null root throws NullPointerException with message "rootView".
   */
  public static ChipBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Chip chip = (Chip) rootView;

    return new ChipBinding(chip, chip);
  }

  @Override
  public Chip getRoot() {
    return rootView;
  }
}
