/*
 * Bottom sheet that lists SelectDialogItem options through a SingleChoiceAdapter, with no confirm
 * or reset control. Each time the adapter calls onAction, the dialog collects the codes of all
 * checked options. It sends them to the listener as "selectResult", paired with the module code,
 * and closes unless the list allows several choices.
 */
package app.picker

import android.view.LayoutInflater
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dratato.pd.app.R
import app.binding.RecyclerListBinding2
import app.common.util.Pair
import app.image.PostListener
import post.module.PostModule
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment
import app.publish.SelectDialogItem

class MultiSelectDialog(
    private val options: List<SelectDialogItem>,
    title: String,
    private val moduleData: PostModule,
    private val listener: PostListener
) : BottomDialogFragment(title, showCloseButton = true, showConfirmButton = false), PostListener {

    /**
     * A row is taken as 44 dp, and the list as the rows plus two more. Example: at 3 px per dp a
     * row is 132 px, so 20 options need 132 × 22 = 2904 px; on a 2400 px screen that overflows, so
     * the offset is 84. Otherwise null is returned.
     */
    override val peekHeightOffset: Int? get() {
        val itemHeight = ConvertUtils.dp2px(44F)
        return if (ScreenUtils.getAppScreenHeight() - itemHeight * (options.size + 2) < 0) 84 else null
    }

    private lateinit var binding: RecyclerListBinding2
    private lateinit var adapter: SingleChoiceAdapter

    override fun setupViews() {
        // Inflate view
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.bottom_dialog_list, null)
        addContentView(view)

        // Bind view
        binding = RecyclerListBinding2.bind(view)

        // Create adapter
        adapter = SingleChoiceAdapter(requireContext(), this)

        // Set adapter
        binding.recyclerView.adapter = adapter

        // load options
        adapter.setItems(options)

        // Hide confirm button
        setResetVisible(false)
    }

    override fun onAction(action: String?, data: Any?): Boolean {
        // Ignores both arguments; every call resends the whole current selection from the
        // isChecked flags.
        val selection = options.filter { it.isChecked }.map { it.code }
        listener.onAction("selectResult", Pair(moduleData.moduleCode, selection))
        // Only the last option's isMulti flag decides whether the sheet stays open; last() throws
        // if options is empty.
        if (!options.last().isMulti) {
            dismiss()
        }
        return true
    }

    override fun onReset() {

    }

    override fun onSubmit() {

    }
}
