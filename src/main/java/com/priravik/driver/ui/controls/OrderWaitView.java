/*
 * Inflates the waiting-for-order control, titles and wires its bottom button from the current
 * status, and shows a hint unless the progress panel reports a correct status. On the first
 * creation while firstShow is set, it also opens the order screen for the id in
 * AppState.statusText. Order-info updates rebind only the info button. The bottom button's
 * listener is chosen once, at creation.
 */
package com.priravik.driver.ui.controls;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.AppState;
import app.TypefaceHelper;
import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.ContextUtilsKt;
import app.orderdetail.IdIds;
import app.orderdetail.XmlIds;
import app.resources3.StringIds;
import app.netinfo.ViewUtils;

import com.priravik.driver.ui.listener.OrderActionClick;
import com.priravik.driver.ui.listener.OrderGoListener;
import com.priravik.remote.dto.UpdateExResponse.OrderInfo;
import com.priravik.remote.dto.UpdateExResponse.ProgressStatusPanel;
import com.priravik.remote.dto.UpdateExResponse.Status;

import kotlin.Unit;

public class OrderWaitView extends ControlViewBase {
    /**
     * Shared by all instances because it is static, so the automatic open happens once until other
     * code sets it back to true.
     */
    public static boolean firstShow = true;

    public OrderWaitView(ViewGroup container) {
        super(container);
    }

    private void onInfoClick(OrderInfo orderInfo, View view) {
        openOrderActions(orderInfo);
    }

    private Unit bindButton(Button infoBtn, OrderInfo orderInfo) {
        infoBtn.setOnClickListener(v -> onInfoClick(orderInfo, v));
        return null;
    }

    /**
     * The order id comes from AppState.statusText. An empty id, or "0" when a context exists,
     * shows the missing-id snackbar and returns. Otherwise the id is parsed as a long, so
     * non-numeric text throws NumberFormatException.
     */
    private void openOrder() {
        String orderId = AppState.statusText;
        Context context = getContext3();

        if (TextUtils.isEmpty(orderId) || ("0".equals(orderId) && context != null)) {
            ActivityUiKt.showSnackbar(ContextUtilsKt.findFragmentActivity(context), context.getString(StringIds.order_id_missing));
            return;
        }

        ((ControlsComponent) viewModelLazy.getValue()).getSoundPlayer().openOrder(context, Long.parseLong(orderId), null, true);
    }

    @Override
    protected void createView() {
        super.createView();
        View view = LayoutInflater.from(getContext3()).inflate(XmlIds.order_wait, getContainer(), false);
        setContentView(view);

        Button infoBtn = getContentView().findViewById(IdIds.orderInfoBtn);
        Button bottomButton = getContentView().findViewById(IdIds.orderGoBtn);

        Status status = AppState.updateStatus;
        String mainButtonTitle = getMainButtonTitle(status);
        if (mainButtonTitle != null) {
            bottomButton.setText(mainButtonTitle.toUpperCase());
        } else {
            bottomButton.setText(StringIds.order_goTo);
        }
        // Delivery orders finish through OrderActionClick. Every other case, including a null
        // status, uses OrderGoListener.
        if (status != null && status.isDeliveryOrder()) {
            bottomButton.setOnClickListener(new OrderActionClick((ControlsComponent) viewModelLazy.getValue()));
        } else {
            bottomButton.setOnClickListener(new OrderGoListener((ControlsComponent) viewModelLazy.getValue()));
        }

        TextView tvHint = getContentView().findViewById(IdIds.hintTv);
        ProgressStatusPanel progressStatusPanel = AppState.progressStatusPanel;
        // A null panel counts as not correct, so the hint is hidden only when a panel exists and
        // reports a correct status.
        boolean isCorrectOrderStatusHint = progressStatusPanel != null && progressStatusPanel.isCorrectStatus();
        ViewUtils.setVisible(tvHint, !isCorrectOrderStatusHint);

        TypefaceHelper.applyFontsToViews(true, tvHint);
        TypefaceHelper.applyBoldFontDefault(bottomButton, infoBtn);

        ((ControlsComponent) viewModelLazy.getValue()).getCurrentOrderRepository().observeOrderInfo(getLogger(), (orderInfo) -> bindButton(infoBtn, orderInfo));

        // The flag is cleared before openOrder runs, so an open that ends in the missing-id
        // snackbar is not retried on later creations.
        if (firstShow) {
            firstShow = false;
            openOrder();
        }
    }
}
