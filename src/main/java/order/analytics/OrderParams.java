/*
 * Builds an analytics EventParams from an OrderFullInfo. buildOrderParams is the only public entry
 * point. It always adds "type" and the address-count "marks" when addresses exist. With full set
 * it also adds the options list, a comment flag and the zone type. When the geo block has
 * additional info, it merges in two distance parameters taken from RouteDistanceHelper. The
 * private helpers each compute one value and leave the gating to their caller.
 */
package order.analytics;

import android.text.TextUtils;

import com.priravik.remote.dto.order.Address;
import com.priravik.remote.dto.order.GeoInformationBlock;
import com.priravik.remote.dto.order.Option;
import com.priravik.remote.dto.order.OrderFullInfo;

import analytics.DistanceUtils;
import analytics.EventParams;

import app.analytics4.RouteDistanceHelper;
import app.util.CollectionUtils;

import kotlin.Pair;

public abstract class OrderParams {

    /**
     * Each of "kmto" and "kmor" is added only when its distance is non-null, so the result may
     * hold one, both or neither.
     */
    private static EventParams buildDistanceParams(final OrderFullInfo orderRoot) {
        final EventParams eventParams = new EventParams();
        final Pair<String, Object> param = buildKmToParam(orderRoot);
        if (param != null) {
            eventParams.withParam(param.getFirst(), param.getSecond());
        }

        final Pair<String, Object> kmOrParam = buildKmOrParam(orderRoot);
        if (kmOrParam != null) {
            eventParams.withParam(kmOrParam.getFirst(), kmOrParam.getSecond());
        }

        return eventParams;
    }

    /**
     * Joins the option types with commas: types A and B give "A,B," and then the trailing comma is
     * removed, giving "A,B". With no options the buffer is empty and deleteCharAt(-1) throws,
     * which is why buildOrderParams checks for an empty list first.
     */
    private static String buildOptionsString(final OrderFullInfo orderRoot) {
        final StringBuilder sb = new StringBuilder();
        for (final Option option : orderRoot.getPriceDetailsBlock().getOptions()) {
            sb.append(option.getOptionType());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either gives 0 and any other text
     * gives 1.
     */
    private static int additionalInfoFlag(final OrderFullInfo orderRoot) {
        return TextUtils.isEmpty(orderRoot.getAdditionalInformation()) ? 0 : 1;
    }

    private static int countAddressesWithLocation(final OrderFullInfo orderRoot) {
        int i = 0;
        // Null entries are skipped rather than counted. With three addresses [located, null,
        // unlocated] the count is 1.
        for (final Address address : orderRoot.getGeoInformationBlock().getAddresses()) {
            if (address != null && address.getHasLocation()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Maps the route distance to a bucket index from 0 to 18, using half-open ranges so each
     * boundary belongs to the upper bucket: exactly 10 gives 1. A negative distance gives 0, and
     * NaN fails every comparison and ends at 18.
     */
    private static Pair<String, Object> buildKmOrParam(final OrderFullInfo orderRoot) {
        final Double distance = RouteDistanceHelper.getRouteByOrderDistance(orderRoot);

        if (distance == null) {
            return null;
        }

        if (distance < 10) { // 1. [..., 10) 0-9 km
            return new Pair<>("kmor", 0);
        } else if (distance < 20) { // 2. [10, 20) 10-19 km
            return new Pair<>("kmor", 1);
        } else if (distance < 25) { // 3. [20, 25) 20-24 km
            return new Pair<>("kmor", 2);
        } else if (distance < 35) { // 4. [25-35) 25-34 km
            return new Pair<>("kmor", 3);
        } else {
            int step = 35;
            int result = 4;
            // Checks fifteen 5 km bands from 35 to 110. For example, 47.3 misses [35,40) and
            // [40,45), then matches [45,50) with result 6.
            while (step <= 105) {
                if (step <= distance && distance < step + 5) { // 5 .. 19. [35-40), [40-45) .. [105-110)
                    return new Pair<>("kmor", result);
                }
                step += 5;
                result++;
            }
            // Reached only when distance is 110 or more (or NaN). Here step has run to 110 and
            // result to 19, so the 18 is returned explicitly to keep [105,110) and above in one
            // bucket.
            return new Pair<>("kmor", 18); // 19. [105, ...) 105+ km
        }
    }

    private static Pair<String, Object> buildKmToParam(final OrderFullInfo orderRoot) {
        // Unlike kmor, this value is not bucketed here; it is passed through
        // DistanceUtils.convert.
        final Double kmTo = RouteDistanceHelper.getRouteToOrderDistance(orderRoot);
        return kmTo == null ? null : new Pair<>("kmto", DistanceUtils.convert(kmTo));
    }

    /**
     * Expects orderRoot and its geo block to be non-null, and also its price details block when
     * full is true; a null there throws NullPointerException.
     */
    public static EventParams buildOrderParams(final OrderFullInfo orderRoot, final boolean full) {
        final EventParams eventParams = new EventParams();
        final GeoInformationBlock geoInformationBlock = orderRoot.getGeoInformationBlock();
        if (!CollectionUtils.isEmpty(geoInformationBlock.getAddresses())) {
            eventParams.withParam("marks", countAddressesWithLocation(orderRoot));
        }
        if (full) {
            // This guard is the precondition buildOptionsString relies on to have a comma to
            // delete.
            if (!CollectionUtils.isEmpty(orderRoot.getPriceDetailsBlock().getOptions())) {
                eventParams.withParam("add", buildOptionsString(orderRoot));
            }
            eventParams.withParam("cm", additionalInfoFlag(orderRoot));
            eventParams.withParam("idtypezone", orderRoot.getZoneType());
        }
        eventParams.withParam("type", orderRoot.getTariffTypeCode());

        // The distance parameters depend on whether additional info is present, not on the
        // distances themselves; each one can still be dropped inside buildDistanceParams when its
        // distance is null.
        if (!CollectionUtils.isEmpty(geoInformationBlock.getAdditionalInfo())) {
            eventParams.withParams(buildDistanceParams(orderRoot));
        }
        return eventParams;
    }

}
