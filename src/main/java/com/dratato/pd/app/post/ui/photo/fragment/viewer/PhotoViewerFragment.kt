/*
 * Shows images from a URL array in a ViewPager2. In publish mode it lets the user delete images
 * and returns the remaining list. PhotoMainViewModel holds the URL list, the publish flag and
 * moduleCode, and the adapter displays that same list. returnResult sets result code 10001 only
 * when isPublish is true. It runs before the activity finishes on back, when the last image is
 * deleted, and in onAction.
 */
package com.dratato.pd.app.post.ui.photo.fragment.viewer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.dratato.pd.app.post.ui.photo.fragment.PhotoMainAdapter
import com.dratato.pd.app.post.ui.photo.fragment.PhotoMainViewModel

import com.dratato.pd.app.post.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment

import f3.FragmentPhotoViewerBinding

import app.image.PostListener

class PhotoViewerFragment: BaseFragment(requireFinishOutEvent = true), PostListener {
    lateinit var binding: FragmentPhotoViewerBinding
    /**
     * Fragment-scoped, so photoUrls and any deletions survive view recreation.
     */
    val viewModel by lazy { ViewModelProvider(this).get(PhotoMainViewModel::class.java) }
    lateinit var adapter: PhotoMainAdapter

    /**
     * The result is set before finishing so the calling activity receives it.
     */
    override fun onBackPressed(): Boolean {
        returnResult()
        requireActivity().finish()
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化适配器
        adapter = PhotoMainAdapter(glideRequestManager, this)
        // 设置 ViewPager2 的适配器
        binding.viewPager.adapter = adapter
        // 获取传递过来的图片路径数组
        val imageUrls = requireArguments().getStringArray("imageUrls")
        // Defaults to page 0 when absent.
        val position = requireArguments().getInt("position") // 获取传递过来的初始位置
        // The URLs are loaded only while the view model holds none yet. A missing array leaves
        // the list unchanged.
        if (viewModel.photoUrls.isEmpty()) imageUrls?.let { viewModel.photoUrls.addAll(it.toList()) }
        adapter.setItems(viewModel.photoUrls)
        // 设置 ViewPager2 的当前位置
        binding.viewPager.setCurrentItem(position, false)

        val isPublish = requireArguments().getBoolean("isPublish", false)
        viewModel.isPublish = isPublish
        // A missing moduleCode is returned as an empty string.
        viewModel.moduleCode = requireArguments().getString("moduleCode", "")
        // 设置删除按钮的可见性
        binding.deleteButton.visibility = if (isPublish) View.VISIBLE else View.GONE

        // 设置删除按钮的点击事件
        binding.deleteButton.setOnClickListener { deleteCurrentImage() }
    }

    fun deleteCurrentImage() {
        // The image on the visible page is the one removed.
        val currentPosition = binding.viewPager.currentItem
        viewModel.photoUrls.removeAt(currentPosition)
        // Deleting the last image closes the viewer. In publish mode it returns an empty URL
        // array.
        if (viewModel.photoUrls.isEmpty()) {
            returnResult()
            requireActivity().finish()
        } else {
            adapter.setItems(viewModel.photoUrls)
            // If the removed page was the last one, the pager moves back one page. For example,
            // with 3 images and page 2 showing, size becomes 2 and the pager goes to page 1.
            // Deleting page 0 keeps index 0, which now shows the former second image.
            if (currentPosition >= viewModel.photoUrls.size) {
                binding.viewPager.setCurrentItem(viewModel.photoUrls.size - 1, true)
            } else {
                binding.viewPager.setCurrentItem(currentPosition, true)
            }
        }
    }

    fun returnResult() {
        if (viewModel.isPublish) {
            val intent = Intent()
            // The list is sent as a String array under the same key it arrived with.
            intent.putExtra("imageUrls", viewModel.photoUrls.toTypedArray())
            intent.putExtra("moduleCode", viewModel.moduleCode)
            requireActivity().setResult(10001, intent)
        }
    }

    /**
     * The adapter got this fragment as its listener, so any action from it returns the result and
     * closes the viewer, whatever the tag and data are.
     */
    override fun onAction(tag: String?, data: Any?): Boolean {
        returnResult()
        requireActivity().finish()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_photo_viewer, container, false)
        binding = FragmentPhotoViewerBinding.bind(view)
        return view
    }
}
