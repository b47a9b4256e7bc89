package b6

import androidx.lifecycle.ViewModel

/**
 * 图片选择页的 ViewModel（页面本身不保存状态）
 */
class PhotoSelectorViewModel : ViewModel()
