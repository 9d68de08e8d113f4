/*
 * Matches a location against a polyline route, decides whether it lies on or off the route, and
 * measures the distance left to the route's last point. calculate validates the location and
 * route, then findSegment scans segments with computeOffset, first with the off-route threshold
 * and, if that fails, again with the remaining-distance threshold; calcRemaining turns the chosen
 * match into a route total. The scan resumes from the last matched segment, which is updated as
 * matches are found. Every outcome, including unusable input, reaches the subclass through
 * onResult, synchronously inside calculate.
 */
package nav.route.offset;

import app.AppState;
import app.location4.LocationFilter;
import app.ui.helpers.GeoDistance;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

abstract class RouteOffsetCalculator {
  RouteOffsetCalculator(
      List<Location> route,
      Location location,
      int lastSegment,
      boolean resetSegment,
      LocationFilter locationFilter) {

    // Copies the route so later changes to the caller's list do not affect this calculation.
    this.route = new ArrayList<>(route);
    this.lastSegment = lastSegment;
    this.resetSegment = resetSegment;

    // A location the filter rejects leaves location null, which calculate reports as invalid GPS
    // through onResult(null).
    if (locationFilter.isAccurate(location)) {
      this.location = location;
    }
  }

  private enum SegmentType {
    SEG_START,
    SEG_RTE,
    SEG_END
  }

  /**
   * Codes above R_OFF_ROUTE are on-route matches; R_OFF_ROUTE and every negative code count as
   * off-route in SegmentMatch.isOffRoute.
   */
  static final int R_INVALID_SEGMENT = -1;
  static final int R_OFF_ROUTE = 0;
  static final int R_OK = 1;
  static final int R_OK_NEAR_START = 2;
  static final int R_OK_NEAR_END = 3;
  static final int R_BEFORE_START = -2;
  static final int R_AFTER_END = -3;

  private static String logTag = "OFF_RTE";

  private List<Location> route;
  private Location location;

  private int lastSegment;
  private boolean resetSegment;

  /**
   * Both thresholds are read from AppState once, as field initializers at construction, and
   * compared against GeoDistance distances; a negative offRouteThreshold makes findSegment report
   * R_OK without searching, and a negative remainingThreshold skips the second pass.
   */
  private int offRouteThreshold = AppState.statusCode;
  private int remainingThreshold = AppState.inplaceRadiusState;

  /**
   * Sums the distance from the location to the route's last point: the matched segment contributes
   * according to its status, and every later segment adds its full length. Example: segments of
   * 100 m and 200 m with an R_OK match on segment 0, offset 10 and remainingSegment 40, give 10 +
   * 40 + 200 = 250.
   */
  private void calcRemaining(SegmentMatch segmentMatch, boolean log) {
    float distance = 0;
    segmentMatch.remainingRoute = -1;
    for (int i = segmentMatch.segmentIndex; i < route.size() - 1; i++) {
      if (i == segmentMatch.segmentIndex) {
        switch (segmentMatch.status) {
          case R_OFF_ROUTE:
          case R_OK:
          case R_OK_NEAR_START:
            distance += (segmentMatch.offset + segmentMatch.remainingSegment);
            break;
          // Past the last point, only the distance back to that point counts.
          case R_OK_NEAR_END:
            distance += segmentMatch.offset;
            break;
          // Invalid, before-start and after-end matches hold no usable distances, so the matched
          // segment adds nothing while later segments are still summed.
          default:
            continue;
        }
      } else {
        distance += GeoDistance.distanceBetween(route.get(i), route.get(i + 1));
      }
    }
    segmentMatch.remainingRoute = Math.round(distance);
    if (log) {
      Timber.tag(logTag).d("route remaining: %dm", segmentMatch.remainingRoute);
    }
  }

