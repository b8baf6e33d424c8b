/*
 * When the view is created, the menu from createPresenter loads its items and creates its
 * fragments before the pager gets its adapter, because the adapter reads those fragments. The
 * pager then moves to the stored start index. A pager tap passes the current item's fragment to
 * openPage, so every menu fragment must be a LockableFragment or the cast fails.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.LockableFragment;

/**
 * Category page of the fragment stack: its title over a pager of the menu's item pages. A tap on
 * the pager opens the item full screen (openPage).
 */
public abstract class CategoryPageFragment extends LocationSnackbarFragment {

    public abstract String getTitle();

    public abstract Class getFragmentClass();

    @Override
    public Class getPageClass() {
        return getFragmentClass();
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        rootLayout = (RelativeLayout) view;
        ((TextView) view.findViewById(R.id.title)).setText(getTitle());

        menu = createPresenter();
        menu.loadItems();
        menu.createFragments();

        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(menu.createAdapter(getChildFragmentManager(), getContext()));
        // Must run before setCurrentItem, which reads startPageIndex.
        readStartPageIndex();
        viewPager.setCurrentItem(startPageIndex);
        viewPager.setOnViewPagerClickListener(pager ->
                openPage((LockableFragment) menu.fragments.get(pager.getCurrentItem()), null));
    }
}
