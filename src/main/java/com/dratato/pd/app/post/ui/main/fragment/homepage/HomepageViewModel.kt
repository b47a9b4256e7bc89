/*
 * An activity-scoped view model, obtained through activityViewModels, that adds nothing to
 * AppViewModel.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage

import android.app.Application
import app.viewmodel.AppViewModel

class HomepageViewModel(
        application: Application
) : AppViewModel(application)
