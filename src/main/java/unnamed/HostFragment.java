/*
 * Removes a hosted page with a child fragment transaction and runs an optional completion once
 * that removal has been carried out. onPageClosed pops the host from the navigator's back stack.
 * Nothing in this class calls onPageClosed, so the host leaves only when something else does.
 */
package unnamed;

import com.renrovel.HWSDK.HWCore;

/**
 * Page that shows other pages inside itself as child fragments. A hosted page asks the host to
 * close it with requestPageClose; once the page is gone the completion runs, and onPageClosed
 * closes the host page as well.
 */
public class HostFragment extends PageFragment {

    /**
     * Removes page from this host's child fragments. completion runs after the removal has been
     * carried out; it may be null.
     */
    public void requestPageClose(PageFragment page, HWCore.EmptyBlock completion) {
        // commit only schedules the transaction; the runOnCommit block runs after it has executed,
        // which is why the completion waits for it.
        getChildFragmentManager().beginTransaction()
                .remove(page)
                .runOnCommit(new Runnable() {
                    @Override
                    public void run() {
                        if (completion != null) {
                            completion.call();
                        }
                    }
                })
                .commit();
    }

    /**
     * Called once a hosted page has been closed. The host leaves the navigator's stack with it.
     */
    public void onPageClosed() {
        presenter.popBackStack();
    }
}
