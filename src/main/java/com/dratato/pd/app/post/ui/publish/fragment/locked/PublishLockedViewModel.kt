/*
 * Empty view model for the locked screen; it only passes Application to BaseViewModel.
 */
package com.dratato.pd.app.post.ui.publish.fragment.locked

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class PublishLockedViewModel(application: Application) : BaseViewModel(application) {
}
