/*
 * Hand-built fragment components for three commission screens: the tariff sheet, the car sheet and
 * the commissions list. Each builder collects an activity-side RemoteRepository and an app-side
 * ScopeOwner, requires both at build(), and creates a fresh CommissionGraph from them, so no two
 * built components share a graph. The graph's providers feed a view model provider for each
 * screen. The returned FragmentInjector casts the fragment and passes that provider to the
 * screen's injector.
 */
package app.di.menu

import androidx.fragment.app.Fragment
import app.analytics3.PersonalCommissionAnalyticsProvider
import app.commission.CommissionRepositoryProvider
import app.commission.DriverAutoRepositoryProvider
import app.commission.RemoteTariffFactory
import app.commission.TariffLoaderProvider
import app.commission.TariffMemoryWriterProvider
import app.commission.TariffReplacerProvider
import app.commission.TariffSelectorProvider
import app.commission.TariffStreamProvider
import app.di11.FragmentInjector
import app.res.CommissionDriverAutoProvider
import app.res.CommissionTariffProvider
import app.res.CommissionsViewModel
import com.quararo.menu.ChangeDriverAutoFragment
import com.quararo.menu.ChangeDriverAutoFragmentInjector
import com.quararo.menu.ChangeTariffFragment
import com.quararo.menu.ChangeTariffFragmentInjector
import com.quararo.menu.CommissionsFragment
import com.quararo.menu.CommissionsViewModelInjector
import javax.inject.Provider

/** The resolvers' parent walk: a fragment's parent fragment, null at the top. */
internal fun Fragment.T(): Fragment? = parentFragment

/** The app component's side of the commission screens, under the names their resolvers use. */
typealias CurrentLanguageSource = ScopeOwner
/**
 * Both aliases name ScopeOwner, so the tariff and car builders take the same kind of value.
 */
typealias DatePickerViewModel = ScopeOwner

/**
 * The commission screens' shared graph: the activity's presenter (cars and tariffs in memory),
 * the cars' repository over the commission API, and the analytics.
 */
internal class CommissionGraph(activity: RemoteRepository, app: ScopeOwner) {
    /**
     * Because they are wrapped in providers, the presenter and the commission API are asked of
     * their owners on every get(), not captured at build time.
     */
    val presenter = Provider { activity.getPresenter() }
    val commissionApi = Provider { app.getCommissionApi() }
    /**
     * The loader and the writer both read the presenter through the same provider. The loader
     * reaches the cars through the repository built on the commission API.
     */
    val driverAutoRepository = DriverAutoRepositoryProvider.create(commissionApi)
    val tariffLoader = TariffLoaderProvider.create(driverAutoRepository, presenter)
    val tariffWriter = TariffMemoryWriterProvider.create(presenter)
    val analytics = PersonalCommissionAnalyticsProvider.create { app.getEventTracker() }
}

/** The tariff sheet's component (ChangeTariffFragment), built as Dagger builds one. */
object ChainedComponent {
    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder internal constructor() {
        // These stay null until set, and build() rejects any one that is missing.
        private var repository: RemoteRepository? = null
        private var viewModel: CurrentLanguageSource? = null

        fun setRepository(repository: RemoteRepository?): Builder = apply { this.repository = repository }

        fun setViewModel(viewModel: CurrentLanguageSource?): Builder = apply { this.viewModel = viewModel }

        // The setters accept null, so a missing value fails only here, with an
        // IllegalArgumentException carrying the message given.
        fun build(): FragmentInjector {
            val graph = CommissionGraph(
                requireNotNull(repository) { "RemoteRepository must be set" },
                requireNotNull(viewModel) { "CurrentLanguageSource must be set" }
            )
            // The replacer provider is rebuilt from the graph's loader and writer on every get()
            // of the second argument.
            val viewModelProvider = CommissionTariffProvider.createFrom(
                Provider { graph.tariffLoader.get() },
                Provider { TariffReplacerProvider.create(graph.tariffLoader, graph.tariffWriter).get() },
                Provider { graph.analytics.get() }
            )
            return object : FragmentInjector {
                override fun inject(fragment: Fragment) {
                    // Casts to ChangeTariffFragment; injecting any other fragment throws a
                    // ClassCastException.
                    ChangeTariffFragmentInjector.inject(fragment as ChangeTariffFragment, viewModelProvider)
                }
            }
        }
    }
}

/** The car sheet's component (ChangeDriverAutoFragment), built as Dagger builds one. */
object ParentChainComponent {
    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder internal constructor() {
        private var repository: RemoteRepository? = null
        private var viewModel: DatePickerViewModel? = null

        fun setRepository(repository: RemoteRepository?): Builder = apply { this.repository = repository }

        fun setViewModel(viewModel: DatePickerViewModel?): Builder = apply { this.viewModel = viewModel }

        fun build(): FragmentInjector {
            val graph = CommissionGraph(
                requireNotNull(repository) { "RemoteRepository must be set" },
                requireNotNull(viewModel) { "DatePickerViewModel must be set" }
            )
            // Same shape as the tariff sheet, except that the second argument is a tariff selector
            // built anew on every get().
            val viewModelProvider = CommissionDriverAutoProvider.createFrom(
                Provider { graph.tariffLoader.get() },
                Provider { TariffSelectorProvider.create(graph.tariffLoader, graph.tariffWriter).get() },
                Provider { graph.analytics.get() }
            )
            return object : FragmentInjector {
                override fun inject(fragment: Fragment) {
                    ChangeDriverAutoFragmentInjector.injectViewModelProvider(fragment as ChangeDriverAutoFragment, viewModelProvider)
                }
            }
        }
    }
}

/**
 * The commissions screen's component (CommissionsFragment), built as Dagger builds one: each
 * view model gets the cars' stream over the activity's presenter and the commissions' interactor.
 */
object ScopedChainComponent {
    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder internal constructor() {
        // Here setViewModel takes the RemoteRepository and setRepository takes the ScopeOwner, the
        // reverse of the other two builders' naming.
        private var viewModel: RemoteRepository? = null
        private var repository: ScopeOwner? = null

        fun setViewModel(viewModel: RemoteRepository?): Builder = apply { this.viewModel = viewModel }

        fun setRepository(repository: ScopeOwner?): Builder = apply { this.repository = repository }

        fun build(): FragmentInjector {
            val graph = CommissionGraph(
                requireNotNull(viewModel) { "RemoteRepository must be set" },
                requireNotNull(repository) { "ScopeOwner must be set" }
            )
            // The stream reads cars through the graph's repository and presenter. The interactor
            // gets its own repository over the same API provider.
            val tariffStream = TariffStreamProvider.create(graph.driverAutoRepository, graph.presenter)
            val interactor = RemoteTariffFactory.create(CommissionRepositoryProvider.create(graph.commissionApi))
            // Each get() constructs a new CommissionsViewModel and asks the stream, interactor and
            // analytics providers again.
            val viewModelProvider = Provider { CommissionsViewModel(tariffStream.get(), interactor.get(), graph.analytics.get()) }
            return object : FragmentInjector {
                override fun inject(fragment: Fragment) {
                    // Casts to CommissionsFragment; any other fragment type throws a
                    // ClassCastException.
                    CommissionsViewModelInjector.injectViewModel(fragment as CommissionsFragment, viewModelProvider)
                }
            }
        }
    }
}
