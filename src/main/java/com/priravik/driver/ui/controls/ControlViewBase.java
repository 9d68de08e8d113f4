/*
 * Base for a control panel that inflates its own view into a host container and runs it through a
 * private lifecycle. create and destroy both post their work to the main thread. performCreate
 * calls the subclass createView, styles the two standard buttons, attaches the content and moves
 * the lifecycle up to resumed. performDestroy walks the lifecycle back down, clears the container
 * and swaps in a fresh lifecycle owner. A coroutine scope is started in createView and cancelled
 * in removeViews, so observers registered on getLogger live only while the view is shown;
 * subclasses reach shared services through the lazily resolved ControlsComponent.
 */
package com.priravik.driver.ui.controls;


import kotlin.Lazy;

import app.analytics.OrderTracker;
import app.coroutines3.NamedScope;
import app.dimens.DimenIds;
import app.netinfo.MainThreadExecutor;
import app.orderdetail.IdIds;
import app.res.values.FontManager;
import app.ui.helpers.ContextUtilsKt;
import app.ui.helpers.TextViewExtensionsKt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import kotlinx.coroutines.CoroutineScope;

import com.priravik.driver.feature.order.actions.OrderActionsPopupFragment;
import com.priravik.remote.dto.UpdateExResponse;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ControlViewBase {

	private final ViewGroup container;
	private ViewGroup contentView;
	private boolean created = false;
	/**
	 * Scope named after the concrete subclass; the attached flag ensures createView and
	 * removeViews start and cancel it at most once each per cycle.
	 */
	private CoroutineScope logger = new NamedScope(getClass().getName());
	private final AtomicBoolean attached = new AtomicBoolean();
	private LifecycleHolder lifecycle = new LifecycleHolder();

	protected final Lazy<ControlsComponent> viewModelLazy = ControlsComponent.lazyComponentFor(this);

	/**
	 * Lifecycle owner for the control whose events are posted to the main looper rather than
	 * applied at once, so a burst such as pause, stop, destroy reaches observers in posting order
	 * after the calling code has returned.
	 */
	private static class LifecycleHolder implements LifecycleOwner {
		private final LifecycleRegistry registry = new LifecycleRegistry(this);
		private final Handler handler = new Handler(Looper.getMainLooper());

		private void dispatchEvent(Lifecycle.Event event) {
			registry.handleLifecycleEvent(event);
		}

		private void postEvent(final Lifecycle.Event event) {
			handler.post(() -> LifecycleHolder.this.dispatchEvent(event));
		}

		@Override
		public Lifecycle getLifecycle() {
			return registry;
		}

		void onCreate() {
			postEvent(Lifecycle.Event.ON_CREATE);
		}

		void onDestroy() {
			postEvent(Lifecycle.Event.ON_DESTROY);
		}

		void onPause() {
			postEvent(Lifecycle.Event.ON_PAUSE);
		}

		void onResume() {
			postEvent(Lifecycle.Event.ON_RESUME);
		}

		void onStart() {
			postEvent(Lifecycle.Event.ON_START);
		}

		void onStop() {
			postEvent(Lifecycle.Event.ON_STOP);
		}
	}

	public ControlViewBase(ViewGroup container) {
		this.container = container;
	}

	/**
	 * Sends msg as an event to the component's analytics.
	 */
	protected void showMessage(String msg) {
		((ControlsComponent) viewModelLazy.getValue()).getAnalytics().logEvent(msg);
	}

	/**
	 * Resolves the FragmentActivity behind the container's context; getInflater, both string
	 * helpers and styleButtons all depend on it.
	 */
	public Context getContext3() {
		return ContextUtilsKt.findFragmentActivity(getContainer().getContext());
	}

	public LayoutInflater getInflater() {
		return LayoutInflater.from(getContext3());
	}

	public CoroutineScope getLogger() {
		return logger;
	}

	/**
	 * Returns null when there is no status or the status has no main button, leaving each caller
	 * to supply its own fallback title.
	 */
	protected String getMainButtonTitle(UpdateExResponse.Status status) {
		if (status == null)
			return null;
		UpdateExResponse.Buttons.Button button = status.getMainButton();
		if (button == null)
			return null;
		return button.title;
	}

	public String getString2(int resId, Object... args) {
		return getContext3().getString(resId, args);
	}

	protected ViewGroup getContentView() {
		return contentView;
	}

	protected ViewGroup getContainer() {
		return container;
	}

	public LifecycleOwner getLifecycle() {
		return lifecycle;
	}

	/** The controls' component, the lifecycle, the host activity and strings as the Kotlin controls read them. */
	@SuppressWarnings("unchecked")
	protected kotlin.Lazy<ControlsComponent> getDeps() {
		return (kotlin.Lazy<ControlsComponent>) viewModelLazy;
	}

	public LifecycleOwner getViewLifecycleOwner() {
		return getLifecycle();
	}

	protected androidx.fragment.app.FragmentActivity getFragmentManager() {
		return requireActivity();
	}

	public String getString(int resId, Object... args) {
		return getString2(resId, args);
	}

	/**
	 * Looks the activity up from the container view; a null result becomes a plain Exception, and
	 * it and any other throwable from the lookup are rethrown unchecked, so callers see no
	 * declared exception.
	 */
	protected androidx.fragment.app.FragmentActivity requireActivity() {
		try {
			androidx.fragment.app.FragmentActivity activity = ContextUtilsKt.findFragmentActivityForView(container);
			if (activity == null)
				throw new Exception();
			return activity;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Rethrows any throwable, checked ones included, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	protected void setContentView(View contentView) {
		this.contentView = (ViewGroup) contentView;
	}

	public void destroy() {
		MainThreadExecutor.post(this::performDestroy);
	}

	private void performDestroy() {
		// These events are only posted, so observers get them after this method returns, and they
		// still go to the old holder's registry even though the field is replaced below.
		lifecycle.onPause();
		lifecycle.onStop();
		removeViews();
		lifecycle.onDestroy();
		// A destroyed registry cannot move again, so the next cycle gets a fresh owner.
		lifecycle = new LifecycleHolder();
		// Cleared here rather than in destroy, so isCreated stays true until the posted teardown
		// has actually run.
		created = false;
	}

	public boolean isCreated() {
		return created;
	}

	public void create() {
		MainThreadExecutor.post(this::performCreate);
	}

	/**
	 * Runs on the main thread, and the order matters: createView must set the content view before
	 * styleButtons and addView use it, fonts are applied once the content is in the container, and
	 * ON_START and ON_RESUME are posted last.
	 */
	private void performCreate() {
		created = true;
		createView();
		styleButtons(getContentView());
		lifecycle.onCreate();
		getContainer().addView(getContentView());
		FontManager.INSTANCE.applyToHierarchy(getContentView());
		lifecycle.onStart();
		lifecycle.onResume();
	}

	/**
	 * Performs view's setup. Call super if override.
	 */
	protected void createView() {
		// Drops whatever the container held, such as a previous control's content, before the
		// subclass inflates its own.
		if (getContainer() != null)
			getContainer().removeAllViews();

		// Guards against starting the scope again when createView runs twice without removeViews
		// in between.
		if (!attached.get()) {
			((NamedScope)logger).start();
			attached.set(true);
		}
	}

	/**
	 * Cleanup view. Call super if override.
	 */
	public void removeViews() {
		if (getContainer() != null)
			getContainer().removeAllViews();

		// Cancelling the scope ends the observers subclasses registered through getLogger, so they
		// stop touching views that are gone.
		if (attached.get()) {
			((NamedScope)logger).cancel();
			attached.set(false);
		}
	}

	/**
	 * Both buttons are found by the shared ids control_button1 and control_button2 and fitted to
	 * the order_controls_button_text_height dimension; a null content skips styling.
	 */
	protected void styleButtons(View content) {
		if (content == null)
			return;

		final int defaultSize = getContext3().getResources().getDimensionPixelSize(DimenIds.order_controls_button_text_height);
		Button button1 = content.findViewById(IdIds.control_button1);
		Button button2 = content.findViewById(IdIds.control_button2);
		TextViewExtensionsKt.fitTextToSize(button1, defaultSize);
		TextViewExtensionsKt.fitTextToSize(button2, defaultSize);
	}

	/**
	 * A null order returns before anything is reported. The tracker report happens even when no
	 * activity can be found from the content view; only the popup depends on that lookup.
	 */
	protected void openOrderActions(final UpdateExResponse.OrderInfo orderInfo) {
		if (orderInfo == null)
			return;
		((ControlsComponent) viewModelLazy.getValue()).getOrderTracker().reportActions(orderInfo.orderId, OrderTracker.OrderKind.PendingOrderKind.INSTANCE);
		androidx.fragment.app.FragmentActivity activity = ContextUtilsKt.findFragmentActivityForView(getContentView());
		if (activity != null)
			OrderActionsPopupFragment.show(activity.getSupportFragmentManager());
	}

}
