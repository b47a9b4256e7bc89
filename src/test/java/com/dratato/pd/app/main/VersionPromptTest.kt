package com.dratato.pd.app.main

import androidx.core.view.isVisible
import app.binding.DualButtonDialogBinding
import app.vo.AppVersionVO
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.UserManager

/** J06: a forced new version, as the version check stores it, is announced on the main screen with no way out. */
@RunWith(RobolectricTestRunner::class)
class VersionPromptTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() = MainApp.useBackend()
    }

    @Test
    fun forcedUpdateDialog() {
        UserManager.setProtocolAgreed(true)
        UserManager.saveVersion(AppVersionVO("9.0.0", "修复了一些问题", "9.0.0", "android", 0, "", "http://127.0.0.1/app.apk", 1))
        UserManager.setNeedUpdate(true)
        UserManager.setForceUpdate(true)
        try {
            val main = MainApp.startMain()
            Screen.settle(600)
            val dialog = main.supportFragmentManager.findFragmentByTag("showVersionDialog") as CenterDialogFragment
            assertNotNull(Screen.find("修复了一些问题"))
            assertNotNull(Screen.find(main.getString(R.string.find_new_app_version_button)))
            assertFalse(dialog.isCancelable)
            assertFalse(DualButtonDialogBinding.bind(dialog.requireView()).leftButton.isVisible)
        } finally {
            UserManager.setNeedUpdate(false)
            UserManager.setForceUpdate(false)
        }
    }
}
