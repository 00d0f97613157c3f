/*
 * Pins gpaToScore on string input: 4.2 gives 100, 3.75 gives 70, 3.1 gives 10, and 3.09 or
 * unparsable text gives 0.
 */
package com.rennefen.digitalcarkey.app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GpaScoreConverterTest {
    @Test
    fun voltageMapsToBatteryStepsOfTen() {
        assertEquals(100, GpaScoreConverter.gpaToScore("4.2"))
        assertEquals(70, GpaScoreConverter.gpaToScore("3.75"))
        assertEquals(10, GpaScoreConverter.gpaToScore("3.1"))
        assertEquals(0, GpaScoreConverter.gpaToScore("3.09"))
        assertEquals(0, GpaScoreConverter.gpaToScore("not a number"))
    }
}
