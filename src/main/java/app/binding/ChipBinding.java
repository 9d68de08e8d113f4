package app.binding;

import android.view.View;

import com.google.android.material.chip.Chip;

public final class ChipBinding implements h1.a_2 {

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
   * The root is the only view here. It must be a Chip, and chip and b() both return that same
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
  public Chip b() {
    return rootView;
  }
}
