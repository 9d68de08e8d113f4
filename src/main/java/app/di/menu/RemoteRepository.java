package app.di.menu;

import app.commission.CommissionsPresenter;

/**
 * What the commission screens take from the commissions activity's component: the activity's
 * presenter, which keeps the driver's cars and tariffs in memory for all of them.
 */
public interface RemoteRepository {
    CommissionsPresenter getPresenter();
}
