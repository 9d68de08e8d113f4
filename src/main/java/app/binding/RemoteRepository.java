package app.binding;

import android.view.View;

/**
 * View binding of the form screen's included header layout (FormScreenBinding.headerInclude):
 * nothing in the header is looked up, so only its root is bound.
 */
public final class RemoteRepository implements h1.a_2 {

  private final View rootView;

  private RemoteRepository(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View b() {
    return rootView;
  }

  public static RemoteRepository bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RemoteRepository(rootView);
  }
}
