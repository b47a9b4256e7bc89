/*
 * Pairs tab string codes with their unselected-state icons. The two community entries share one
 * icon but stay distinct by code.
 */
package app.common

import androidx.annotation.DrawableRes
import com.dratato.pd.app.R

enum class TabType(val code: String, @DrawableRes val iconRes: Int) {
    SELL_1("sell_1", R.drawable.tab_sell_unselected),
    HOUSE_1("house_1", R.drawable.tab_house_unselected),
    WORK_1("work_1", R.drawable.tab_work_unselected),
    CAR_1("car_1", R.drawable.tab_car_unselected),
    SERVICE_1("service_1", R.drawable.tab_service_unselected),
    COMMUNITY_1("community_1", R.drawable.tab_community_unselected),
    COMMUNITY_2("community_2", R.drawable.tab_community_unselected),
    NULL("", 0);

    companion object {

        /**
         * Exact string match where the first hit wins. "sell" without the suffix returns NULL
         * rather than SELL_1, and "community_2" returns COMMUNITY_2 despite its shared icon.
         */
        fun fromCode(code: String): TabType {
            for (e in values()) {
                if (e.code == code) return e
            }
            return NULL
        }
    }
}
