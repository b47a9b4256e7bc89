package publish

/**
 * 图片预览中删除图片后，模块 moduleCode 剩下的图片地址
 */
class PhotoChangedEvent(val moduleCode: String, val imageUrls: List<String>)
