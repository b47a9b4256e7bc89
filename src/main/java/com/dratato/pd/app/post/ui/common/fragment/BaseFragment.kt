/*
 * Base fragment that ties EventBus registration and RxJava subscriptions to the lifecycle and
 * sends loading, toast and network-status UI to the host activity. onStart registers on EventBus
 * and creates compositeDisposable; onStop unregisters and calls disposeAll, so subscriptions made
 * by runCompletable or runMaybe are tracked only between start and stop. Each run is keyed by
 * instanceId plus the caller's key: runningKeys backs hasRunningOperations, and pendingOperations
 * keeps the subscription for that key. A sticky ActivityEvent naming the host activity can finish
 * it when requireFinishOutEvent is true. The class also has a reflection helper for ViewPager2 and
 * readers for asset files.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.common.NetErrorType
import app.image.PostListener
import post.event.MessageEvent
import com.dratato.pd.app.post.ui.common.dialog.CenterDialogFragment
import app.ui.base.BaseActivity
import app.ui.base.NavigationBaseActivity
import app.event.ActivityEvent
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.lang.reflect.Field
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

typealias ResultCallback = ((value: Any?) -> Unit)

/**
 * When requireFinishOutEvent is false, onEvent(ActivityEvent) never finishes the host activity.
 */
abstract class BaseFragment(private val requireFinishOutEvent: Boolean)  : Fragment() {
    // Null before onStart and after disposeAll, so a run started then is still subscribed but is
    // not added here and is not disposed by onStop.
    private var compositeDisposable: CompositeDisposable? = null
    private var viewCreated = false
    private var userVisible = false
    // Maps the prefixed key to the subscription registered last under it; a reused key overwrites
    // the entry.
    private val pendingOperations = mutableMapOf<String, Disposable>()

    // 在创建这个Fragmnet或其继承类时产生一个新的实例Id
    val instanceId = UUID.randomUUID().toString()
    // 运行中操作的登记记录，操作结束后会再去掉这里登记的记录
    private val runningKeys = mutableSetOf<String>()

    private var requestManager: RequestManager? = null

    // Calls requireActivity on first use, so it throws if first read before the fragment is
    // attached.
    private val lazyViewModelFactory by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    open fun getViewModel(): BaseViewModel? = null
    /**
     * 执行界面生成操作和网络操作，无网络操作返回false
     */
    open fun loadData():Boolean = false

    // 返回键：ActivityEvent 到达时调用，返回true表示已处理，不finish
    open fun onBackPressed():Boolean = loadData()

    // The default onBackPressed returns loadData(), and both defaults return false, so a subclass
    // that overrides neither lets onEvent finish the activity.
    open fun onDataRefresh() {

    }

    /**
     * 在onViewCreated中执行，初始化界面
      */
    abstract fun initView(savedInstanceState: Bundle?)

    open fun onLazyLoad() {
    }

    // Called when the host's bottom tab of this fragment is selected again.
    open fun onReselected() {
    }
    // This class only stores the flag; callers must set it.
    fun setUserVisible(isVisible: Boolean) {
        userVisible = isVisible
    }

    fun isUserVisible(): Boolean {
        return userVisible
    }

    fun isViewCreated(): Boolean {
        return viewCreated
    }

    /**
     * ViewPager2内部是通过RecyclerView实现的，利用反射访问这个RecyclerView并且增大touchSlop值，
     * 降低ViewPager2左右滑动的灵敏度
     */
    fun increaseTouchSlop(viewPager: ViewPager2) {
        // ViewPager2 hides its RecyclerView, so both private fields are reached by reflection. If
        // either field is missing or is not an Int, the exception is swallowed and the slop stays
        // unchanged.
        try {
            val recyclerViewField: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.setAccessible(true)
            val recyclerView: RecyclerView = recyclerViewField.get(viewPager) as RecyclerView
            val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.setAccessible(true)
            val touchSlop = touchSlopField.get(recyclerView)
            // Example: a touch slop of 8 px becomes 56 px, so a horizontal drag must move seven
            // times as far before paging starts.
            touchSlopField.set(recyclerView, (touchSlop as Int) * 7)
        } catch (e: Exception) {

        }
    }

