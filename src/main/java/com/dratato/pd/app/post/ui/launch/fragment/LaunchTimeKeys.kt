package com.dratato.pd.app.post.ui.launch.fragment

/**
 * The five launch data sets whose load or save times the launch screen records before it moves on.
 */
enum class LaunchTimeKeys {
    TEMPLATE_TIME,
    CHANNEL_KIND_TIME,
    CHANNEL_POST_TYPE_TIME,
    DICT_TIME,
    DICT_ITEM_TIME
}
