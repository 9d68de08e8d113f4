package com.priravik.stepindicator

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The step indicator the wizards and the recommended orders show. */
@RunWith(RobolectricTestRunner::class)
class StepIndicatorTest {

    @Test
    fun noStepsLeaveTheIndicatorAtItsStart() {
        val indicator = StepIndicator(RuntimeEnvironment.getApplication()).apply { stepCount = 3; currentStepIndex = 2 }
        indicator.stepCount = 0
        assertEquals(0, indicator.currentStepIndex)
    }
}