    /**
     * 显示提示网络错误
     */
    protected fun showNetworkError() {
        // The dialog's right button opens the system settings screen, and its listener returns
        // true.
        val bundle = Bundle().apply {
            putString("title", getString(R.string.net_status_error_no_connect))
            putString("message", getString(R.string.net_status_error_no_connect_message))
        }
        val dialogFragment = CenterDialogFragment()
        dialogFragment.setArguments(bundle)
        dialogFragment.setRightButtonTextRes(R.string.net_status_error_no_connect_button)
        dialogFragment.setRightListener(object : PostListener {
            override fun onAction(key: String?, value: Any?): Boolean {
                startActivity(Intent(Settings.ACTION_SETTINGS))
                return true
            }
        })

        dialogFragment.show(parentFragmentManager, "setNetwork");
    }
    fun dispatchStatus(status: NetErrorType) {
        // 在childFragmentManager下属的fragmnet中要用activity中的函数
        val activity = requireActivity()
        // If the host is not a BaseActivity, the status is dropped.
        if (activity is BaseActivity) {
            activity.showNetworkStatus(status)
        }
    }

    fun showProgressBar(show: Boolean, showSpeed: Boolean=false) {
        // 在childFragmentManager下属的fragmnet中showLoading要用activity中的showLoading函数
        val activity = requireActivity()
        if (activity is BaseActivity) {
            activity.showLoading(show, showSpeed)
        }
    }

    // Both aliases pass showSpeed = false.
    fun showLoading(show: Boolean) = showProgressBar(show)

    fun setLoading(show: Boolean) = showProgressBar(show)

    protected fun showToast(stringId: Int, isLong: Boolean=true){
        // 在childFragmentManager下属的fragmnet中要用activity中的函数
        val activity = requireActivity()
        // Only a NavigationBaseActivity host shows the toast; any other host ignores it.
        if (activity is NavigationBaseActivity) {
            activity.showToastRes(stringId, isLong)
        }
    }
    protected fun showMessage(message: String, isLong:Boolean){
        // 在childFragmentManager下属的fragmnet中要用activity中的函数
        val activity = requireActivity()
        if (activity is NavigationBaseActivity) {
            activity.showToast(message, isLong)
        }
    }

    // runningKeys is a set, so two runs under the same key count as one entry, and the first run
    // to finish or fail removes it.
    fun hasRunningOperations():Boolean {
        return runningKeys.isNotEmpty()
    }

    // After this, the callbacks of disposed runs no longer fire.
    fun disposeAll() {
        pendingOperations.clear()
        if (compositeDisposable != null) {
            compositeDisposable?.dispose()
            compositeDisposable = null
        }
    }

    /**
     * 读取Assets下的文件
     * @param fileName 包括后缀名
     */

    fun readAssetBytes(fileName:String): ByteArray {
        // Copies the asset in 1024-byte reads until read returns -1; a 2500-byte file takes reads
        // of 1024, 1024 and 452 bytes.
        var inputStream = requireActivity().assets.open(fileName)
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        while (inputStream.read(buffer).also { len = it } != -1) {
            byteArrayOutputStream.write(buffer, 0, len)
        }
        inputStream.close()
        return byteArrayOutputStream.toByteArray()
    }

    fun readAssetText(fileName:String): String {
        var inputStream = requireActivity().assets.open(fileName)
        var bytes = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        while (inputStream.read(buffer).also { len = it } != -1) {
            bytes.write(buffer, 0, len)
        }
        inputStream.close()
        // The bytes are decoded as UTF-8, whatever encoding the asset has.
        return bytes.toString("UTF-8")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(javaClass, "----onDestroy----")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.d(javaClass, "----onDestroyView----")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d(javaClass, "----onPause----")
        showProgressBar(false, false) // 防止上一个页面没框隐藏掉
        // The soft keyboard is hidden each time the fragment pauses.
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d(javaClass, "----onResume----")
        showProgressBar(false, false) // 防止上一个页面框没隐藏掉
    }

    override fun onStart() {
        super.onStart()
        LogUtils.d(javaClass, "----onStart----")
        // EventBus delivers events only between onStart and onStop; a sticky ActivityEvent posted
        // while stopped is delivered here when the fragment registers again.
        EventBus.getDefault().register(this);
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.d(javaClass, "----onStop----")
        EventBus.getDefault().unregister(this);
        // Unregistering comes before disposeAll, so no event handler runs while subscriptions are
        // being torn down.
        disposeAll()
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN,
        sticky = true
    )
    // Because the event is sticky, it also arrives at registration in onStart. A fragment that is
    // not visible ignores it and leaves it sticky for others. It acts only when activityName()
    // equals the host's localClassName, and removes the sticky event only after handling it.
    fun onEvent(event: ActivityEvent) {
        if (!isVisible) {
            return
        }

        // 事件指向本页面所在的Activity时，finish掉它并移除这个粘性事件
        if (requireFinishOutEvent && event.activityName() == requireActivity().localClassName.toString()) {
            if (!onBackPressed()) // 返回false：无网络操作，所以执行finish
                requireActivity().finish()
            EventBus.getDefault().removeStickyEvent(event)
            return
        }

    }

