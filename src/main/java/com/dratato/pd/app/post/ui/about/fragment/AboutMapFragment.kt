/*
 * Shows the map types supplied by MapViewModel in a list and applies the one the user taps.
 * onCreateView must run before onInit, because onInit uses the binding that onCreateView sets.
 * Taps come back from the adapter through onMessage with the "clickItem" tag. A map type that
 * differs from the stored one is saved in MapSettings and the app is relaunched shortly after.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.LoadingHost
import callback.FragmentCallback
import com.blankj.utilcode.util.AppUtils
import com.dratato.pd.app.post.R
import com.dratato.pd.app.post.ui.about.activity.AboutActivity
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import config.MapSettings
import config.MapType
import databinding.AboutMapBinding
import model.MapItem

class AboutMapFragment : BaseFragment(true), FragmentCallback {

    private lateinit var binding: AboutMapBinding
    /**
     * Scoped to the host activity, so other fragments of that activity share this same instance.
     */
    private val viewModel by activityViewModels<MapViewModel>()
    private lateinit var listAdapter: MapListAdapter

    override fun onBackPressed(): Boolean {
        val act = requireActivity()
        if (act is AboutActivity) {
            act.popFragment()
        }

        // Returns true even when the host is not an AboutActivity, so the back press counts as
        // handled either way.
        return true
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Passing the fragment as the callback is what sends item taps to onMessage.
        listAdapter = MapListAdapter(this)
        binding.recyclerView.adapter = listAdapter

        listAdapter.setItems(viewModel.items())

        binding.backButton.setOnClickListener { onBackPressed() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.about_map, container, false)
        binding = AboutMapBinding.bind(view)

        val act = requireActivity()
        if (act is LoadingHost) {
            act.updateStatusBar(2131035091)
        }

        return view
    }

    override fun onMessage(tag: String, data: Any?): Boolean {
        return when (tag) {
            "clickItem" -> {
                if (data is MapItem) {
                    val currentCode = MapSettings.getMapType()
                    // The item's raw code is turned into a MapType before it is compared. If
                    // fromCode gives the type that is already stored, nothing is saved and there
                    // is no restart.
                    if (currentCode != MapType.fromCode(data.code)) {
                        // App Restart
                        MapSettings.setMapType(MapType.fromCode(data.code))
                        // The relaunch is posted 100 ms later on this thread's looper instead of
                        // running inside the click handling.
                        Handler().postDelayed(::restartApp, 100)
                    }
                }

                true
            }
            else -> false
        }
    }

    companion object {

        private fun restartApp() {
            AppUtils.relaunchApp(true)
        }
    }
}
