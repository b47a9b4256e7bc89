package app.picture

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban
import java.io.File

class CompressEngine : CompressFileEngine {

    override fun onStartCompress(context: Context, source: ArrayList<Uri>, listener: OnKeyValueResultCallbackListener?) {
        Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setRenameListener { filePath -> buildCompressedFileName(filePath) }
            .setCompressListener(CompressCallback(listener))
            .launch()
    }

    /** Builds a unique output file name, preserving the original extension. */
    private fun buildCompressedFileName(filePath: String): String {
        // Everything from the last dot in the file name is kept, e.g. "a/b.png" keeps ".png". A
        // file name with no dot falls back to ".jpg".
        val dotIndex = filePath.lastIndexOf(".")
        val extension = if (dotIndex > filePath.lastIndexOf("/")) filePath.substring(dotIndex) else ".jpg"
        return DateUtils.getCreateFileName("CMP_") + extension
    }

    /** Custom compress callback that notifies the listener for each compressed file. */
    private class CompressCallback(
        private val listener: OnKeyValueResultCallbackListener?
    ) : OnNewCompressListener {

        override fun onStart() {}

        override fun onSuccess(source: String, compressFile: File) {
            listener?.onCallback(source, compressFile.absolutePath)
        }

        override fun onError(source: String, e: Throwable) {
            // A failure still produces a callback, with a null path, so the listener hears back
            // once for every source.
            listener?.onCallback(source, null)
        }
    }

    companion object CompressEngineHolder {
        private var instance: CompressEngine? = null

        /**
         * The outer check skips the lock once an instance exists. The inner check stops two
         * threads that both saw null from each creating an instance.
         */
        fun getInstance(): CompressEngine? {
            if (instance == null) {
                synchronized(CompressEngine::class.java) {
                    if (instance == null) {
                        instance = CompressEngine()
                    }
                }
            }
            return instance
        }
    }
}
