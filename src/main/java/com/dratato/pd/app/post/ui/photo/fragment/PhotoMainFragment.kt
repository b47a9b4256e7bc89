/*
 * Shows a swipeable pager of images passed in through the fragment arguments. In publish mode it
 * also lets the user delete pages and hands the remaining list back to the calling activity.
 * initView copies the arguments into the ViewModel, feeds its photoUrls list to the adapter and
 * wires the delete button. That list is the shared state that removeCurrentPhoto edits and
 * returnResult sends back. Tapping or flinging an image, deleting the last image and pressing back
 * each call returnResult first, so the caller receives the edited list.
 */
package com.dratato.pd.app.post.ui.photo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dratato.pd.app.R
import databinding.PhotoMainBinding
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment

class PhotoMainFragment :
    BaseFragment(requireFinishOutEvent = true), PostListener {

    private lateinit var binding: PhotoMainBinding

    private lateinit var adapter: PhotoMainAdapter

    /**
     * Scoped to this fragment, so photoUrls and the publish fields survive configuration changes
     * while the views are rebuilt.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(PhotoMainViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.photo_main_fragment, container, false)
        // Must be assigned here because initView and removeCurrentPhoto dereference the lateinit
        // binding.
        binding = PhotoMainBinding.bind(view)
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = PhotoMainAdapter(glideRequestManager, this)
        binding.viewPager.adapter = adapter

        // 获取传递的图片URL数组和索引
        val imageUrls = requireArguments().getStringArray("imageUrls")
        val index = requireArguments().getInt("position")

        // 初始化图片URL列表
        if (imageUrls != null && viewModel.photoUrls.isEmpty()) {
            viewModel.photoUrls.addAll(imageUrls.toList())
        }

        // 设置适配器数据
        adapter.setItems(viewModel.photoUrls)

        // 设置ViewPager的当前页
        binding.viewPager.setCurrentItem(index, false)

        // 获取发布标志和模块代码
        val isPublish = requireArguments().getBoolean("isPublish", false)
        viewModel.isPublish = isPublish
        // Defaults to an empty string, and PostPublishEditActivity ignores results whose module
        // code is blank.
        viewModel.moduleCode = requireArguments().getString("moduleCode", "")

        // 如果是发布状态，显示删除按钮
        binding.buttonDelete.visibility = if (isPublish) View.VISIBLE else View.GONE

        // 删除按钮点击事件，调用删除当前图片的方法
        binding.buttonDelete.setOnClickListener {
            removeCurrentPhoto()
        }
    }

    /**
     * 删除当前显示的图片
     */
    private fun removeCurrentPhoto() {
        // 获取当前显示的图片索引
        val currentIndex = binding.viewPager.currentItem

        // 从图片URL列表中移除选中的图片
        viewModel.photoUrls.removeAt(currentIndex)

        // 如果没有图片，则返回结果并结束活动
        if (viewModel.photoUrls.isEmpty()) {
            returnResult()
            requireActivity().finish()
        } else {
            adapter.setItems(viewModel.photoUrls)
            // 如果当前索引超出剩余图片数量，则显示最后一张图片
            if (currentIndex >= viewModel.photoUrls.size) {
                binding.viewPager.setCurrentItem(viewModel.photoUrls.size - 1, true)
            } else {
                binding.viewPager.setCurrentItem(currentIndex, true)
            }
        }
    }

    /**
     * 返回结果
     */
    private fun returnResult() {
        // Only publish mode sets a result, so viewing without publishing never returns a list.
        if (viewModel.isPublish) {
            val intent = Intent().apply {
                // 将图片URL数组添加到Intent中
                val imageUrls = viewModel.photoUrls.toTypedArray()
                putExtra("imageUrls", imageUrls)
                // 将模块代码添加到Intent中
                putExtra("moduleCode", viewModel.moduleCode)
            }
            // 10001 is the result code that PostPublishEditActivity checks together with request
            // code 10000.
            requireActivity().setResult(10001, intent)
        }
    }


    /**
     * PhotoViewHolder calls this on every tap or fling of an image, so either gesture closes the
     * viewer.
     */
    override fun onAction(type: String?, data: Any?): Boolean {
        returnResult()
        requireActivity().finish()
        return true
    }

    /**
     * Only records the result; this method does not finish the activity itself.
     */
    override fun onBackPressed(): Boolean {
        returnResult()
        return false
    }
}
