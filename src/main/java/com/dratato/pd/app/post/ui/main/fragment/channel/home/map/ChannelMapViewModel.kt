/*
 * Holds map-screen state for one post type. Assigning location feeds location2, and switchMap
 * turns each value into a repository call that reports that location for the current user; the
 * call's result becomes posts. It also tracks the selected post, loading and paging flags,
 * per-post read records in the local database, and saving the location as the user's own.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.map

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.post.logic.dao.PostDatabase
import com.dratato.pd.app.post.logic.dao.model.PostReadDO
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.PostTemplateViewModel
import app.model2.LocationInfo
import user.UserManager
import app.vo.PostInfo
import app.vo.UserLocationVO as UserLocation
import io.reactivex.Completable

class ChannelMapViewModel(application: Application) : PostTemplateViewModel(application) {

    // "200000" followed by the post type code
    val requestCode: Int
        get() = ("200000" + super.postType.code).toInt()

    val isLoading = MutableLiveData<Boolean>()
    /**
     * Plain-property view of isLoading: reads give false until a value is set, and writes go
     * through setValue, so they must happen on the main thread.
     */
    var isLoading4 : Boolean
        get() = isLoading.value ?: false
        set(isLoading) {
            this.isLoading.value = isLoading
        }

    var refreshing = false

    var loadedOnce = false

    var hasError = false

    private val location2 = MutableLiveData<LocationInfo>()
    /**
     * Each assignment, even of an equal value, reaches switchMap and sends a fresh location
     * update.
     */
    var location : LocationInfo?
        get() = location2.value
        set(incomingLocation) {location2.value = incomingLocation }

    /**
     * The repository call runs only while posts has an active observer, and a newer location
     * replaces the previous call's LiveData.
     */
    var posts = Transformations.switchMap(location2) {
        loadPostsForLocation(it)
    }

    private val selectedPost = MutableLiveData<PostInfo>()
    val selected get() = selectedPost.value
    fun setSelectedPost(p: PostInfo?){selectedPost.value = p}

    var hasMore = false

    /**
     * Spreads the post ids into the DAO's vararg query, so the result covers only the posts in the
     * given list.
     */
    fun getReadStatuses(list: List<PostInfo>) =
        PostDatabase.getDatabase(app).postDao().getReadsByPostIds(*list.map { it.id }.toLongArray())

    /**
     * The read record pairs the post id with the current username, so read state is kept per user.
     * The DAO's Completable is returned for the caller to subscribe to.
     */
    fun markRead(post : PostInfo): Completable {
        val loginInfo = UserManager.getLoginInfo()
        val postRead = PostReadDO(post.id, loginInfo.getCurrentUsername())
        return PostDatabase.getDatabase(app).postDao().insertRead(postRead)
    }

    fun saveLocation(){
        // The JSON round trip copies fields by their serialized names, so only fields that both
        // types share carry over.
        val userLocation = GsonUtils.fromJson(GsonUtils.toJson(location), UserLocation::class.java)
        UserManager.setUserLocation(userLocation)
    }

    private fun loadPostsForLocation(location: LocationInfo): LiveData<Result<Unit>> {
        val user = UserManager.userInfo
        val loginInfo = UserManager.getLoginInfo()
        // Uses the profile's id when user info is loaded and falls back to the login info's user
        // id otherwise.
        return PostRepository.updateLocation(user?.id ?: loginInfo.userId, location)
    }

}
