/*
 * Two-button control whose second button gets an OrderGoListener or an OrderActionClick depending
 * on whether AppState.paymentNote equals MIS_DO_WAITING. Its title comes from the status's main
 * button, falling back to the string resource that matches the chosen branch. The first button
 * opens the order actions popup for the order last emitted by the current-order repository.
 */
package com.priravik.driver.ui.controls;

import app.AppState;
import app.TypefaceHelper;
import app.orderdetail.IdIds;
import app.orderdetail.XmlIds;
import app.resources3.StringIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.priravik.driver.ui.listener.OrderActionClick;
import com.priravik.driver.ui.listener.OrderGoListener;
import com.priravik.remote.dto.UpdateExResponse;

public class PrimaryActionView extends ControlViewBase {

	public PrimaryActionView(ViewGroup container) {
		super(container);
	}

	@Override
	protected void createView() {
		super.createView();

		setContentView(LayoutInflater
				.from(getContext3())
				.inflate(XmlIds.control_common_view, getContainer(), false));

		Button button1 = getContentView().findViewById(IdIds.control_button1);
		Button button2 = getContentView().findViewById(IdIds.control_button2);
		// A null title means the status offers no main button; each branch below fills in its own
		// default.
		String buttonTitle = getMainButtonTitle(AppState.updateStatus);
		if ("MIS_DO_WAITING".equals(AppState.paymentNote)) {
			if (buttonTitle == null)
				buttonTitle = getContext3().getString(StringIds.order_go);
			button2.setOnClickListener(new OrderGoListener((ControlsComponent) viewModelLazy.getValue()));
		} else {
			if (buttonTitle == null)
				buttonTitle = getContext3().getString(StringIds.order_action);
			button2.setOnClickListener(new OrderActionClick((ControlsComponent) viewModelLazy.getValue()));
		}
		button2.setText(buttonTitle);
		TypefaceHelper.applyBoldFontDefault(button2, button1);
		((ControlsComponent) viewModelLazy.getValue()).getCurrentOrderRepository().observeOrderInfo(getLogger(), order -> {
			// Each emission rebinds the first button so a click uses the newest order; the
			// observation runs in the getLogger scope and ends when removeViews cancels it.
			button1.setOnClickListener(v -> onButtonClick(order, v));
			return null;
		});
	}

	private void onButtonClick(UpdateExResponse.OrderInfo order, View v) {
		openOrderActions(order);
	}
}
