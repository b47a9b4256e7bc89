package navigation

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * MyNavHostFragment 的 Fragment 导航器，放进宿主给出的容器
 */
@Navigator.Name("fragment")
class MyFragmentNavigator(context: Context, manager: FragmentManager, containerId: Int) :
    FragmentNavigator(context, manager, containerId)
