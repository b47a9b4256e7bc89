/*
 * Declares a view model that adds no state or behaviour to BaseViewModel.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class AboutPlaceholderViewModel(application: Application) : BaseViewModel(application) {
}
