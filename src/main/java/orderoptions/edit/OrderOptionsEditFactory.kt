/*
 * Builds OptionsEditViewModel instances. Three dependencies are held as typed providers and
 * resolved on each get(). Five others are held as untyped Provider<*> and passed on unresolved.
 * createOptionsEdit casts those five to their concrete provider types before calling the
 * constructor, so resolving them is left to the view model.
 */
package orderoptions.edit

import air.OrderInfoStore
import app.analytics.PlusAddTracker
import app.lanlanor.PushEvents
import com.quararo.order_options_edit.options.OptionsEditViewModel
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Position decides each slot: for example, setOptionsProvider becomes a RemoteFetcher provider and
 * addReceiptProvider becomes an OptionsLoader provider.
 */
internal class OrderOptionsEdit_Factory(
	private val forceUpdateController: Provider<PushEvents>,
	private val analytics: Provider<PlusAddTracker>,
	private val currentOrderRepository: Provider<OrderInfoStore>,
	private val getOptionsProvider: Provider<*>,
	private val setOptionsProvider: Provider<*>,
	private val addReceiptProvider: Provider<*>,
	private val talneNiaProvider: Provider<*>,
	private val checkFormErrorProvider: Provider<*>
) : Factory<OptionsEditViewModel> {

	/**
	 * Only the first three are resolved here. The last five are passed through as providers, so a
	 * failure in one of them appears only when the view model calls get() on it.
	 */
	override fun get(): OptionsEditViewModel = createOptionsEdit(forceUpdateController.get(),analytics.get(),currentOrderRepository.get(),getOptionsProvider,setOptionsProvider,addReceiptProvider,talneNiaProvider,checkFormErrorProvider)

	public companion object {
		@JvmStatic
		public fun create(
			forceUpdateController: Provider<PushEvents>,
			analytics: Provider<PlusAddTracker>,
			currentOrderRepository: Provider<OrderInfoStore>,
			getOptionsProvider: Provider<*>,
			setOptionsProvider: Provider<*>,
			addReceiptProvider: Provider<*>,
			talneNiaProvider: Provider<*>,
			checkFormErrorProvider: Provider<*>
		): OrderOptionsEdit_Factory = OrderOptionsEdit_Factory(forceUpdateController,analytics,currentOrderRepository,getOptionsProvider,setOptionsProvider,addReceiptProvider,talneNiaProvider,checkFormErrorProvider)

		// Each untyped provider must supply the type named in its cast. Generics are erased at
		// runtime, so the cast does not check this, and a mismatch would surface only where a
		// value is used.
		@JvmStatic
		public fun createOptionsEdit(
			forceUpdateController: PushEvents,
			analytics: PlusAddTracker,
			currentOrderRepository: OrderInfoStore,
			getOptionsProvider: Provider<*>,
			setOptionsProvider: Provider<*>,
			addReceiptProvider: Provider<*>,
			talneNiaProvider: Provider<*>,
			checkFormErrorProvider: Provider<*>
		): OptionsEditViewModel = @Suppress("UNCHECKED_CAST") OptionsEditViewModel(
			forceUpdateController, analytics, currentOrderRepository,
			getOptionsProvider as Provider<app.autoassign.options.OptionsDataSource>,
			setOptionsProvider as Provider<app.autoassign.options.RemoteFetcher>,
			addReceiptProvider as Provider<app.autoassign.options.OptionsLoader>,
			talneNiaProvider as Provider<talnenia.TalneNiaUseCase>,
			checkFormErrorProvider as Provider<app.autoassign.options.OptionsSelector>
		)
	}
}
