package post.event

import com.luck.picture.lib.entity.LocalMedia

/**
 * 图片选择页选好的图片
 */
class PhotoSelectedEvent(val result: List<LocalMedia?>)
