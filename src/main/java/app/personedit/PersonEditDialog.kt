/*
 * Shows a bottom sheet for editing one PersonResumeItem's text, setting the keyboard type, length
 * limit, hint and character counter from the item. setupViews inflates and binds the layout, and
 * the binding must exist before onSubmit, onSoftInputChanged or onSheetExpanded use it. On save,
 * the trimmed text is checked by rules picked by the item's title resource. A failed check shows
 * an error and keeps the dialog open. Otherwise the value is written into the item, the dialog is
 * dismissed and the listener receives a "saveItem" action with that item.
 */
package app.personedit

import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment
import app.image.PostListener
import app.resume.EditInputType
import app.resume.PersonResumeItem
import app.binding.EditDialogBinding

class PersonEditDialog constructor(private val item: PersonResumeItem, private val fragment: PostListener) :
    BottomDialogFragment(backgroundRes = R.drawable.bottom_dialog_bg_gray_1, showHeader = false, showFooter = false) {
    /**
     * Assigned in setupViews, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: EditDialogBinding

    override fun onReset() {

    }

    override fun setupViews() {
        var view = LayoutInflater.from(context).inflate(R.layout.person_edit_dialog, null)
        super.addContentView(view)
        binding = EditDialogBinding.bind(view)
        with(binding){
            editText.setText(item.value ?: "")
            // Email, website and phone items get a matching keyboard, and other types keep the
            // input type from the layout.
            when(item.type){
                EditInputType.TYPE_EMAIL -> {
                   editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                EditInputType.TYPE_WEBSITE -> {
                    editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                }
                EditInputType.TYPE_PHONE -> {
                    editText.inputType = InputType.TYPE_CLASS_PHONE
                }
                else -> {}
            }
            // Replaces any filters set in the layout, so input longer than item.limit characters
            // is cut off while typing.
            editText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(item.limit)
            )

            // Counts trimmed text, so a value of "  ab " with limit 20 shows "2/20".
            count.text = "${(item.value ?: "").trim().length}/${item.limit}"

            if (item.hintRes == null){
                editText.setHint(item.titleRes)
            }else {
                editText.setHint(item.hintRes)
            }
            buttonSave.setOnClickListener {
                with(this@PersonEditDialog){
                    onSubmit()
                }
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {           }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?)
                {
                    val value = s.toString().trim()
                    // The counter is refreshed only for a positive limit.
                    if(this@PersonEditDialog.item.limit > 0){
                        binding.count.text = "${value.length}/${this@PersonEditDialog.item.limit}"
                    }
                }
            })

        }
    }

    override fun onSubmit(){
        val value = binding.editText.text.toString().trim()
        // Blank input leaves the dialog open and shows no message.
        if (StringUtils.isTrimEmpty(value)){
            return
        }
        if (item.titleRes == R.string.person_resume_name) {
            binding.errorMessage.visibility = View.VISIBLE
            binding.errorMessage.setText(R.string.person_resume_name_error)
        }
        if (item.titleRes == R.string.person_resume_email) {
            if (!RegexUtils.isEmail(value)) {
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.setText(R.string.person_resume_email_error)
                return
            }
        }
        if (item.titleRes == R.string.person_resume_website) {
            if(!isValidDecimal(if (value.startsWith("http://") || value.startsWith("https://")) value else "https://$value")){
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.setText(R.string.person_resume_website_error)
                return
            }
        }
        item.value = value
        super.dismiss()
        fragment.onAction("saveItem", item)
    }

    /**
     * Returns true when the first dot is neither the first nor the last character, so "abc." fails
     * because its dot is at index 3, which equals length - 1.
     */
    private fun isValidDecimal(value: String): Boolean{
        if (StringUtils.isTrimEmpty(value)){
            return false
        }
        val index = value.indexOf(".")
        return index > 0 && index < value.length -1
    }

    override fun onSoftInputChanged(height: Int) {
        super.onSoftInputChanged(height)
        var layoutParams = binding.keyboardView.layoutParams
        // Sets the spacer view to the soft keyboard height plus one, so it follows the keyboard as
        // it opens and closes.
        layoutParams.height = height+1
        binding.keyboardView.layoutParams = layoutParams
    }

    override fun onSheetExpanded() {
        // Requests the keyboard 100 ms after the sheet expands, on the looper of the calling
        // thread.
        Handler().postDelayed({
            KeyboardUtils.showSoftInput(binding.editText)
        }, 100)
    }

}
