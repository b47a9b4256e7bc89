package post.module

import app.common.EditComponentType
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO

/**
 * Abstract base class for all post modules. */
abstract class PostModule(
        val moduleType: EditComponentType,
        val moduleCode: String,
        val postType: ChannelPostTypeDO) {
    var items = emptyList<Any?>()
    /**
     * Starts as a one-element array holding zero; arrays compare by reference.
     */
    var counts = arrayOf(0)
}
