/*
 * Edits a minimum and a maximum number for one form field, using slot 0 for the minimum and slot 1
 * for the maximum in every event. Each box has its own click, focus and text listeners. Text goes
 * through commitText(), which either normalizes the entry or reports the parsed BigDecimal with
 * its slot index as "editResult". bind() fills both boxes from entries 0 and 1 of getDataList()
 * and syncs each box's focus. Both boxes share the field's code and maxValue.
 */
package app.publish.module

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import app.binding.NumberRangeBinding
import app.common.util.EditResultEvent
import app.common.util.Pair
import app.form.NumberRangeField
import app.image.PostListener
import com.dratato.pd.app.R
import java.math.BigDecimal
import post.module.NumberRangeModule

/**
 * 功能描述：数字-范围
 */
class NumberRangeHolder(view: View, listener: PostListener, module: NumberRangeField, moduleData: NumberRangeModule) : BaseModuleHolder(view, listener, module, moduleData) {

    companion object NumberRangeFactory {
        fun create(
            context: Context,
            listener: PostListener,
            module: NumberRangeField,
            moduleData: NumberRangeModule
        ): NumberRangeHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.publish_edit_module_number_range, null)
            return NumberRangeHolder(view, listener, module, moduleData)
        }
    }

    /**
     * Typed alias of the module, so commitText can read code and maxValue; both boxes are checked
     * against the same maxValue.
     */
    private val rangeField: NumberRangeField = module

    // binding
    val binding = NumberRangeBinding.bind(view)

    init {
        binding.numberMin.setOnClickListener {
            listener.onAction("clickModule", Pair(moduleData, 0))
        }
        binding.minEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Emptying the minimum box reports null for slot 0, and the maximum listener below
            // does the same for slot 1, so either bound can be emptied on its own.
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString().trim()
                if (input.isNotBlank()) {
                    commitText(binding.minEditText, input, 0)
                }else{
                    listener.onAction("editResult", EditResultEvent(module.code, null,0))
                }
            }
        })
        // A box that gains focus while its slot status is 0 is reported like a click on that slot,
        // so typing into the maximum box raises "clickModule" with index 1.
        binding.minEditText.setOnFocusChangeListener { v, hasFocus ->
            // 编辑框有焦点且没点击模块，触发点击模块
            if (getStatus(0) == 0 && hasFocus) {
                listener.onAction("clickModule", Pair(moduleData, 0))
            }
        }
        binding.numberMax.setOnClickListener {
            listener.onAction("clickModule", Pair(moduleData, 1))
        }
        binding.maxEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val input = s.toString().trim()
                if (input.isNotBlank()) {
                    commitText(binding.maxEditText, input, 1)
                }else{
                    listener.onAction("editResult", EditResultEvent(module.code, null,1))
                }
            }
        })
        binding.maxEditText.setOnFocusChangeListener { v, hasFocus ->
            // 编辑框有焦点且没点击模块，触发点击模块
            if (getStatus(1) == 0 && hasFocus) {
                listener.onAction("clickModule", Pair(moduleData, 1))
            }
        }
    }

    override fun bind() {
        val dataList = getDataList()
        val numberRangeModule = module as NumberRangeField

        binding.minTitle.text = numberRangeModule.minName
        binding.minEditTitle.text = numberRangeModule.minName
        binding.maxTitle.text = numberRangeModule.maxName
        binding.maxEditTitle.text = numberRangeModule.maxName

        // A non-empty list is read at indexes 0 and 1, so it must hold both slots; a null entry
        // leaves that box's text untouched. A trailing ".0" is dropped, so 5.0 shows as "5" while
        // 5.25 keeps its digits. Each setText re-runs the watcher and so commits the value again.
        if (dataList.isNotEmpty()) {
            if (dataList[0]!= null) {
                var minText = (dataList[0] as BigDecimal).toPlainString()
                if (minText.endsWith(".0")) {
                    minText = minText.substring(0, minText.length - 2)
                }
                binding.minEditText.setText(minText)
            }
            if (dataList[1]!= null) {
                var maxText = (dataList[1] as BigDecimal).toPlainString()
                if (maxText.endsWith(".0")) {
                    maxText = maxText.substring(0, maxText.length - 2)
                }
                binding.maxEditText.setText(maxText)
            }
        }

        showEdit(
            binding.numberMin,
            binding.minTitle,
            binding.minEditTitle,
            binding.minEditText
        )
        showEdit(
            binding.numberMax,
            binding.maxTitle,
            binding.maxEditTitle,
            binding.maxEditText,
            index = 1
        )

        // The minimum box follows getStatus() and the maximum box follows getStatus(1). Status 1
        // requests focus if the box lacks it, status 0 clears focus the box holds, and any other
        // status leaves focus alone.
        if (getStatus() == 1 && !binding.minEditText.hasFocus()) {
            binding.minEditText.requestFocus()
        } else if (getStatus() == 0 && binding.minEditText.hasFocus()) {
            binding.minEditText.clearFocus()
        }

        if (getStatus(1) == 1 && !binding.maxEditText.hasFocus()) {
            binding.maxEditText.requestFocus()
        } else if (getStatus(1) == 0 && binding.maxEditText.hasFocus()) {
            binding.maxEditText.clearFocus()
        }
    }

    /**
     * Normalizes one box's text; index only labels the reported event. Each rewrite re-enters that
     * box's watcher. For example, "08" in the maximum box becomes "8", which is then reported with
     * index 1 when 8 is below maxValue, and "3.141" is cut to "3.14".
     */
    fun commitText(editText: EditText, input: String, index: Int) {
        val doTIndex = input.indexOf(".")
        if (doTIndex == 0 && input.length <= 2) {
            val newText1 = "0$input"
            editText.setText(newText1)
            editText.setSelection(newText1.length)
        } else if (input.startsWith("0") && doTIndex < 0 && input.length > 1) {
            val newText2 = input.substring(1)
            editText.setText(newText2)
            editText.setSelection(newText2.length)
        } else if (doTIndex > 0 && doTIndex < input.length - 3) {
            deleteLastChar(editText, input)
        } else if (doTIndex > 0 && input.endsWith("00")) {
            deleteLastChar(editText, input)
        } else {
            val number = input.toBigDecimal()
            // toLong drops the fraction, so only the integer part is held to the limit. Text at or
            // above it loses one character per pass until it fits, so with maxValue 100, "99999"
            // ends as "99".
            if (number.toLong() < rangeField.maxValue) {
                listener.onAction("editResult", EditResultEvent(rangeField.code, number, index))
            } else {
                deleteLastChar(editText, input)
            }
        }
    }

    fun deleteLastChar(editText: EditText, input: String) {
        val newText3 = input.subSequence(0, input.length - 1)
        editText.setText(newText3)
        editText.setSelection(newText3.length)
    }
}