  /**
   * For a two-point route segment 0 is tested first, so it is SEG_START and never SEG_END.
   */
  private SegmentType segmentType(int segment) {
    return segment == 0 ? SegmentType.SEG_START :
        (segment == route.size() - 2 ? SegmentType.SEG_END : SegmentType.SEG_RTE);
  }

  /**
   * Classifies current against one segment from the triangle of its three pairwise distances,
   * writing status, offset and remainingSegment into segmentMatch. The status already in
   * segmentMatch on entry is read, because findSegment reuses one object and it still carries the
   * previous segment's result.
   */
  private void computeOffset(
      Location start,
      Location end,
      Location current,
      SegmentType segmentType,
      float threshold,
      SegmentMatch segmentMatch) {
    float dAb = GeoDistance.distanceBetween(end, current);
    float dAc = GeoDistance.distanceBetween(start, current);
    float dBc = GeoDistance.distanceBetween(start, end);

    // current location is collinear with start/end points or exactly at last/first point.
    if (dAb + dAc <= dBc || dAb + dBc <= dAc || dAc + dBc <= dAb) {
      segmentMatch.set(R_INVALID_SEGMENT, 0, 0);
      return;
    }

    // if segment is shorter than threshold and either start or end of segment is beyond threshold
    // its clear the segment does not lie within threshold.
    if (dBc < threshold && (dAc > threshold || dAb > threshold)) {
      segmentMatch.set(R_OFF_ROUTE, 0, 0);
      return;
    }

    // get angle at segment start
    float d = dAc * dAc + dBc * dBc - dAb * dAb;
    // By the law of cosines a negative d means the perpendicular from current meets the line
    // before start.
    if (d < 0) {
      // angle at segment start is obtuse.
      // if c is before start of segment and on first segment point region, consider it 'ok'
      // if c is before start of segment and within threshold radius, consider it 'ok'
      if ((segmentType == SegmentType.SEG_START && dAc < threshold) ||
              (segmentMatch.status == R_AFTER_END && dAc < threshold)) {
        segmentMatch.set(R_OK_NEAR_START, dAc, dBc);
      } else {
        // offset here holds d, a difference of squared distances rather than a distance.
        segmentMatch.set(R_BEFORE_START, d, 0);
      }
      return;
    }

    d = dBc*dBc + dAb*dAb - dAc*dAc;
    if (d < 0) {
      // angle at segment end is obtuse.
      // if c is after end of segment and on last segment point region, consider it 'ok'
      // else its off-route.
      if (segmentType == SegmentType.SEG_END && dAb < threshold) {
        segmentMatch.set(R_OK_NEAR_END, dAb, 0);
      } else {
        segmentMatch.set(R_AFTER_END, d, 0);
      }
      return;
    }

    // both angles are acute, do usual calculations.
    float cBa = (dAc*dAc + dBc*dBc - dAb*dAb)/(2*dAc*dBc);
    float h = dAc * (float) Math.sqrt(1 - cBa*cBa);
    segmentMatch.set(h < threshold ? R_OK : R_OFF_ROUTE, h, (float)Math.sqrt(dAb*dAb - h*h));
  }

