/*
 * A channel state adapter fixed to the "work" key.
 */
package works

import androidx.fragment.app.Fragment
import pager.ChannelStateAdapter

class WorksStateAdapter(fragment: Fragment) : ChannelStateAdapter(fragment, "work")
