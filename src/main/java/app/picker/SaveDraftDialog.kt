/*
 * A two-option bottom sheet, save or abandon, built from TextMenuAdapter with the reset control
 * hidden. A tapped row reaches onAction with its label, and the dialog tells listener whether that
 * label was the save string, then closes.
 */
package app.picker

import android.view.LayoutInflater
import app.binding.RecyclerListBinding2
import app.image.PostListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment

class SaveDraftDialog(
    title: String,
    val listener: PostListener
) : BottomDialogFragment(
    title,
    R.drawable.bottom_dialog_bg_gray,
    false,
    false
), PostListener {

    private lateinit var adapter: TextMenuAdapter
    private lateinit var list: List<String>
    private lateinit var binding: RecyclerListBinding2

    override fun setupViews() {
        list = listOf(getString(R.string.button_save), getString(R.string.button_abandon))
        val layout = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_list, null)
        addContentView(layout)
        binding = RecyclerListBinding2.bind(layout)
        val recyclerView = binding.recyclerView
        adapter = TextMenuAdapter(requireContext(), this)
        recyclerView.adapter = adapter
        adapter.setItems(list)
        setResetVisible(false)
    }

    override fun onAction(action: String?, data: Any?): Boolean {
        // Reports true only for the save label. Abandon, or any other label, reports false.
        listener.onAction("saveDraft", getString(R.string.button_save) == action)
        dismiss()
        return true
    }

    /**
     * Left empty, because reset is hidden and choosing a row closes the dialog.
     */
    override fun onReset() {
    }

    override fun onSubmit() {
    }
}
