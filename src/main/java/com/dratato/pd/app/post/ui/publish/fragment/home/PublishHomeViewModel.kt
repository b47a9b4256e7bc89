/*
 * Holds the publish home screen's chosen channel kind and filter text, and turns cached channel
 * kinds into filter chips, popup menu items and status tabs. selectedKind is LiveData so the UI
 * can observe it, and null means all kinds. buildKindFilterItems reads the selection at call time,
 * so it must be called again after setSelectedKind for the selected flags to change.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.post.cache.ChannelCache
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.PhoneAuthViewModel
import app.common.ChannelType
import app.common.PostStatus
import ui.popup.PopupMenuItem
import app.publish.PublishChannelFilterItem

class PublishHomeViewModel(application: Application) : PhoneAuthViewModel(application) {
    private val selectedKind = MutableLiveData<ChannelKindDO?>()
    private var currentFilter: String? = null

    fun buildKindFilterItems(): List<PublishChannelFilterItem> {
        // A cached kind is flagged selected when it equals the current selection, using equals on
        // ChannelKindDO.
        val items = ChannelCache.getKinds().map { kind ->
            PublishChannelFilterItem(kind, kind == getSelectedKind())
        }
        // The all entry has a null kind and is selected exactly when no kind is chosen; it is
        // always placed first.
        val allItem = PublishChannelFilterItem(null, getSelectedKind() == null)
        return listOf(allItem) + items
    }

    fun getSelectedKind(): ChannelKindDO? = selectedKind.value

    fun getSelectedKindLiveData(): MutableLiveData<ChannelKindDO?> = selectedKind

    fun getCurrentFilter(): String? = currentFilter

    fun buildKindMenuItems(): List<PopupMenuItem> {
        val kinds = ChannelCache.getKinds(true);
        return kinds.map { kind ->
            val type = kind.code
            val enumType = ChannelType.fromCode(kind.code);
            // The kind's code is mapped to a ChannelType to pick the icon, and any other result
            // gets the community icon; the menu id stays the raw code.
            when (enumType) {
                ChannelType.CAR -> PopupMenuItem(type, R.drawable.menu_car, kind.name);
                ChannelType.WORK -> PopupMenuItem(type, R.drawable.menu_work, kind.name);
                ChannelType.SELL -> PopupMenuItem(type, R.drawable.menu_sell, kind.name);
                ChannelType.HOUSE -> PopupMenuItem(type, R.drawable.menu_house, kind.name);
                ChannelType.SERVICE -> PopupMenuItem(type, R.drawable.menu_service, kind.name);
                ChannelType.DATING -> PopupMenuItem(type, R.drawable.menu_dating, kind.name);
                ChannelType.COURSE -> PopupMenuItem(type, R.drawable.menu_course, kind.name);
                ChannelType.WORKER -> PopupMenuItem(type, R.drawable.menu_worker, kind.name);
                ChannelType.BUSINESS -> PopupMenuItem(type, R.drawable.menu_business, kind.name);
                else -> PopupMenuItem(type, R.drawable.menu_community, kind.name);
            }
        }
    }


    fun buildAuditTabs(): List<CustomTabLayout.TabData> {
        // Tabs cover every PostStatus except UNKNOWN and WAIT_AUDIT, matched by enum name, in
        // declaration order. Each tab keeps its status as refObject so a tapped tab can be mapped
        // back to its status.
        return PostStatus.values()
            .filter { c -> c.name != "UNKNOWN" && c.name != "WAIT_AUDIT" }
            .map { c -> CustomTabLayout.TabData(title = getStringOrEmpty(c.nameRes), refObject = c) } ;
    }

    fun setSelectedKind(ckValue: ChannelKindDO?) {
        // MutableLiveData.setValue must be called on the main thread.
        selectedKind.value = ckValue
    }

    fun setCurrentFilter(filter:String?){
        currentFilter = filter
    }



}
