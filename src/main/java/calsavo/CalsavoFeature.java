package calsavo;

import android.content.Context;
import androidx.fragment.app.FragmentManager;

/** The Calsavo wallet screens as other features reach them (CalsavoNavigator implements it). */
public interface CalsavoFeature {
    Class<?> premiumActivityClass();

    Class<?> activateCalsavoActivityClass();

    void openActivateCalsavo(Context context);

    void openActivatePremium(Context context, String promotion);

    void openCashOut(Context context);

    void openTopUp(Context context);

    void showCalsavoId(FragmentManager fragmentManager, String id);
}
