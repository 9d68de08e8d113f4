/*
 * Screen for picking a city from a searchable list. onCreate fills a list shared with CityAdapter,
 * either from AppState's cache when it is fresh or from a "Cities" request, and wires the search
 * box to the adapter's filter. Choosing a city locks the list and restarts the session for the new
 * city id. On success it resets app state and caches, stores the city name and leaves the screen;
 * on failure it shows a snackbar and unlocks the list.
 */
package com.quararo.preferences.region;

import app.AppState;
import app.TypefaceHelper;
import app.auth.session.LoginResult2;
import app.netinfo.SimpleTextWatcher;
import app.offlinemaps.OfflineMapSourceInteractor;
import app.resources3.StringIds;
import app.settings.CitySettings;
import app.timer.Timer2;
import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.ToolbarExtensions;

import regionui.RegionIds;
import regionui.RegionLayouts;

import toolbarui.ToolbarIds;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.priravik.driver.feature.commandinvoker.command.ManualChangeCityRestartSessionCommand;
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs;
import com.priravik.driver.feature.commandinvoker.command.common.request.RequestCommand;
import com.priravik.driver.service.ServiceController;
import com.priravik.remote.dto.CityResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CitySelectActivity extends CitySelectBaseActivity {
    /**
     * Kept as a field so the request callback and the cache branch can enable it once cities are
     * loaded.
     */
    private EditText filterInput;

    /**
     * Sets the toolbar title and makes its back arrow act like the system back key.
     */
    private void setupToolbar() {
        ToolbarExtensions.setBackNavigation(
                (Toolbar) findViewById(ToolbarIds.toolbar),
                StringIds.cityTitle,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Вызываем стандартный BackPressed
                        CitySelectActivity.this.onBackPressed();
                        return null;
                    }
                }
        );
    }

    @Override
    protected void applyDriverState(ServiceController serviceController) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(RegionLayouts.citySelect);

        // When contentReady is false after setContentLayout, none of the views below are wired up.
        if (!contentReady) return;

        setupToolbar();

        // This list object is shared with the adapter; both the cache branch and the request
        // callback refill it in place.
        List<CityResponse> cities = new ArrayList<>();

        final CityAdapter adapter = new CityAdapter(this, cities);
        ListView lv = (ListView) findViewById(RegionIds.cityList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                final CityResponse city = (CityResponse) parent.getItemAtPosition(position);
                // Null means the position was outside the adapter's active list; ids of 0 or below
                // are not treated as selectable cities.
                if (city == null || city.ID <= 0) {
                    return;
                }

                // Blocks further clicks while the restart runs; only the failure branch turns the
                // list back on, because on success the activity either finishes or calls
                // confirmExit.
                parent.setEnabled(false);
                final int newCityId = city.ID;
                // Saves the chosen id through the view model before the session restart is sent.
                CityPreferenceViewModel.obtainViewModel(CitySelectActivity.this, cityRepository).selectCity(newCityId);
                setProgressVisible(true);

                analyticsTracker.cancel(Timer2.TimerCode.Stopped.INSTANCE);

                ManualChangeCityRestartSessionCommand command = new ManualChangeCityRestartSessionCommand(sessionManager, newCityId) {
                    @Override
                    public void onRestartSessionResult(final LoginResult2 loginResult) {
                        // The reply can arrive after the activity is destroyed; touching views is
                        // skipped in that case.
                        if (CitySelectActivity.this.destroyed) {
                            return;
                        }

                        if (loginResult instanceof LoginResult2.Success) {
                            SharedPreferences sp = CitySelectActivity.this.getPreferences();
                            // Shared app state, cached orders and the route cache are cleared so
                            // nothing from the old city remains, and then the new name is saved
                            // under "cityname".
                            AppState.resetState();
                            cityListCache.clearOrders();
                            routeCache.clear();
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("cityname", city.Name);
                            editor.apply();

                            // With offline maps, confirmExit applies the new city's map and
                            // completes. Otherwise the activity finishes with RESULT_OK and
                            // force_update=true.
                            if (((OfflineMapSourceInteractor) mapSourceInteractorProvider.get()).isOfflineMapsUsed()) {
                                CitySelectActivity.this.confirmExit();
                            } else {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("force_update", true);
                                CitySelectActivity.this.setResult(Activity.RESULT_OK, returnIntent);
                                CitySelectActivity.this.finish();
                            }

                        } else {
                            String message;
                            // The message comes from an Error result when it is non-empty; an
                            // Error with an empty message and any non-Error failure both fall back
                            // to StringIds.defaultError.
                            if (loginResult instanceof LoginResult2.Error) {
                                message = ((LoginResult2.Error) loginResult).getMessage();
                                if (TextUtils.isEmpty(message)) {
                                    message = CitySelectActivity.this.getString(StringIds.defaultError);
                                }
                            } else {
                                message = CitySelectActivity.this.getString(StringIds.defaultError);
                            }
                            ActivityUiKt.showSnackbar(CitySelectActivity.this, message);

                            // Hides the progress indicator and re-enables the list so another city
                            // can be picked.
                            CitySelectActivity.this.setProgressVisible(false);
                            parent.setEnabled(true);
                        }
                    }
                };
                executeCommand(command);
            }
        });

        // Shown in the list's place while the list (or a search's result) is empty.
        View llNoSearchResult = findViewById(RegionIds.noSearchResult);
        lv.setEmptyView(llNoSearchResult);

        filterInput = findViewById(RegionIds.searchInput);
        TypefaceHelper.applyRegularFontDefault(filterInput);
        filterInput.addTextChangedListener(new SimpleTextWatcher() {
            private boolean firstInput = true;

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the filter on the full text; clearing the box filters by an
                // empty term, which shows all cities again.
                adapter.getFilter().filter(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs the search event at most once per screen. Only a single character inserted
                // at position 0 with nothing replaced counts: typing "K" into an empty box fires
                // it, while pasting "Kyiv" (count 4) does not and leaves firstInput set.
                if (firstInput && start == 0 && before == 0 && count == 1) {
                    firstInput = false;
                    ((CitySettings) searchAnalytics.get()).searchCity();
                }
            }
        });

        // Both timestamps come from SystemClock.elapsedRealtime, milliseconds since boot, which
        // the request callback also uses to stamp the cache.
        List<CityResponse> responses = AppState.zoneList;
        final long lastUpdateTime = AppState.lastUpdateTime;
        final long timeNow = SystemClock.elapsedRealtime();

        RequestCommand<List<CityResponse>> requestCommand = new RequestCommand<List<CityResponse>>("Cities") {

            @Override
            public void onRequested(final List<CityResponse> response, final EventArgs eventArgs) {
                if (CitySelectActivity.this.destroyed) {
                    return;
                }

                CitySelectActivity.this.setProgressVisible(false);
                // On success the response becomes the new cache with a fresh timestamp, and the
                // shared list is refilled so the adapter sees it.
                if (eventArgs.Success && response != null) {
                    AppState.zoneList = response;
                    AppState.lastUpdateTime = SystemClock.elapsedRealtime();
                    cities.clear();
                    cities.addAll(response);
                    adapter.notifyDataSetChanged();
                    // The search box is enabled only here and in the cache branch, that is, once
                    // there is a list to search.
                    CitySelectActivity.this.filterInput.setEnabled(true);
                } else {
                    // On failure the list stays as it was and the search box is not enabled.
                    CitySelectActivity.this.showErrorArgs(eventArgs);
                }
            }

            @Override
            public boolean preRequest() {
                CitySelectActivity.this.setProgressVisible(true);
                return super.preRequest();
            }
        };

        // Cached city list is reused for one minute
        if (responses != null && !responses.isEmpty() && lastUpdateTime <= timeNow && timeNow <= lastUpdateTime + 60000L) {
            // Example: cached at 100000 ms and now 130000 ms falls within 100000..160000, so the
            // cache is used; at 170000 ms, or if the stamp is later than now, the request runs
            // instead.
            cities.clear();
            cities.addAll(responses);
            adapter.notifyDataSetChanged();
            filterInput.setEnabled(true);
        } else {
            executeCommand(requestCommand);
        }
    }

    @Override
    public void setCompleted() {
        // Ends with RESULT_OK and no extras, unlike the non-offline success path, which adds
        // force_update=true.
        super.setCompleted();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void detachState(ServiceController serviceController) {

    }
}
