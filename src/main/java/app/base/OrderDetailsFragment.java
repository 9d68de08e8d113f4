/*
 * Shows one order's details in a fragment: a list of addresses, a price block, a subtitle, option
 * chips with an add button, purchases, balance, a delivery note, a comment, a title, extra info
 * rows with a live elapsed-time row, and an edit button. Callers fill the data fields through the
 * setters and addAddress/addAddresses, then call refreshContent, which pushes that state into the
 * views bound in onViewCreated. Each render method sets content and visibility together, so
 * calling refreshContent again redraws from the current fields. reset clears addresses, options
 * and the text, price and purchase fields, but keeps the additional infos, timer start, permission
 * flags and payment status. The ticking timer task and any option tooltip are kept in fields and
 * stopped in onDestroyView.
 */
package app.base;

import app.orderdetail.IdIds;

import app.netinfo.ViewUtils;

import app.popup.CancellableJob;

import app.ui.helpers.ServiceTypeResources;
import app.ui.helpers.TextViewExtensionsKt;
import app.ui.helpers.ImageViewExtensionsKt;

import app.ui.widgets.LinkifyKt;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.priravik.driver.feature.order.view.PriceInfoView;
import com.priravik.remote.dto.order.AdditionalInfo;
import com.priravik.remote.dto.order.Address;
import com.priravik.remote.dto.order.Option;
import com.priravik.remote.dto.order.PaymentStatusBlock;
import com.priravik.remote.dto.order.PriceInfo;
import com.priravik.remote.dto.order.Purchases;

import app.content.LocaleKt;
import app.netinfo.MainThreadExecutor;
import app.driver.model.LocationState;
import app.driver.model.OrderOption;
import app.res.values.FontManager;
import app.resources3.StringIds;
import app.util.CollectionUtils;
import app.util2.TimerHelper;
import app.AppState;
import app.orderdetail.XmlIds;
import app.ui.adapters.AddressAdapter;
import androidx.core.widget.TextViewCompat;
import app.colors.ColorRes;
import app.res.drawables.DrawableIds;
import styles.TextStyles;
import app.drawable.DrawableTint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

/**
 * The analytics, feature and interactor members used in the click handlers and the address adapter
 * are not declared here, so they are inherited from the BaseFragment hierarchy.
 */
public abstract class OrderDetailsFragment extends BaseFragment {

    private RecyclerView optionsList;
    private ImageView purchaseIcon;
    private TextView purchaseText;
    private ImageView balanceIcon;
    private TextView balanceText;
    private ImageView deliveryIcon;
    private TextView deliveryText;
    private ImageView commentIcon;
    private TextView commentText;
    private TextView subtitleText;
    private PriceInfoView priceView;
    private TextView titleText;
    private ViewGroup addContainer;
    private Button editButton;
    private FlexboxLayout optionsLayout;
    /**
     * Grows with every accepted addAddress call and is emptied only by reset.
     */
    private ArrayList<LocationState> addresses = new ArrayList<>();
    private List<AdditionalInfo> additionalInfos;
    private List<Option> options;
    private Purchases purchases;
    @Nullable
    private String deliveryNote;
    @Nullable
    private String comment;
    /**
     * Boxed and left null after reset; it is passed to bindPriceInfo unchanged.
     */
    private Boolean priceFlag;
    private PriceInfo priceInfo;
    private String orderTitle;
    private String subtitle;
    private PaymentStatusBlock paymentStatus;
    private TimerTask timerTask;
    /**
     * Start time in server-time seconds; a value of 0 or less means no elapsed-time row is shown.
     */
    private long timerStart;
    private boolean addAllowed;
    private boolean editAllowed;
    private long orderId;
    private boolean showIndex = false;
    @Nullable
    private CancellableJob tooltip;
    /**
     * Serves as the placeholder while a remote option icon loads and as the icon when an option
     * has neither a source nor a type-specific icon.
     */
    private static final int defaultIconRes = DrawableIds.ic_option_placeholder;

