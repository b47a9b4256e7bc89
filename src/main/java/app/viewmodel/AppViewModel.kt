/*
 * Abstract base view model that extends PostTemplateViewModel, passing the Application through,
 * and adds no members of its own.
 */
package app.viewmodel

import android.app.Application
import com.dratato.pd.app.post.ui.common.fragment.PostTemplateViewModel

abstract class AppViewModel(application: Application) : PostTemplateViewModel(application) {

}
