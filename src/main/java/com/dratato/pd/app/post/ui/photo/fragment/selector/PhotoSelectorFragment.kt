/*
 * Opens the picture selector as soon as the view is set up and passes the chosen media on through
 * EventBus. initView reads maxSelectNum and isAvatar from the arguments and hands them with a
 * callback to PictureSelectHelper.buildSelectionModel. A non-empty result is posted as a
 * PhotoSelectedEvent and the host activity finishes; cancelling only finishes it.
 */
package com.dratato.pd.app.post.ui.photo.fragment.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import b6.PhotoSelectorViewModel

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dratato.pd.app.post.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment

import f3.FragmentPhotoSelectorBinding

import post.event.PhotoSelectedEvent

import org.greenrobot.eventbus.EventBus

import app.picture.PictureSelectHelper

class PhotoSelectorFragment: BaseFragment(true) {
    lateinit var binding: FragmentPhotoSelectorBinding
    private val viewModel by lazy { ViewModelProvider(this).get(PhotoSelectorViewModel::class.java) }

    /**
     * Back finishes the host activity at once, without posting any selection.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().finish()
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without arguments these default to 0 and false.
        val maxSelectNum = requireArguments().getInt("maxSelectNum", 0)
        val isAvatar = requireArguments().getBoolean("isAvatar", false)
        PictureSelectHelper.buildSelectionModel(requireActivity(), maxSelectNum,
            false, object: OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result neither posts nor finishes, so the activity stays
                    // open.
                    if (!result.isNullOrEmpty()) {
                        EventBus.getDefault().post(PhotoSelectedEvent(result))
                        requireActivity().finish()
                    }
                }

                override fun onCancel() {
                    requireActivity().finish()
                }
            }, isAvatar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_photo_selector, container, false)
        binding = FragmentPhotoSelectorBinding.bind(view)
        return view
    }

    companion object
}
