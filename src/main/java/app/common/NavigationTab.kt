/*
 * Describes the navigation tabs, each with an identifying code, a position index, a title string
 * and icons for its selected and unselected states.
 */
package app.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dratato.pd.app.R

enum class NavigationTab(
    val code: Int, //tab标识
    val index: Int, //tab索引位置定义
    @StringRes val nameRes: Int, //tab名称id
    @DrawableRes val selectedIconRes: Int, //选中后图标
    @DrawableRes val unselectedIconRes: Int, //未选中图标
) {
    HOME(5, 0, R.string.navigation_home_title, R.drawable.tab_home_selected, R.drawable.tab_home_unselected),
    /**
     * Each index is the tab's position in MainTabViewModel's list: HOME 0, PUBLISH 2, MORE 4.
     */
    MORE(98, 4, R.string.navigation_more_title, R.drawable.tab_more_selected, R.drawable.tab_more_unselected),
    PUBLISH(97, 2, R.string.navigation_publish_title, R.drawable.tab_publish_unselected, R.drawable.tab_publish_unselected),
    NULL(99, -1, 0, 0, 0);

    companion object {
        /**
         * Looks up by code, not by index. fromCode(97) gives PUBLISH, while fromCode(2) finds no
         * entry and returns NULL, whose index of -1 lies outside every real tab position.
         */
        fun fromCode(code: Int): NavigationTab {
            for (e in values()) {
                if (e.code == code) return e
            }
            return NULL
        }
    }
}
