/*
 * Holds state for the trade publishing dialog: selected media, the trade URL and an upload path.
 * Setting uploadFilePath starts PostRepository.uploadPostFile through switchMap, and setting
 * tradeUrl starts createTrade. Each result LiveData runs only while observed, and a new input
 * replaces the previous source. submitTrade is separate and writes the URL into the locally saved
 * user.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.dialog

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.entity.LocalMedia
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.model2.UserTradeDTO
import user.UserManager
import java.io.File

class PublishTradeViewModel(application: Application) : BaseViewModel(application) {
    private val selectedMedia = MutableLiveData<List<LocalMedia>>()
    private val tradeUrl = MutableLiveData<String>()
    private val uploadFilePath = MutableLiveData<String>()
    /**
     * Each new path starts a new upload, and results from the previous path are no longer
     * forwarded.
     */
    private val uploadResult =
        Transformations.switchMap(uploadFilePath) { filePath -> PostRepository.uploadPostFile(File(filePath)) }
    /**
     * Each value set through setTradeUrl issues a createTrade call while saveResult is observed.
     */
    private val saveResult =
        Transformations.switchMap(tradeUrl) { url -> PostRepository.createTrade(UserTradeDTO(url)) }

    fun getSelectedMedia(): List<LocalMedia>? {
        return selectedMedia.value
    }

    fun getSelectedMediaLiveData(): MutableLiveData<List<LocalMedia>> {
        return selectedMedia
    }

    fun getTradeUrl(): String? {
        return tradeUrl.value
    }

    fun getSaveResult() = saveResult

    fun getUploadResult() = uploadResult

    fun getFirstCompressPath(): String? {
        val ms = getSelectedMedia();
        // Returns null when no media is selected or the list is empty.
        if (ms.isNullOrEmpty()) {
            return null;
        }
        return ms.first().compressPath;
    }

    fun submitTrade() {
        val user = UserManager.getCurrentUser();
        if (user == null) {
            return;
        }
        // A blank or whitespace-only URL keeps the user's existing tradeUrl, but the user is still
        // saved.
        if (!StringUtils.isTrimEmpty(this.getTradeUrl())) {
            user.tradeUrl = this.getTradeUrl();
        }
        UserManager.saveUser(user);
    }

    fun setSelectedMedia(media: List<LocalMedia>?) {
        selectedMedia.value = media
    }

    fun setTradeUrl(url: String?) {
        tradeUrl.value = url
    }

    fun setUploadFilePath(filePath: String?) {
        uploadFilePath.value = filePath
    }

    fun uploadFirstSelected() {
        // Uploads only the first selected item's compressPath; a null or empty selection does
        // nothing.
        getSelectedMedia()?.takeIf { it.isNotEmpty() }?.let {
            setUploadFilePath(it.first().compressPath)
        }
    }

}
