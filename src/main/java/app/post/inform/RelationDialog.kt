/*
 * Shows a bottom-sheet menu to call or text a phone number, email an optional address, or report.
 * The menu is a MenuAdapter with this dialog as its listener, so tapping a row sends the row's
 * label back into onAction, which matches it against the same string resources to pick an action.
 * Call and SMS open the dialer and messaging apps with the number filled in; report forwards
 * showInform to the outer listener. Every handled row, and any unknown label, dismisses the
 * dialog.
 */
package app.post.inform

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import com.blankj.utilcode.util.StringUtils
import app.binding.RecyclerListBinding2
import app.image.PostListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment

class RelationDialog(
    val phone: String,
    val email: String?,
    title: String,
    val listener: PostListener
) :
    BottomDialogFragment(title, R.drawable.bottom_dialog_bg_gray, false, false, titleColorRes = R.color.relation_title),
    PostListener {

    private lateinit var binding: RecyclerListBinding2
    private lateinit var items: MutableList<String>

    private lateinit var adapter: MenuAdapter

    override fun setupViews() {
        val items = mutableListOf(
            getString(R.string.detail_relation_call),
            getString(R.string.detail_relation_sms),
            getString(R.string.detail_relation_inform)
        )

        // isTrimEmpty is true for null or whitespace-only text, so email is added only when it has
        // visible characters; inserting at index 2 gives call, SMS, email, report.
        if(!StringUtils.isTrimEmpty(email)){
            items.add(2, getString(R.string.detail_relation_email))
        }

        this.items = items

        val view = LayoutInflater.from(context)
            .inflate(R.layout.bottom_dialog_list, null)
        addContentView(view)
        binding = RecyclerListBinding2.bind(view)

        //Recycler
        val recyclerView = binding.recyclerView
        adapter = MenuAdapter(requireContext(), this)
        recyclerView.adapter = adapter


        adapter.setItems(items)

        setResetVisible(false)
    }

    override fun onReset() {
    }

    private fun callPhone() {
        // ACTION_DIAL only opens the dialer with the number entered; the user still places the
        // call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone}"))
        requireActivity().startActivity(intent)
    }

    private fun sendEmail() {
        // If no app handles mailto, nothing opens.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:${email}") // 收件人的邮箱地址
            putExtra(Intent.EXTRA_SUBJECT, "") // 邮件主题
            putExtra(Intent.EXTRA_TEXT, "") // 邮件正文
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }


    private fun reportInform() {
        listener.onAction("showInform", null)
        dismiss()
    }

    private fun sendSms() {
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${phone}"))
        requireActivity().startActivity(smsIntent)
    }

    override fun onAction(action: String?, data: Any?): Boolean {
        // Labels are compared as localized text, so a row matches only while its text equals the
        // string resource used when the list was built.
        when (action) {
            getString(R.string.detail_relation_call) -> {
                callPhone()
            }
            getString(R.string.detail_relation_sms) -> {
                sendSms()
            }

            getString(R.string.detail_relation_email) -> {
                sendEmail()
            }

            getString(R.string.detail_relation_inform) -> {
                reportInform()
            }

            else -> {
                // Unknown labels close the dialog and return false to mark them unhandled.
                dismiss()
                return false
            }
        }
        dismiss()
        return true
    }

    override fun onSubmit() {
    }

}
