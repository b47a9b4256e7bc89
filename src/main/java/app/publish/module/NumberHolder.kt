/*
 * Edits one numeric form value, optionally with a unit picked from a dictionary. The constructor
 * wires listeners that report "clickModule" with slot 0 for the number and slot 1 for the unit.
 * bind() fills in the titles, the stored number and the unit row, then syncs focus with
 * getStatus(). Every text change passes through commitText(), which either rewrites the text into
 * an allowed shape or reports the parsed BigDecimal as "editResult".
 */
package app.publish.module

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import app.binding.NumberUnitEditBinding
import app.common.util.EditResultEvent
import app.common.util.Pair
import app.form.NumberField
import app.image.PostListener
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import java.math.BigDecimal
import post.module.NumberModule

/**
 * 功能描述：数字
 */
class NumberHolder(view: View, listener: PostListener, module: NumberField, moduleData: NumberModule) : BaseModuleHolder(view, listener, module, moduleData) {

    companion object NumberFactory {
        fun create(
            context: Context,
            listener: PostListener,
            module: NumberField,
            moduleData: NumberModule
        ): NumberHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.publish_edit_module_number, null)
            return NumberHolder(view, listener, module, moduleData)
        }
    }

    /**
     * Typed aliases of the constructor arguments, read by commitText and bind for maxValue, code
     * and unit.
     */
    private val numberField: NumberField = module
    private val numberData: NumberModule = moduleData

    // binding
    val binding = NumberUnitEditBinding.bind(view)

    init {
        // 点击模块
        binding.root.setOnClickListener {
            listener.onAction("clickModule", Pair(moduleData, 0))
        }
        // 输入
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Blank or whitespace-only text reports null for the field code. Other text goes to
            // commitText, and each setText call it makes re-enters this callback.
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString().trim()
                if (input.isNotBlank()) {
                    commitText(binding.editText, input)
                }else{
                    listener.onAction("editResult", EditResultEvent(module.code, null,0))
                }
            }
        })
        // Gaining focus while getStatus(0) is 0 raises the same event as a click, so tapping
        // straight into the box also reports the module as clicked.
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            // 编辑框有焦点且没点击模块，触发点击模块
            if (getStatus(0) == 0 && hasFocus) {
                listener.onAction("clickModule", Pair(moduleData, 0))
            }
        }
        // 点击单位
        binding.unitEdit.setOnClickListener {
            listener.onAction("clickModule", Pair(moduleData, 1))
        }
    }

    override fun bind() {
        val dataList = getDataList()
        val article = module as NumberField

        binding.title.text = article.name
        binding.editTitle.text = article.name.let {
            if (!StringUtils.isTrimEmpty(article.remark))
                "$it(${article.remark})"
            else
                it
        }

        // Only the first stored value is shown, and a trailing ".0" is cut, so 12.0 shows as "12"
        // while 12.5 stays as it is. The setText fires the watcher, so the value is committed
        // again.
        if (dataList.isNotEmpty()) {
            var minText = (dataList.first() as BigDecimal).toPlainString()
            if (minText.endsWith(".0")) {
                minText = minText.substring(0, minText.length - 2)
            }
            binding.editText.setText(minText)
        }

        showEdit(
            binding.numberEdit,
            binding.title,
            binding.editTitle,
            binding.editText
        )

        // 有需要输入单位，方框区域伸长
        if (!StringUtils.isTrimEmpty(article.unitCode)){
            // When the field has a unit dictionary code, the unit row gets a 10 dp gap and becomes
            // visible. Its titles come from getDictName, and its text comes from getItemName of
            // the stored unit; the text is left unset when no unit is stored.
            val layoutParams = binding.interval.layoutParams
            layoutParams.width = ConvertUtils.dp2px(10f)
            binding.interval.layoutParams = layoutParams
            binding.unitEdit.visibility = View.VISIBLE
            val instance = PostDictCache
            binding.unitTitle.text = instance.getDictName(article.unitCode)
            binding.unitEditTitle.text = instance.getDictName(article.unitCode)
            if (!StringUtils.isTrimEmpty(numberData.unit)){
                binding.unitEditText.text = instance.getItemName(numberData.unit!!)
            }
            showUnitEdit(
                binding.unitEdit, binding.unitTitle, binding.unitEditTitle, binding.unitEditText,
                !StringUtils.isTrimEmpty(numberData.unit),binding.unitIcon)

        }
        // Focus follows getStatus() only while getStatus(1) is not 1; otherwise the number box
        // keeps whatever focus it has.
        if (getStatus(1) != 1) {
            if (getStatus() == 1 && !binding.editText.hasFocus()) {
                binding.editText.requestFocus()
            } else if (getStatus() == 0 && binding.editText.hasFocus()) {
                binding.editText.clearFocus()
            }
        }
    }

    /**
     * Applies one rule per pass, and each rewrite chains through the watcher until the text
     * passes. For example, ".5" becomes "0.5", "007" becomes "07" and then "7", "1.234" becomes
     * "1.23" (at most two decimals), and "1.00" becomes "1.0".
     */
    fun commitText(editText: EditText, input: String) {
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
            // toLong drops the fraction before the limit check. With maxValue 1000, "999.99" is
            // reported as is, while "1000" is cut to "100" and then reported.
            val number = input.toBigDecimal()
            if (number.toLong() < numberField.maxValue) {
                listener.onAction("editResult", EditResultEvent(numberField.code, number,0))
            } else {
                deleteLastChar(editText, input)
            }
        }
    }

    /**
     * When input has one character, the box is left empty, and the watcher then reports null.
     */
    fun deleteLastChar(editText: EditText, input: String) {
        val newText3 = input.subSequence(0, input.length - 1)
        editText.setText(newText3)
        editText.setSelection(newText3.length)
    }
}
