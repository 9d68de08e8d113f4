/*
 * Shows one chat's messages, lets the user compose and send messages, and reacts to taps on
 * messages. The fragment arguments set the chat id, the title, whether a location may be attached
 * and whether toolbar actions are skipped. ChatListViewModel supplies list state, errors and send
 * results through LiveData observed from onViewCreated. SendClickListener disables the input and
 * sets sendPending, onSendResult re-enables the input, and updateMessages either scrolls to the
 * bottom or counts unread messages for the blinking overlay and the counter. Tapping a sender can
 * prefill an addressed prefix, and tapping a help message schedules a TrackAlarmCommand tagged
 * with this view's requestId.
 */
package com.quararo.chat_list;

import app.netinfo.MainThreadExecutor;

import app.netinfo.ViewUtils;

import strings.StringIds;

import app.toolbar.AutoAssignViewModel;

import app.toolbar.FilterToolbarBinder;

import app.toolbar.NotificationIconToolbarBinder;

import app.toolbar.NotificationIconViewModel;

import app.ui.helpers.ContextUtilsKt;

import app.ui.helpers.FragmentUtilsKt;

import app.ui.widgets.KeyboardVisibilityListener;

import app.orderdetail.IdIds;

import app.res.ids.LayoutIds;

import res.MenuIds;

import app.res.ids.ViewIds;

import app.flags.HeaderBinder;

import app.push2.PushNotificationFilter;

import app.navigation12.Screen;

import app.AppState;

import app.PriravikApplication;

import app.TypefaceHelper;

import app.chat.ChatMessage;

import app.chat.contact.ListOption;

import app.analytics.orders.MessageDialog;

import app.model.Position;

import icons.DrawableIds;

import device.DeviceUtils;

import theme.ColorRes;

