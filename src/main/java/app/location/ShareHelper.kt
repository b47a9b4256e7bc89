/*
 * Opens the system share chooser to send plain text, with the app name as its subject.
 */
package app.location

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R

object ShareHelper {

    /**
     * The text goes out as EXTRA_TEXT, and the chooser title comes from a string resource.
     */
    fun share(context: Context, shareText: String) {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, StringUtils.getString(R.string.app_name))
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        sendIntent.setType("text/plain")
        //可以选择目的地
        context.startActivity(
            Intent.createChooser(
                sendIntent,
                StringUtils.getString(com.dratato.pd.app.R.string.share_title)
            )
        )
    }
}
