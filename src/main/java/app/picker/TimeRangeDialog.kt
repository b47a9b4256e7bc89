/*
 * Bottom dialog with four wheels for picking a start and end time of day. It reports the range to
 * the listener each time a wheel settles, not on a confirm button. setupViews builds the hour and
 * minute option lists, seeds the wheels from the module's saved items, and then wires each wheel
 * to confirmSelection. confirmSelection first pulls the end time up to the start time and then
 * sends both times as HH:mm strings.
 */
package app.picker

import android.view.LayoutInflater
import app.binding.TimeRangePickerBinding
import app.common.util.Pair
import app.image.PostListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment
import post.module.TimeRangeModule
import java.util.Locale

class TimeRangeDialog(
    title: String,
    val listener: PostListener,
    val moduleData: TimeRangeModule
) : BottomDialogFragment(title, showCloseButton = true, showConfirmButton = false) {

    lateinit var binding: TimeRangePickerBinding
    lateinit var hourAdapter: StringListSource
    lateinit var minuteAdapter: StringListSource

    override fun setupViews() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_time_range, null)
        super.addContentView(contentView)
        binding = TimeRangePickerBinding.bind(contentView)

        // The adapters must exist before getInitialIndexes runs, because it looks up saved values
        // in them; the start and end wheels share one adapter per unit.
        hourAdapter = StringListSource(buildTimeOptions(0))
        minuteAdapter = StringListSource(buildTimeOptions(1))

        val initial = getInitialIndexes()

        binding.startHour.apply {
            setCyclic(false)
            adapter = hourAdapter
            currentItem = initial[0]
        }
        binding.startMinute.apply {
            setCyclic(false)
            adapter = minuteAdapter
            currentItem = initial[1]
        }
        binding.endHour.apply {
            setCyclic(false)
            adapter = hourAdapter
            currentItem = initial[2]
        }
        binding.endMinute.apply {
            setCyclic(false)
            adapter = minuteAdapter
            currentItem = initial[3]
        }

        super.setResetVisible(false)

        binding.startHour.setOnItemSelectedListener { confirmSelection() }
        binding.startMinute.setOnItemSelectedListener { confirmSelection() }
        binding.endHour.setOnItemSelectedListener { confirmSelection() }
        binding.endMinute.setOnItemSelectedListener { confirmSelection() }
    }

    override fun onReset() {}

    /**
     * Keeps the end no earlier than the start: with start 10:30 and end 09:15 the end moves to
     * 10:30, while with start 10:30 and end 10:15 only the end minute moves to 30.
     */
    fun clampSelection() {
        val startH = binding.startHour.currentItem
        val startM = binding.startMinute.currentItem
        val endH = binding.endHour.currentItem
        val endM = binding.endMinute.currentItem

        when {
            startH > endH -> {
                binding.endHour.currentItem = startH
                binding.endMinute.currentItem = startM
            }
            startH == endH && startM > endM -> {
                binding.endMinute.currentItem = startM
            }
        }
    }

    fun getInitialIndexes(): Array<Int> {
        return if (moduleData.items.isEmpty()) {
            // Without saved items the wheels default to indexes 8, 0, 18, 0, which is 08:00 to
            // 18:00.
            arrayOf(8, 0, 18, 0)
        } else {
            // Saved values are HH:mm strings, split so each part can be found in the zero-padded
            // option lists.
            val start = (moduleData.items[0] as String).split(":")
            val end = (moduleData.items[1] as String).split(":")
            arrayOf(
                hourAdapter.indexOf(start[0]),
                minuteAdapter.indexOf(start[1]),
                hourAdapter.indexOf(end[0]),
                minuteAdapter.indexOf(end[1])
            )
        }
    }

    fun buildTimeOptions(tag: Int): List<String> {
        val options = ArrayList<String>()
        if (tag == 0) {
            for (hour in IntRange(0, 23)) {
                // Locale.US keeps ASCII digits, so the labels match saved parts such as "08".
                options.add(String.format(Locale.US, "%02d", hour))
            }
        } else {
            for (minute in IntRange(0, 59)) {
                options.add(String.format(Locale.US, "%02d", minute))
            }
        }
        return options
    }

    override fun onSubmit() {}

    fun confirmSelection() {
        clampSelection()
        val startHour = hourAdapter.getItem(binding.startHour.currentItem)
        val startMinute = minuteAdapter.getItem(binding.startMinute.currentItem)
        val endHour = hourAdapter.getItem(binding.endHour.currentItem)
        val endMinute = minuteAdapter.getItem(binding.endMinute.currentItem)
        // Sends the module code with the start and end strings, for example ["08:00", "18:00"].
        listener.onAction(
            "selectTimeRange",
            Pair(moduleData.moduleCode, listOf("$startHour:$startMinute", "$endHour:$endMinute"))
        )
    }
}
