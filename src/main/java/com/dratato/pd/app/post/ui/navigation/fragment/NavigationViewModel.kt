/*
 * Holds the destination address and location for NavigationMainFragment, set in its initView.
 * Reading either before it is set throws UninitializedPropertyAccessException.
 */
package com.dratato.pd.app.post.ui.navigation.fragment

import android.app.Application
import com.amap.api.maps.model.LatLng
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class NavigationViewModel(application: Application) : BaseViewModel(application) {

    companion object {}

    lateinit var address: String
    lateinit var location: LatLng
}
