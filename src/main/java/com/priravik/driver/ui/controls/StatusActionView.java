/*
 * Two-button control for the current status. The second button shows the status's main button
 * title upper-cased, or the order_go string, and StatusBannerPresenter applies the status to it.
 * When the current-order repository emits, the first button opens order actions for that order,
 * the second is enabled only for a non-null order, and its listener is picked from the status
 * kind.
 */
package com.priravik.driver.ui.controls;

import app.AppState;
import app.TypefaceHelper;
import app.main.StatusBannerPresenter;
import app.orderdetail.IdIds;
import app.orderdetail.XmlIds;
import app.resources3.StringIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.priravik.driver.ui.listener.InPlaceClickListener;
import com.priravik.driver.ui.listener.OrderActionClick;
import com.priravik.driver.ui.listener.OrderGoListener;
import com.priravik.remote.dto.UpdateExResponse;

public class StatusActionView extends ControlViewBase {

	public StatusActionView(ViewGroup container) {
		super(container);
	}

	@Override
	protected void createView() {
		super.createView();

		setContentView(LayoutInflater
				.from(getContext3())
				.inflate(XmlIds.control_custom_button_view, getContainer(), false));

		Button button1 = getContentView().findViewById(IdIds.control_button1);
		Button button2 = getContentView().findViewById(IdIds.control_button2);
		// Read once here; later changes to AppState.updateStatus take effect only when the view is
		// created again.
		UpdateExResponse.Status status = AppState.updateStatus;
		String buttonTitle = getMainButtonTitle(status);
		if (buttonTitle != null) {
			button2.setText(buttonTitle.toUpperCase());
		} else {
			button2.setText(StringIds.order_go);
		}
		StatusBannerPresenter.INSTANCE.showStatus(button2, status);
		TypefaceHelper.applyBoldFontDefault(button1, button2);
		((ControlsComponent) viewModelLazy.getValue()).getCurrentOrderRepository().observeOrderInfo(getLogger(), order -> {
			button1.setOnClickListener(v -> onButtonClick(order, v));
			button2.setEnabled(order != null);
			// Delivery orders and courier destinations both get OrderActionClick, a courier pickup
			// gets an InPlaceClickListener for this order with the on-way value, and anything
			// else, a null status included, gets OrderGoListener.
			if (status != null && status.isDeliveryOrder()) {
				button2.setOnClickListener(new OrderActionClick((ControlsComponent) viewModelLazy.getValue()));
			} else if (status != null && status.isCourierDestination()) {
				button2.setOnClickListener(new OrderActionClick((ControlsComponent) viewModelLazy.getValue()));
			} else if (status != null && status.isCourierOrderPickup()) {
				button2.setOnClickListener(new InPlaceClickListener((ControlsComponent) viewModelLazy.getValue(), order, "on-way"));
			} else {
				button2.setOnClickListener(new OrderGoListener((ControlsComponent) viewModelLazy.getValue()));
			}
			return null;
		});
	}

	private void onButtonClick(UpdateExResponse.OrderInfo order, View v) {
		openOrderActions(order);
	}
}
