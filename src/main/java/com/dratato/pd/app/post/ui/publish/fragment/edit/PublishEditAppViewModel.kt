/*
 * Adds no members of its own, so all of its behavior comes from BaseViewModel.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class PublishEditAppViewModel(application: Application) : BaseViewModel(application) {
}
