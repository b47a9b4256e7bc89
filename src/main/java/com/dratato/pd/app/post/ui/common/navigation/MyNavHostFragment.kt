/*
 * Swaps in MyFragmentNavigator for fragment destinations, giving it the child fragment manager and
 * a container id that falls back to R.id.nav_host_fragment_container when this fragment's id is 0
 * or -1.
 */
package com.dratato.pd.app.post.ui.common.navigation

import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import navigation.MyFragmentNavigator
import com.dratato.pd.app.R

class MyNavHostFragment: NavHostFragment() {
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> {
        return MyFragmentNavigator(requireContext(),childFragmentManager,getContainerId())
    }
    fun getContainerId():Int{
        return if(id==0||id==-1) R.id.nav_host_fragment_container else id
    }
}
