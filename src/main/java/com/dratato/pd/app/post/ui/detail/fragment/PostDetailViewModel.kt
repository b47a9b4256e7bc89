/*
 * Holds a post detail screen's state and turns its requests into repository calls. Each request
 * has a trigger MutableLiveData that a setter writes an id or report into. The matching result
 * LiveData, built with Transformations.switchMap, calls PostRepository with that value and emits
 * its Result. Results load only while something observes them, and each new trigger value switches
 * to a fresh repository call. Flags such as liked, page and preview are simple fields with no
 * observers.
 */
package com.dratato.pd.app.post.ui.detail.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.model2.PostInformDTO
import app.vo.PostInfo
import app.vo.PostInformVO
import app.vo.UserProfileVO
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class PostDetailViewModel(application: Application) : BaseViewModel(application){


    /**
     * Plain fields, not LiveData: changing them notifies nothing, and they are only read back
     * through their getters.
     */
    private var liked = false
    private var commentCount = 0
    private var page = 0
    /**
     * Filled only by setPostDetail; nothing in this class copies postDetailResult into it.
     */
    private val postDetailLiveData = MutableLiveData<PostInfo>()
    private val queryPostIdLiveData = MutableLiveData<Long>()
    private val queryUserProfileLiveData = MutableLiveData<Long>()
    private val addLikesLiveData = MutableLiveData<Long>()
    private val deleteLikesIdLiveData = MutableLiveData<Long>()
    private val addCollectIdLiveData = MutableLiveData<Long>()
    private val deleteCollectIdLiveData = MutableLiveData<Long>()
    private val informLiveData = MutableLiveData<PostInformDTO>()
    /**
     * Every id trigger is unwrapped with !!, so a null id written while its result is observed
     * throws NullPointerException; informLiveData alone passes its value on unchecked.
     */
    private val postDetailResult = Transformations.switchMap(queryPostIdLiveData){ postId -> PostRepository.getPostDetail(postId!!) }
    private val userProfileResult = Transformations.switchMap(queryUserProfileLiveData){ userId -> PostRepository.getUserProfiles(userId!!) }
    private val addLikesResult = Transformations.switchMap(this.addLikesLiveData){ postId -> PostRepository.likePost(postId!!) }
    private val deleteLikesResult = Transformations.switchMap(this.deleteLikesIdLiveData){ postId -> PostRepository.unlikePost(postId!!) }
    private val addCollectResult = Transformations.switchMap(this.addCollectIdLiveData){ postId -> PostRepository.favoritePost(postId!!) }
    private val deleteCollectResult = Transformations.switchMap(this.deleteCollectIdLiveData){ postId -> PostRepository.unfavoritePost(postId!!) }
    private val informResult = Transformations.switchMap(informLiveData){ inform -> PostRepository.submitInform(inform) }

    fun setLiked(liked:Boolean){
        this.liked = liked
    }
    fun isLiked():Boolean{
        return liked
    }
    fun setCommentCount(count:Int){
        this.commentCount = count
    }
    fun getCommentCount():Int{
        return this.commentCount
    }
    fun getPostDetail():PostInfo?{
        return postDetailLiveData.value
    }

    fun setPostDetail(post:PostInfo?){
        postDetailLiveData.value = post
    }
    fun getPostDetailLiveData():MutableLiveData<PostInfo>{
        return postDetailLiveData
    }
    fun getPostId():Long?{
        return queryPostIdLiveData.value
    }
    fun setPostId(id:Long?){
        // Writing this trigger starts a fetch once getPostDetailResult is observed, and getPostId
        // reads the same trigger, so it returns the last id set. Like every setter here it uses
        // setValue, which must be called on the main thread.
        queryPostIdLiveData.value = id
    }
    fun setUserId(id:Long?){
        queryUserProfileLiveData.value = id
    }
    fun setInform(inform:PostInformDTO?){
        informLiveData.value = inform
    }
    fun getPostDetailResult(): LiveData<Result<PostInfo>> {
        return postDetailResult
    }
    fun getUserProfileResult(): LiveData<Result<UserProfileVO>> {
        return userProfileResult
    }

    private var loading2 = false
    private var preview = false
    fun setPreview(preview: Boolean) {
        this.preview = preview
    }
    fun isPreview(): Boolean {
        return preview
    }
    fun setPage(page:Int){
        this.page = page
    }
    fun getPage():Int{
        return page
    }

    /**
     * setLoading3 and isLoading3 share the loading2 field.
     */
    fun setLoading3(loading:Boolean){
        this.loading2 = loading
    }
    fun isLoading3():Boolean{
        return this.loading2
    }


    /**
     * Likes and favorites each have separate add and delete triggers, so setAddLikesId then
     * setDeleteLikesId fires two independent requests, and nothing here updates liked.
     */
    fun setAddLikesId(id:Long?){
        addLikesLiveData.value = id
    }
    fun getAddLikesResult(): LiveData<out Result<Any?>> {
        return addLikesResult
    }
    fun setDeleteLikesId(id:Long?){
        deleteLikesIdLiveData.value = id
    }
    fun getDeleteLikesResult(): LiveData<out Result<Any?>> {
        return deleteLikesResult
    }
    fun setAddCollectId(id:Long?){
        addCollectIdLiveData.value = id
    }
    fun getAddCollectResult(): LiveData<out Result<Any?>> {
        return addCollectResult
    }
    fun setDeleteCollectId(id:Long?){
        deleteCollectIdLiveData.value = id
    }
    fun getDeleteCollectResult(): LiveData<out Result<Any?>> {
        return deleteCollectResult
    }

    fun getInformResult(): LiveData<Result<PostInformVO>> {
        return informResult
    }
}
