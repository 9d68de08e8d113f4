/*
 * A Gson-mapped model of one update reply from the server, grouping the current order, the next
 * offered order, the driver's status and wallet, WebSocket and SIP settings, dialogs, events and a
 * notification. Each field is filled from the JSON key in its SerializedName annotation, so the
 * key string, not the Java name, decides what gets parsed. The nested types add read-only helpers
 * that turn raw server values into answers the app can use. Status matches behaviour and status
 * strings, OrderInfo turns 0/1 flags into booleans and coordinate pairs into Location lists, and
 * getCounters turns Status into Amount values. No helper changes any field, so they can be called
 * in any order after parsing. Absent keys leave Java defaults (0, null or the field initializer),
 * and the helpers fall back on those.
 */
package com.priravik.remote.dto;

import app.content.Amount;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priravik.remote.dto.order.AdditionalInfo;
import com.priravik.remote.dto.order.Address;
import com.priravik.remote.dto.order.Client;
import com.priravik.remote.dto.order.Option;
import com.priravik.remote.dto.order.PriceInfo;
import com.priravik.remote.dto.order.Purchases;
import com.priravik.remote.dto.push.PushMessage;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UpdateExResponse {

    @SerializedName("OrderInfo")
    public OrderInfo orderInfo;
    @SerializedName("Dialogs")
    public List<PushMessage> dialogs = new ArrayList<>();
    @SerializedName("Events")
    public List<Event> events = new ArrayList<>();
    @SerializedName("NextOrderInfo")
    public NextOrderInfo nextOrderInfo;
    @SerializedName("SipInfo")
    public SipInfo sipInfo;
    @SerializedName("Status")
    public Status status;
    @SerializedName("WsInfo")
    public WsInfo wsInfo;
    @SerializedName("Notification")
    public Notification notification;

    /**
     * Returns an empty list when the reply has no Status block. Otherwise it returns one or two
     * Amounts, with the admin-message count first and only when the server sent it, then the list
     * refresh period.
     */
    public List<Amount> getCounters() {
        if (status == null) {
            return Collections.emptyList();
        }

        final List<Amount> amounts = new ArrayList<>();

        if (status.newAdmMessagesCount != null) {
            amounts.add(Amount.administrationMessages(status.newAdmMessagesCount));
        }
        // The period arrives in seconds and is converted to milliseconds, with 15 seconds used
        // when it is absent. For example, null gives 15000 ms and 30 gives 30000 ms.
        amounts.add(Amount.listTimePeriod(TimeUnit.SECONDS.toMillis(status.listUpdatePeriod != null ? status.listUpdatePeriod : 15)));

        return amounts;
    }

    public static class Status {
        @SerializedName("AutoSetStatus")
        public int autoSetStatus; // 1 - включен авто, остальное выключен
        @SerializedName("Behaviour")
        public String behaviour;//поведение в статусе: default, courier, delivery, shared_intercity
        @SerializedName("Status")
        public String status;
        @SerializedName("Wallet")
        @NonNull public Wallet wallet;
        @SerializedName("UpdatePeriod")
        public int updatePeriod;
        @SerializedName("AppBarString")
        public String appBarString;
        @SerializedName("SelectedAuto")
        public Long selectedAuto;
        /**
         * Boxed so that a missing key stays null and can be told apart from an explicit zero;
         * getCounters relies on this for its fallback.
         */
        @SerializedName("ListUpdatePeriod")
        public Integer listUpdatePeriod;
        @SerializedName("NewToken")
        public String newToken;
        @SerializedName("PanicState")
        public int panicState;
        @SerializedName("Buttons")
        public Buttons buttons;
        @SerializedName("NeedUpdateState")
        public int needUpdateState;
        @SerializedName("Tip")
        public Tip tip;
        @SerializedName("Balance")
        public String balance;
        @SerializedName("ProgressStatusPanel")
        public ProgressStatusPanel progressStatusPanel;
        @SerializedName("NotificationState")
        public int notificationState;
        /**
         * Boxed for the same reason: null means the server sent no count, and getCounters then
         * adds no admin-message Amount at all.
         */
        @SerializedName("NewAdmMessagesCount")
        public Integer newAdmMessagesCount;

        /**
         * Any value other than exactly 1, including the default 0 when the key is absent, counts
         * as off.
         */
        public boolean autoIsActivated() {
            return autoSetStatus == 1;
        }

        /**
         * All behaviour and status predicates below compare against fixed literals with
         * equalsIgnoreCase called on the literal, so a null behaviour or status simply yields
         * false.
         */
        public boolean isSharedIntercityOrder() {
            return "shared_intercity".equalsIgnoreCase(behaviour);
        }

        /**
         * Requires both parts: the delivery behaviour and the MISSION_START status. Either one
         * alone returns false.
         */
        public boolean isDeliveryOrderStart() {
            return isDeliveryOrder() && isMissionStart();
        }

        public boolean isCourierOrderStart() {
            return isCourierOrder() && isCourierSet();
        }

        public boolean isDeliveryOrder() {
            return "delivery".equalsIgnoreCase(behaviour);
        }

        public boolean isCourierSet() {
            return "COURIER_SET".equalsIgnoreCase(status);
        }

        public boolean isCourierOrder() {
            return "courier".equalsIgnoreCase(behaviour);
        }

        public boolean isDefaultOrder() {
            return "default".equalsIgnoreCase(behaviour);
        }

        /**
         * True for a courier order in either PICKUP_PACKAGE or COURIER_ORIGIN status. Other
         * behaviours never match, even with the same status.
         */
        public boolean isCourierOrderPickup() {
            return (isCourierOrder() && (isPickupPackage() || "COURIER_ORIGIN".equalsIgnoreCase(status)));
        }

        /**
         * DELIVERY_ATTEMP is grouped with COURIER_DEST, so a failed delivery attempt still counts
         * as being at the destination.
         */
        public boolean isCourierDestination() {
            return (isCourierOrder() && ("COURIER_DEST".equalsIgnoreCase(status) || "DELIVERY_ATTEMP".equalsIgnoreCase(status)));
        }

        public boolean isMissionStart() {
            return "MISSION_START".equalsIgnoreCase(status);
        }

        public boolean isMissionStartA() {
            return "MISSION_START_A".equalsIgnoreCase(status);
        }

        public boolean isCourierOrderProcess() {
            return isCourierOrder() && isDeliveryStatus();
        }

        public boolean isDeliveryStatus() {
            return "DELIVERY".equalsIgnoreCase(status);
        }

        public boolean isPickupPackage() {
            return "PICKUP_PACKAGE".equalsIgnoreCase(status);
        }

        public boolean isDeliveryAttemp() {
            return "DELIVERY_ATTEMP".equalsIgnoreCase(status);
        }

        public boolean isMissionPause() {
            return "MISSION_PAUSE".equalsIgnoreCase(status);
        }

        public boolean isMissionPause1() {
            return "MISSION_PAUSE_1".equalsIgnoreCase(status);
        }

        public boolean isInHome() {
            return "IN_HOME".equalsIgnoreCase(status);
        }

        public boolean isEmpty() {
            return "EMPTY".equalsIgnoreCase(status);
        }

        public boolean isPaused() {
            return "PAUSED".equalsIgnoreCase(status);
        }

        public boolean isMissionDo() {
            return "MISSION_DO".equalsIgnoreCase(status);
        }

        public boolean isMissionDoWaiting() {
            return "MIS_DO_WAITING".equalsIgnoreCase(status);
        }

        public boolean isDriverWaitAre() {
            return "DRIVER_WAIT_ARE".equalsIgnoreCase(status);
        }

        /**
         * True only for IN_HOME, EMPTY or PAUSED; any other status, including null, is treated as
         * having an order.
         */
        public boolean withoutOrder() {
            return isInHome() || isEmpty() || isPaused();
        }

        /**
         * Returns null both when the Buttons block is absent and when it has no MAIN entry, so
         * callers must null-check the result.
         */
        public Buttons.Button getMainButton() {
            return buttons != null ? buttons.main : null;
        }

        /**
         * Only the default and delivery behaviours enable the new panel; courier, shared_intercity
         * and a null behaviour do not.
         */
        public boolean newStatusPanelEnabled() {
            return isDefaultOrder() || isDeliveryOrder();
        }
    }

    public static class Wallet {
        @SerializedName("Summary")
        public WalletInfo summaryInfo;
        @SerializedName("VirtualCard")
        public WalletInfo virtualCardInfo;

        public static class WalletInfo {
            @SerializedName("Title")
            public String title;
            @SerializedName("Value")
            public Double value;
        }
    }

    public static class ProgressStatusPanel {
        @SerializedName("StatusText")
        public String statusText;
        /**
         * The timer fields are primitives and read as 0 when absent, while the stopwatch start is
         * boxed and reads as null.
         */
        @SerializedName("StatusIcon")
        public int statusIcon;
        @SerializedName("TimerStartTime")
        public long timerStartTime;
        @SerializedName("TimerEndTime")
        public long timerEndTime;

        @SerializedName("StopwatchStartTime")
        public Long stopwatchStartTime;
        @SerializedName("TimerExpiredText")
        public String timerExpiredText;

        /**
         * TextUtils.isEmpty covers both null and zero length, so either one makes the status
         * incorrect.
         */
        public boolean isCorrectStatus() {
            return !TextUtils.isEmpty(statusText);
        }
    }

    public static class NextOrderInfo {
        @SerializedName("OrderId")
        public long orderId;

        @SerializedName("OrderDeadline")
        public long orderDeadline;

        /**
         * The arrays in this class are left null when their keys are absent; nothing here replaces
         * them with empty arrays.
         */
        @SerializedName("Addresses")
        public Address[] addresses;

        @SerializedName("PriceString")
        public String priceString;

        @SerializedName("LengthInfo")
        public String lengthInfo;

        @SerializedName("LengthOutInfo")
        public String lengthOutInfo;
        @SerializedName("OrderAccept")
        public int orderAccept;
        @SerializedName("AdditionalInfo")
        public AdditionalInfo[] additionalInfos;
        @SerializedName("InformationAboutClient")
        public String informationAboutClient;
        @SerializedName("AdditionalInformation")
        public String additionalInformation;
        @SerializedName("Purchases")
        public Purchases purchases; // Содержит информацию о всех покупках в заказе
        @SerializedName("Options")
        public Option[] options;
        @SerializedName("PaymentMethods")
        public String[] paymentMethods;
    }

    public static class WsInfo {
        @SerializedName("Host")
        public String host;
        @SerializedName("PingInterval")
        public int pingInterval;
        @SerializedName("CanConnect")
        public int canConnect;
    }

    public static class Buttons {

        public static class Button {
            @SerializedName("Title")
            public String title;
        }

        /**
         * The JSON key is upper-case MAIN; getMainButton in Status reads it.
         */
        @SerializedName("MAIN")
        public Button main;
    }

    public static class Tip {

        @SerializedName("Text")
        public String text;
    }

    public static class SipInfo {
        @SerializedName("Guid")
        public String guid;
        @SerializedName("Server")
        public String server;
        @SerializedName("Name")
        public String name;
    }

    public static final class LocaleInfo {
        @SerializedName("Addresses")
        public Address[] addresses;

        @SerializedName("BaseName")
        public String baseName;

        /**
         * Several Java names differ from their keys here: subInfo is filled from
         * AdditionalInformation and clientInfo from InformationAboutClient.
         */
        @SerializedName("AdditionalInformation")
        public String subInfo;

        @SerializedName("DateCompleteInfo")
        public String dateCompleteInfo;

        @SerializedName("PriceInfo")
        public PriceInfo priceInfo;

        @SerializedName("AdditionalInfo")
        public AdditionalInfo[] additionalInfos;

        @SerializedName("InformationAboutClient")
        public String clientInfo;

        @SerializedName("Purchases")
        public Purchases purchases; // Содержит информацию о всех покупках в заказе

        @SerializedName("Options")
        public Option[] options;

        @SerializedName("LengthOutInfo")
        public String lengthOutInfo;

        @SerializedName("TariffTypeName")
        public String tariffTypeName;

        /**
         * Counts the addresses whose getHasLocation is true, returning 0 when the array is absent.
         * Every element is dereferenced, so each entry must be non-null.
         */
        public int getCountHasLocationAddresses() {
            if (addresses == null) {
                return 0;
            }

            int count = 0;
            for (Address address : addresses) {
                if (address.getHasLocation()) {
                    count++;
                }
            }

            return count;
        }
    }

    public static class OrderInfo {
        @SerializedName("ClientLocation")
        public double[] clientLocation;
        /**
         * The underscored private flags are read only through boolean getters below. Each getter
         * decides what an absent or unexpected value means.
         */
        @SerializedName("FiscalizationAllowed")
        private int _fiscalizationAllowed; //0- нельзя, 1- можно
        @SerializedName("RouteEditAvailable")
        private Integer _routeEditAvailable; //0- нельзя, 1- можно
        @SerializedName("ArrivalTimeIsLong")
        public long arrivalTimeIsLong;
        @SerializedName("DriveStartTimestamp")
        public long driveStartTimestamp;
        @SerializedName("ClientPhone")
        public String clientPhone;
        @SerializedName("CallToClientAvailable")
        private int callToClientAvailable;
        @SerializedName("CallToSenderAvailable")
        private int callToSenderAvailable;
        @SerializedName("StructInfo")
        public LocaleInfo structInfo;
        @SerializedName("ContractUrl")
        public String contractUrl;
        @SerializedName("OrderId")
        public long orderId;
        @SerializedName("OrderType")
        public String orderType;
        @SerializedName("OrderVersion")
        public String orderVersion;
        @SerializedName("ClientInfo")
        public String clientInfo;
        @SerializedName("OrderPlayer")
        public int orderPlayer;
        @SerializedName("OrderAccept")
        public int orderAccept;
        @SerializedName("OrderText")
        public String orderText;
        @SerializedName("OrderWaitStartDate")
        public long orderWaitStartDate;
        @SerializedName("OrderWaitEndTime")
        public long orderWaitEndTime;
        @SerializedName("OrderDateStart")
        public String orderDateStart;
        @SerializedName("MinRadius")
        public int minRadius;
        @SerializedName("MinWindow")
        public int minWindow;
        @SerializedName("OrderDeadline")
        public long orderDeadline;
        @SerializedName("FeedCalcTime")
        public long feedCalcTime;
        @SerializedName("OffroadError")
        public int offroadError;
        @SerializedName("DateStartString")
        public String dateStart;
        @SerializedName("OrderChatAvailable")
        public int orderChatAvailable;
        @SerializedName("OrderDriverSetDate")
        public long orderDriverSetDate;
        @SerializedName("OrderPrice")
        public String orderPrice;
        @SerializedName("EnableWaitingClient")
        public int enableWaitingClient; // Возможность включить таймер бесплатного ожидания у клиента
        @SerializedName("WorkWithoutOper")
        public int workWithoutOperator;
        /**
         * Each row is expected as [latitude, longitude]; getRouteOfOrder and getRouteToClient read
         * only the first two entries.
         */
        @SerializedName("OrderRoadPoints")
        public Double[][] orderRoadPoints;
        @SerializedName("OrderFeedPoints")
        public Double[][] orderFeedPoints;
        @SerializedName("NextPoint")
        public Address defaultNextAddress;
        @SerializedName("Clients")
        private List<Client> clients;
        @SerializedName("IsAutoArrivalTimeEnabled")
        private Integer _isAutoArrivalTimeEnabled;
        @SerializedName("IsOperatorAvailable")
        public Integer isOperatorAvailable;
        @SerializedName("IsCallMeAvailable")
        private Integer _isCallMeAvailable;
        @SerializedName("DisableEditFeedTime")
        public int disableEditFeedTime;
        @SerializedName("SeatsNumber")
        public int seatsNumber;
        @SerializedName("SeatsReserved")
        public int seatsReserved;
        @SerializedName("DisableChangingArrivalTime")
        public int disableChangingArrivalTime;
        @SerializedName("EnableMoneyTransferClient")
        public int enableMoneyTransferClient; // Разрешение на перевод денег клиенту
        @SerializedName("TariffTypeCode")
        public String tariffTypeCode; // Код тарифа

        /**
         * Returns null when StructInfo is absent, so both this and an absent address array give
         * null.
         */
        public Address[] getAddresses() {
            return structInfo == null ? null : structInfo.addresses;
        }

        public Long getFirstAddressType() {
            final Address[] addresses = getAddresses();
            // Yields whatever isItPoi returns for the first address, or null when there are no
            // addresses; the first element must be non-null.
            return CollectionUtils.isEmpty(addresses) ? null : addresses[0].isItPoi();
        }

        /**
         * Converts feed points into Locations in their original order. It returns null, not an
         * empty list, when there are no rows. Rows that are null or shorter than two are skipped,
         * so [[55.7, 37.6], null, [55.8]] produces one Location.
         */
        public List<Location> getRouteToClient() {
            if (orderFeedPoints == null || orderFeedPoints.length == 0) {
                return null;
            }
            // Sized to the row count as an upper bound, because skipped rows make the result
            // shorter.
            List<Location> points = new ArrayList<>(orderFeedPoints.length);
            for (int i = 0; i < orderFeedPoints.length; i++) {
                final Double[] latlng = orderFeedPoints[i];
                if (latlng == null || latlng.length < 2) {
                    continue;
                }
                Location location = new Location("");
                location.setLatitude(latlng[0]);
                location.setLongitude(latlng[1]);
                points.add(location);
            }

            return points;
        }

        /**
         * Applies the same rules as getRouteToClient, but to the whole order route in
         * orderRoadPoints.
         */
        public List<Location> getRouteOfOrder() {
            if (orderRoadPoints == null || orderRoadPoints.length == 0) {
                return null;
            }
            List<Location> points = new ArrayList<>(orderRoadPoints.length);
            for (int i = 0; i < orderRoadPoints.length; i++) {
                final Double[] latlng = orderRoadPoints[i];
                if (latlng == null || latlng.length < 2) {
                    continue;
                }
                Location location = new Location("");
                location.setLatitude(latlng[0]);
                location.setLongitude(latlng[1]);
                points.add(location);
            }

            return points;
        }

        public long getFreeWaitClientStart() {
            return orderWaitStartDate;
        }

        /**
         * A start of 0 means waiting has not begun, and the result is 0. Otherwise the server end
         * time is used only if it is non-zero and not before the start. For example, with start
         * 1000: end 1300 gives 1300, while end 0 or 900 gives 1600.
         */
        public long getFreeWaitClientEnd() {
            if (orderWaitStartDate == 0) {
                //Если ожидание еще не стартовало
                return 0;
            }
            if (orderWaitEndTime != 0 && orderWaitEndTime >= orderWaitStartDate) {
                //Если ожидание уже стартовало, то берем значение таймаута с бэка (но если оно некорректное, берем 10 минут ожидания)
                return orderWaitEndTime;
            }

            // TimeUnit.MINUTES.toSeconds(10) adds 600, so this fallback treats the start as a
            // timestamp in seconds.
            return orderWaitStartDate + TimeUnit.MINUTES.toSeconds(10);
        }

        public boolean isAutoArrivalTimeEnabled() {
            // A null or any value other than 1 means disabled. This is unlike isCallMeAvailable
            // and isRouteEditAvailable, which default to enabled.
            return _isAutoArrivalTimeEnabled != null && _isAutoArrivalTimeEnabled == 1;
        }

        public boolean isTypeTimeOrder() {
            // An exact string match, so a null order type or any other code is not a timed order.
            return "1".equals(orderType);
        }

        public boolean hasClientsInfo() {
            return clients != null && !clients.isEmpty();
        }

        @NonNull
        public List<Client> getClients() {
            // Returns the parsed list itself when present, so changes made through it affect this
            // object. When absent, a new empty list is returned on every call and additions to it
            // are not kept.
            List<Client> clientList = this.clients;
            return clientList != null ? clientList : new ArrayList<>();
        }

        public boolean isCallMeAvailable() {
            // An absent flag counts as available; only an explicit value other than 1 disables it.
            return _isCallMeAvailable == null || _isCallMeAvailable == 1;
        }

        public boolean isOperatorChatAvailable() {
            // An explicit IsOperatorAvailable always wins. Only when it is absent does
            // WorkWithoutOper decide, with 0 meaning available. For example, null and 1 gives
            // false, while 1 and 1 gives true.
            return isOperatorAvailable != null ? isOperatorAvailable == 1 : workWithoutOperator == 0;
        }

        public boolean isAvailableCallToClient() {
            return callToClientAvailable == 1;
        }

        /**
         * Only the last address is checked, and it must be non-null and have a location. Having no
         * StructInfo or no addresses counts as valid.
         */
        public boolean lastAddressIsValid() {
            if (structInfo == null) {
                return true;
            }
            if (CollectionUtils.isEmpty(structInfo.addresses)) {
                return true;
            }
            Address last = structInfo.addresses[structInfo.addresses.length - 1];
            return last != null && last.getHasLocation();
        }

        public boolean isClientChatAvailable() {
            return orderChatAvailable == 1;
        }

        public boolean isFiscalizationAvailable() {
            return _fiscalizationAllowed == 1;
        }

        public boolean isRouteEditAvailable() {
            // As with call-me, a missing key leaves editing allowed.
            return _routeEditAvailable == null || _routeEditAvailable == 1;
        }

        public boolean isStartWaitAvailable() {
            return enableWaitingClient == 1;
        }

        public boolean isAccepted() {
            return orderAccept == 1;
        }

        public boolean isMoneyTransferToClientAvailable() {
            return enableMoneyTransferClient == 1;
        }

        public boolean canEditFeedTime() {
            // Zero (also the default when absent) or a negative value allows editing; any positive
            // value blocks it.
            return disableEditFeedTime <= 0;
        }
    }

    public static class Notification {
        @SerializedName("Title")
        public String title;
        @SerializedName("Content")
        public String content;
    }
}
