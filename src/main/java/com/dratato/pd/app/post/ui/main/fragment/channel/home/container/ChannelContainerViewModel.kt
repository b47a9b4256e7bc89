/*
 * Adds no state or behavior to BaseViewModel and only passes the Application through.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.container

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class ChannelContainerViewModel(application: Application) : BaseViewModel(application) {

}
