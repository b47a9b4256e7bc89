/*
 * Channel pager adapter that fixes the key "car" when calling ChannelStateAdapter.
 */
package cars

import androidx.fragment.app.Fragment
import pager.ChannelStateAdapter

class CarsStateAdapter(fragment: Fragment) : ChannelStateAdapter(fragment, "car")
