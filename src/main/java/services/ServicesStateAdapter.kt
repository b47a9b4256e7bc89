/*
 * A ChannelStateAdapter for the given fragment that always passes the string "service".
 */
package services

import androidx.fragment.app.Fragment
import pager.ChannelStateAdapter

class ServicesStateAdapter(fragment: Fragment) : ChannelStateAdapter(fragment, "service")