import app.drawable.DrawableTint;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.core.widget.TextViewKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.priravik.driver.data.DriverHelper;
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs;
import com.priravik.driver.feature.commandinvoker.command.common.request.RequestCommand;
import com.priravik.remote.dto.AlarmResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ChatFragment extends AssignOrderFragment {

    /**
     * Argument keys, read once in onCreate.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_NAME = "name";
    private static final String ARG_ALLOW_SEND_LOCATION = "allow_send_location";
    private static final String ARG_SKIP_ACTIONS = "skip_actions";
    /**
     * Saved-state keys that keep the pending address callsign and prefix across fragment
     * recreation.
     */
    private static final String STATE_LAST_ADDRESS_CALLSIGN = "last_address_callsign";
    private static final String STATE_LAST_MESSAGE_PREFIX = "last_message_prefix";

    private String chatId;
    private String chatTitle = "";
    private ChatListViewModel chatViewModel;
    /**
     * True until the first non-empty message list arrives, so that first list always scrolls to
     * the bottom.
     */
    private boolean firstLoad = true;
    /**
     * Set when a send starts; the next non-empty list update scrolls to the bottom and clears it.
     */
    private boolean sendPending = false;
    private boolean skipActions;

    private TextView unreadCounter;
    /**
     * Messages that arrived while the list was scrolled away from its end; hideScrollButton resets
     * it to 0.
     */
    private int unreadCount;

    private ImageView closeButton;

    private RecyclerView messageList;
    private final ChatListAdapter adapter = new ChatListAdapter();
    private LinearLayoutManager layoutManager;
    /**
     * Last show or hide state requested by scrolling, so the scroll button is toggled only when
     * that state changes.
     */
    private boolean scrollButtonShown = false;

    private View content;
    private View inputContainer;
    private EditText messageInput;
    private FloatingActionButton sendButton;
    private View fadeOverlay;
    private FloatingActionButton scrollToBottomButton;
    /**
     * Regenerated in every onViewCreated; tags scheduled commands so that onDestroyView can cancel
     * them by this tag.
     */
    private UUID requestId;
    private AutoAssignViewModel tertiaryViewModel;
    private NotificationIconViewModel secondaryViewModel;

    private boolean allowSendLocation = false;
    /**
     * Toggled by tapping the input's trailing icon; a location is attached only while this and
     * allowSendLocation are both true.
     */
    private boolean locationEnabled = false;

    private ActionDialog actionDialog;
    /**
     * Callsign sent with the next message, and the text that was inserted for it; both are dropped
     * once the sent text no longer starts with that prefix, or after a successful send.
     */
    private String lastAddressCallsign;
    private String lastMessagePrefix;
    /**
     * Prevents a second address dialog from opening while one is still on screen.
     */
    private boolean isActionDialogShowing() {
        return (actionDialog != null && actionDialog.isShowing());
    }

    private boolean isAtLastItem() {
        // A result of -1 (nothing laid out) counts as being at the end, so an empty or not yet
        // laid out list keeps auto-scrolling.
        int position = layoutManager.findLastVisibleItemPosition();
        return position == -1 || position == (adapter.getItemCount() - 1);
    }

    private void onCloseClick(View v) {
        this.chatViewModel.refreshCallsign();
    }

    /**
     * A help message starts alarm tracking with its panic id; an incoming or addressed-to-me
     * message with a sender opens the address handling; all other types do nothing.
     */
    private Unit onMessageClick(ChatMessage message) {
        ChatMessage.MessageType type = message.getType();
        if (type instanceof ChatMessage.MessageType.HelpMessage) {
            String alarmId = ((ChatMessage.MessageType.HelpMessage) type).getPanicId();
            onTrackAlarm(alarmId);
        } else if (type instanceof ChatMessage.MessageType.IncomingMessage || type instanceof ChatMessage.MessageType.ForMeMessage) {
            ChatMessage.Sender sender = message.getSender();
            if (sender != null) {
                onAddressClick(sender);
            }
        }
        return null;
    }

    private Unit onMessageLocationClick(ChatMessage message) {
        // Bound to long click; openMessagePosition ignores messages that have no location.
        openMessagePosition(message.getSender(), message.getLocation());
        return null;
    }

    private Unit onMessageShare(ChatMessage message) {
        // Copies the message text under the clip label CHAT_MESSAGE and passes the confirmation
        // text to show.
        DeviceUtils.copyToClipboard(requireContext(),"CHAT_MESSAGE", message.getText(), getString(StringIds.messageCopied));
        return null;
    }

    private Unit onInputTextChanged(CharSequence charSequence, Integer start, Integer before, Integer count) {
        // The view check guards against text callbacks that arrive after onDestroyView has cleared
        // sendButton; Send is enabled only for non-empty text.
        if (getView() != null) {
            sendButton.setEnabled(!TextUtils.isEmpty(charSequence));
        }
        return null;
    }

    private void onKeyboardVisibilityChanged(boolean isShowing) {
        // Clearing focus when the keyboard hides stops the field from looking active; failures
        // here are deliberately swallowed.
        if (!isShowing) {
            try {
                messageInput.clearFocus();
            } catch (Throwable t) {
                //ignore
            }
        }
    }

    private void onViewStateChanged(View root, ChatListViewModel.State state) {
        // root is the chat-ban view found in onViewCreated; its visibility follows the state's ban
        // flag.
        setLoading(state.getVisibleProgress());
        updateMessages(state.getMessages());
        ViewUtils.setVisible(root, state.getVisibleChatBan());
    }

    private void showError(Exception exception) {
        FragmentUtilsKt.showSnackbar(this, ContextUtilsKt.getErrorMessage(requireContext(), exception));
    }

    /**
     * Any event on the toast stream prefills a fixed message with an empty address callsign.
     */
    private void onPrefillRequested(Unit unit) {
        setInputText(getString(StringIds.prefillMessage), "");
    }

    private void navigateBack() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // When hosted by OrderChatActivity the whole activity is closed; otherwise only this
        // destination is popped from the navigation back stack.
        if (activity instanceof OrderChatActivity) {
            activity.finish();
        } else {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    private void navigateBackDelayed(Unit unit) {
        // Runs navigateBack through MainThreadExecutor instead of navigating directly inside the
        // observer callback.
        MainThreadExecutor.post(this::navigateBack);
    }

    private void onSetInputText(String text) {
        // The value from the send-error stream is passed as info, so it appears as a snackbar and
        // the input is reset as on success.
        onSendResult(text, null);
    }

    private void onSendError(Exception exception) {
        onSendResult(null, exception);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            chatId = args.getString(ARG_ID);
            // A missing name falls back to an empty title; missing booleans default to false.
            chatTitle = args.getString(ARG_NAME, "");
            allowSendLocation = args.getBoolean(ARG_ALLOW_SEND_LOCATION);
            skipActions = args.getBoolean(ARG_SKIP_ACTIONS);
        }

        if (savedInstanceState != null) {
            // Restores an addressed prefix that was in progress, so that after recreation a send
            // still carries its callsign.
            lastAddressCallsign = savedInstanceState.getString(STATE_LAST_ADDRESS_CALLSIGN, null);
            lastMessagePrefix = savedInstanceState.getString(STATE_LAST_MESSAGE_PREFIX, null);
        }
        chatViewModel = ChatListViewModel.provideViewModel(this, viewModelFactory).getValue();
        secondaryViewModel = NotificationIconViewModel.create(this, systemNotificationIconViewModelProvider).getValue();
        tertiaryViewModel = AutoAssignViewModel.provideViewModel(this, autoIconViewModelProvider).getValue();
    }

    @Override
    public View getTargetView() {
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        layoutManager = null;
        messageList = null;
        closeButton = null;
        inputContainer = null;
        messageInput = null;
        sendButton = null;

        // Cancels every command scheduled with this view's tag, such as TrackAlarmCommand, so its
        // results do not arrive for a destroyed view; requestId is set in onViewCreated, so this
        // assumes a view was created.
        commandInvokerProvider.get().cancelByTag(requestId.toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_LAST_ADDRESS_CALLSIGN, lastAddressCallsign);
        outState.putString(STATE_LAST_MESSAGE_PREFIX, lastMessagePrefix);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this chat screen with PushNotificationFilter for chatId, then reloads messages
        // every time the fragment starts.
        PushNotificationFilter.bindFragment(this, new Screen.Chat(chatId));
        chatViewModel.reloadMessages();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops model observation while the fragment is not visible; the keyboard hiding below
        // ignores any exception, for example when there is no activity.
        chatViewModel.stopObserving();
        try {
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(null != imm) imm.hideSoftInputFromWindow(messageInput.getApplicationWindowToken(), 0);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh tag for each view, so that commands cancelled on a previous view do not share
        // it.
        requestId = UUID.randomUUID();

        // The views, adapter and layout manager are set up before any LiveData observer is
        // attached, because state updates touch messageList, layoutManager, fadeOverlay and the
        // input views.
        setupToolbar(view);
        setupMessageList(view);
        setupScrollButton(view);
        setupHeader(view);
        setupViews(view);
        setupOverlay(view);
        observeViewModel();

        // The keyboard listener is registered only between the view's resume and pause, so it is
        // not left attached while the view is paused.
        final KeyboardVisibilityListener listener = new KeyboardVisibilityListener(requireActivity());
        listener.setListener(this::onKeyboardVisibilityChanged);
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                listener.register();
            }
            @Override
            public void onPause(LifecycleOwner owner) {
                listener.unregister();
            }
        });

        final View root = view.findViewById(ViewIds.chatBanView);
        chatViewModel.getStateLive().observe(getViewLifecycleOwner(), it -> onViewStateChanged(root, it));
        chatViewModel.getError().observe(getViewLifecycleOwner(), this::showError);
        chatViewModel.getToastLive().observe(getViewLifecycleOwner(), this::onPrefillRequested);
        chatViewModel.getRestartLive().observe(getViewLifecycleOwner(), this::navigateBackDelayed);
    }

    private void observeViewModel() {
        chatViewModel.getSendErrorLive().observe(getViewLifecycleOwner(), this::onSetInputText);
        chatViewModel.getErrorLive().observe(getViewLifecycleOwner(), this::onSendError);
    }

    private void setupToolbar(View root) {
        HeaderBinder headerBinder = new HeaderBinder(this, tabToolbarViewModelProvider);
        Toolbar toolbar = root.findViewById(IdIds.toolbar);
        // Back navigation delegates to the activity's onBackPressed via onBackPressed2.
        headerBinder.setupBackNavigation(toolbar, this::onBackPressed2);
        headerBinder.setTitle(toolbar, chatTitle);

        // The menu, notification icon and auto-assign filter are bound only when skip_actions is
        // false.
        if(!skipActions) {
            headerBinder.setupMenu(toolbar, MenuIds.chatMenu);
            NotificationIconToolbarBinder.bindToFragment(this, secondaryViewModel, toolbar, systemNotificationsFeature);
            FilterToolbarBinder.bindFragmentToolbar(this, tertiaryViewModel, toolbar, autoAssignFiltersFeature);
        }
    }

    private Unit onBackPressed2() {
        requireActivity().onBackPressed();
        return Unit.INSTANCE;
    }

    private void setupMessageList(View root) {
        messageList = root.findViewById(ViewIds.messageList);
        messageList.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(requireContext());
        // stackFromEnd keeps a short list pinned to the bottom, as a chat expects.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.addItemDecoration(new ChatMessageSpacingDecoration());
        adapter.setOnItemClick(this::onMessageClick);
        adapter.setOnItemLongClick(this::onMessageLocationClick);
        adapter.setOnItemAction(this::onMessageShare);

        messageList.setAdapter(adapter);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows the scroll-to-bottom button once the last item leaves the screen, and
                // hides it again (resetting unreadCount) when the user reaches the end.
                if (isAtLastItem()) {
                    if (scrollButtonShown) {
                        scrollButtonShown = false;
                        hideScrollButton();
                    }
                } else if (!scrollButtonShown){
                    scrollButtonShown = true;
                    showScrollButton();
                }
            }
        });
    }

    private void setupInput(View root) {
        inputContainer = root.findViewById(ViewIds.inputContainer);
        // The input container starts disabled and non-focusable until enableInputRunnable, posted
        // from setupViews, turns it on.
        inputContainer.setEnabled(false);
        inputContainer.setFocusable(false);
        inputContainer.setFocusableInTouchMode(false);

        messageInput = root.findViewById(ViewIds.messageInput);
        // The trailing location icon and its touch handler exist only when the location may be
        // attached; otherwise any compound drawables are removed.
        if(allowSendLocation) {
            updateClearIcon();
            messageInput.setOnTouchListener(new ClearDrawableTouchListener());
        } else {
            messageInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            messageInput.setOnTouchListener(null);
        }
        TypefaceHelper.applyRegularFontIfNeeded(true, messageInput);
    }

    // Toggles attaching the current location when the trailing icon is tapped.
    private class ClearDrawableTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Reads the right-hand compound drawable, which updateClearIcon sets before this
                // listener is attached; a touch at or past the field's right edge minus the icon
                // width counts as a tap on the icon.
                final int width = messageInput.getCompoundDrawables()[2].getBounds().width();
                final int drawableRight = messageInput.getRight() - width;
                if (drawableRight <= event.getRawX()) {
                    locationEnabled = !locationEnabled;
                    updateClearIcon();

                    if(locationEnabled) {
                        FragmentUtilsKt.showSnackbar(ChatFragment.this, getString(StringIds.locationWillBeAttached));
                    }
                    // Returning true consumes the touch, so tapping the icon does not also move
                    // the cursor.
                    return true;
                }
            }
            return false;
        }
    }

    private void setupSendButton(View root) {
        sendButton = root.findViewById(ViewIds.sendButton);
        sendButton.setOnClickListener(new SendClickListener());
        // Must run after setupInput, because it hooks the text watcher onto messageInput.
        TextViewKt.doOnTextChanged(messageInput, this::onInputTextChanged);
    }

    private void setupScrollButton(View view) {
        scrollToBottomButton = view.findViewById(ViewIds.scrollToBottomButton);
        scrollToBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the flag before scrolling, so the onScrolled callbacks caused by this
                // scroll do not toggle the button again.
                scrollButtonShown = false;
                scrollToLatest();
                hideScrollButton();
            }
        });
        unreadCounter = view.findViewById(ViewIds.unreadCounter);
    }

    private void setupHeader(View root) {
        TypefaceHelper.applyRegularFontIfNeeded(true, root.findViewById(ViewIds.headerTitle));

        closeButton = root.findViewById(ViewIds.closeButton);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void setupViews(View root) {
        content = root.findViewById(ViewIds.content);
        setupInput(root);
        setupSendButton(root);
        // When AppState.isPolling is false the input bar is always shown; when it is true, chatId
        // is dereferenced and must be longer than one character for the bar to show.
        final boolean actions = !AppState.isPolling || chatId.length() > 1;
        ViewUtils.setVisible(root.findViewById(ViewIds.inputBar), actions);
        // Posted rather than run directly, so the container becomes enabled only after the current
        // main-thread work finishes.
        MainThreadExecutor.post(enableInputRunnable);
    }

    private void setupOverlay(View root) {
        fadeOverlay = root.findViewById(ViewIds.fadeOverlay);
        // A hardware layer lets the overlay's repeated alpha animation run without redrawing the
        // view each frame.
        fadeOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void hideUnreadAndScroll() {
        ViewUtils.setVisible(unreadCounter, false);
        scrollToLatest();
    }

    /**
     * The chatId parameter shadows the field and carries the panic id from onMessageClick;
     * tracking proceeds only when AppState.paymentNote is EMPTY or PAUSED, and IN_HOME, any other
     * value or null each get a notice instead.
     */
    private void onTrackAlarm(String chatId) {
        if(null == getActivity()) return;
        final String note = AppState.paymentNote;
        if("IN_HOME".equals(note)) {
            FragmentUtilsKt.showSnackbar(this, getString(StringIds.alarmNotAvailableAtHome));
            return;
        } else if(!"EMPTY".equals(note) && !"PAUSED".equals(note)) {
            FragmentUtilsKt.showSnackbar(this, getString(StringIds.alarmNotAvailable));
            return;
        }
        TrackAlarmCommand command = new TrackAlarmCommand(chatId);
        // Tagged with requestId, so onDestroyView can cancel it.
        commandInvokerProvider.get().scheduleCommand(command, requestId.toString());
    }

    private void onAddressClick(ChatMessage.Sender sender) {
        final String callsign = sender.getCallsign();
        final String nick = sender.getNick();
        // A sender with neither a nick nor a callsign cannot be addressed, so nothing happens.
        if(TextUtils.isEmpty(nick) && TextUtils.isEmpty(callsign)) {
            return;
        }
        // The contact option chooses between a chooser dialog, a callsign prefix and a nick
        // prefix; for example, callsign A12 with CallsignOption fills "A12, " and stores A12 as
        // the address.
        final ListOption option = loadChatContactMethod();
        if(option instanceof ListOption.DialogOption) {
            final FragmentActivity activity = getActivity();
            if (null == activity || isActionDialogShowing() || (TextUtils.isEmpty(nick) && TextUtils.isEmpty(callsign))) {
                return;
            }
            this.actionDialog = new ActionDialog(activity, this, nick, callsign);
            this.actionDialog.show();
        } else if(option instanceof ListOption.CallsignOption) {
            setInputText(callsign + ", ", callsign);
        } else if(option instanceof ListOption.NickOption && !TextUtils.isEmpty(nick)) {
            setInputText(nick + ", ", callsign);
        }
    }

    private void openMessagePosition(ChatMessage.Sender sender, Position location) {
        if(null == location) {
            return;
        }
        // Uses an empty callsign when there is no sender or its callsign is empty.
        final String callsign = null != sender && !TextUtils.isEmpty(sender.getCallsign()) ? sender.getCallsign() : "";
        MessageSendPositionActivity.Companion.start(requireContext(), callsign, location.getLatitude(), location.getLongitude());
    }

    private void scrollToLatest() {
        if(null == getView()) return;
        // Stopping any fling first keeps momentum from carrying the list away from the target;
        // Math.max makes an empty list scroll to 0 rather than -1.
        messageList.stopScroll();
        final int endPosition = Math.max(0, adapter.getItemCount() - 1);
        messageList.scrollToPosition(endPosition);
    }

    private void setLoading(boolean isLoading) {
        final View view = getView();
        if(null == view) {
            return;
        }
        final LinearProgressIndicator progressIndicator = view.findViewById(IdIds.progressIndicator);
        if(isLoading) {
            progressIndicator.show();
        } else {
            progressIndicator.hide();
        }
    }

    private class TrackAlarmCommand extends RequestCommand<AlarmResponse> {

        private final String chatId;

        TrackAlarmCommand(String chatId) {
            // Issues a GetPanic request whose single ID parameter is the id given to the
            // constructor.
            super("GetPanic");
            this.chatId = chatId;
        }

        @Override
        public Map getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("ID", chatId);
            return params;
        }

        @Override
        public void onRequested(AlarmResponse result, EventArgs eventArgs) {
            final FragmentActivity activity = getActivity();
            if(null == activity) {
                return;
            }
            // On success, an empty text gets a fixed notice, an s of "0" shows the server text as
            // is, and any other s stores the alarm id (only if it changed) and opens
            // PanicPositionActivity; any failure shows the event's error message.
            if (eventArgs.Success && null != result) {
                if(TextUtils.isEmpty(result.text)) {
                    final String message = getString(StringIds.alarmEmptyResponse);
                    FragmentUtilsKt.showSnackbar(ChatFragment.this, message);
                } else if ("0".equals(result.s)) {
                    FragmentUtilsKt.showSnackbar(ChatFragment.this, result.text);
                } else {
                    if (!chatId.equals(AppState.alarmId)) {
                        AppState.saveAlarmId(DriverHelper.getPreferences(activity), chatId);
                    }
                    PanicPositionActivity.Companion.start(activity, chatId, false);
                }
            } else {
                FragmentUtilsKt.showSnackbar(ChatFragment.this, eventArgs.getErrorMessage(activity));
            }
        }
    }

    private void setInputText(String text, String address) {
        // Records the address before touching the view, so the prefix logic still applies if the
        // view is already gone.
        lastAddressCallsign = address;
        lastMessagePrefix = text;
        if (messageInput != null) {
            messageInput.setText(text);
            messageInput.setSelection(messageInput.length());
            messageInput.requestFocus();
        }
        // The keyboard request runs 100 ms later; the runnable rechecks messageInput and the
        // activity, since either may be gone by then.
        MainThreadExecutor.postDelayed(showKeyboardRunnable, 100);
    }

    private class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (messageInput == null || sendButton == null || chatId == null) {
                return;
            }
            // The text is trimmed before the empty check, so whitespace alone is rejected with a
            // prompt.
            String message = messageInput.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                FragmentUtilsKt.showSnackbar(ChatFragment.this, getString(StringIds.enterMessage));
                return;
            }

            // Input stays disabled until onSendResult runs for this send; sendPending makes the
            // next list update scroll to the new message.
            sendPending = true;
            ViewUtils.setEnabled(inputContainer, false);
            ViewUtils.setEnabled(sendButton, false);

            resetPrefixIfMismatch(message);

            Location location = PriravikApplication.lastLocation;
            // The last known location is attached only when it is allowed, toggled on and judged
            // accurate; otherwise null is sent.
            location = allowSendLocation && locationEnabled && locationValidator.isAccurate(location) ? location : null;
            chatViewModel.sendMessage(message, lastAddressCallsign, location);
        }

        private void resetPrefixIfMismatch(String message) {
            // If the user edited the prefix away, the message is sent without the callsign; for
            // example, prefix "A12, " with the text "hello" clears both values.
            if (!TextUtils.isEmpty(lastMessagePrefix) && !message.startsWith(lastMessagePrefix)) {
                lastAddressCallsign = null;
                lastMessagePrefix = null;
            }
        }
    }

    private void updateClearIcon(){
        Context context = getActivity();
        if(messageInput == null || context == null) return;
        // Chooses the on or off icon from locationEnabled, tints it with the accent colour and
        // sets it as the right-hand drawable.
        Drawable emptyLocation = ContextCompat.getDrawable(context, locationEnabled
                ? DrawableIds.ICON_LOCATION_ON
                : DrawableIds.ICON_LOCATION_OFF
        );
        emptyLocation = DrawableTint.tint(emptyLocation,
                ColorStateList.valueOf(context.getColor(ColorRes.ACCENT)));
        messageInput.setCompoundDrawablesWithIntrinsicBounds(null, null, emptyLocation, null);
    }

    private void onSendResult(String info, Exception exception) {
        ViewUtils.setEnabled(inputContainer, true);
        if (sendButton != null) {
            sendButton.setEnabled(true);
        }
        // On error the text, address and location toggle are kept so the user can retry; on
        // success all three are reset.
        if (exception != null) {
            FragmentUtilsKt.showSnackbar(this, ContextUtilsKt.getErrorMessage(requireContext(), exception));
        } else {
            if (!TextUtils.isEmpty(info)) {
                FragmentUtilsKt.showSnackbar(this, info);
            }
            if(locationEnabled) {
                locationEnabled = false;
                updateClearIcon();
            }
            ViewUtils.setText(messageInput, "");
            lastAddressCallsign = null;
            lastMessagePrefix = null;
        }
    }

    private void showScrollButton() {
        // The unread counter is hidden while the button appears; updateMessages shows it again
        // when new messages arrive.
        ViewKt.setVisible(unreadCounter, false);
        // Checking the pending state avoids restarting the button's show or hide animation on
        // every scroll event.
        if(!scrollToBottomButton.isOrWillBeShown()) scrollToBottomButton.show();
    }

    private void hideScrollButton(){
        unreadCount = 0;
        ViewKt.setVisible(unreadCounter, false);
        if(!scrollToBottomButton.isOrWillBeHidden()) scrollToBottomButton.hide();
    }

    private void updateMessages(List data) {
        // Empty lists are ignored entirely, so firstLoad and sendPending survive until real data
        // arrives.
        if (data.isEmpty()) {
            return;
        }
        // The scroll decision is taken before submitList changes the adapter, using the position
        // the user had before the update.
        final boolean needScroll = this.firstLoad || this.sendPending || this.isAtLastItem();
        this.firstLoad = false;
        this.sendPending = false;
        if (needScroll) {
            adapter.submitList(data, this::hideUnreadAndScroll);
        } else {
            final List messages = adapter.getCurrentList();
            // 0L stands for "nothing shown yet", and it matches no id in the new list, so the
            // count is left unchanged.
            final long lastMessageId = messages.isEmpty() ? 0L : ((ChatMessage) messages.get(messages.size() - 1)).getId();
            adapter.submitList(data);

            // While the overlay is visible a blink is still running (FadeBlinkAnimation hides it
            // when it ends), and the new list is submitted without updating the count.
            if (fadeOverlay == null || fadeOverlay.getVisibility() == View.VISIBLE) {
                return;
            }

            // Count the messages that arrived after the last one already shown.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (lastMessageId == ((ChatMessage) data.get(i)).getId()) {
                    unreadCount += data.size() - i - 1;
                    break;
                }
            }
            ViewUtils.show(fadeOverlay);
            ViewUtils.setVisible(fadeOverlay, unreadCount > 0);
            if(unreadCount > 0) fadeOverlay.startAnimation(new FadeBlinkAnimation(fadeOverlay));
            // Counts above nine are shown as 9+.
            unreadCounter.setText(unreadCount > 9 ? "9+" : String.valueOf(unreadCount));
            ViewUtils.setVisible(unreadCounter, unreadCount > 0);
        }
    }

    /**
     * Address chooser listing the nick (primaryText) and the callsign (secondaryText), each as a
     * tappable option, with a remember checkbox.
     */
    private static class ActionDialog {
        private final Context context;
        private final ChatFragment owner;
        private final String primaryText;
        private final String secondaryText;

        private MessageDialog dialog;

        ActionDialog(Context context, ChatFragment fragment, String text, String textSecondary) {
            this.context = context;
            this.owner = fragment;
            this.primaryText = text;
            this.secondaryText = textSecondary;
        }

        private void dismissDialog() {
            if(null == dialog) {
                return;
            }
            dialog.dismiss();
        }

        private View createDialogView() {
            View view = LayoutInflater.from(context).inflate(LayoutIds.chat_filter_dialog, null);
            TypefaceHelper.markFontApplied(view);
            final CheckBox checkBox = view.findViewById(ViewIds.rememberCheckBox);
            TypefaceHelper.applyRegularFontDefault(checkBox);
            final TextView textView = view.findViewById(ViewIds.nickText);
            bindOption(textView, checkBox, primaryText, false);
            final TextView textViewSecondary = view.findViewById(ViewIds.callsignText);
            bindOption(textViewSecondary, checkBox, secondaryText, true);
            return view;
        }

        /**
         * An empty option is hidden; a tap dismisses the dialog, passes whether the callsign
         * option was chosen to launchSync when remember is checked, and prefills "text, " with the
         * callsign as address unless AppState.isPolling is true.
         */
        private void bindOption(TextView textView, CheckBox checkBox, String text, Boolean isCallsign) {
            if(!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        if(checkBox.isChecked()) {
                            owner.launchSync(isCallsign);
                        }
                        if(!AppState.isPolling) owner.setInputText(text + ", ", secondaryText);
                    }});
                TypefaceHelper.applyRegularFontDefault(textView);
            } else {
                ViewKt.setVisible(textView, false);
            }
        }

        boolean isShowing() {
            return null != dialog && dialog.isShowing();
        }

        void show() {
            // Only the neutral close button is shown; both that button and dismissal clear through
            // dismissDialog.
            dialog = new MessageDialog.Builder(context)
                .setTitleRes(StringIds.addressDialogTitle)
                .setCustomView(createDialogView())
                .setNeutralTextRes(StringIds.dialogClose)
                .setPositiveVisible(false)
                .setDismissCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        dismissDialog();
                        return null;
                    }
                })
                .show();
        }
    }

    /**
     * Run with a delay from setInputText; SHOW_IMPLICIT requests the keyboard as a response to
     * that focus rather than a forced show.
     */
    private final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            if (messageInput != null) {
                Context context = getActivity();
                if (context == null) {
                    return;
                }
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    };

    /**
     * Re-enables the container that setupInput disabled; the null check covers a run after
     * onDestroyView.
     */
    private final Runnable enableInputRunnable = new Runnable() {
        @Override
        public void run() {
            if (inputContainer != null) {
                inputContainer.setEnabled(true);
                inputContainer.setFocusable(true);
                inputContainer.setFocusableInTouchMode(true);
            }
        }
    };

    /**
     * Hides the overlay using INVISIBLE, so it keeps its layout space.
     */
    private final Runnable hideFadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (fadeOverlay != null) {
                fadeOverlay.setVisibility(View.INVISIBLE);
            }
        }
    };
}
