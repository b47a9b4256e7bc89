/*
 * Holds the user being shown and turns it into the fixed list of resume rows. setUserInfo pushes a
 * UserVO into userInfoData, which the fragment observes. buildResumeItems then maps that user to
 * nine PersonResumeItem rows in display order.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.resume

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.resume.EditInputType
import app.resume.PersonResumeItem
import app.vo.UserVO
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

class ResumeViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Written through value, so setUserInfo has to be called on the main thread.
     */
    val userInfoData = MutableLiveData<UserVO>()

    /**
     * Count rows append the unit string, so a focusCount of 12 becomes "12" followed by the
     * count-unit text. Profile fields stay null when profile is null, and the view holder then
     * shows the empty placeholder. Only the industry, phone, email and website rows pass a type;
     * the other five rows take PersonResumeItem's default.
     */
    fun buildResumeItems(userInfo: UserVO) : List<PersonResumeItem> {
        val items = mutableListOf<PersonResumeItem>()
        items.add(
            PersonResumeItem(R.string.person_resume_name, userInfo.nickname)
        )
        items.add(
            PersonResumeItem(R.string.person_resume_location, userInfo.location)
        )
        items.add(
            PersonResumeItem(R.string.person_resume_focus_count, "${userInfo.focusCount}${getStringOrEmpty(R.string.person_resume_count_unit)}")
        )
        items.add(
            PersonResumeItem(R.string.person_resume_like_count, "${userInfo.likeCount}${getStringOrEmpty(R.string.person_resume_count_unit)}")
        )
        items.add(
            PersonResumeItem(R.string.person_resume_company, userInfo.profile?.company)
        )
        items.add(
            PersonResumeItem(R.string.person_resume_industry, userInfo.profile?.industry, type = EditInputType.TYPE_INDUSTRY)
        )
        items.add(
            PersonResumeItem(R.string.person_resume_phone, userInfo.profile?.phone, type = EditInputType.TYPE_PHONE)
        )
        items.add(
            PersonResumeItem(R.string.person_resume_email, userInfo.profile?.email, type = EditInputType.TYPE_EMAIL)
        )
        items.add(
            PersonResumeItem(R.string.person_resume_website, userInfo.profile?.website, type = EditInputType.TYPE_WEBSITE)
        )
        return items
    }

    fun setUserInfo(userInfo: UserVO) {
        // Replaces the held user on every call, even when it is the same user, so the observer
        // rebuilds the rows each time the fragment resumes.
        userInfoData.value = userInfo

    }

}
