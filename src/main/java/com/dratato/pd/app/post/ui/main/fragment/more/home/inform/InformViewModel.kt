/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.inform

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class InformViewModel(application: Application) : BaseViewModel(application) {

}
