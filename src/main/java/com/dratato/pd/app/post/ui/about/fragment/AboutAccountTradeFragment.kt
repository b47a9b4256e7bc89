/*
 * Lets the user pick one image as a trade image, upload it and save the resulting URL on the
 * stored user, then returns to the hosting AboutActivity. Picking, uploading and saving are all
 * driven through TradeViewModel LiveData: a picker result feeds the selected-media observer, the
 * OK button starts the upload, and the upload and save results arrive in the observers registered
 * in initView. The pickerOpened flag is shared between the media observer and submitTradeUrl, and
 * it gates submission until an image has actually been chosen. If photo permission is missing, a
 * sticky LocationEvent carrying the matching request code restarts picking once permission is
 * granted.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import app.ui.base.NavigationBaseActivity
import app.binding.PromptDialogBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.about.activity.AboutActivity
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import event.LocationEvent
import app.common.NetErrorType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.picture.PictureSelectHelper
import user.UserManager

class AboutAccountTradeFragment : BaseFragment(true) {
    private lateinit var binding: PromptDialogBinding
    private val viewModel: TradeViewModel by lazy {
        ViewModelProvider(this).get(TradeViewModel::class.java)
    }

    /**
     * Does nothing until the media observer has set pickerOpened, which happens only for a
     * non-empty selection, and until a non-blank compressed path exists; the loading indicator is
     * then cleared by the upload or save observers.
     */
    private fun submitTradeUrl() {
        if (!viewModel.pickerOpened) {
            return
        }

        val compressPath = viewModel.getFirstCompressPath()
        if (StringUtils.isTrimEmpty(compressPath)) {
            return
        }

        showLoading(true)
        viewModel.uploadSelectedMedia()
    }

    /**
     * Used when the user already has a trade URL: every character of the text opens the picker,
     * with no plain lead-in.
     */
    private fun showFullLinkDescription() {
        val description = getString(R.string.account_trade_description_2)
        val spannable = SpannableStringBuilder()
        spannable.append(description)

        spannable.setSpan(object : LinkSpan() {
            override fun onClick(widget: View) {
                pickImage()
            }
        }, 0, description.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.login_create_border)), 0,
            description.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            BackgroundColorSpan(ColorUtils.getColor(R.color.white)), 0, description.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.description.movementMethod = LinkMovementMethod.getInstance()
        binding.description.text = spannable
    }

    /**
     * Used when no trade URL is stored: only the substring matching account_trade_description_1 is
     * clickable. For example, with the text "Tap here to upload" and the link text "here", the
     * case-sensitive search gives pos 4, so the spans cover characters 4 to 8.
     */
    private fun showPartialLinkDescription() {
        val description = getString(R.string.account_trade_description)
        val spannable = SpannableStringBuilder()
        spannable.append(description)

        val linkText = getString(R.string.account_trade_description_1)
        val pos = description.indexOf(linkText, 0, false)

        // The click, colour and background spans all share the same range so the highlighted text
        // is exactly the text that reacts to taps.
        spannable.setSpan(object : LinkSpan() {
            override fun onClick(widget: View) {
                pickImage()
            }
        }, pos, pos + getString(R.string.account_trade_description_1).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.login_create_border)), pos, pos +
                    getString(R.string.account_trade_description_1).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            BackgroundColorSpan(ColorUtils.getColor(R.color.white)), pos, pos +
                    getString(R.string.account_trade_description_1).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without it
        // onClick is never called.
        binding.description.movementMethod = LinkMovementMethod.getInstance()
        binding.description.text = spannable
    }

    /**
     * The update on the user object is skipped when no user is stored, but saveUser is still
     * called.
     */
    private fun saveTradeAndFinish() {
        val user = UserManager.getUser()
        user?.tradeUrl = viewModel.getTradeUrl()
        UserManager.saveUser(user)
        // Resetting to an empty list does not redraw anything, because the media observer ignores
        // empty lists.
        viewModel.setSelectedMedia(mutableListOf())

        val activity = requireActivity()
        if (activity is AboutActivity) {
            // Undoes the white navigation bar set in onCreateView before the host activity leaves
            // this screen.
            BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.main_background))
            activity.backFromTrade()
        }
    }

    /**
     * When requestPhotoPermission returns false, picking is left to onEvent, which calls this
     * method again once permission is granted.
     */
    private fun pickImage() {
        val activity = requireActivity() as BaseActivity
        if (!activity.requestPhotoPermission(viewModel.requestCode)) {
            return
        }

        val context = requireContext()
        PictureSelectHelper.buildSelectionModel(context, 1, true, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                // The selection is handed to the view model 100 ms later, on the looper of the
                // thread that delivers the callback.
                val handler = Handler()
                handler.postDelayed({
                    viewModel.setSelectedMedia(result)
                }, 100)
            }

            override fun onCancel() = Unit
        }, true)
    }

    /**
     * A blank or null path shows the placeholder and the plus button; otherwise Glide loads the
     * path into the image view and the plus button is hidden.
     */
    private fun loadImage(path: String?) {
        val empty = StringUtils.isTrimEmpty(path)

        if (!empty) {
            glideRequestManager.load(path)
                .placeholder(R.drawable.account_trade_image)
                .into(binding.imageView)
            binding.buttonPlus.visibility = View.GONE
        } else {
            binding.imageView.setImageResource(R.drawable.account_trade_image)
            binding.buttonPlus.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.about_account_trade_fragment, container, false)
        binding = PromptDialogBinding.bind(view)
        val activity = requireActivity()

        if (activity is NavigationBaseActivity) {
            activity.setStatusBarColor(R.color.white)
        }

        BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.white))
        return view
    }

    /**
     * Only events with this screen's request code are handled. The sticky event is removed whether
     * or not permission was granted, so it is not delivered again on a later subscription.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationEvent) {
        if (event.requestCode == viewModel.requestCode) {
            if (event.isGranted) {
                pickImage()
            }

            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * Always returns true, so back presses are consumed here even when the host is not an
     * AboutActivity.
     */
    override fun onBackPressed(): Boolean {
        val activity = requireActivity()
        if (activity is AboutActivity) {
            BarUtils.setNavBarColor(requireActivity(), ColorUtils.getColor(R.color.main_background))
            activity.backFromTrade()
        }

        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.getSelectedMediaLiveData().observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                viewModel.pickerOpened = true
                binding.buttonOk.setTextColor(ColorUtils.getColor(R.color.tab_text_unselected))
                loadImage(viewModel.getFirstCompressPath())
            }
        })

        viewModel.uploadTradeResult.observe(viewLifecycleOwner, Observer {
            if (it.isSuccess) {
                val path = it.getOrNull() as String?
                if (!StringUtils.isTrimEmpty(path)) {
                    // The uploaded image URL is always stored as HTTPS
                    viewModel.setTradeUrl(path!!.replace("http://", "https://"))
                }
            } else {
                showLoading(false)
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })

        // Loading is hidden here on both outcomes; a successful save also writes the URL to the
        // stored user and leaves the screen.
        viewModel.saveTradeResult.observe(viewLifecycleOwner, Observer {
            showLoading(false)
            if (it.isSuccess) {
                saveTradeAndFinish()
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })

        binding.imageView.setOnClickListener { pickImage() }
        binding.buttonPlus.setOnClickListener { pickImage() }
        binding.buttonExit.setOnClickListener { onBackPressed() }
        binding.buttonOk.setOnClickListener { submitTradeUrl() }

        // Every fresh view starts locked: OK is shown in the inactive colour until the media
        // observer sees a selection and switches it to tab_text_unselected.
        viewModel.pickerOpened = false
        binding.buttonOk.setTextColor(ColorUtils.getColor(R.color.bottom_sheet_dialog_line))

        val user = UserManager.getUser()
        loadImage(user?.tradeUrl)

        val user2 = UserManager.getUser()
        // Picks between the partial and the full link text depending on whether a trade URL is
        // already stored.
        if (StringUtils.isTrimEmpty(user2?.tradeUrl)) {
            showPartialLinkDescription()
        } else {
            showFullLinkDescription()
        }
    }

    /**
     * Draws clickable text in the paint's link colour with no underline. Subclasses only supply
     * onClick.
     */
    abstract class LinkSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
