package app.di.menu;

import app.commission.CommissionsPresenter;
import app.di11.ActivityInjector;

/** The commissions screen's component: injects CommissionsActivity and holds the screen's presenter. */
public interface CommissionsInjector extends ActivityInjector, RemoteRepository {
    CommissionsPresenter getPresenter();
}
