/*
 * Mutable result of matching a location to one route segment, reused across computeOffset calls
 * and filled in by the calculator; toString renders it for the offset log.
 */
package nav.route.offset;

import java.util.Locale;

class SegmentMatch {
    int status;
    /**
     * For R_OK the perpendicular distance to the segment, for the near-start and near-end codes
     * the distance to that endpoint; for R_BEFORE_START and R_AFTER_END a law-of-cosines
     * difference, not a distance.
     */
    float offset;
    int segmentIndex;
    float remainingSegment;
    /**
     * Stays -1 until calcRemaining rounds the summed distance into it.
     */
    int remainingRoute;

    SegmentMatch(int status) {
        this.status = status;
        this.offset = 0f;
        this.segmentIndex = 0;
        this.remainingSegment = 0f;
        this.remainingRoute = -1;
    }

    private String statusName() {
        switch (status) {
            case RouteOffsetCalculator.R_INVALID_SEGMENT:
                return "R_INVALID_SEGMENT";
            case RouteOffsetCalculator.R_OFF_ROUTE:
                return "R_OFF_ROUTE";
            case RouteOffsetCalculator.R_OK:
                return "R_OK";
            case RouteOffsetCalculator.R_OK_NEAR_START:
                return "R_OK_NEAR_START";
            case RouteOffsetCalculator.R_OK_NEAR_END:
                return "R_OK_NEAR_END";
            case RouteOffsetCalculator.R_BEFORE_START:
                return "R_BEFORE_START";
            case RouteOffsetCalculator.R_AFTER_END:
                return "R_AFTER_END";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Leaves segmentIndex and remainingRoute untouched; callers set those separately.
     */
    void set(int status, float offset, float remainingSegment) {
        this.status = status;
        this.offset = offset;
        this.remainingSegment = remainingSegment;
    }

    /**
     * True for R_OFF_ROUTE and every negative code.
     */
    boolean isOffRoute() {
        return status < RouteOffsetCalculator.R_OK;
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps the decimal separator fixed whatever the device locale.
        return String.format(Locale.ROOT, "s: %s, offset: %fm, remSeg: %fm", statusName(), offset, remainingSegment);
    }
}
