/*
 * An abstract pager adapter that is also the pager's page change listener, so subclasses handle
 * selection in onPageSelected.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager adapter of a category's page fragments that follows the pager's selection.
 */
public abstract class PageAdapterBase extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    public PageAdapterBase(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Selects a page as the pager does; the pager reports no selection for the page it starts on.
     */
    public void setCurrentPage(int position) {
        // Calls the listener method directly; use it for the first page, which gets no selection
        // event from the pager.
        onPageSelected(position);
    }
}
