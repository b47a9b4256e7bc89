/*
 * The eight bottom tabs in display order, each with its title string and its unselected-state
 * icon; index follows declaration order from 0 to 7.
 */
package tab

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dratato.pd.app.R

/**
 * PostMainActivity 的底部 Tab：index 为 Tab 的位置，也是 Tab 的 tag
 */
enum class MainTab(
    val index: Int,
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int
) {
    HOME(0, R.string.navigation_home_title, R.drawable.tab_home_unselected),
    GOODS(1, R.string.main_tab_goods, R.drawable.tab_sell_unselected),
    WORKS(2, R.string.main_tab_works, R.drawable.tab_work_unselected),
    PUBLISH(3, R.string.navigation_publish_title, R.drawable.tab_publish_unselected),
    HOUSES(4, R.string.main_tab_houses, R.drawable.tab_house_unselected),
    SERVICES(5, R.string.main_tab_services, R.drawable.tab_service_unselected),
    CARS(6, R.string.main_tab_cars, R.drawable.tab_car_unselected),
    MORES(7, R.string.navigation_more_title, R.drawable.tab_more_unselected);

    companion object {
        /**
         * Linear scan over the entries: fromIndex(3) gives PUBLISH, while a negative index or one
         * such as 8 gives null.
         */
        fun fromIndex(index: Int): MainTab? = values().firstOrNull { it.index == index }
    }
}
