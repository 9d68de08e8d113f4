/*
 * Builds body converters that decode an HTTP response body with a Gson TypeAdapter, report the
 * decoded value's status to a StatusResponseHandler, and only then return it.
 * createResponseConverter is the public entry: it delegates to bindConverter, whose lambda calls
 * convertBody for each body. convertBody reads the JSON, closes the reader, and passes the result
 * to dispatchResult. dispatchResult maps a BaseResponse (redirect, universal dialog, error) onto a
 * new StatusResponse or forwards a StatusResponse as is. Results of any other type are returned
 * without notifying the handler.
 */
package app.network.response;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.priravik.remote.dto.StatusResponse;
import com.priravik.remote.dto.push.PushMessage;
import com.priravik.remote.dto.push.PushMessageButton;
import com.priravik.remote.dto.push.PushMessageParams;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.dto.BaseResponse;
import app.dto.PushMessageDto;
import converter.BodyConverter;
import kotlin.collections.CollectionsKt;
import util.Closeables;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public abstract class ResponseConverter {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    private static final MediaType JSON_MEDIA_TYPE = MediaType.Companion.parse("application/json; charset=UTF-8");

    /**
     * Exposed through getEndpoints, which returns this same array without copying it, so callers
     * share it.
     */
    private static final String[] ENDPOINTS = {
            "api/v1/order/request",
            "GetPanic"
    };

    /**
     * Captures every argument in a lambda, so each body the converter receives is decoded and
     * dispatched with the same Gson, adapter, handler, context and annotations.
     */
    private static final BodyConverter bindConverter(
            Gson gson,
            TypeAdapter adapter,
            StatusResponseHandler handler,
            Context context,
            Annotation[] annotations
    ) {
        // The converter's input is cast to ResponseBody; any other input type fails with
        // ClassCastException before decoding starts.
        return responseBody -> convertBody(gson, handler, context, annotations, adapter, (ResponseBody) responseBody);
    }

    private static final <T extends Object> T convertBody(
            Gson gson,
            StatusResponseHandler handler,
            Context context,
            Annotation[] annotations,
            TypeAdapter<T> adapter,
            ResponseBody value
    ) throws IOException {
        // The reader wraps the body's character stream, so Gson's own reader settings apply while
        // the adapter reads.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        T result;
        // If the adapter throws, the reader is closed with that failure passed along and the same
        // throwable is rethrown, so dispatchResult never runs for a body that failed to decode.
        try {
            result = adapter.read(jsonReader);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeFinally(jsonReader, th);
            }
        }
        // On success the reader is closed with no pending failure before dispatch, so the handler
        // runs after the body has been fully read.
        Closeables.closeFinally(jsonReader, null);
        // The handler is notified before the value returns to the caller, so its side effects
        // happen first.
        dispatchResult(result, handler, context, annotations);
        return result;
    }

    public static final BodyConverter createResponseConverter(
            Gson gson,
            TypeAdapter adapter,
            StatusResponseHandler statusHandler,
            Context context,
            Annotation[] annotations
    ) {
        return bindConverter(gson, adapter, statusHandler, context, annotations);
    }

    public static final String[] getEndpoints() {
        return ENDPOINTS;
    }

    /**
     * A null result or one of any other type fails both instanceof checks and reaches no handler.
     */
    private static final <T> void dispatchResult(
            T result,
            StatusResponseHandler handler,
            Context context,
            Annotation[] annotations
    ) {
        if (result instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) result;
            boolean success = response.getSuccess();
            String message = response.getMessage();
            Long baseResponseId = response.getBaseResponseId();
            BaseResponse.RedirectDto redirectInfo = response.getRedirectInfo();
            // The redirect's boolean browser flag is stored as an int: true gives 1, false gives
            // 0; no redirect gives a null RedirectInfo.
            StatusResponse.RedirectInfo param = redirectInfo != null ? new StatusResponse.RedirectInfo(
                    redirectInfo.getRedirectUrl(),
                    redirectInfo.isForceUseInternalBrowser() ? 1 : 0
            ) : null;

            PushMessageDto universalDialog = response.getUniversalDialog();
            // A universal dialog becomes a PushMessage with id 0, the current time as its
            // timestamp and three false flags. Nullable numeric params deliveryReport, notifyMode,
            // showType, inbox and light default to 0, while ttl, showLimit, data, hosts, header
            // and voiceUrl pass through as they are. Missing buttons, HTML content or custom
            // header stay null, and missing params give null params.
            PushMessage pushMessage = universalDialog != null ? new PushMessage(
                    0,
                    universalDialog.getServerMessageId(),
                    universalDialog.getMessage(),
                    universalDialog.getOrderId(),
                    universalDialog.getType(),
                    universalDialog.getParams() != null ? new PushMessageParams(
                            universalDialog.getParams().getTtl(),
                            universalDialog.getParams().getDeliveryReport() != null ? universalDialog.getParams().getDeliveryReport() : 0,
                            universalDialog.getParams().getNotifyMode() != null ? universalDialog.getParams().getNotifyMode() : 0,
                            universalDialog.getParams().getData(),
                            universalDialog.getParams().getButtons() != null
                                    ? toPushMessageButtons(universalDialog.getParams().getButtons())
                                    : null,
                            universalDialog.getParams().getHosts(),
                            universalDialog.getParams().getHeader(),
                            universalDialog.getParams().getHtmlContent() != null ? new PushMessageParams.HtmlContent(
                                    universalDialog.getParams().getHtmlContent().getSource(),
                                    universalDialog.getParams().getHtmlContent().getContent()
                            ) : null,
                            universalDialog.getParams().getShowType() != null ? universalDialog.getParams().getShowType() : 0,
                            universalDialog.getParams().getInbox() != null ? universalDialog.getParams().getInbox() : 0,
                            universalDialog.getParams().getLight() != null ? universalDialog.getParams().getLight() : 0,
                            universalDialog.getParams().getShowLimit(),
                            universalDialog.getParams().getCustomHeader() != null ? new PushMessageParams.CustomHeader(
                                    universalDialog.getParams().getCustomHeader().getImageUrl(),
                                    universalDialog.getParams().getCustomHeader().getIconUrl(),
                                    universalDialog.getParams().getCustomHeader().getHeader(),
                                    universalDialog.getParams().getCustomHeader().getHeaderBackground()
                            ) : null,
                            universalDialog.getParams().getVoiceUrl()
                    ) : null,
                    System.currentTimeMillis(),
                    false,
                    false,
                    false
            ) : null;

            // Only the error code is carried over; a missing error becomes a null Error.
            BaseResponse.ErrorDto error = response.getError();
            StatusResponse.Error errorParam = error != null ? new StatusResponse.Error(error.getCode()) : null;

            // Success, message and id pass unchanged into the rebuilt StatusResponse.
            handler.handleAnnotatedResponse(
                    context,
                    new StatusResponse(success, message, baseResponseId, param, pushMessage, errorParam),
                    annotations
            );
        } else if (result instanceof StatusResponse) {
            // Already the target type, so it is forwarded without conversion.
            handler.handleAnnotatedResponse(
                    context,
                    (StatusResponse) result,
                    annotations
            );
        }
    }

    /**
     * Maps each button DTO in list order; callers pass a non-null list, since the only call site
     * checks for null first.
     */
    private static ArrayList<PushMessageButton> toPushMessageButtons(List<PushMessageDto.ButtonDto> buttons) {
        // collectionSizeOrDefault presizes from the list's size and falls back to 10 only for
        // iterables that are not collections.
        ArrayList<PushMessageButton> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buttons, 10));
        for (PushMessageDto.ButtonDto buttonDto : buttons) {
            // A null outside-link flag becomes 0.
            Integer isOutsideLink = buttonDto.isOutsideLink();
            result.add(new PushMessageButton(
                    buttonDto.getId(),
                    buttonDto.getLabel(),
                    buttonDto.getType(),
                    buttonDto.getUri(),
                    Integer.valueOf(isOutsideLink != null ? isOutsideLink.intValue() : 0)
            ));
        }
        return result;
    }
}
