package startup

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * Bugly 的 crashreport 包不带 ContentProvider，初始化时读取的版本名和包名来自 utilcode 的
 * AppUtils，所以这里把应用交给 utilcode。
 */
object BuglyProviderInstaller {

    @JvmStatic
    fun install(app: Application) {
        Utils.init(app)
    }
}
