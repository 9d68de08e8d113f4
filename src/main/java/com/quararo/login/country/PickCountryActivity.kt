/*
 * The activity shows a searchable list of countries and sends user input to
 * CountrySelectionViewModel as events. Each change in the search field becomes FilterChanged, and
 * each row tap becomes CountryClicked. While the activity is started it collects the view model's
 * state, which holds the filter text and the list items, and applies it to the field and the
 * adapter. One-off effects come through a LiveData, where OpenSplash restarts StartActivity as the
 * root of a fresh task. HostNotifier is called before the view model is first used, because the
 * view model comes from the injected provider.
 */
package com.quararo.login.country

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.quararo.login.StartActivity
import com.quararo.login.country.CountrySelectionViewModel.CountryEffect
import com.quararo.login.country.CountrySelectionViewModel.CountryEvent
import com.quararo.login.country.CountrySelectionViewModel.State as CountryViewState
import country.CountryItem
import databinding.ActivityPickCountryBinding
import databinding.CountryItemBinding
import app.delegates.PropertyDelegateFactory
import app.di11.HostNotifier
import divider.DividerDecorations
import login.CountryFlagLoader
import app.intent.createIntent
import javax.inject.Inject
import kotlinx.coroutines.launch
import loginui.R
import javax.inject.Provider
import strings.R as StringsR
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationTitle
import uikit.R as UiKitR
import app.res.values.FontManager as ItemViewStyler
import app.res.values.launchWhenStarted

class PickCountryActivity : AppCompatActivity() {

    companion object Launcher {
        /**
         * Only the activity class is set, so the caller's context must be able to start
         * activities.
         */
        fun start(context: Context) {
            val intent = Intent(context, PickCountryActivity::class.java)
            context.startActivity(intent)
        }
    }

    // The view model instance is taken from the injected provider
    private val viewModel: CountrySelectionViewModel by viewModels {
        // The factory ignores modelClass and extras and returns whatever the provider gives.
        // viewModels keeps the result in the ViewModelStore, so the factory runs only when the
        // store has none, not after a rotation.
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelProvider.get() as T
            }
        }
    }

    @Inject
    lateinit var viewModelProvider: Provider<CountrySelectionViewModel>

    private var binding: ActivityPickCountryBinding by PropertyDelegateFactory.create()

    private val adapter: BuiltListAdapter<CountryItem> = AdapterBuilder<CountryItem>(emptyList()).apply {
        setItemCallback(
            callback = DiffBuilder<CountryItem>().apply {
                // Rows are matched by country code, so two items with the same code are treated as
                // the same row when diffing.
                areItemsTheSame { old, new -> old.country.code == new.country.code }
            }.build()
        )
        addViewType(
            ViewTypeBuilder<CountryItem>().apply {
                setItemClass(CountryItem::class.java)
                setLayoutRes(R.layout.item_country)
                onUpdateContent { item ->
                    val itemBinding = CountryItemBinding.bind(itemView)
                    itemBinding.bindItemView(item)
                }
            }
        )
    }.build()

    override fun onCreate(savedInstanceState: Bundle?) {
        HostNotifier.notifyActivity(this)
        super.onCreate(savedInstanceState)
        // When inflation yields null, onCreate stops here, so no listeners, collectors or
        // observers are set up.
        binding = inflateBinding(ActivityPickCountryBinding::inflate, false) ?: return

        toolbar.setBackNavigationTitle(getString(StringsR.string.pick_country_title), onBack = {
            finish()
        })

        binding.tilSearch.editText?.addTextChangedListener(object : TextWatcher {
            // The whole field text is sent after every edit, and a null Editable is sent as an
            // empty string.
            override fun afterTextChanged(s: Editable?) = viewModel.onEvent(CountryEvent.FilterChanged(s?.toString() ?: ""))
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Removing the animator makes rows swap immediately when the filter changes the list.
        binding.rvCountries.itemAnimator = null
        binding.rvCountries.adapter = adapter

        val divider = DividerDecorations.create(
            context = this@PickCountryActivity,
            height = 0,
            canDraw = { _: CountryItem, pos: Int -> pos > 0 }
        )
        binding.rvCountries.addItemDecoration(divider)

        launchWhenStarted {
            // Collection happens inside launchWhenStarted, so state is applied only while the
            // activity is at least started.
            launch { viewModel.state.collect(::applyState) }
        }

        viewModel.effects.observe(this) { effect ->
            handleMsg(effect)
        }
    }

    private fun applyState(state: CountryViewState) {
        // setText would fire afterTextChanged and send the filter back to the view model. If the
        // field already reads "fra" and state.filter is "fra", nothing is set, which avoids that
        // loop.
        if (binding.tilSearch.editText?.text?.toString() != state.filter) {
            binding.tilSearch.editText?.setText(state.filter)
        }
        adapter.submitList(state.items)
    }

    private fun ActivityPickCountryBinding.findToolbar(): Toolbar = root.findViewById(UiKitR.id.toolbar)

    /**
     * The toolbar is looked up in the binding's root on every access.
     */
    private val toolbar: Toolbar
        get() = binding.findToolbar()

    private fun handleMsg(msg: CountryEffect) {
        // Only OpenSplash leads to an action, and any other effect is ignored. CLEAR_TASK with
        // NEW_TASK removes the existing task, so StartActivity becomes its only activity.
        if (msg is CountryEffect.OpenSplash) {
            val intent = createIntent().apply {
                setClass(this@PickCountryActivity, StartActivity::class.java)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
    }

    private fun CountryItemBinding.bindItemView(item: CountryItem) {
        ItemViewStyler.style(root)
        ivFlag.setImageDrawable(
            CountryFlagLoader.loadCountryFlag(
                context = this@PickCountryActivity,
                country = item.country
            )
        )
        tvName.text = item.country.name
        // GONE, not INVISIBLE, so an unselected row leaves no space for the check mark.
        ivSelected.visibility = if (item.selected) View.VISIBLE else View.GONE
        // The listener is replaced on every bind, so a reused row always reports the item it
        // currently shows.
        root.setOnClickListener {
            onItemClick(item, it)
        }
    }

    private fun onItemClick(
        item: CountryItem,
        view: View
    ) {
        viewModel.onEvent(CountryEvent.CountryClicked(item.country))
    }

}
