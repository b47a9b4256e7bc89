/*
 * Activity that shows a layout with a bar and a navigation host, building the binding and finding
 * the NavController in onCreate after BaseActivity's setup. Every helper here uses binding or
 * navController, so it can only be called after onCreate. Status bar helpers pass the layout's own
 * statusBar view to BaseActivity's versions.
 */
package app.ui.base

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.binding.ActivityWithBarBinding
import com.dratato.pd.app.R

abstract class NavigationBaseActivity : BaseActivity() {

    lateinit var binding: ActivityWithBarBinding
    lateinit var navController: NavController

    fun setTopBarBackground(background: Int) {
        binding.navMenuBar.setBackgroundResource(background)
    }

    /**
     * This overload of setStatusBarColor always targets binding.statusBar, with the same meaning
     * for flag as the base version.
     */
    fun setStatusBarColor(color: Int, flag: Boolean = true) {
        super.setStatusBarColor(binding.statusBar, color, flag)
    }

    fun setStatusBarHeight(topPadding: Int) {
        super.setStatusBarHeight(binding.statusBar, topPadding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = findNavController(R.id.nav_host_fragment_container)
    }

    /**
     * Sets the graph with an empty Bundle as start arguments, while setNavGraph passes on the
     * caller's Bundle even when it is null.
     */
    fun setNavGraphDefault(navigation: Int) {
        navController.setGraph(navigation,  Bundle())
    }

    fun setNavGraph(navigation: Int, bundle: Bundle?) {
        navController.setGraph(navigation,  bundle)
    }

    fun setRootBackground(background: Int) {
        binding.root.setBackgroundResource(background)
    }

    /**
     * Navigates with an empty Bundle, so the destination gets no arguments.
     */
    fun navigateTo(resId: Int) {
        navController.navigate(resId, Bundle())
    }
}
