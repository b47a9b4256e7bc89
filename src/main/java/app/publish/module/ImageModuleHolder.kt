/*
 * Displays an image-field module as a RecyclerView of photo slots with a remark line. The holder
 * creates one PhotoAdapter that shares the listener, the Glide manager and the ImageModule data.
 * It attaches a spacing decoration on the first bind only. On every bind it pushes the field's
 * items into the adapter and colours the remark from the module's first count.
 */
package app.publish.module

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.RecyclerRemarkBinding
import app.form.ImageField
import app.image.PostListener
import post.module.ImageModule

class ImageModuleHolder(view: View, listener: PostListener, module: ImageField, moduleData: ImageModule, glide: RequestManager) : BaseModuleHolder(view, listener, module, moduleData) {

    companion object Factory {
        fun create(context: Context, listener: PostListener, module: ImageField, moduleData: ImageModule, glide: RequestManager): ImageModuleHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.publish_edit_module_image, null)
            return ImageModuleHolder(view, listener, module, moduleData, glide)
        }
    }

    /**
     * Gives the first item edgeSpacing on the left and spacing on the right, middle items spacing
     * on the right, and everything else edgeSpacing on the right. With itemCount 4: position 0
     * gets edge left and spacing right, positions 1 and 2 get spacing right, and position 3 gets
     * edge right. A negative position also takes the last branch.
     */
    class SpacingDecoration(private val edgeSpacing: Int, private val spacing: Int, private val itemCount: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)

            // 0-index
            if (pos == 0) {
                outRect.left = edgeSpacing
                outRect.right = spacing
            } else if (pos in 1..<itemCount - 1) {
                outRect.right = spacing
            } else {
                outRect.right = edgeSpacing
            }
        }
    }

    private val imageModuleData = moduleData
    private val binding = RecyclerRemarkBinding.bind(view)
    private val adapter = PhotoAdapter(listener, glide, moduleData)
    private var decoration: SpacingDecoration? = null

    init {
        binding.recyclerView.adapter = adapter
    }

    override fun bind() {
        val imageModule = module as ImageField
        // The decoration is added once because addItemDecoration would stack another copy on each
        // bind. Its itemCount is therefore fixed at the size seen on the first bind.
        if (decoration == null) {
            decoration = SpacingDecoration(ConvertUtils.dp2px(15F), ConvertUtils.dp2px(10F), imageModule.size)
            binding.recyclerView.addItemDecoration(decoration!!)
        }
        adapter.setItems(imageModule.items)

        binding.remark.text = imageModule.remark

        val moduleData = this.imageModuleData
        // A first count of 2 colours the remark with the alert colour, and any other value uses
        // the normal colour.
        if (moduleData.counts[0] == 2) {
            binding.remark.setTextColor(ColorUtils.getColor(R.color.publish_edit_alert))
        } else {
            binding.remark.setTextColor(ColorUtils.getColor(R.color.publish_edit_image_normal))
        }
    }

}
