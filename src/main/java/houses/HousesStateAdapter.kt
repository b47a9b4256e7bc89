/*
 * Page stack for the bottom tab whose channel list uses kind code "house".
 */
package houses

import androidx.fragment.app.Fragment
import pager.ChannelStateAdapter

class HousesStateAdapter(fragment: Fragment) : ChannelStateAdapter(fragment, "house")
