/*
 * Keeps the latest route-offset result in static fields and runs a new RouteOffsetCalculator on
 * each update, copying its match into segment index, remaining distance and off-route flag. reset
 * restores the defaults and drops the calculator.
 */
package nav.route.offset;

import android.location.Location;

import app.location4.LocationFilter;

import app.config.AppConfig;

import java.util.List;

public abstract class RouteOffsetStore {
  private static int segment = -1;
  private static int segmentIndex = 0;
  private static int remaining = -1;

  private static boolean offRoute = false;
  private static boolean calculating = false;

  private static RouteOffsetCalculator calculator;

  public static int getRemaining() {
    return remaining;
  }

  public static boolean isOffRoute() {
    return offRoute;
  }

  public static void reset() {
    segment = -1;
    segmentIndex = 0;
    remaining = -1;

    offRoute = false;

    calculator = null;
    calculating = false;
  }

  public static void update(
      List<Location> route, Location location, int newSegment, LocationFilter locationFilter) {

    // A finished calculator is discarded so a new one is built; while calculating is set the call
    // does nothing.
    if (!calculating && calculator != null) {
      calculator = null;
    }

    if (calculator == null) {
      calculating = true;

      // The previous matched segmentIndex is the search start, and a newSegment that differs from
      // the stored segment sends the search back to segment 0.
      calculator = new RouteOffsetCalculator(route, location, segmentIndex, newSegment != segment,
          locationFilter) {
        @Override
        protected void onResult(SegmentMatch segmentMatch) {
          // Results from a calculator replaced by reset or a later update are ignored.
          if (calculator != this) {
            return;
          }
          if (segmentMatch != null) {
            segment = newSegment;
            segmentIndex = segmentMatch.segmentIndex;
            remaining = segmentMatch.remainingRoute;

            // Every code at or below R_OFF_ROUTE, the negative ones included, sets offRoute.
            offRoute = segmentMatch.status <= RouteOffsetCalculator.R_OFF_ROUTE;
          } else {
            segment = -1;
            segmentIndex = 0;
            remaining = -1;

            offRoute = false;
          }

          calculating = false;
        }
      };
      calculator.calculate(AppConfig.getConfig().isTrackingEnabled());
    }
  }
}
