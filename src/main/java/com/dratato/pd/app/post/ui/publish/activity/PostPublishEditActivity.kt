/*
 * Hosts the post editing navigation graph, passing the launch extras to it as start arguments. It
 * relays the photo viewer's result to other components: a result with request code 10000 and
 * result code 10001, which PhotoMainFragment sets in publish mode, becomes a PhotoChangedEvent on
 * the default EventBus.
 */
package com.dratato.pd.app.post.ui.publish.activity

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import publish.PhotoChangedEvent
import app.ui.base.KeyboardAwareActivity
import org.greenrobot.eventbus.EventBus

class PostPublishEditActivity : KeyboardAwareActivity() {


    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.d("requestCode:$requestCode", "resultCode$resultCode", "data$data")

        when {
            requestCode == 10000 && resultCode == 10001 -> {
                val imageUrls = data?.getStringArrayExtra("imageUrls")
                val moduleCode = data?.getStringExtra("moduleCode")

                // An empty array still posts an event, but a blank module code, which
                // PhotoMainFragment sends when its arguments lack one, posts nothing.
                if (imageUrls != null && !moduleCode.isNullOrBlank()) {
                    EventBus.getDefault().post(PhotoChangedEvent(moduleCode, imageUrls.toList()))
                }
            }
        }
        // Called after the check so that other request codes and fragments still receive the
        // result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Missing extras fall back to isCreate true, postEdit "" and postType 0.
        val args = Bundle().apply {
            putBoolean(
                "isCreate",
                intent.getBooleanExtra("isCreate", true),
            )

            putString(
                "postEdit",
                intent.getStringExtra("postEdit") ?: ""
            )

            putInt(
                "postType",
                intent.getIntExtra("postType", 0)
            )
        }

        setNavGraph(R.navigation.activity_post_publish_edit_navigation, args)

        setStatusBarHeight(R.color.white)
        setRootBackground(R.color.white)
        setStatusBarColor(R.color.white)
        BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.white))

        // Deferred with post so that it runs after the root view is attached to its window, rather
        // than during onCreate.
        binding.root.post {
            keyboardHeightProvider.showAtAnchor()
        }
    }
}
