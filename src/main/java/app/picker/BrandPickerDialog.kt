/*
 * A bottom sheet for choosing a brand in two steps: first a type list, then that type's brands
 * grouped under tag headers, with a letter index beside them. All three adapters report through
 * onAction. It updates typeCode and brandCode, rebuilds the lists from PostDictCache and passes
 * them to the adapters. setupViews must run before anything else, because it creates binding and
 * the adapters. The chosen brand goes out through listener as a list under "brand", either on a
 * brand tap or on the confirm button, depending on autoDismiss.
 */
package app.picker

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.IndexItemTypeListBinding
import app.image.PostListener
import app.model.BrandItem
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment

class BrandPickerDialog(
    val listener: PostListener,
    title: String,
    private val autoDismiss: Boolean,
    private var typeCode: String?,
    private var brandCode: String?,
) : BottomDialogFragment(
    title,
    showConfirmButton = true
), PostListener {

    private lateinit var itemAdapter: BrandListAdapter
    private lateinit var typeAdapter: TypeListAdapter
    private lateinit var indexAdapter: BrandIndexAdapter
    private lateinit var binding: IndexItemTypeListBinding

    /**
     * The load methods refill these lists in place. They never reassign them.
     */
    private var typeItems = mutableListOf<BrandItem>()
    private var brandItems = mutableListOf<BrandItem>()
    /**
     * Starts with "#" and then holds each tag in the order it first appears.
     */
    private var indexLetters = mutableListOf<String>()

    override val peekHeightOffset: Int?
        get() = 84

    override fun setupViews() {
        val layout = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_brand, null)
        addContentView(layout)
        binding = IndexItemTypeListBinding.bind(layout)
        typeAdapter = TypeListAdapter(requireContext(), this)
        indexAdapter = BrandIndexAdapter(requireContext(), this)
        itemAdapter = BrandListAdapter(requireContext(), this)

        binding.typeRecyclerView.adapter = typeAdapter
        binding.typeRecyclerView.isNestedScrollingEnabled = false
        binding.indexRecyclerView.adapter = indexAdapter
        binding.indexRecyclerView.isNestedScrollingEnabled = false
        binding.itemRecyclerView.adapter = itemAdapter
        binding.itemRecyclerView.isNestedScrollingEnabled = false

        // Derives the type only when a brand is given without one. For example, a brand code
        // "ABC123" gives typeCode "ABC".
        if (StringUtils.isTrimEmpty(typeCode) && !StringUtils.isTrimEmpty(brandCode)) {
            // The type code is the brand code without its last three characters
            val code = brandCode!!.substring(0, brandCode!!.length - 3)
            typeCode = code
        }
        // Runs after typeCode is derived, so the matching type is already checked when the list is
        // built.
        loadTypeItems()
        typeAdapter.setItems(typeItems)

        // Brands load only once a type is known.
        if (!StringUtils.isTrimEmpty(typeCode)) {
            scrollToFirstSelectedType()
            loadBrandItems()
            itemAdapter.setItems(brandItems)
            indexAdapter.setItems(indexLetters)
            scrollToFirstSelectedItem()
        }
        updateResetEnabled()
        setSubmitButtonText(R.string.button_ok)
    }

    override fun onReset() {
        for (item in typeItems) {
            item.isCheck = false
        }
        // Set to empty rather than null, so onSubmit afterwards sends an empty list.
        typeCode = ""
        brandCode = ""
        updateResetEnabled()
        itemAdapter.clear()
        indexAdapter.clear()
        typeAdapter.notifyDataSetChanged()
    }

    private fun loadBrandItems() {
        if (StringUtils.isTrimEmpty(typeCode)) return
        // Items with a blank tag are skipped, so they get neither a header nor a row. For tags A,
        // A, B the list is [A header, a1, a2, B header, b1] and indexLetters is ["#", "A", "B"].
        val items = PostDictCache.getItemsByDictCode(typeCode!!)
        val brandItems = mutableListOf<BrandItem>()
        indexLetters.clear()
        indexLetters.add("#")
        val seenTags = mutableSetOf<String>()
        for (item in items) {
            if (!item.tag.isNullOrBlank()) {
                if (seenTags.add(item.tag)) {
                    brandItems.add(BrandItem(item.tag, item.tag, isTag = true))
                    if (!indexLetters.contains(item.tag)) indexLetters.add(item.tag)
                }
                // Only the brand equal to brandCode is checked, so after a tap exactly that row is
                // marked.
                brandItems.add(BrandItem(item.code, item.name, item.code == brandCode))
            }
        }
        this.brandItems.clear()
        this.brandItems.addAll(brandItems)
    }

    private fun loadTypeItems() {
        typeItems.clear()
        val items = PostDictCache.getChildDicts("004002")
        val brandItems = mutableListOf<BrandItem>()
        for (item in items) {
            // Marks the type equal to typeCode as checked, which scrollToFirstSelectedType then
            // looks for.
            brandItems.add(BrandItem(item.code, item.name, item.code == typeCode))
        }
        typeItems.addAll(brandItems)
    }

    private fun scrollToFirstSelectedItem() {
        // The index counts header rows too, so it matches the adapter position of the same list.
        var index = 0
        for (item in brandItems) {
            if (item.isCheck) {
                (binding.itemRecyclerView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(index, 0)
                break
            }
            index++
        }
    }

    private fun scrollToIndex(key: String) {
        var index = 0
        for (item in brandItems) {
            // Only header rows are matched, by their name, which is the tag text.
            if (item.isTag) {
                if (item.name == key) {
                    (binding.itemRecyclerView.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(index, 0)
                    break
                }
            }
            index++
        }
    }

    private fun scrollToFirstSelectedType() {
        var index = 0
        for (item in typeItems) {
            if (item.isCheck) {
                (binding.typeRecyclerView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(index, 0)
                break
            }
            index++
        }
    }

    private fun updateResetEnabled() {
        // Reset is shown as active while either code is non-blank.
        setResetTextColor(!StringUtils.isTrimEmpty(brandCode) || !StringUtils.isTrimEmpty(typeCode))
    }

    /**
     * The tag names the source: "type", "item" or "index". Other tags return false, but the
     * reset colour is still refreshed.
     */
    override fun onAction(tag: String?, value: Any?): Boolean {
        LogUtils.d("----onItemClick----tag:${tag},value:${value}")
        var handled = false
        when (tag) {
            "type" -> {
                // Picking a type clears the brand, so the new brand list starts with nothing
                // checked.
                typeCode = value as String
                brandCode = ""
                loadTypeItems()
                typeAdapter.setItems(typeItems)
                loadBrandItems()
                itemAdapter.setItems(brandItems)
                indexAdapter.setItems(indexLetters)
                handled = true
            }

            "item" -> {
                brandCode = value as String
                loadBrandItems()
                itemAdapter.setItems(brandItems)
                handled = true
                // With autoDismiss false, a tap reports the brand and closes at once. Otherwise
                // the choice waits for onSubmit.
                if (!autoDismiss) {
                    brandCode?.let {
                        listener.onAction("brand", listOf(it))
                        dismiss()
                    }
                }

            }

            "index" -> {
                // Skipped when no type is loaded, because there are no headers to scroll to.
                if (brandItems.isNotEmpty()) {
                    scrollToIndex(value as String)
                }
                handled = true
            }
        }
        updateResetEnabled()
        return handled
    }

    override fun onSubmit() {
        // The same form as a brand tap: the chosen brand as a list, empty after onReset.
        listener.onAction("brand", listOfNotNull(brandCode?.takeIf { it.isNotBlank() }))
        dismiss()
    }
}
