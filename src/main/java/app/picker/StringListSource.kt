/*
 * Presents a fixed list of strings to a wheel picker through WheelAdapter.
 */
package app.picker

import com.contrarywind.adapter.WheelAdapter

class StringListSource(
    val list: List<String>
) : WheelAdapter<String> {

    override fun getItemsCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): String {
        return list[position]
    }

    /**
     * Returns the first match by equality, or -1 if the value is not in the list.
     */
    override fun indexOf(value: String): Int {
        for ((i, entry) in list.withIndex()) {
            if (entry == value) return i
        }
        return -1
    }

}
