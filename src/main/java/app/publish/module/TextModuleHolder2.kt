/*
 * Edits a text form module. bind fills the titles, remark, minimum lines, length filter and
 * counter, and restores the last stored value. TextChangeWatcher trims the input, can strip
 * characters other than letters, digits and spaces, updates the counter, and reports each change
 * as "editResult". While status is 1 and the field is empty, a copy saved in the
 * "publish_edit_text" preferences is offered in editTip. Tapping editTip puts that copy into the
 * field. A click on the row, or focus gained while status is 0, reports "clickModule".
 */
package app.publish.module

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import app.binding.FormItemBinding
import app.common.util.EditResultEvent
import app.common.util.Pair
import app.form.TextField
import app.image.PostListener
import post.module.TextModule

open class TextModuleHolder2(view: View, listener: PostListener, module: TextField, moduleData: TextModule) : BaseModuleHolder(view, listener, module, moduleData) {

    companion object Factory {
        fun create(context: Context, listener: PostListener, module: TextField, moduleData: TextModule): TextModuleHolder2 {
            val view = LayoutInflater.from(context).inflate(R.layout.publish_edit_module_text, null)
            return TextModuleHolder2(view, listener, module, moduleData)
        }

        @JvmStatic
        private val onModuleClick = { listener: PostListener, moduleData: TextModule, it: View ->
            listener.onAction("clickModule", Pair(moduleData, 0))
        }

        @JvmStatic
        private val onFocusChange = { holder: TextModuleHolder2, listener: PostListener, moduleData: TextModule, v: View, hasFocus: Boolean ->
            if (holder.getStatus() == 0 && hasFocus) {
                listener.onAction("clickModule", Pair(moduleData, 0))
            }
        }

        @JvmStatic
        private val onClearClick = { holder: TextModuleHolder2, it: View ->
            holder.binding.editText.setText(holder.binding.editTip.text)
            holder.binding.editTip.visibility = View.GONE
        }
    }

    class TextChangeWatcher(private val module: TextField, private val holder: TextModuleHolder2, private val listener: PostListener): TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(edit: Editable?) {
            // The trimmed text drives the counter and the report. The field itself keeps its
            // untrimmed content unless the filter rewrites it.
            var text = edit.toString().trim()

            if (module.onlyAlphaNum) {
                val filtered = holder.filterRegex.replace(text, "")
                // setText re-enters afterTextChanged, but the second pass finds nothing to strip,
                // so the recursion stops. For example, "ab#c" becomes "abc" with the cursor at the
                // end.
                if (filtered != text) {
                    holder.binding.editText.setText(filtered)
                    holder.binding.editText.setSelection(filtered.length)

                    text = filtered
                }
            }

            if (module.limit > 0) {
                // With name "Title", limit 20 and text " hello ", the title becomes "Title(5/20)".
                holder.binding.editTitle.text = "${module.name}(${text.length}/${module.limit})"
            }

            if (text.isNotEmpty()) {
                listener.onAction("editResult", EditResultEvent(module.code, text, 0))
                holder.hideCopyButton()
            } else {
                if (module.localCopyKey.isNotBlank()) {
                    holder.showLocalCopyButton()
                }

                // Empty or whitespace-only input is reported as null rather than as an empty
                // string.
                listener.onAction("editResult", EditResultEvent(module.code, null, 0))
            }
        }
    }

    private val spName = "publish_edit_text"
    val binding = FormItemBinding.bind(view)
    protected val filterRegex = Regex("[^A-Za-z0-9 ]") // anything but letters, digits and space

    init {
        view.setOnClickListener { onModuleClick(listener, moduleData, it) }
        binding.editText.addTextChangedListener(TextChangeWatcher(module, this, listener))
        binding.editText.setOnFocusChangeListener { v, hasFocus -> onFocusChange(this@TextModuleHolder2, listener, moduleData, v, hasFocus) }
        binding.editTip.setOnClickListener { onClearClick(this@TextModuleHolder2, it) }
    }

    override fun bind() {
        val module = this.module as TextField

        binding.singleTitle.text = module.name
        binding.multiTitle.text = module.name

        binding.multiTitle.visibility = View.VISIBLE
        binding.singleTitle.visibility = View.GONE

        if (!StringUtils.isTrimEmpty(module.remark)) {
            binding.remark.visibility = View.VISIBLE
            binding.remark.text = module.remark
        }

        binding.editText.setMinLines(module.maxLines)

        val dataList = getDataList() as List<String>
        if (module.limit > 0) {
            // LengthFilter caps the raw input, spaces included, while the counter shows the
            // trimmed length.
            binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(module.limit))

            // The counter is seeded from the trimmed last stored entry, or 0 when nothing is
            // stored.
            val length = if (dataList.isEmpty()) {
                0
            } else {
                dataList.last().trim().length
            }

            binding.editTitle.text = "${module.name}(${length}/${module.limit})"

        } else {
            binding.editTitle.text = module.name
        }

        if (dataList.isNotEmpty() && !StringUtils.isTrimEmpty(dataList.last())) {
            val text = dataList.last().trim()
            binding.editText.setText(text)
            // This setText also fires the watcher, so the restored value is reported again as
            // "editResult". The cursor is placed at the start.
            binding.editText.setSelection(0)
        }

        showEdit(binding.background, binding.multiTitle, binding.editTitle, binding.editText, remark = binding.remark)

        // editText focus
        if (getStatus() == 1) {
            binding.editText.requestFocus()

            if (dataList.isEmpty()) {
                showLocalCopyButton()
            }
        } else {
            binding.editTip.visibility = View.GONE
            binding.editText.clearFocus()
        }
    }

    protected fun hideCopyButton() {
        binding.editTip.visibility = View.GONE
    }

    protected fun showLocalCopyButton() {
        // Outside status 1 the method returns without touching editTip.
        if (getStatus() != 1) {
            return
        }

        val sp = SPUtils.getInstance(spName)
        val module = this.module as TextField
        // Whether the key exists decides visibility, and the stored string becomes the tip text.
        if (sp.contains(module.localCopyKey)) {
            binding.editTip.visibility = View.VISIBLE
            binding.editTip.text = sp.getString(module.localCopyKey)
        } else {
            hideCopyButton()
        }
    }

}
