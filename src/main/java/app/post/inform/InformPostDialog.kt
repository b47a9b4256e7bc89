/*
 * Runs a bottom-sheet dialog for reporting a post: setupViews builds six fixed reasons, shows them
 * as spaced buttons in a RecyclerView and relabels the confirm button. The dialog passes itself to
 * the adapter as PostListener, so a tapped button comes back into onAction, which marks only the
 * matching reason and redraws the list. onSubmit sends the first clicked reason to the outer
 * listener. items and adapter are set in setupViews, so onAction and onSubmit must not run before
 * it.
 */
package app.post.inform

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerPageBinding
import app.image.PostListener
import app.item.InformItem
import app.model2.PostInformDTO
import com.blankj.utilcode.util.ConvertUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment

class InformPostDialog(
    val postId: Long,
    title: String,
    val listener: PostListener,
) :
    BottomDialogFragment(title, showConfirmButton = true),
    PostListener {

    private lateinit var binding: RecyclerPageBinding
    private lateinit var items: List<InformItem>

    private lateinit var adapter: InformAdapter

    // Adds a fixed gap below every item
    class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Offset is in pixels; setupViews passes 20dp converted to pixels.
            outRect.bottom = spacing
        }
    }

    override fun setupViews() {
        // Only the first reason passes true as its second argument; the rest use the constructor's
        // default.
        val items = listOf(
            InformItem(R.string.detail_inform_sham, true),
            InformItem(R.string.detail_inform_junk),
            InformItem(R.string.detail_inform_image),
            InformItem(R.string.detail_inform_illegal),
            InformItem(R.string.detail_inform_unauthorized),
            InformItem(R.string.detail_inform_other)
        )
        this.items = items

        val view = LayoutInflater.from(context)
            .inflate(R.layout.bottom_dialog_inform, null)
        addContentView(view)
        binding = RecyclerPageBinding.bind(view)

        //Recycler
        val recyclerView = binding.recyclerView
        adapter = InformAdapter(requireContext(), this)
        recyclerView.adapter = adapter


        val spacing = ConvertUtils.dp2px(20f)
        recyclerView.addItemDecoration(SpaceItemDecoration(spacing))
        adapter.setItems(items)

        setResetVisible(false)
        setSubmitButtonText(R.string.detail_inform_send)
    }

    override fun onReset() {
    }

    override fun onAction(action: String?, data: Any?): Boolean {
        if (data is InformItem) {
            // Compares by titleId, so tapping the junk reason sets that item true and every other
            // item, including the first, false.
            items.forEach { it.isClicked = it.titleId == data.titleId }
            adapter.notifyDataSetChanged()
            return true
        }
        return false
    }

    /**
     * With no clicked item nothing is sent but the dialog still dismisses; the reason goes out as
     * its localized text, not the resource id.
     */
    override fun onSubmit() {
        for (item in items) {
            if (item.isClicked) {
                listener.onAction("informPost", PostInformDTO(postId, getString(item.titleId)))
                break
            }
        }
        dismiss()
    }
}
