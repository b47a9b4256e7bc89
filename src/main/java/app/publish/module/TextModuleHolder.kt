/*
 * Binds a free-text field of the publish form to an input row and reports each edit to the shared
 * listener as an "editResult" event keyed by the field code. The text watcher trims the input and,
 * for email or alphanumeric fields, filters it. It also keeps the length counter in the label
 * current and sends either the text, or null when the input is empty. bind restores the stored
 * value, sets the limit and keyboard type, applies showEdit and gives focus when the status is 1.
 * An empty field being edited can offer a saved copy from preferences as a tip that fills the
 * input when tapped.
 */
package app.publish.module

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import app.binding.FormItemBinding
import app.common.util.EditResultEvent
import app.common.util.Pair
import app.form.TextField
import app.image.PostListener
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import post.module.TextModule

open class TextModuleHolder(
    view: View,
    listener: PostListener,
    module: TextField,
    moduleData: TextModule
) : BaseModuleHolder(view, listener, module, moduleData) {

    val binding: FormItemBinding = FormItemBinding.bind(view)
    /**
     * Name of the SPUtils preferences file that showLocalCopy reads saved copies from.
     */
    private val spFileName = "publish_edit_text"
    private val alphaNumRegex = Regex("[^A-Za-z0-9 ]")
    /**
     * Matches runs of any character outside letters, digits and the listed symbols, which the
     * watcher then removes.
     */
    private val emailRegex = Regex("[^0-9a-zA-Z|.!@#\$]+")

    init {
        view.setOnClickListener {
            listener.onAction("clickModule", Pair(moduleData, 0))
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                var str = s.toString().trim()
                //只能输入字母数字
                if (module.isEmail || module.onlyAlphaNum) {
                    val regex = if (module.isEmail) emailRegex else alphaNumRegex
                    val newStr = str.replace(regex, "")
                    // setText runs this watcher again with the cleaned text, which then passes
                    // unchanged. So the inner call reports the result and this outer call reports
                    // it a second time. Example: "ab-c" in an alphanumeric field becomes "abc",
                    // with the cursor moved to the end.
                    if (newStr != str) {
                        binding.editText.setText(newStr)
                        binding.editText.setSelection(newStr.length)
                        str = newStr
                    }
                }
                //更新长度
                if (module.limit > 0) {
                    // Example: name "Title", limit 20 and text "hello" give "Title(5/20)"; the
                    // count is taken after trimming.
                    binding.editTitle.text = "${module.name}(${str.length}/${module.limit})"
                }
                if (str.isNotEmpty()) {
                    listener.onAction("editResult", EditResultEvent(module.code, str, 0))
                    hideClearButton()
                } else {
                    // The saved copy is only offered when the field has a key for it, and
                    // showLocalCopy shows it only while the status is 1.
                    if (!module.localCopyKey.isBlank()) {
                        showLocalCopy()
                    }
                    listener.onAction("editResult", EditResultEvent(module.code, null, 0))
                }
            }
        })
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (getStatus() == 0 && hasFocus) {
                listener.onAction("clickModule", Pair(moduleData, 0))
            }
        }
        binding.editTip.setOnClickListener {
            // Setting the text fires the watcher, which reports the copied text and hides the tip.
            binding.editText.setText(binding.editTip.text)
            binding.editTip.visibility = View.GONE
        }
    }

    fun hideClearButton() {
        binding.editTip.visibility = View.GONE
    }

    fun showLocalCopy() {
        // Tips appear only while the row is being edited.
        if (this.getStatus() != 1) {
            return
        }
        val module = module as TextField
        val sp = SPUtils.getInstance(spFileName)
        if (sp.contains(module.localCopyKey)) {
            binding.editTip.visibility = View.VISIBLE
            binding.editTip.text = sp.getString(module.localCopyKey)
        } else {
            hideClearButton()
        }
    }


    override fun bind() {
        val module = module as TextField

        binding.singleTitle.text = module.name
        binding.multiTitle.text = module.name
        binding.multiTitle.visibility = View.GONE
        binding.singleTitle.visibility = View.VISIBLE
        if (!StringUtils.isTrimEmpty(module.remark)) {
            binding.remark.visibility = View.VISIBLE
            binding.remark.text = module.remark
        }

        val dataList = getDataList()

        //设置长度
        if (module.limit > 0) {
            // The length filter stops typing past the limit, and the counter starts from the
            // trimmed stored value.
            binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(module.limit))
            val currentLength = if (dataList.isEmpty()) 0 else {
                (dataList.last() as String).trim().length
            }
            binding.editTitle.text = "${module.name}($currentLength/${module.limit})"
        } else {
            binding.editTitle.text = module.name
        }

        //显示现在已经填写的内容
        if (dataList.isNotEmpty() && !StringUtils.isTrimEmpty(dataList.last() as String)) {
            val str = (dataList.last() as String).trim()
            // Filling the input fires the watcher, which reports the value again and refreshes the
            // counter; the cursor then goes to the start.
            binding.editText.setText(str)
            binding.editText.setSelection(0)
        }

        // The email flag takes precedence over onlyNum and onlyAlphaNum, and alphanumeric fields
        // get the same keyboard type as email fields.
        if (module.isEmail) {
            binding.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            if (module.onlyNum) {
                binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
            } else if (module.onlyAlphaNum) {
                binding.editText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            } else {
                binding.editText.inputType = InputType.TYPE_CLASS_TEXT
            }
        }

        showEdit(
            binding.background,
            binding.singleTitle,
            binding.editTitle,
            binding.editText,
            null,
            0,
            binding.remark
        )

        //获取焦点
        if (getStatus() == 1) {
            binding.editText.requestFocus()
            if (dataList.isEmpty()) {
                showLocalCopy()
            }
        } else {
            binding.editTip.visibility = View.GONE
            binding.editText.clearFocus()
        }
    }

    companion object {
        fun create(
            context: Context,
            listener: PostListener,
            module: TextField,
            moduleData: TextModule
        ): TextModuleHolder {
            return TextModuleHolder(
                LayoutInflater.from(context).inflate(R.layout.publish_edit_module_text, null),
                listener,
                module,
                moduleData
            )
        }
    }
}
