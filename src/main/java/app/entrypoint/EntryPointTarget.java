/*
 * Contract for types that name an activity class and build an Intent for it; DefaultImpls fills in
 * omitted arguments.
 */
package app.entrypoint;

import android.content.Context;
import android.content.Intent;

public interface EntryPointTarget {
  Class getActivityClass();

  Intent getEntryPointIntent(Context context, String appHost, String idFeedback, boolean markAsViewed);

  abstract class DefaultImpls {

    /**
     * Bits 2, 4 and 8 of mask replace appHost, idFeedback and markAsViewed with null, null and
     * false; context is never replaced. Mask 6 nulls both strings but keeps markAsViewed. A
     * non-null marker throws before any of this.
     */
    public static Intent getEntryPointIntent(EntryPointTarget target, Context context, String appHost, String idFeedback, boolean markAsViewed, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEntryPointIntent");
      } else {
        if ((mask & 2) != 0) {
          appHost = null;
        }

        if ((mask & 4) != 0) {
          idFeedback = null;
        }

        if ((mask & 8) != 0) {
          markAsViewed = false;
        }

        return target.getEntryPointIntent(context, appHost, idFeedback, markAsViewed);
      }
    }
  }


}