  /**
   * Returns the first on-route match, scanning forward from lastSegment and then from 0 up to it,
   * and records its segment in lastSegment. Without a hit it returns a saved R_OFF_ROUTE match for
   * the starting segment if there is one, otherwise the reused match holding the last status tried
   * with segmentIndex 0, and resets lastSegment to 0.
   */
  private SegmentMatch findSegment(float threshold, boolean log) {
    SegmentMatch segmentMatch = new SegmentMatch(R_OK);
    // A negative threshold skips the search and reports R_OK at segment 0.
    if (threshold < 0) {
      return segmentMatch;
    }

    // lastSegment equal to route.size() - 1 passes this check but makes the forward loop run zero
    // times, leaving the restart loop to cover every segment.
    if (resetSegment || lastSegment < 0 || lastSegment > route.size() - 1) {
      lastSegment = 0;
    }

    SegmentMatch availableSegmentMatch = null;
    // find segment starting from last segment.
    for (int segment = lastSegment; segment < route.size() - 1; segment++) {

      computeOffset(
          route.get(segment),
          route.get(segment + 1),
          location,
          segmentType(segment),
          threshold,
          segmentMatch);

      if (!segmentMatch.isOffRoute()) {
        segmentMatch.segmentIndex = segment;
        if (log) {
          Timber.tag(logTag).d(
              "rte len: %d, seg: %d (prev: %d, %s, thr: %f",
              route.size(), segment, lastSegment, segmentMatch.toString(), threshold);
        }

        lastSegment = segment;
        return segmentMatch;
      }

      // Copied because segmentMatch is overwritten by the next computeOffset; only a plain
      // R_OFF_ROUTE on the starting segment is kept, not the other off-route codes.
      if (segment == lastSegment && segmentMatch.status == R_OFF_ROUTE) {
        availableSegmentMatch = new SegmentMatch(segmentMatch.status);
        availableSegmentMatch.set(segmentMatch.status, segmentMatch.offset, segmentMatch.remainingSegment);
        availableSegmentMatch.segmentIndex = segment;
      }
    }

    if (lastSegment > 0) {
      // point might be for a segment which has been left behind (prior to lastSegment).
      // find segment starting from 0 upto lastSegment.
      for (int segment = 0; segment < lastSegment; segment++) {

        computeOffset(
            route.get(segment),
            route.get(segment + 1),
            location,
            segmentType(segment),
            threshold,
            segmentMatch);

        if (!segmentMatch.isOffRoute()) {
          segmentMatch.segmentIndex = segment;
          if (log) {
            Timber.tag(logTag).d(
                "rte len: %d, seg (restart): %d (prev: %d), %s, thr: %f",
                route.size(), segment, lastSegment, segmentMatch.toString(), threshold);
          }

          lastSegment = segment;
          return segmentMatch;
        }
      }
    }

    if (log) {
      Timber.tag(logTag).d(
          "rte len: %d, seg (off route): %d (prev: %d), %s, thr: %f",
          route.size(), segmentMatch.segmentIndex, lastSegment, segmentMatch.toString(), threshold);
    }
    if (availableSegmentMatch == null) {
      lastSegment = 0;
    }
    return availableSegmentMatch != null ? availableSegmentMatch : segmentMatch;
  }

  abstract void onResult(SegmentMatch segmentMatch);

  /**
   * Results always leave through onResult, never as a return value; a null result means the
   * location or route was unusable.
   */
  public void calculate(boolean log) {
    if (log) {
      Timber.tag(logTag).d(">>> Calculating route offset and remaining distance.");
    }

    if (location == null) {
      if (log) {
        Timber.tag(logTag).d("Invalid GPS coordinates.");
      }
      onResult(null);
      return;
    } else if (route != null && route.size() == 1) {
      if (GeoDistance.distanceBetween(location, route.get(0)) > remainingThreshold) {
        onResult(new SegmentMatch(R_OFF_ROUTE));
      } else {
        onResult(new SegmentMatch(R_OK));
      }
      return;
    } else if (route == null || route.size() < 2) {
      if (log) {
        Timber.tag(logTag).d("Invalid route.");
      }
      onResult(null);
      return;
    }

    SegmentMatch segmentMatch = findSegment(offRouteThreshold, log);
    calcRemaining(segmentMatch, log);

    // The second pass resumes from the lastSegment the first pass left, and its result is reported
    // even if still off-route; the first pass's remaining distance is then discarded.
    if (segmentMatch.isOffRoute() && remainingThreshold >= 0) {
      SegmentMatch remainingPointMatch = findSegment(remainingThreshold, log);
      calcRemaining(remainingPointMatch, log);
      onResult(remainingPointMatch);
      return;
    }

    onResult(segmentMatch);
  }
}
