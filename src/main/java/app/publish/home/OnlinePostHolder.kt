/*
 * Binds one live or pending post in the publish list and forwards taps on its cover, menu and
 * take-down button to a PostListener as "editPost", "showEditMenu" and "downPost". bindOnlinePost
 * stores the post in data, which the tap handlers and priceText read later. It then fills the
 * title, price, business, validity and category. Which controls show depends on the status from
 * PostStatus.fromViewCode: ON_LINE, WAIT_AUDIT and every other status each get their own layout.
 */
package app.publish.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PostItemBinding3
import app.common.PostStatus
import app.image.PostListener
import app.post.cache.PostDictCache
import app.location.ModuleRegistry
import app.vo.PostInfo
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import com.bumptech.glide.load.engine.DiskCacheStrategy

class OnlinePostHolder(view: View, listener: PostListener, val glide: RequestManager) :
    ItemViewHolder(view) {
    val binding: PostItemBinding3

    companion object {
        fun create(
            parent: ViewGroup,
            listener: PostListener,
            glide: RequestManager
        ): OnlinePostHolder {
            val layout = R.layout.publish_home_list_fragment_item_post_online
            return OnlinePostHolder(
                LayoutInflater.from(parent.context).inflate(
                    layout, parent, false
                ),
                listener,
                glide
            )
        }

        /**
         * Each handler sends nothing until a post has been bound and data is non-null.
         */
        private fun onEditClick(holder: OnlinePostHolder, listener: PostListener, v: View) {
            (holder.data as PostInfo?)?.let { postInfo ->
                listener.onAction("editPost", postInfo)
            }
        }

        private fun onShowEditMenuClick(
            holder: OnlinePostHolder,
            listener: PostListener,
            v: View
        ) {
            (holder.data as PostInfo?)?.let { postInfo ->
                listener.onAction("showEditMenu", postInfo)
            }
        }

        private fun onDownClick(holder: OnlinePostHolder, listener: PostListener, v: View) {
            (holder.data as PostInfo?)?.let { postInfo ->
                listener.onAction("downPost", postInfo)
            }
        }
    }

    init {
        binding = PostItemBinding3.bind(view)
        // Set once per holder; each tap reads data, so it targets the post currently bound to this
        // recycled row.
        binding.postCover.setOnClickListener { v -> onEditClick(this, listener, v) }
        binding.menu.setOnClickListener { v -> onShowEditMenuClick(this, listener, v) }
        binding.btnDown.setOnClickListener { v -> onDownClick(this, listener, v) }
    }

    override fun bind2(item: Any?, type: Int, set: Boolean) {
        val post = item as PostInfo?
        bindOnlinePost(post, type, set)
    }

    fun bindOnlinePost(post: PostInfo?, type: Int, set: Boolean) {
        data = post
        val url = post?.getImageUrl(0)
        binding.postTitle.text = post?.title
        val unit = if (StringUtils.isTrimEmpty(post?.priceUnit)) "" else "/${
            PostDictCache.getItemName(post?.priceUnit)
        }"
        val priceWithUnit = "${this.priceText}$unit"
        binding.postPrice.text = priceWithUnit
        // The dot is hidden only when both price and unit are blank; for example, an empty price
        // with a unit still shows "/name" and the dot.
        if (StringUtils.isTrimEmpty(priceWithUnit)) {
            binding.point.visibility = View.GONE
        } else {
            binding.point.visibility = View.VISIBLE
        }
        val status = PostStatus.fromViewCode(post?.status)
        // The edit menu is offered only for ON_LINE and OFF_LINE posts; waiting, blocked or
        // unrecognised statuses hide it.
        if (status != PostStatus.ON_LINE && status != PostStatus.OFF_LINE) {
            binding.menu.visibility = View.GONE
        } else {
            binding.menu.visibility = View.VISIBLE
        }
        val business = if (StringUtils.isTrimEmpty(post?.business)) {
            getStringOrEmpty(R.string.person_global)
        } else {
            post?.business
        }
        binding.postAddress.text = business
        binding.validityDate.text = post?.validityDate
        // Every branch sets the same six views, so no visibility from a previous bind of this row
        // survives.
        when (status) {
            PostStatus.ON_LINE -> {
                binding.categoryLayout.visibility = View.VISIBLE
                // INVISIBLE keeps the audit label's space, so the row does not shift when the
                // category and audit label swap.
                binding.auditStatus.visibility = View.INVISIBLE
                binding.validityDateTitle.visibility = View.VISIBLE
                binding.validityDate.visibility = View.VISIBLE
                binding.secondPoint.visibility = View.VISIBLE
                binding.btnDown.visibility = View.VISIBLE
            }

            PostStatus.WAIT_AUDIT -> {
                binding.categoryLayout.visibility = View.INVISIBLE
                binding.auditStatus.visibility = View.VISIBLE
                // posts under audit after an online edit keep their validity info
                if (post != null && post.fromStatus == PostStatus.ON_LINE.editCode) {
                    binding.validityDateTitle.visibility = View.VISIBLE
                    binding.validityDate.visibility = View.VISIBLE
                    binding.secondPoint.visibility = View.VISIBLE
                } else {
                    binding.validityDateTitle.visibility = View.GONE
                    binding.validityDate.visibility = View.GONE
                    binding.secondPoint.visibility = View.GONE
                }
                binding.btnDown.visibility = View.GONE
            }

            else -> {
                // Statuses other than ON_LINE and WAIT_AUDIT show the category but hide the
                // validity details and the take-down button.
                binding.categoryLayout.visibility = View.VISIBLE
                binding.auditStatus.visibility = View.INVISIBLE
                binding.validityDateTitle.visibility = View.GONE
                binding.validityDate.visibility = View.GONE
                binding.secondPoint.visibility = View.GONE
                binding.btnDown.visibility = View.GONE
            }
        }
        binding.postCategory
            .text = PostDictCache.getItemName(post?.getValue("category"))
        // The spacer is 15dp wide without an image and 11dp with one.
        if (url.isNullOrBlank()) {
            binding.postImage.visibility = View.GONE
            this.setCoverWidth(15F)
        } else {
            binding.postImage.visibility = View.VISIBLE
            this.setCoverWidth(11F)
            // With both caches disabled, the image is requested again on each bind and the
            // placeholder shows until it loads.
            glide.load(url)
                .dontAnimate()
                .skipMemoryCache(true)
                .placeholder(R.drawable.placeholder_backup)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(binding.postImage)
        }
        // Leaves the take-down button visible only for ON_LINE posts, matching the when branches
        // above.
        if (PostStatus.ON_LINE != status) {
            binding.btnDown.visibility = View.GONE
        } else {
            binding.btnDown.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the fractional digit count that ModuleRegistry gives for the post's type and "price".
     * Yields "" when data is null or getPrice returns null.
     */
    val priceText: String
        get() {
            return (data as PostInfo?)?.getPrice(
                ModuleRegistry.getFractionalDigit2(
                    (data!! as PostInfo).type, "price"
                )
            ) ?: ""
        }

    /**
     * Converts dp to pixels for the screen density and reassigns the params so the spacer is laid
     * out again.
     */
    fun setCoverWidth(width: Float) {
        val layoutParams: ViewGroup.LayoutParams = binding.postSplitView.layoutParams
        layoutParams.width = ConvertUtils.dp2px(width)
        binding.postSplitView
            .setLayoutParams(layoutParams)
    }
}
