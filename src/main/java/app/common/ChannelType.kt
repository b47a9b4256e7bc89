/*
 * Maps each channel's string code to its drawable icon. NULL has code-less, icon-less values and
 * serves as the fallback entry when a lookup finds no match.
 */
package app.common

import androidx.annotation.DrawableRes
import com.dratato.pd.app.R

enum class ChannelType(val code: String, @DrawableRes val iconRes: Int) {
    SELL("sell", R.drawable.channel_sell),
    HOUSE("house", R.drawable.channel_house),
    WORK("work", R.drawable.channel_work),
    CAR("car", R.drawable.channel_car),
    SERVICE("service", R.drawable.channel_service),
    COMMUNITY("community", R.drawable.channel_community),
    DATING("dating", R.drawable.channel_dating),
    RESUME("resume", R.drawable.channel_resume),
    WORKER("worker", R.drawable.channel_worker),
    COURSE("course", R.drawable.channel_course),
    BUSINESS("business", R.drawable.channel_business),
    NULL("", 0);

    companion object {
        /**
         * Linear scan in declaration order, where the first entry whose code equals the argument
         * wins. An unmatched code such as "video" falls through to NULL.
         */
        fun fromCode(code: String): ChannelType {
            for (e in values()) {
                if (e.code == code) return e
            }
            return NULL
        }
    }
}
