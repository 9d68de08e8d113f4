/*
 * Runs two checks on StepIndicator. Shrinking the step count to zero pulls the current index back
 * to 0. Setting a step count on an indicator already in an activity lays it out again at a width
 * derived from that count.
 */
package com.priravik.stepindicator

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The step indicator the wizards and the recommended orders show. */
@RunWith(RobolectricTestRunner::class)
class StepIndicatorTest {

    @Test
    fun noStepsLeaveTheIndicatorAtItsStart() {
        // Starts at the last of three steps, index 2.
        val indicator = StepIndicator(RuntimeEnvironment.getApplication()).apply { stepCount = 3; currentStepIndex = 2 }
        indicator.stepCount = 0
        // With no steps the index falls back to 0, not to a step that no longer exists.
        assertEquals(0, indicator.currentStepIndex)
    }

    @Test
    fun aNewStepCountOnAShownIndicatorIsLaidOutAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set as the activity's whole content, so the indicator really gets measured and laid out.
        val indicator = StepIndicator(activity).also(activity::setContentView)
        // Flushes the first layout before the count changes, so the next check proves a second
        // layout happens.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        indicator.stepCount = 3
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        // Three steps of 45 with two gaps of 18.
        assertEquals(171, indicator.width)
    }
}
