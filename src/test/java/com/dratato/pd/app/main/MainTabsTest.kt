/*
 * Checks the bottom tabs. HOME and MORE switch the nav host to their fragments, found by class
 * name. PUBLISH, with no one logged in here, starts a login activity tagged with where it came
 * from.
 */
package com.dratato.pd.app.main

import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import user.UserManager

/** The bottom tabs: HOME and MORE show their pages, PUBLISH asks a logged-out user to log in. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() = MainApp.useBackend()
    }

    /**
     * This returns the simple class name of the nav host's primary navigation fragment, or null
     * when none is set yet.
     */
    private fun page(main: MainActivity): String? {
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        return host.childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName
    }

    /**
     * The 300 ms settle lets the navigation finish before page() reads the fragment.
     */
    private fun tap(main: MainActivity, position: Int) {
        Screen.tap(main.binding.bottomBar.getTabAt(position)!!.view)
        Screen.settle(300)
    }

    @Test
    fun tabsOpenTheirPages() {
        UserManager.setProtocolAgreed(true)
        val main = MainApp.startMain()
        Screen.settle(600)
        assertEquals("HomepageMainFragment", page(main))
        tap(main, 4)
        assertEquals("MoreMainFragment", page(main))
        tap(main, 0)
        assertEquals("HomepageMainFragment", page(main))

        // Position 2 is PUBLISH. This test logs no one in, so the tap is expected to start login,
        // not show a page.
        tap(main, 2)
        val login = shadowOf(main).nextStartedActivity
        assertEquals("LoginActivity", login.action)
        // The fromTag extra tells login which entry point started it, here "MainPublish".
        assertEquals("MainPublish", login.getStringExtra("fromTag"))
    }
}
