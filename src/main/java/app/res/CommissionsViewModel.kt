/*
 * Builds and publishes the commissions screen as a flat list of rows, rebuilt on every emission of
 * the driver-autos stream. Each emission stores the autos, fetches commissions for the selected
 * auto and tariff, and stores that result. It then builds the commission section followed by the
 * recommendation section and pushes it to items, hasCommissions and loading. toggleExpanded
 * rebuilds from the two stored values without refetching, so it needs one completed fetch first:
 * the notNull delegates throw IllegalStateException if read before they are set. Clicks and
 * toggles log analytics and then signal the view through the pending events.
 */
package app.res

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics3.PersonalCommissionAnalytics
import app.commission.Commission
import app.commission.CommissionInteractor
import app.commission.CommissionsInfo
import app.commission.DriverAutoList
import app.commission.TariffList
import app.commission.TariffStream
import app.model.Link
import app.livedata.PendingLiveData
import ui.CoroutineViewModel
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

@Suppress("TooManyFunctions")
internal class CommissionsViewModel(
    observeDriverAutos: TariffStream,
    private val getCommissionsInfo: CommissionInteractor,
    private val analytics: PersonalCommissionAnalytics,
) : CoroutineViewModel() {

    /**
     * Kept across refreshes, so a new autos emission rebuilds the list with whatever expansion the
     * user last chose.
     */
    private var expanded: Boolean = false
    /**
     * Ensures showCommissionUp fires once while a warning stays present. It is reset by any
     * rebuild without a warning, so the event fires again if the warning returns.
     */
    private var warningShown: Boolean = false

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * True whenever the built list is non-empty, including when only recommendation rows exist.
     */
    private val _hasCommissions = MutableLiveData(false)
    val hasCommissions: LiveData<Boolean> = _hasCommissions

    private val _items = MutableLiveData<List<CommissionListItem>>(emptyList())
    val items: LiveData<List<CommissionListItem>> = _items

    private val _enableEvent = PendingLiveData<Unit>()
    val enableEventView: LiveData<Unit> = _enableEvent

    private val _disableEvent = PendingLiveData<Unit>()
    val disableEventView: LiveData<Unit> = _disableEvent

    private val _warningEvent = PendingLiveData<Link>()
    val warningEventView: LiveData<Link> = _warningEvent

    /**
     * Set only by the pipeline in init; reading either before the first fetch finishes throws.
     */
    private var driverAutoList: DriverAutoList by Delegates.notNull()
    private var commissionsInfo: CommissionsInfo by Delegates.notNull()

    init {
        analytics.showPersonalCommission()

        observeDriverAutos.flow()
            .onStart {
                _loading.value = true
            }.transformLatest { data ->
                emitAll(flow<Unit> {
                    _loading.value = true

                    // Stored before the fetch, so toggleExpanded can later rebuild with the same
                    // autos.
                    storeDriverAutosInstance(data)

                    val driverAuto = DriverAutoList(data).findSelected()
                    val tariff = driverAuto.tariffs.selectedTariff

                    val fetched = getCommissionsInfo.fetchCommissions(driverAuto, tariff)
                    storeCommissionsInstance(fetched)

                    val content = buildContentItems(
                        commissionsInfo = readCommissions(),
                        driverAutos = readDriverAutos(),
                        expanded = expanded,
                    )

                    // Loading is cleared before items are published; on failure, postError clears
                    // it instead.
                    _loading.value = false
                    _items.value = content
                    _hasCommissions.value = content.isNotEmpty()
                }.catch {
                    if (it is Exception) {
                        postError(it)
                    }
                })
            }.catch {
                if (it is Exception) {
                    postError(it)
                }
            }.launchIn(viewModelScope)
    }

    private fun readCommissions(): CommissionsInfo = commissionsInfo

    private fun readDriverAutos(): List<Commission.DriverAuto> = driverAutoList.items

    /**
     * Returns an empty list when there are neither commission rows nor auto rows, even if a
     * warning exists; in that case warningShown is left untouched. Otherwise the order is: active
     * header, commission rows, warning, auto and tariff rows, description.
     */
    private fun buildItems(
        commissions: List<Commission>,
        warning: Commission.Warning?,
        driverAutos: List<Commission.DriverAuto>,
        expanded: Boolean,
    ): List<CommissionListItem> {
        val items = buildAutoItems(commissions, expanded)
        val warningItem = buildWarningItems(driverAutos)

        if (items.isEmpty() && warningItem.isEmpty()) {
            return emptyList()
        }

        return mutableListOf<CommissionListItem>().apply {
            add(CommissionsHeaderItem.createActive())
            addAll(items)

            if (warning != null) {
                if (!warningShown) {
                    analytics.showCommissionUp()
                    warningShown = true
                }
                add(CommissionWarningItem(warning))
            } else {
                warningShown = false
            }

            addAll(warningItem + CommissionsDescriptionItem())
        }
    }

    /**
     * Example: with 3 commissions expanded, this gives three CommissionItems (only index 0 has
     * roundTop, none has roundBottom) plus the expand row. With 1 commission, it gives a single
     * item with both corners rounded and no expand row.
     */
    private fun buildAutoItems(commissions: List<Commission>, expanded: Boolean): List<CommissionListItem> {
        if (commissions.isEmpty()) {
            return emptyList()
        }

        // When collapsed, only the first commission is shown. roundBottom still reflects the
        // full count, so 3 commissions collapsed gives roundBottom = false.
        val list = if (expanded) {
            commissions.mapIndexed { index, commission ->
                CommissionItem(
                    index = index,
                    commission = commission,
                    roundTop = index == 0,
                    roundBottom = commissions.size == 1,
                )
            }
        } else {
            commissions.first().let { commission ->
                listOf(
                    CommissionItem(
                        index = 0,
                        commission = commission,
                        roundTop = true,
                        roundBottom = commissions.size == 1,
                    ),
                )
            }
        }

        // The expand/collapse item only makes sense with more than one commission
        return if (commissions.size > 1) {
            // The expand row carries the current state, and toggleExpanded flips it.
            list + CommissionExpandItem(expanded)
        } else {
            list
        }
    }

    /**
     * Produces the auto and tariff selector rows, not the warning row. canUpdate is true only when
     * there is more than one choice. Example: 2 autos and 1 tariff give an updatable auto row and
     * a non-updatable tariff row.
     */
    private fun buildWarningItems(driverAutos: List<Commission.DriverAuto>): List<CommissionListItem> {
        if (driverAutos.isEmpty()) {
            return emptyList()
        }

        val driverAuto = DriverAutoList(driverAutos).findSelected()

        // An auto without tariffs gets only its own row, and selectedTariff is never read.
        if (driverAuto.tariffs.items.isEmpty()) {
            val driverAutoItem = CommissionDriverAutoItem(
                driverAuto = driverAuto,
                canUpdate = driverAutos.size > 1,
            )

            return listOf(driverAutoItem)
        }

        val tariff = driverAuto.tariffs.selectedTariff

        return mutableListOf<CommissionListItem>().apply {
            add(
                CommissionDriverAutoItem(
                    driverAuto = driverAuto,
                    canUpdate = driverAutos.size > 1,
                ),
            )

            add(
                CommissionTariffItem(
                    tariff = tariff,
                    canUpdate = driverAuto.tariffs.items.size > 1,
                ),
            )
        }
    }

    /**
     * Either section may be empty, so the result can hold only recommendation rows or nothing at
     * all.
     */
    private fun buildContentItems(
        commissionsInfo: CommissionsInfo,
        driverAutos: List<Commission.DriverAuto>,
        expanded: Boolean,
    ): List<CommissionListItem> = mutableListOf<CommissionListItem>().apply {
        addAll(
            buildItems(
                commissions = commissionsInfo.commissions,
                warning = commissionsInfo.warning,
                driverAutos = driverAutos,
                expanded = expanded,
            ),
        )
        addAll(buildRecommendationItems(commissionsInfo.recommendations))
    }

    /**
     * Example: 3 recommendations give the closed header, the description, then rows 0 to 2, with
     * isLast true only on row 2. A single recommendation is its own last row.
     */
    private fun buildRecommendationItems(recommendations: List<Commission.Recommendation>): List<CommissionListItem> {
        if (recommendations.isEmpty()) {
            return emptyList()
        }

        return mutableListOf<CommissionListItem>().apply {
            add(CommissionsHeaderItem.createClosed())
            add(CommissionsRecommendationDescriptionItem())

            addAll(
                recommendations.mapIndexed { index, recommendation ->
                    CommissionsRecommendationItem(
                        recommendation = recommendation,
                        isLast = index == recommendations.lastIndex,
                    )
                },
            )
        }
    }

    private fun storeCommissionsInstance(value: CommissionsInfo) {
        commissionsInfo = value
    }

    /**
     * Wrapped here; readDriverAutos unwraps it through items.
     */
    private fun storeDriverAutosInstance(value: List<Commission.DriverAuto>) {
        driverAutoList = DriverAutoList(value)
    }

    /**
     * Logs the event before signalling the view; disable follows the same order.
     */
    fun enable() {
        launchSafely {
            analytics.openOrgCommission()
            _enableEvent.value = Unit
        }
    }

    fun disable() {
        launchSafely {
            analytics.openTariffCommission()
            _disableEvent.value = Unit
        }
    }

    /**
     * Runs directly rather than through launchSafely. It shares warningEvent with recommendation
     * clicks, so the view opens both links the same way.
     */
    fun onWarningClick(warning: Commission.Warning) {
        analytics.openCommissionUp()
        _warningEvent.value = warning.link
    }

    /**
     * Rebuilds from stored data only; loading and hasCommissions are left as they were.
     */
    fun toggleExpanded() {
        launchSafely {
            expanded = !expanded

            analytics.setInfoExpanded(expanded)

            _items.value = buildContentItems(
                commissionsInfo = readCommissions(),
                driverAutos = readDriverAutos(),
                expanded = expanded,
            )
        }
    }

    fun onRecommendationClick(recommendation: Commission.Recommendation) {
        launchSafely {
            analytics.shareCommissionLink(recommendation.link.value)
            _warningEvent.value = recommendation.link
        }
    }

    /**
     * Clears loading so it does not stay true after a failed fetch.
     */
    override fun postError(value: Exception) {
        super.postError(value)
        _loading.value = false
    }
}
