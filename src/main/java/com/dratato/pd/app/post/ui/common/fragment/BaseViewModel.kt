/*
 * Base for the app's view models, giving subclasses the Application, template queries on
 * PostDatabase, and small string and rounding helpers.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO
import io.reactivex.Maybe
import java.math.BigDecimal
import java.math.RoundingMode

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val app: Application
        get() = getApplication<Application>()
    /**
     * Each read calls getDatabase and the DAO again, and nothing is cached in the view model.
     */
    val primaryDao: Maybe<List<PostTemplateDO>>
        get() = PostDatabase.getDatabase(app).postDao().getAllTemplates()

    val secondaryDao: Maybe<Int>
        get() = PostDatabase.getDatabase(app).postDao().countTemplates()


    var loading = false


    fun getStringOrEmpty(resId: Int): String {
        return if (resId == 0) "" else app.getString(resId)
    }

    /**
     * BigDecimal(value) keeps the double's exact binary value, so roundTo(1.25, 1) is a true tie
     * and gives 1.2, while 1.35 is stored slightly above 1.35 and gives 1.4.
     */
    fun roundTo(value: Double, scale: Int): Double {
        val roundingMode = RoundingMode.HALF_DOWN
        val bigDecimal = BigDecimal(value)
        return bigDecimal.setScale(scale, roundingMode).toDouble()
    }
}
