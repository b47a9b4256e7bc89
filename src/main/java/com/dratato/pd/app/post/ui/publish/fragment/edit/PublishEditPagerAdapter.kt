/*
 * Registers the six pages of the publish flow under fixed string tags. PublishEditMainFragment's
 * showPage looks pages up by these tags, for example "map" for PublishMapFragment. The main
 * fragment passes literal strings rather than these constants, so the values here must stay equal
 * to those strings.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import androidx.fragment.app.Fragment
import com.dratato.pd.app.post.ui.common.fragment.FragmentTabAdapter
import com.dratato.pd.app.post.ui.publish.fragment.edit.map.PublishMapFragment

class PublishEditPagerAdapter(fragment: Fragment) : FragmentTabAdapter(fragment) {

    companion object {
        const val CREATE: String = "create"
        const val UPDATE: String = "update"
        const val MAP: String = "map"
        const val SUCCESS: String = "success"
        const val FAILURE: String = "failure"
        const val AUDIT_FAILURE: String = "auditFailure"
    }

    /**
     * Each page instance is created once, when the adapter is built, and that same instance is
     * reused for every later visit.
     */
    init {
        super.addFragment(
            CREATE,
            PublishEditFragment2.newInstance()
        )
        super.addFragment(
            UPDATE, PublishEditFragment.newInstance()
        )
        super.addFragment(
            MAP,
            PublishMapFragment.newInstance()
        )
        super.addFragment(
            SUCCESS,
            PublishSuccessFragment.newInstance()
        )
        super.addFragment(
            FAILURE,
            PublishFailureFragment.newInstance()
        )
        super.addFragment(
            AUDIT_FAILURE,
            PublishAuditFailureFragment.newInstance()
        )
    }

}
