/*
 * An empty BaseViewModel subclass that MoreMainFragment gets through activityViewModels.
 */
package com.dratato.pd.app.post.ui.main.fragment.more

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class MoreMainViewModel(application: Application) : BaseViewModel(application) {}