    /**
     * Builds one option chip. It is inflated without a parent, so its layout params come from
     * createOptionLayoutParams rather than the XML root.
     */
    private View createOptionView(final Option option) {
        @SuppressLint("InflateParams")
        View itemView = LayoutInflater.from(requireContext()).inflate(XmlIds.item_order_option, null);
        final TextView countView = itemView.findViewById(IdIds.option_count);
        ImageView imageView = itemView.findViewById(IdIds.option_icon);
        final LinearLayout optionLayout = itemView.findViewById(IdIds.option_container);
        // Visibility is only switched on here; with an empty count string the view keeps whatever
        // visibility the layout declares.
        if (!TextUtils.isEmpty(option.getCountString())) {
            countView.setText(String.format("%s", option.getCountString()));
            countView.setVisibility(View.VISIBLE);
            countView.setGravity(Gravity.CENTER);
        }
        // The icon is chosen in priority order: a remote source URL, then the icon mapped from the
        // option type, then the placeholder.
        if (!TextUtils.isEmpty(option.getSource())) {
            ImageViewExtensionsKt.loadImage(imageView, option.getSource(), defaultIconRes);
        } else if (hasOptionIcon(option)) {
            imageView.setImageResource(ServiceTypeResources.iconResFor(option.getOptionType()));
        } else {
            imageView.setImageResource(defaultIconRes);
        }
        optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the previous tooltip first keeps at most one visible and referenced.
                dismissTooltip();
                // An option with no type is reported under UNKNOWN's name.
                final String optionName = option.getOptionType() == null ? OrderOption.UNKNOWN.toString() : option.getOptionType().toString();
                orderOptionsAnalyticsProvider.get().reportDetails(optionName);
                TextView tooltipView = new TextView(v.getContext());
                TextViewCompat.setTextAppearance(tooltipView, TextStyles.tooltipText);
                int backgroundColor = requireContext().getColor(ColorRes.tooltip_background);
                tooltipView.setBackgroundColor(backgroundColor);
                tooltipView.setTextColor(requireContext().getColor(ColorRes.tooltip_text));
                FontManager.INSTANCE.applyNormal(tooltipView);
                tooltip = new CancellableJob.SnackbarBuilder(requireContext())
                        .anchorView(optionLayout)
                        .backgroundColor(backgroundColor)
                        .contentView(tooltipView)
                        .text(option.getName())
                        .gravity(Gravity.TOP)
                        .animated(false)
                        .transparentOverlay(true)
                        .dismissOnOutsideTouch(true)
                        .build();
                tooltip.show();
            }
        });
        itemView.setLayoutParams(createOptionLayoutParams());
        FontManager.INSTANCE.applyBold(countView);
        return itemView;
    }

    private void dismissTooltip() {
        if (tooltip != null) tooltip.dismiss();
    }

    /**
     * Expects options to be non-null; renderOptionsState calls it only for a non-empty list.
     * Options whose visible type is 0 get no chip, and the add button, when allowed, is appended
     * after all chips.
     */
    private void renderOptions() {
        optionsLayout.removeAllViews();
        for (final Option option : options) {
            if (option.getVisibleType() == 0) continue;
            View optionView = createOptionView(option);
            optionsLayout.addView(optionView);
        }
        if (isAddAllowed()) {
            optionsLayout.addView(createAddButton());
        }
        addContainer.setVisibility(View.VISIBLE);
    }

    // Formats a number of seconds as H:MM:SS.
    private static String formatDuration(long secondsPassed) {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as 1:02:05.
        final long hoursPassed = secondsPassed / 3600;
        final long minutesPassed = (secondsPassed % 3600) / 60;
        long _secondsPassed = (secondsPassed % 3600) % 60;
        // Because % keeps the dividend's sign, a start time later than the current server time
        // gives a negative seconds part, which is raised to 0 here.
        if (_secondsPassed < 0) {
            _secondsPassed = 0;
        }
        // The default locale is passed through toSupportedLocale before it formats the digits.
        return String.format(LocaleKt.toSupportedLocale(Locale.getDefault()), "%d:%02d:%02d", hoursPassed, minutesPassed, _secondsPassed);
    }

    private boolean hasOptionIcon(Option option) {
        OrderOption optionType = option.getOptionType();
        // UNKNOWN's icon works as the fallback, so a type counts as having its own icon only when
        // its mapped resource differs from that one.
        return optionType != null && (ServiceTypeResources.iconResFor(optionType) != ServiceTypeResources.iconResFor(OrderOption.UNKNOWN));
    }

    private boolean isValidInfo(AdditionalInfo additionalInfo) {
        return additionalInfo != null && additionalInfo.isValid();
    }

    /**
     * Uses getView() without a null check; refreshContent returns early when the view is gone,
     * before it calls this.
     */
    private void renderAdditionalInfo() {
        final LinearLayout additionalInfoContainer = getView().findViewById(IdIds.additional_info_container);
        additionalInfoContainer.removeAllViews();

        if (!CollectionUtils.isNullOrEmpty(additionalInfos)) {
            for (AdditionalInfo additionalInfo : additionalInfos) {
                if (isValidInfo(additionalInfo)) {
                    addInfoRow(additionalInfoContainer, additionalInfo);
                }
            }
        }

        // The timer row is rebuilt on every render; with no start time any running task is stopped
        // instead.
        if (timerStart > 0) {
            addTimerRow(additionalInfoContainer, timerStart);
        } else {
            cancelTimer();
        }

        // The container is shown whenever the list is non-empty or a timer runs, even when every
        // entry failed isValidInfo.
        ViewUtils.setVisible(additionalInfoContainer, (!CollectionUtils.isNullOrEmpty(additionalInfos) || timerStart > 0));
    }

    private void renderBalance() {
        if (purchases != null && purchases.hasBalance()) {
            // The balance string is parsed as HTML. Its leading icon is shown only for courier
            // purchases, while the text shows whenever a balance exists.
            balanceText.setText(Html.fromHtml(purchases.getBalance(), Html.FROM_HTML_MODE_COMPACT));
            ViewUtils.setVisible(balanceIcon, isCourierOrMissing());
            ViewUtils.setVisible(balanceText, true);
        } else {
            ViewUtils.setVisible(balanceIcon, false);
            ViewUtils.setVisible(balanceText, false);
        }
    }

    private void renderComment() {
        // The empty check runs first, so trim() is never called on a null comment. A comment made
        // only of whitespace hides both views.
        if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())) {
            ViewUtils.setVisible(commentIcon, false);
            ViewUtils.setVisible(commentText, false);
        } else {
            LinkifyKt.setHtmlText(commentText, comment);
            ViewUtils.setVisible(commentIcon, isCourierOrMissing());
            ViewUtils.setVisible(commentText, true);
        }
    }

    private void renderSubtitle() {
        if (TextUtils.isEmpty(subtitle) || TextUtils.isEmpty(subtitle.trim())) {
            ViewUtils.setVisible(subtitleText, false);
        } else {
            subtitleText.setText(subtitle);
            ViewUtils.setVisible(subtitleText, true);
        }
    }


    /**
     * With options present the chips are drawn. With none, the whole container is hidden unless
     * adding is allowed; in that case the add button alone is shown.
     */
    private void renderOptionsState() {
        if (!CollectionUtils.isNullOrEmpty(options)) {
            renderOptions();
        } else if (!isAddAllowed()) {
            ViewUtils.setVisible(addContainer, false);
        } else {
            optionsLayout.removeAllViews();
            optionsLayout.addView(createAddButton());
            ViewUtils.setVisible(addContainer, true);
        }
    }

    /**
     * Courier purchases get an icon loaded from the URL, with the courier drawable as placeholder,
     * or that drawable directly when there is no URL. Non-courier purchases end with the icon
     * hidden. The assembled text is shown whenever there are items.
     */
    private void renderPurchase() {
        if (purchases != null && purchases.hasItems()) {
            if (purchases.hasIconUrl() && purchases.isCourier()) {
                ImageViewExtensionsKt.loadImage(purchaseIcon, purchases.getIconUrl(), DrawableIds.ic_courier_purchases);
                ViewUtils.setVisible(purchaseIcon, true);
            } else if (purchases.hasIconUrl() && isCourierOrMissing()) {
                ImageViewExtensionsKt.loadImage(purchaseIcon, purchases.getIconUrl(), DrawableIds.ic_purchases);
                ViewUtils.setVisible(purchaseIcon, true);
            } else if (purchases.isCourier()) {
                purchaseIcon.setImageResource(DrawableIds.ic_courier_purchases);
                ViewUtils.setVisible(purchaseIcon, true);
            } else {
                ViewUtils.setVisible(purchaseIcon, false);
            }
            purchaseText.setText(Html.fromHtml(purchases.assemblyString(), Html.FROM_HTML_MODE_COMPACT));
            ViewUtils.setVisible(purchaseText, true);
        } else {
            ViewUtils.setVisible(purchaseIcon, false);
            ViewUtils.setVisible(purchaseText, false);
        }
    }

    private void renderDelivery() {

        // Like the comment, a null, empty or whitespace-only note hides both the icon and the
        // text.
        if (TextUtils.isEmpty(deliveryNote) || TextUtils.isEmpty(deliveryNote.trim())) {
            ViewUtils.setVisible(deliveryIcon, false);
            ViewUtils.setVisible(deliveryText, false);
        } else {
            LinkifyKt.setHtmlText(deliveryText, deliveryNote);
            ViewUtils.setVisible(deliveryIcon, isCourierOrMissing());
            ViewUtils.setVisible(deliveryText, true);
        }
    }

    private void addInfoRow(LinearLayout parent, AdditionalInfo additionalInfo) {
        // Inflating with the parent but without attaching lets the parent's layout params apply
        // before the explicit addView below.
        View itemView = LayoutInflater.from(requireContext()).inflate(XmlIds.item_additional_info, parent, false);
        TextView valueView = itemView.findViewById(IdIds.info_value);
        valueView.setText(additionalInfo.getValue());
        TextView descView = itemView.findViewById(IdIds.info_description);
        descView.setText(additionalInfo.getDescription());
        FontManager fontManager = FontManager.INSTANCE;
        fontManager.applyNormal(valueView);
        fontManager.applyNormal(descView);

        parent.addView(itemView);
    }

    private void addTimerRow(LinearLayout parent, long timerStart) {
        // Stopping the previous task first keeps repeated refreshes from leaving several tasks
        // updating detached rows.
        cancelTimer();

        View itemView = LayoutInflater.from(requireContext()).inflate(XmlIds.item_additional_info, parent, false);
        TextView valueView = itemView.findViewById(IdIds.info_value);
        TextView descView = itemView.findViewById(IdIds.info_description);
        FontManager fontManager = FontManager.INSTANCE;
        fontManager.applyNormal(valueView);
        fontManager.applyNormal(descView);

        descView.setText(getString(StringIds.order_elapsed_time));
        final long elapsedSeconds = AppState.getServerTimeSec() - timerStart;
        // The first value is set at once so the row does not appear blank before the task runs.
        // Example: server time 1000 and start 880 show 0:02:00.
        valueView.setText(formatDuration(elapsedSeconds));

        this.timerTask = new ElapsedTimerTask(valueView, timerStart);
        TimerHelper.schedule(this.timerTask, 0, 1000);

        parent.addView(itemView);
    }

    private boolean isCourierOrMissing() {
        // A missing purchases object counts as courier, so the leading icons of the balance,
        // delivery and comment rows show when no purchases were set.
        return purchases == null || purchases.isCourier();
    }

    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * With no options the labelled button is shown and its width is -2, Android's WRAP_CONTENT.
     * With options the label is hidden and the button becomes a 40dp-wide square.
     */
    private View createAddButton() {
        View itemView = LayoutInflater.from(requireContext()).inflate(XmlIds.item_add_option, null);
        TextView textView = itemView.findViewById(IdIds.add_option_text);
        textView.setText(getString(StringIds.add_option).toUpperCase());
        FontManager.INSTANCE.applyBold(textView);
        DrawableTint.tint(itemView.getBackground(), textView.getTextColors());

        int buttonHeight = toPx(40);
        int widthRatioWeight;
        if (CollectionUtils.isNullOrEmpty(options)) {
            textView.setVisibility(View.VISIBLE);
            widthRatioWeight = -2;
        } else {
            widthRatioWeight = toPx(40);
            textView.setVisibility(View.GONE);
        }

        FlexboxLayout.LayoutParams addButtonLayoutParams = new FlexboxLayout.LayoutParams(widthRatioWeight, buttonHeight);
        // The flex settings and margins match the option chips; with equal order values Flexbox
        // keeps the order of addition, so the button stays after the chips.
        addButtonLayoutParams.setOrder(1);
        addButtonLayoutParams.setFlexGrow(0F);
        addButtonLayoutParams.setFlexShrink(1F);
        addButtonLayoutParams.setFlexBasisPercent(-1F);
        addButtonLayoutParams.setMargins(0, toPx(5), toPx(14), toPx(5));

        itemView.setLayoutParams(addButtonLayoutParams);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderOptionsAnalyticsProvider.get().reportAddPressed();
                // Opens the options editor for the current orderId with the fixed arguments
                // "default" and false.
                orderOptionsEditFeature.open(v.getContext(), orderId, "default", false);
            }
        });
        return itemView;
    }

    /**
     * Chips wrap their content in width at a fixed 40dp height, with 5dp vertical margins and 14dp
     * on the right.
     */
    private FlexboxLayout.LayoutParams createOptionLayoutParams() {
        FlexboxLayout.LayoutParams optionLayoutParams =
                new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, toPx(40));
        optionLayoutParams.setOrder(1);
        optionLayoutParams.setFlexGrow(0F);
        optionLayoutParams.setFlexShrink(1F);
        optionLayoutParams.setFlexBasisPercent(-1F);
        optionLayoutParams.setMargins(0, toPx(5), toPx(14), toPx(5));
        return optionLayoutParams;
    }

    /**
     * Negative inputs are returned unchanged, so LayoutParams constants such as -2 pass through.
     * Example: 14dp at density 2.75 gives 38.5, which rounds to 39px.
     */
    public int toPx(int dp) {
        DisplayMetrics displayMetrics = requireContext().getResources().getDisplayMetrics();
        return dp >= 0 ? Math.round(dp * (displayMetrics.density)) : dp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view, if any, is discarded; the layout inflated below is the fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(XmlIds.fragment_order_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());

        optionsList = view.findViewById(IdIds.addresses_list);
        purchaseIcon = view.findViewById(IdIds.purchases_icon);
        purchaseText = view.findViewById(IdIds.purchases_text);
        balanceIcon = view.findViewById(IdIds.balance_icon);
        balanceText = view.findViewById(IdIds.balance_text);
        deliveryIcon = view.findViewById(IdIds.delivery_note_icon);
        deliveryText = view.findViewById(IdIds.delivery_note_text);
        commentIcon = view.findViewById(IdIds.comment_icon);
        commentText = view.findViewById(IdIds.comment_text);
        subtitleText = view.findViewById(IdIds.subtitle_text);
        priceView = view.findViewById(IdIds.price_info);
        titleText = view.findViewById(IdIds.title_text);
        editButton = view.findViewById(IdIds.edit_button);
        // Tints the button's compound drawables with its text colours so the icon matches the
        // label.
        TextViewExtensionsKt.tintCompoundDrawables(editButton, editButton.getTextColors());
        addContainer = view.findViewById(IdIds.options_container);
        optionsLayout = view.findViewById(IdIds.options_flexbox);

        FontManager fontManager = FontManager.INSTANCE;
        fontManager.applyNormal(subtitleText);
        fontManager.applyNormal(deliveryText);
        fontManager.applyNormal(commentText);
        fontManager.applyNormal(titleText);
        fontManager.applyNormal(editButton);
    }

    /**
     * Does nothing while getView() returns null, since every step below goes through the bound views.
     * The address adapter is rebuilt on each call.
     */
    public void refreshContent() {
        if (getView() == null) {
            return;
        }
        // A new layout manager and adapter replace the old ones on every call, and the adapter
        // receives the current addresses list.
        optionsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        AddressAdapter addressAdapter = new AddressAdapter(navigatorsInteractor);
        addressAdapter.setShowIndex(showIndex);
        optionsList.setAdapter(addressAdapter);
        addressAdapter.setItems(addresses);
        priceView.setPaymentStatus(paymentStatus);
        priceView.bindPriceInfo(priceFlag, priceInfo);
        renderSubtitle();
        renderOptionsState();
        renderPurchase();
        renderBalance();
        renderDelivery();
        renderComment();
        // A null or empty title clears the text and hides its whole container.
        if (!TextUtils.isEmpty(orderTitle)) {
            titleText.setText(orderTitle);
            getView().findViewById(IdIds.title_container).setVisibility(View.VISIBLE);
        } else {
            titleText.setText("");
            getView().findViewById(IdIds.title_container).setVisibility(View.GONE);
        }
        renderAdditionalInfo();
        // The edit button needs both editAllowed and addAllowed; otherwise it is hidden.
        if (isEditAllowed() && isAddAllowed()) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("bEdit");
                    editRouteFeature.startEditRoute(v.getContext(), false, false);
                }
            });
        } else {
            getView().<Button>findViewById(IdIds.edit_button).setVisibility(View.GONE);
        }
    }

    public boolean isAddAllowed() {
        return addAllowed;
    }

    public boolean isEditAllowed() {
        return editAllowed;
    }

    public void setAdditionalInfos(List<AdditionalInfo> additionalInfos) {
        this.additionalInfos = additionalInfos;
    }

    public void setComment(@Nullable String comment) {
        this.comment = comment;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTimerStart(long timerStart) {
        this.timerStart = timerStart;
    }

    @Override
    public void onDestroyView() {
        // Dismissing the tooltip and cancelling the timer here stops both from touching views
        // after the view hierarchy is destroyed.
        super.onDestroyView();
        dismissTooltip();
        cancelTimer();
    }

    public void setAddAllowed(boolean addAllowed) {
        this.addAllowed = addAllowed;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPriceData(Boolean priceFlag, PriceInfo priceInfo) {
        this.priceFlag = priceFlag;
        this.priceInfo = priceInfo;
    }

    public void setPurchases(@Nullable Purchases purchases) {
        // Purchases without an items list are stored as null, which hides the purchase and balance
        // rows and makes isCourierOrMissing true.
        if (purchases != null && purchases.getItems() != null) {
            this.purchases = purchases;
        } else {
            this.purchases = null;
        }
    }

    public void setEditAllowed(boolean editAllowed) {
        this.editAllowed = editAllowed;
    }

    public void setDeliveryNote(@Nullable String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    /**
     * Converts one address into a LocationState and appends it. Addresses for which isEmpty2
     * reports true are dropped.
     */
    public void addAddress(Address location) {
        LocationState route = new LocationState();

        route.setOriginAddress(location.getMainAddress());
        route.setDestinationAddress(location.getSubAddress());
        route.setExtraAddress(location.getRemStart());

        if (route.isEmpty2()) return;

        if (location.getHasLocation()) {
            // Any exception while setting coordinates is swallowed, and the route is kept without
            // a location.
            Location l = new Location("");
            try {
                l.setLatitude(location.getLatitude());
                l.setLongitude(location.getLongitude());
                route.setLocation(l);
            } catch (Exception ignored) {
            }
        }

        addresses.add(route);
    }

    public void addAddresses(List<Address> locations) {
        // A null list adds nothing.
        if (locations == null) return;
        for (Address address : locations) {
            addAddress(address);
        }
    }

    public void reset() {
        addresses.clear();
        options = Collections.emptyList();
        subtitle = null;
        priceFlag = null;
        priceInfo = null;
        purchases = null;
        deliveryNote = null;
        comment = null;
        orderTitle = null;
    }

    // Refreshes the elapsed time label on the main thread each time it runs.
    private static class ElapsedTimerTask extends TimerTask {

        private final long startTime;
        private final TextView timerView;

        ElapsedTimerTask(TextView timerView, long timerStart) {
            this.timerView = timerView;
            this.startTime = timerStart;
        }

        @Override
        public void run() {
            // The elapsed time is computed when the task runs, and that value is captured by the
            // posted Runnable.
            final long diff = AppState.getServerTimeSec() - startTime;
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    timerView.setText(formatDuration(diff));
                }
            });
        }
    }

}
