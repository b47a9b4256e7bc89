/*
 * Binds a ConstraintLayout root holding a ViewPager2 under the view_pager id. bind looks up the
 * pager beneath the given root and returns the binding, or throws a NullPointerException naming
 * view_pager when the lookup returns null.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dratato.pd.app.R;

public final class PagerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ViewPager2 pager;

    public PagerBinding(ConstraintLayout rootView, ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PagerBinding bind(View rootView) {
        int id = R.id.view_pager;
        // The generic lookup is cast to ViewPager2 on assignment, so a view with this id that is
        // not a ViewPager2 fails with ClassCastException.
        ViewPager2 pager = ViewBindings.findChildViewById(rootView,id);
        if (pager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PagerBinding((ConstraintLayout) rootView, pager);
    }
}
