/*
 * Binds one followed user (UserVO) into a list row with a round avatar, a nickname, a like button
 * and a location/industry/like-count line. Click listeners are set once per holder in init and
 * read holder.data when clicked, so they act on whichever user the row was last bound to. Person,
 * like and unfollow clicks are reported to the PostListener as named actions. A like click also
 * flips the user's like state and count, then the row redraws through updateLikeAndInfo.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.focus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import app.image.PostListener
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import databinding.MoreFocusFragmentItemBinding
import app.vo.UserVO

class FocusUserViewHolder(view: View, listener: PostListener, private val glide: RequestManager) :
    ItemViewHolder(view) {

    companion object {

        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): FocusUserViewHolder {
            return FocusUserViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.more_focus_fragment_item, parent, false),
                listener, glide
            )
        }

        private fun onPersonClick(holder: FocusUserViewHolder, listener: PostListener, v: View) {
            (holder.data as UserVO?)?.also {
                listener.onAction("showPerson", it)
            }
        }

        /**
         * The model is changed before the redraw so the row shows the new state at once. For
         * example, an unliked user with likeCount 5 becomes liked with 6 and sends addUserLike
         * with the id; a second tap returns to 5 and sends deleteUserLike.
         */
        private fun onLikeClick(holder: FocusUserViewHolder, listener: PostListener, v: View) {
            (holder.data as UserVO?)?.also {
                it.isLike = !it.isLike
                if (it.isLike) {
                    it.likeCount++
                    listener.onAction("addUserLike", it.id)
                } else {
                    it.likeCount--
                    listener.onAction("deleteUserLike", it.id)
                }
                holder.updateLikeAndInfo()
            }
        }

        /**
         * Only the action is reported; the row itself is not changed here.
         */
        private fun onUnfocusClick(holder: FocusUserViewHolder, listener: PostListener, v: View) {
            (holder.data as UserVO?)?.also {
                listener.onAction("deleteUserFocus", it.id)
            }
        }
    }

    private val binding = MoreFocusFragmentItemBinding.bind(view)

    init {
        binding.itemCover.setOnClickListener { onPersonClick(this, listener, it) }
        binding.buttonLike.setOnClickListener { onLikeClick(this, listener, it) }
        binding.btnDelete.setOnClickListener { onUnfocusClick(this, listener, it) }
    }

    override fun bind2(data: Any?, position: Int, editable: Boolean) {
        // A value that is not a UserVO fails the cast with ClassCastException; null passes
        // through.
        bindData(data as UserVO?, position, editable)
    }

    fun bindData(user: UserVO?, position: Int, editable: Boolean) {
        // Stored first because updateLikeAndInfo and the click handlers read data, not the
        // argument.
        data = user
        val avatar = user?.avatar
        // A null or blank avatar skips the load, and the image view is reset to the placeholder.
        if (!avatar.isNullOrBlank()) {
            // Memory and disk caching are both off, so every bind loads the avatar from its source
            // again.
            glide.load(avatar)
                .dontAnimate()
                .skipMemoryCache(true)
                .placeholder(R.drawable.button_profile_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(
                    RequestOptions.bitmapTransform(CircleCrop())
                )
                .into(binding.imageView)
        } else {
            // Clearing cancels any load still pending from an earlier binding of this recycled
            // view, so that load cannot later overwrite the placeholder.
            glide.clear(binding.imageView)
            binding.imageView.setImageResource(R.drawable.button_profile_photo)
        }
        binding.title.text = user?.nickname
        updateLikeAndInfo()
    }

    fun updateLikeAndInfo() {
        if ((data as UserVO?)?.isLike == true) {
            binding.buttonLike.setImageResource(R.drawable.button_like_selected)
        } else {
            binding.buttonLike.setImageResource(R.drawable.button_like_unselected)
        }
        // A null, empty or whitespace-only industry drops its segment. With location "A" and
        // likeCount 3 this gives "A · 3" plus the like string; with industry "B" it gives "A · B ·
        // 3" plus the same string.
        binding.description.text = if (StringUtils.isTrimEmpty((data as UserVO?)?.profile?.industry)) {
            "${(data as UserVO?)?.location} · ${(data as UserVO?)?.likeCount}${getStringOrEmpty(
                R.string.more_user_like
            )}"
        } else {
            "${(data as UserVO?)?.location} · ${(data as UserVO?)?.profile?.industry} · ${(data as UserVO?)?.likeCount}${
                getStringOrEmpty(
                    R.string.more_user_like
                )
            }"
        }
    }
}
