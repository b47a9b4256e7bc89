/*
 * Builds a number range holder the way the editor does and feeds text into both bounds. Each edit
 * is normalised by the holder and then reported to a PostListener stub. The stub keeps only the
 * "editResult" payloads, so the last entry is the result of the most recent edit.
 */
package com.dratato.pd.app.modules

import app.form.NumberRangeField
import app.image.PostListener
import app.publish.module.NumberRangeHolder
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import post.module.NumberRangeModule
import java.math.BigDecimal

/** The editor's number range rule: a bound at or over the template's maxValue loses its last digit; what is left is reported to the form. */
@RunWith(RobolectricTestRunner::class)
class NumberRangeHolderTest {
    @Test
    fun maxBoundIsCappedByTemplateMaxValue() {
        // With maxValue at 1000, an entry of 1000 or more counts as over the limit.
        val field = NumberRangeField().apply { code = "price"; minName = "最低"; maxName = "最高"; maxValue = 1000 }
        // as ModuleRegistry builds a range module: two slots
        val data = NumberRangeModule("price", ChannelPostTypeDO(1, 1, 1, "二手", "goods", sort = 1)).apply {
            // Two slots, one per bound; the third value in each reported Triple is the slot index,
            // 0 for min and 1 for max.
            counts = arrayOf(0, 0)
            items = listOf(null, null)
        }
        val results = mutableListOf<Any?>()
        val form = object : PostListener {
            override fun onAction(action: String?, data: Any?): Boolean {
                // Returning true for every action acknowledges it, while only edit results are
                // kept for the checks.
                if (action == "editResult") results.add(data)
                return true
            }
        }
        val holder = NumberRangeHolder.create(RuntimeEnvironment.getApplication(), form, field, data)
        // bind has to run before the edit fields are used, since it hooks up the listeners that
        // normalise and report each edit.
        holder.bind()

        holder.binding.maxEditText.setText("1000")
        // 1000 reaches maxValue, so its last digit is dropped: "1000" becomes "100".
        assertEquals("100", holder.binding.maxEditText.text.toString())
        assertEquals(Triple("price", BigDecimal("100"), 1), results.last())

        holder.binding.minEditText.setText(".5")
        // A leading decimal point gets a 0 in front of it, so ".5" becomes "0.5", and that value
        // is what gets reported.
        assertEquals("0.5", holder.binding.minEditText.text.toString())
        assertEquals(Triple("price", BigDecimal("0.5"), 0), results.last())
    }
}
