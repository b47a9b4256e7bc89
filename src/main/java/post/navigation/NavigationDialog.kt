/*
 * Shows a bottom sheet listing the map apps installed on the device and, when one is tapped, opens
 * that app's navigation to the given location and address. setupViews builds the list from
 * MapNavigator checks and hands it to a NavigationAdapter whose rows call back into onAction with
 * the tapped label. onAction matches that label against the same string resources to choose which
 * app to launch. Every tap dismisses the dialog.
 */
package post.navigation

import android.view.LayoutInflater
import app.binding.RecyclerListBinding2
import app.image.PostListener
import app.navigation.MapNavigator
import com.amap.api.maps.model.LatLng
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment

class NavigationDialog(
    title: String,
    private val location: LatLng,
    private val address: String
) : BottomDialogFragment(
    title = title,
    backgroundRes = R.drawable.bottom_dialog_bg_gray,
    showCloseButton = false,
    showConfirmButton = false
), PostListener {

    private lateinit var binding: RecyclerListBinding2
    private var items: List<String>? = null
    private lateinit var adapter: NavigationAdapter

    override fun setupViews() {
        val items = mutableListOf<String>()
        if (MapNavigator.isBaiduMapInstalled()) {
            items.add(getString(R.string.detail_navigation_baidu))
        }

        if (MapNavigator.isAmapInstalled()) {
            items.add(getString(R.string.detail_navigation_gaode))
        }

        if (MapNavigator.isTencentMapInstalled()) {
            items.add(getString(R.string.detail_navigation_tencent))
        }

        if (MapNavigator.isGoogleMapsInstalled()) {
            items.add(getString(R.string.detail_navigation_google))
        }

        // With no supported app found, a single placeholder row is shown instead; tapping it
        // reaches the else branch of onAction.
        if (items.isEmpty()) {
            items.add(getString(R.string.detail_navigation_null))
        }

        this.items = items

        val view = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_list, null)
        super.addContentView(view)

        binding = RecyclerListBinding2.bind(view)

        val recyclerView = binding.recyclerView
        adapter = NavigationAdapter(requireContext(), this)
        recyclerView.adapter = adapter
        adapter.setItems(items)

        super.setResetVisible(false)
    }

    /**
     * Left empty since the confirm button is turned off in the constructor and reset is hidden in
     * setupViews.
     */
    override fun onSubmit() {
    }

    override fun onReset() {
    }

    override fun onAction(item: String?, data: Any?): Boolean {
        // Matches by displayed text, so it relies on these getString calls returning the same
        // values used in setupViews; Google needs only the location.
        when (item) {
            getString(R.string.detail_navigation_baidu) ->
                MapNavigator.openBaiduNavigation(requireContext(), null, getString(R.string.detail_navigation_location), location, address)

            getString(R.string.detail_navigation_gaode) ->
                MapNavigator.openAmapNavigation(requireContext(), null, getString(R.string.detail_navigation_location), location, address)

            getString(R.string.detail_navigation_tencent) ->
                MapNavigator.openTencentNavigation(requireContext(), null, getString(R.string.detail_navigation_location), location, address)

            getString(R.string.detail_navigation_google) ->
                MapNavigator.openGoogleNavigation(requireContext(), location)

            else -> {
                // Covers the placeholder row; returns false to report that no app was launched.
                dismiss()
                return false
            }
        }

        dismiss()
        return true
    }
}
