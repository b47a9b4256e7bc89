/*
 * Holds the trade-certificate image the user picks and runs its upload and save. setSelectedMedia
 * stores the picked media. uploadSelectedMedia copies the first item's compressPath into
 * uploadTradeUrl, and a switchMap uploads that file through PostRepository as uploadTradeResult.
 * setTradeUrl feeds tradeUrl, and its switchMap sends a createTrade request carrying that URL,
 * exposed as saveTradeResult.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.luck.picture.lib.entity.LocalMedia
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.model2.UserTradeDTO
import java.io.File

class TradeViewModel(application: Application) : BaseViewModel(application) {

    private val selectedMedia = MutableLiveData<MutableList<LocalMedia>>()
    val uploadTradeUrl = MutableLiveData<String>()
    private val tradeUrl = MutableLiveData<String>()
    val requestCode = 10001
    var pickerOpened: Boolean = false

    fun getSelectedMedia(): MutableList<LocalMedia>? = selectedMedia.value
    fun getSelectedMediaLiveData(): MutableLiveData<MutableList<LocalMedia>> = selectedMedia
    fun getTradeUrl(): String? = tradeUrl.value
    fun getFirstCompressPath(): String? = selectedMedia.value?.firstOrNull()?.compressPath

    fun setSelectedMedia(media: MutableList<LocalMedia>?) {
        selectedMedia.value = media
    }

    fun setTradeUrl(url: String?) {
        tradeUrl.value = url
    }

    fun setUploadTradeUrl(path: String?) {
        uploadTradeUrl.value = path
    }

    /**
     * Nothing happens when no media is set, the list is empty or the first item has no compressed
     * path. Only the first item is ever uploaded.
     */
    fun uploadSelectedMedia() {
        val media = getSelectedMedia()
        if (media != null && media.isNotEmpty() && media.first().compressPath != null) {
            setUploadTradeUrl(media.first().compressPath)
        }
    }

    // 上传
    val uploadTradeResult = Transformations.switchMap(uploadTradeUrl) { path ->
        uploadTradeFile(path)
    }

    // 保存
    val saveTradeResult = Transformations.switchMap(tradeUrl) { url ->
        saveUserTrade(url)
    }

    companion object {
        /**
         * Wraps the URL in a UserTradeDTO and runs again for every new tradeUrl value while
         * saveTradeResult is observed.
         */
        private fun saveUserTrade(url: String) = PostRepository.createTrade(UserTradeDTO(url))

        // 上传文件
        private fun uploadTradeFile(url: String) = PostRepository.uploadPostFile(File(url))
    }
}
