/*
 * Shows one index letter per row. bind2 stores the letter in data and shows it, and a tap sends it
 * to the listener under the tag "index".
 */
package app.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LabelBinding6
import app.image.PostListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class BrandIndexHolder(
    private val view: View,
    val listener: PostListener
) : ItemViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): BrandIndexHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_dialog_brand_index, parent, false)
            return BrandIndexHolder(view, listener)
        }
    }

    private val binding = LabelBinding6.bind(view)

    /**
     * Set once at creation. data is read at click time, so a recycled holder reports the
     * letter it shows now.
     */
    init {
        view.setOnClickListener {
            listener.onAction("index", data)
        }
    }

    override fun bind2(data: Any?, position: Int, isBottom: Boolean) {
        bindIndex(data as String?, position, isBottom)
    }

    private fun bindIndex(data: String?, position: Int, isBottom: Boolean) {
        // Kept in data so the click listener set in init can read the current letter.
        this.data = data
        binding.label.text = data
    }
}
