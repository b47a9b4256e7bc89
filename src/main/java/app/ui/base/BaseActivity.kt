/*
 * Base activity that gives each screen shared lifecycle behaviour. onCreate drops saved state,
 * sets light status bar mode and builds three custom-view toasts, which the toast helpers and
 * showNetworkStatus need. The activity is registered with EventBus between onStart and onStop, and
 * onResume schedules an app relaunch once UserManager's last active time is more than 15 minutes
 * old. Permission requests go through a confirmation dialog. A decline in the dialog and a system
 * permission result are both reported as a LocationEvent carrying the request code and a granted
 * flag.
 */
package app.ui.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.binding.IconTextItemBinding
import app.binding.TextOnlyItemBinding
import app.common.NetErrorType
import app.event.ActivityEvent
import app.image.PostListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import com.dratato.pd.app.post.ui.common.dialog.ProgressDialog
import event.LocationEvent
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import post.event.MessageEvent
import user.UserManager

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Passing true asks AppUtils to kill the current process as well as relaunch the app.
         */
        fun restartApp() {
            AppUtils.relaunchApp(true);
        }
    }

    /**
     * These toasts and bindings are set only in initToasts, so reading them before onCreate runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bottomToast: Toast
    lateinit var centerToast: Toast
    lateinit var bottomToastBinding: TextOnlyItemBinding
    lateinit var centerToastBinding: TextOnlyItemBinding
    lateinit var networkStateToastBinding: IconTextItemBinding
    lateinit var networkStateToast: Toast
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    val locationPermissionsApi33 = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * requestPhotoPermission uses this below API 33 and mediaImagePermissions on API 33 and above.
     */
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    val mediaImagePermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
    )

    val cameraPermissions = arrayOf(
        Manifest.permission.CAMERA,
    )

    /**
     * Shows the status's string resource on the shared network toast, which needs initToasts to
     * have run first.
     */
    fun showNetworkStatus(status: NetErrorType) {
        networkStateToastBinding.textView.setText(status.nameRes)
        networkStateToast.show()
    }

    private val requestCallbacks = mutableMapOf<Any, Any>()
    /**
     * A new random id is made for every activity instance, so a recreated activity gets a
     * different id.
     */
    val activityId = UUID.randomUUID().toString()
    private val pendingKeys = mutableSetOf<Any>()

    override fun finish() {
        super.finish()
        LogUtils.d(javaClass, "----finish----");
    }

    /**
     * True only when every location permission is already granted. This check does not choose a
     * list by API level.
     */
    fun checkLocationPermission(): Boolean {
        return PermissionUtils.isGranted(*locationPermissions)
    }

    /**
     * Each toast inflates its own view with no parent and sets it as the toast's view inside
     * apply, so each binding wraps the same view that its toast displays.
     */
    fun initToasts() {
        bottomToast = Toast(this)
        bottomToastBinding = TextOnlyItemBinding.bind(
            LayoutInflater.from(this).inflate(
                R.layout.message_toast, null
            ).apply {
                bottomToast.view = this
            })
        // The bottom toast sits 56dp above the bottom edge.
        bottomToast.setGravity(Gravity.BOTTOM, 0, ConvertUtils.dp2px(56f))
        bottomToast.setDuration(Toast.LENGTH_SHORT)

        centerToast = Toast(this)
        centerToastBinding = TextOnlyItemBinding.bind(
            LayoutInflater.from(this).inflate(
                R.layout.message_toast, null
            ).apply {
                centerToast.view = this
            })
        centerToast.setGravity(Gravity.CENTER, 0, 0)
        centerToast.setDuration(Toast.LENGTH_SHORT)

        networkStateToast = Toast(this)
        networkStateToastBinding = IconTextItemBinding.bind(
            LayoutInflater.from(this).inflate(R.layout.network_status_toast, null)
                .apply {
                    networkStateToast.view = this
                })
        // The layout is widened to the full screen width, and with FILL_HORIZONTAL the network
        // toast stretches across the screen 70dp above the bottom.
        networkStateToastBinding.layout.layoutParams =
            networkStateToastBinding.layout.layoutParams.apply {
                width = ScreenUtils.getScreenWidth()
            }
        networkStateToast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, ConvertUtils.dp2px(70f))
        networkStateToast.setDuration(Toast.LENGTH_SHORT)
    }

    /**
     * If flag is true, color is a color resource id resolved by ColorUtils; if false, it is used
     * as a ready ARGB value. The same color goes to the system status bar and to the given view.
     */
    fun setStatusBarColor(statusBar: View, color: Int, flag: Boolean = true) {
        BarUtils.setStatusBarColor(
            this,
            if (flag) ColorUtils.getColor(color) else color
        );
        statusBar.setBackgroundColor(
            if (flag) ColorUtils.getColor(color) else color
        )
    }

    /**
     * The view height becomes the larger of the system status bar height and 44dp. For example,
     * with a 63px bar and 44dp equal to 132px, the height is 132px.
     */
    fun setStatusBarHeight(statusBar: View, topPadding: Int) {
        statusBar.layoutParams = statusBar.layoutParams.apply {
            val statusHeight = BarUtils.getStatusBarHeight()
            val defHeight = ConvertUtils.dp2px(44f)
            height = if (statusHeight < defHeight) {
                defHeight
            } else {
                statusHeight
            }
        }
    }

    /**
     * Picks the permission list by API level. "checkGps" is used as the dialog's fragment tag.
     */
    fun requestGpsPermission(requestCode: Int): Boolean {
        return requestPermissionsWithDialog(
            "checkGps",
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) locationPermissionsApi33 else locationPermissions,
            R.string.gps_no_open_title, R.string.gps_no_open_message, requestCode,
        )
    }

    fun requestPhotoPermission(requestCode: Int): Boolean {
        return requestPermissionsWithDialog(
            "checkPhoto",
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaImagePermissions else storagePermissions,
            R.string.photo_no_open_title, R.string.photo_no_open_message, requestCode
        )
    }

    /**
     * Returns true at once when all permissions are already granted. Otherwise it shows a dialog
     * and returns false, and the answer arrives later as a LocationEvent. The right button starts
     * the system request with requestCode, which ends in onRequestPermissionsResult. The left
     * button posts LocationEvent(requestCode, false) straight away.
     */
    fun requestPermissionsWithDialog(
        key: String,
        permissions: Array<String>,
        title: Int,
        message: Int,
        requestCode: Int
    ): Boolean {
        if (PermissionUtils.isGranted(*permissions)) {
            return true
        }
        val bundle = Bundle()
        bundle.putString("title", getString(title))
        bundle.putString("message", getString(message))
        val dialog = CenterDialogFragment()
        dialog.arguments = bundle
        dialog.setRightListener(object : PostListener {
            override fun onAction(t: String?, value: Any?): Boolean {
                this@BaseActivity.requestPermissions(permissions, requestCode)
                return true
            }
        })
        dialog.setLeftListener(PermissionRequestCallback(requestCode))
        dialog.show(supportFragmentManager, key)
        return false
    }

    /**
     * Super is not called, so the back press does not finish the activity by itself. It only posts
     * an ActivityEvent naming this activity for subscribers to handle.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(ActivityEvent(localClassName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A recreated page starts again from its intent: its fragments take constructor
        // arguments, which the fragment manager can't restore from saved state.
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(this, true)
        // Must run before any toast helper, because the toast properties are lateinit.
        initToasts()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(javaClass, "----onDestroy----");
    }

    /**
     * Showing builds the dialog once and then reuses it, so flag only takes effect when the dialog
     * is created. Hiding dismisses the dialog and drops the reference, so the next show builds a
     * fresh dialog with the flag given then.
     */
    fun showLoading(visible: Boolean, flag: Boolean) {
        if (visible) {
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog(this, flag)
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
            if (loadingDialog != null) {
                loadingDialog = null
            }
        }
    }

    var loadingDialog: ProgressDialog? = null

    /**
     * Each target toast is reused, so a new message replaces the text on the same view before it
     * is shown.
     */
    fun showToast(message: String, center: Boolean = false) {
        if (center) {
            centerToastBinding.textView.setText(message)
            centerToast.show()
        } else {
            bottomToastBinding.textView.setText(message)
            bottomToast.show()
        }
    }

    /**
     * flag chooses the center toast when true and the bottom toast when false.
     */
    fun showToastRes(messageRes: Int, flag: Boolean) {
        showToast(getString(messageRes), flag)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d(javaClass, "----onResume----");
        // 1000 * 60 * 15 is 900000 ms. When the gap is larger, the relaunch is posted on this
        // thread's looper to run after one second. UserManager.onResumed is still called either
        // way.
        val currentTime = System.currentTimeMillis()
        val lastActiveTime = UserManager.lastActiveTime
        // Relaunch the app after more than 15 minutes of inactivity
        if (currentTime - lastActiveTime > 1000 * 60 * 15) {
            Handler().postDelayed({
                restartApp()
            }, 1000)
        }
        UserManager.onResumed()
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d(javaClass, "----onPause----");
    }

    override fun onStart() {
        super.onStart()
        LogUtils.d(javaClass, "----onStart----");
        // Registration in onStart and unregistration in onStop limit event delivery to the visible
        // period. EventBus refuses to register a class with no @Subscribe method, and onEvent
        // below provides one.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Foreground state is checked after super.onStop, and UserManager is told only when the
        // whole app has left the foreground.
        val isBackground = !AppUtils.isAppForeground()
        LogUtils.d(javaClass, "----onStop----isBackground:" + isBackground);
        EventBus.getDefault().unregister(this)
        if (isBackground) {
            UserManager.onBackgrounded()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // flag stays true only if every result is granted. An empty grantResults leaves it
        // false.
        var flag = grantResults.isNotEmpty()
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                flag = false
                break
            }
        }
        // The result is posted for every request code, so subscribers must tell requests apart by
        // requestCode. For example, GRANTED and DENIED give false.
        EventBus.getDefault().post(LocationEvent(requestCode, flag))
    }

    /**
     * The empty handler is the subscriber method that lets register in onStart succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
    }

    /**
     * A nested class rather than inner, so it holds only requestCode and not the activity. It
     * reports a decline as a failed LocationEvent.
     */
    class PermissionRequestCallback(
        private val requestCode: Int
    ) : PostListener {
        override fun onAction(key: String?, value: Any?): Boolean {
            EventBus.getDefault().post(
                LocationEvent(requestCode, false)
            )
            return true
        }
    }
}
