/*
 * Bottom sheet offering five fixed publishing periods of 7, 30, 90, 180 and 360 days, shown
 * through a SingleSelectAdapter in which a tap checks one row and unchecks the rest. loadOptions
 * must fill the lateinit options before setItems, and getString needs the fragment attached. On
 * submit the checked period's days go to the listener as "publishDays", and the sheet closes.
 */
package app.picker

import android.view.LayoutInflater
import com.dratato.pd.app.R
import app.binding.RecyclerListBinding2
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment
import app.publish.PublishDaysDialogItem

class PublishDaysDialog(
    title: String,
    private val listener: PostListener
) : BottomDialogFragment(title) {

    private lateinit var binding: RecyclerListBinding2
    private lateinit var adapter: SingleSelectAdapter
    private lateinit var options: List<PublishDaysDialogItem>

    override fun setupViews() {
        // Inflate view
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.bottom_dialog_list, null)
        addContentView(view)

        // Bind view
        binding = RecyclerListBinding2.bind(view)

        // Create adapter
        val recyclerView = binding.recyclerView
        adapter = SingleSelectAdapter(requireContext())
        recyclerView.adapter = adapter

        // Load options
        loadOptions()
        adapter.setItems(options)

        // Hide confirm button
        setResetVisible(false)
    }

    fun loadOptions() {
        // Each label is a count followed by a unit string, so the 360-day entry reads "12" plus
        // the month unit. Only this last entry passes true as a third argument.
        options = listOf(
            PublishDaysDialogItem(7, "1" + getString(R.string.publish_days_unit_week)),
            PublishDaysDialogItem(30, "1" + getString(R.string.publish_days_unit_month)),
            PublishDaysDialogItem(90, "3" + getString(R.string.publish_days_unit_month)),
            PublishDaysDialogItem(180, "6" + getString(R.string.publish_days_unit_month)),
            PublishDaysDialogItem(360, "12" + getString(R.string.publish_days_unit_month), true))
    }

    override fun onReset() {

    }

    override fun onSubmit() {
        // Get the selection
        for (option in options) {
           if (option.isChecked) {
               listener.onAction("publishDays", option.days)
               break
           }
        }
        // Close the dialog
        dismiss()
    }

}
