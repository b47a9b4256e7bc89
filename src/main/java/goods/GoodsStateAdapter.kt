/*
 * Page stack for the bottom tab whose channel list uses kind code "sell".
 */
package goods

import androidx.fragment.app.Fragment
import pager.ChannelStateAdapter

class GoodsStateAdapter(fragment: Fragment) : ChannelStateAdapter(fragment, "sell")
