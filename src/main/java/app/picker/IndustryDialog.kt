/*
 * Bottom sheet for picking an industry in two levels: types listed from PostDictCache under the
 * dict code "003004", and items listed under the chosen type. Both adapters send taps back to
 * onAction with the tag "type" or "item". Each tap stores the code in selectedType or
 * selectedItem, rebuilds the matching option list with isCheck taken from those fields, and passes
 * it to the adapter again. The caller's listener receives "industry" with a list of at most one
 * item code, either from an item tap or from onSubmit. setupViews must run before the scroll,
 * reset and action methods, because it sets the lateinit binding and adapters.
 */
package app.picker

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import app.binding.DualRecyclerBinding
import app.image.PostListener
import app.model.IndustryItem
import app.post.cache.PostDictCache
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment

class IndustryDialog(
    private val listener: PostListener,
    title: String,
    private val closeOnSelect: Boolean,
    private var selectedType: String?,
    private var selectedItem: String?
) : BottomDialogFragment(title), PostListener {

    override val peekHeightOffset: Int?
        get() = 84

    private lateinit var binding: DualRecyclerBinding
    private lateinit var typeAdapter: TypeAdapter
    private lateinit var itemAdapter: ItemAdapter
    /**
     * Both option lists are rebuilt from the cache on each change instead of being edited row by
     * row, so isCheck always follows the two selected fields; after each rebuild they go to the
     * adapters through setItems.
     */
    private val typeOptions = arrayListOf<IndustryItem>()
    private val itemOptions = arrayListOf<IndustryItem>()

    override fun setupViews() {
        // Inflate view
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.bottom_dialog_industry, null)
        addContentView(view)

        // Bind view
        binding = DualRecyclerBinding.bind(view)

        // Create adapters
        typeAdapter = TypeAdapter(requireContext(), this)
        itemAdapter = ItemAdapter(requireContext(), this)

        // Set adapters
        binding.apply {
            typeRecyclerView.adapter = typeAdapter
            typeRecyclerView.isNestedScrollingEnabled = false
            itemRecyclerView.adapter = itemAdapter
            itemRecyclerView.isNestedScrollingEnabled = false
        }

        // Load options
        if (StringUtils.isTrimEmpty(selectedType) && !StringUtils.isTrimEmpty(selectedItem)) {
            // If only an item is given, the type is the item code without its last three
            // characters, so a nine-character code gives its first six. This needs an item code at
            // least three characters long.
            selectedType = selectedItem!!.substring(0, selectedItem!!.length - 3)
        }
        loadTypes()
        typeAdapter.setItems(typeOptions)
        // Items and scrolling need a known type; without one the item list stays empty.
        if (!StringUtils.isTrimEmpty(selectedType)) {
            scrollToSelectedType()
            loadItemOptions()
            itemAdapter.setItems(itemOptions)
            scrollToSelectedItem()
        }
        updateResetButton()
        setSubmitButtonText(R.string.button_ok)
    }

    /**
     * Checks only the types whose code equals selectedType, so a blank selection leaves every type
     * unchecked.
     */
    fun loadTypes() {
        // Clear old types
        typeOptions.clear()

        // Load industry types
        typeOptions.addAll(PostDictCache.getChildDicts("003004").map {
            IndustryItem(it.code, it.name, it.code == selectedType)
        })
    }

    fun loadItemOptions() {
        // With no type this returns early, and itemOptions keeps whatever it already held.
        if (StringUtils.isTrimEmpty(selectedType)) return
        // Load items
        val items = PostDictCache.getItemsByDictCode(selectedType!!)
        // Builds the items in a separate list and swaps them in afterwards, so itemOptions is
        // cleared only after the cache lookup has returned.
        val newItems = arrayListOf<IndustryItem>()
        for (it in items) {
            val item = IndustryItem(it.code, it.name, it.code == selectedItem)
            newItems.add(item)
        }
        // Replace items
        itemOptions.clear()
        itemOptions.addAll(newItems)
    }

    fun scrollToSelectedType() {
        // Moves the first checked row to the top and does nothing if no row is checked; the layout
        // manager must be a LinearLayoutManager.
        typeOptions.forEachIndexed { index, item ->
            if (item.isCheck) {
                (binding.typeRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                return
            }
        }
    }

    fun scrollToSelectedItem() {
        itemOptions.forEachIndexed { index, item ->
            if (item.isCheck) {
                (binding.itemRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                return
            }
        }
    }

    /**
     * The reset text is highlighted while either a type or an item is chosen.
     */
    fun updateResetButton() {
        setResetTextColor(!StringUtils.isTrimEmpty(selectedItem) || !StringUtils.isTrimEmpty(selectedType))
    }

    override fun onAction(tag: String?, value: Any?): Boolean {
        LogUtils.d("----onItemClick----tag:$tag,value:$value")
        var processed = true

        // A new type drops the old item choice, so both lists are rebuilt: the types to move the
        // check, and the items of the new type with none checked.
        if (tag == "type") { // Type item is clicked
            // Load items
            selectedType = value as String
            selectedItem = ""
            loadTypes()
            typeAdapter.setItems(typeOptions)
            loadItemOptions()
            itemAdapter.setItems(itemOptions)
        } else if (tag == "item") { // Item is clicked
            // Update selection states
            selectedItem = value as String
            loadItemOptions()
            itemAdapter.setItems(itemOptions)
            // Reports the item and closes only when closeOnSelect is false; otherwise the choice
            // waits for onSubmit.
            if (!closeOnSelect && selectedItem != null) {
                // Return directly
                listener.onAction("industry", listOf(selectedItem!!))
                dismiss()
            }
        } else {
            // Other tags are left unhandled and returned as false.
            processed = false
        }

        // Update the confirm button
        updateResetButton()
        return processed
    }

    /**
     * Unchecks the current type objects in place, redraws them and empties the item adapter;
     * itemOptions itself is not cleared here.
     */
    override fun onReset() {
        typeOptions.forEach { it.isCheck = false }
        selectedType = ""
        selectedItem = ""
        updateResetButton()
        itemAdapter.clear()
        typeAdapter.notifyDataSetChanged()
    }

    override fun onSubmit() {
        // The same form as an item tap: the chosen item as a list, empty after a reset or a type click.
        listener.onAction("industry", listOfNotNull(selectedItem?.takeIf { it.isNotBlank() }))
        dismiss()
    }

}