    // Final, so subclasses build their UI in initView; viewCreated is set only after initView
    // returns, so isViewCreated() is false inside initView.
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.d(javaClass, "----onViewCreated----")
        initView(savedInstanceState)
        this.viewCreated = true
    }

    // Created once from the host activity and reused on later reads.
    val glideRequestManager: RequestManager

        get()  {
            if (requestManager == null) {
                requestManager = Glide.with(requireActivity())

            }
            return requestManager!!
        }

    /**
     * @param[block] 操作结束后执行的操作
     */
    @Synchronized
    protected fun runCompletable(
        key: String,
        completable: Completable,
        block: () -> Unit) {
        // @Synchronized serialises only this registration; the callbacks run later on the main
        // thread, outside the lock.
        LogUtils.d(javaClass, "----runOperation----$key")
        // key前加上实例Id，区分不同的Fragment实例
        val newKey = instanceId+key
        // 队列中执行为不同的耗时操作，要有不同key
        runningKeys.add(newKey)
        // lateinit lets the callback refer to its own subscription. observeOn delivers completion
        // on the main thread later, after the assignment.
        lateinit var newSubscription: Disposable
        newSubscription= completable
            .subscribeOn(Schedulers.io()) // 安排在 I/O 任务调度器上执行
            .observeOn(AndroidSchedulers.mainThread()) // 安排在主线程中执行观察者的回调
            .subscribe({
                // Clears the registration only if no entry exists or the entry is this run, so a
                // newer run under the same key keeps its entries. block runs after that, then this
                // subscription is disposed and removed.
                val current = pendingOperations[newKey]
                if (current == null || current === newSubscription) {
                    runningKeys.remove(newKey)
                    pendingOperations.remove(newKey)
                }
                block()
                newSubscription.dispose()
                compositeDisposable?.remove(newSubscription)
            }, {
                // On error, block is not called and the error is only logged; the
                // pendingOperations and compositeDisposable entries stay until disposeAll.
                runningKeys.remove(newKey)
                LogUtils.e(javaClass, it)
            })
        // Reusing a key while an earlier run is pending overwrites this entry. The earlier
        // subscription stays in compositeDisposable until it completes or disposeAll runs.
        pendingOperations[newKey] = newSubscription
        compositeDisposable?.add(newSubscription)

    }
    // Same keying as runCompletable, but the value emitted by the Maybe is passed to block.
    @Synchronized
    protected fun <T : Any> runMaybe(
        key: String,
        maybe: Maybe<T>,
        block: (T) -> Unit) {
        LogUtils.d(javaClass, "----runOperation----$key")
        // key前加上实例Id，区分不同的Fragment实例
        val newKey = instanceId+key
        // 队列中执行为不同的耗时操作，要有不同key
        runningKeys.add(newKey)
        val newSubscription= maybe
            .subscribeOn(Schedulers.io()) // 安排在 I/O 任务调度器上执行
            .observeOn(AndroidSchedulers.mainThread()) // 安排在主线程中执行观察者的回调
            .subscribe({  // 先从流中获得数据, 再用lambda函数进行处理
                // After block runs, whatever subscription is registered under the key is removed
                // and disposed, including one registered later by another run with the same key.
                runningKeys.remove(newKey)
                block(it)// block中直接用it:接收先前流传来的数据
                val task = pendingOperations.remove(newKey) //用remove的目的是返回和删除它
                if (task != null) {
                    task.dispose()
                    compositeDisposable?.remove(task)
                }
            }, {
                runningKeys.remove(newKey)
                LogUtils.e(javaClass, it)
            }, {
                // An empty Maybe completes without a value: block is not called and only
                // runningKeys is cleared.
                runningKeys.remove(newKey)
            })
        pendingOperations[newKey] = newSubscription
        compositeDisposable?.add(newSubscription)
    }
}
