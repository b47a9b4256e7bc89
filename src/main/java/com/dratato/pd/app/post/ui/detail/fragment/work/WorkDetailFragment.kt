/*
 * Shows the detail page of a work post: the view model supplies the post, module names and
 * contract rows, and bindDetail writes them into the PostDetailBinding4 views. onCreateView must
 * run before bindDetail so binding exists, and initView must run before it so the contract adapter
 * exists. bindCounts later refreshes only the collect and like counts. Two private helpers style
 * the notice text and size the status bar spacer.
 */
package com.dratato.pd.app.post.ui.detail.fragment.work

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.PostDetailBinding4
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.detail.fragment.common.BasePostDetailFragment

class WorkDetailFragment : BasePostDetailFragment<WorkDetailViewModel>() {

	class FragmentFactory {

		fun create(): WorkDetailFragment {
			return WorkDetailFragment()
		}

	}

	private lateinit var binding: PostDetailBinding4
	private lateinit var contractAdapter: ContractAdapter
	/**
	 * Created on first use, scoped to this fragment, and handed to the base class through
	 * getViewModel.
	 */
	private val viewModel = lazy { ViewModelProvider(this).get(WorkDetailViewModel::class.java) }

	override fun getViewModel() = viewModel.value

	override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, state: Bundle?): View? {
		val view = inflater.inflate(R.layout.post_work_detail_fragment, group, false)
		binding = PostDetailBinding4.bind(view)
		return view
	}

	override fun initView(bundle: Bundle?) {
		super.initView(bundle)
		contractAdapter = ContractAdapter()
	}

	override fun bindDetail() {
		val post = viewModel.value.post

		binding.title.text = post.title
		binding.descriptionTitle.text = viewModel.value.moduleName("inviteDesc")
		binding.companyInfo.text = viewModel.value.moduleName("apply")
		binding.category.text = PostDictCache.getItemName(post.getValue("category"))
		// The price module's state is passed to getPrice along with the post.
		binding.price.text = post.getPrice(viewModel.value.moduleState("price"))
		binding.priceUnit.text = "/" + PostDictCache.getItemName(post.priceUnit)
		binding.address.text = post.address
		binding.publishTime.text = post.getPublishTime(requireContext())
		binding.browseCount.text = post.viewCount.toString()
		binding.collectCount.text = post.collectCount.toString()
		binding.likeCount.text = post.likeCount.toString()
		val textDescription = post.getValue("inviteDesc")
		binding.description.setText(textDescription)
		setInformMessage()

		val user = post.user
		if (user != null) {
			val profilePhoto = user.avatar
			if (profilePhoto != null) {
				loadAvatar(binding.profilePhoto, profilePhoto)
			}
		}

		// The adapter is reattached and refilled on every bindDetail call, so a repeated bind
		// replaces the rows.
		binding.basicContractView.adapter = contractAdapter
		contractAdapter.setItems(viewModel.value.getContractItems())

		binding.profilePhoto.setOnClickListener { openPersonPage() }
		binding.profilePhoto.visibility = View.INVISIBLE

		binding.address.setOnClickListener { openNavigation() }

		updateHeaderVisibility()
	}

	override fun bindCounts() {
		val post = viewModel.value.post

		binding.collectCount.text = post.collectCount.toString()
		binding.likeCount.text = post.likeCount.toString()
	}

	private fun setInformMessage() {
		val message = getString(R.string.work_inform_message)

		// 创建一个包含完整文本的 SpannableString
		val spannableString = SpannableStringBuilder()
		spannableString.append(message)

		// The start string must occur inside the message, otherwise indexOf returns -1 and the
		// span range below is invalid.
		val start = message.indexOf(getString(R.string.work_inform_start))

		// 设置开头文字的样式
		spannableString.setSpan(
			ForegroundColorSpan(Color.parseColor("#484848")),
			start, start + getString(R.string.work_inform_start).length,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)

		// Uses the same range as the colour span, so the opening phrase is both coloured and bold.
		spannableString.setSpan(
			StyleSpan(Typeface.BOLD), start,
			start + getString(R.string.work_inform_start).length,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)

		// LinkMovementMethod lets clickable spans in the text respond to taps.
		binding.informMessage.movementMethod = LinkMovementMethod.getInstance()
		binding.informMessage.setText(spannableString)
	}

	private fun updateHeaderVisibility() {
		// With no images the spacer is shown and sized; with any images it is removed from layout.
		if (viewModel.value.post.imageUrls.size == 0) {
			binding.statusBar.visibility = View.VISIBLE

			val lp = binding.statusBar.layoutParams
			val statusBarHeight = BarUtils.getStatusBarHeight()
			val minHeight = ConvertUtils.dp2px(44f)
			// The height is the status bar height plus the larger of that height and 44dp, so a
			// 63px status bar with 44dp = 132px gives 63 + 132 = 195px.
			lp.height = statusBarHeight + if (statusBarHeight >= minHeight) statusBarHeight else minHeight
			binding.statusBar.layoutParams = lp
		} else {
			binding.statusBar.visibility = View.GONE
		}
	}

	companion object {

		@JvmField
		val FACTORY = FragmentFactory()

	}

}
