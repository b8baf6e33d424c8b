/*
 * Runs page navigation inside the main activity. Pages go into the fragment container and are
 * tracked in backStack. Popups go into the popup container and are tracked in popupStack, and the
 * newest popup counts as the top over any page. Each show, replace or pop first changes the
 * FragmentManager, then mirrors the change in these lists, then updates topIsRoot and asks the
 * activity to rescale its background. setActivity must be called first; without an activity, these
 * calls only log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.app.GlassMainActivity;
import com.renrovel.glass.views.base.HudMenu;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentNavigator implements Navigator {
	public GlassMainActivity activity;
	/**
	 * Pages in the order they were committed, with the top page last. A page is added only once
	 * its transaction is committed.
	 */
	public LinkedList<PageFragment> backStack;
	public LinkedList<PageFragment> popupStack;
	public Context context;
	public HWDataContext dataContext;
	public boolean enabled;
	public static FragmentNavigator sharedInstance;
	/**
	 * isNoBackClass matches these classes with equals, so subclasses do not count.
	 */
	public final Class[] noBackClasses;
	public boolean topIsRoot;

	public FragmentNavigator(final HWDataContext dataContext, final Context context) {
		this.enabled = false;
		this.noBackClasses = new Class[]{SplashFragment.class, HomeMenuPage.class};
		this.topIsRoot = true;
		this.backStack = new LinkedList<>();
		this.popupStack = new LinkedList<>();
		this.dataContext = dataContext;
		this.context = context;
	}

	/**
	 * Called once the app has loaded: the navigator is enabled and becomes the shared instance.
	 */
	public void load() {
		this.enabled = true;
		sharedInstance = this;
	}

	/**
	 * Leaves topIsRoot unchanged while any popup is open or no page is shown. Otherwise topIsRoot
	 * is false only when the top page's exact class is listed in noBackClasses.
	 */
	public final void updateRootState() {
		if (this.popupStack.size() > 0 || this.backStack.size() <= 0) {
			return;
		}
		final PageFragment top = this.backStack.get(this.backStack.size() - 1);
		if (top == null || !this.isNoBackClass(top)) {
			this.topIsRoot = true;
		} else {
			this.topIsRoot = false;
		}
	}

	public final void refreshBackState() {
		// Reads the last page of backStack directly, so backStack must not be empty. When a HUD
		// menu exists but is not allowed for that page, finishActivity refreshes the menu.
		if (this.getActivity().getHudMenu() != null && !this.getActivity().isHudMenuAllowed(this.backStack.get(this.backStack.size() - 1))) {
			this.finishActivity();
		}
	}

	/**
	 * With an empty backStack this returns null even if popups are open. Otherwise the newest
	 * popup wins over the top page.
	 */
	public PageFragment getTopFragment() {
		if (this.backStack.isEmpty()) {
			return null;
		}
		if (!this.popupStack.isEmpty()) {
			return this.popupStack.getLast();
		}
		return this.backStack.get(this.backStack.size() - 1);
	}

	public final boolean isNoBackClass(final PageFragment pageFragment) {
		for (final Class<?> clazz : this.noBackClasses) {
			if (clazz.equals(pageFragment.getClass())) {
				return true;
			}
		}
		return false;
	}

	public void showFragment(final PageFragment pageFragment, final AnimType animType, final int enter, final int exit, final int popEnter, final int popExit) {
		final String simpleName = pageFragment.getClass().getSimpleName();
		final PageFragment topFragment = this.getTopFragment();
		String simpleName2;
		if (topFragment != null) {
			simpleName2 = topFragment.getClass().getSimpleName();
		} else {
			simpleName2 = "";
		}
		// Skips the call when there is no activity or when the current top has the same simple
		// class name. For example, showing a second instance of the current page class only logs.
		if (this.activity != null && !simpleName2.equals(simpleName)) {
			final FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
			// The simple class name serves as both the fragment tag and the back-stack entry name.
			// popBackStack and replaceFragmentAndRun look pages up by it later.
			transaction.setCustomAnimations(enter, exit, popEnter, popExit).add(R.id.fragmentContainer, pageFragment, simpleName).addToBackStack(simpleName);
			// Committing after the activity has saved its state would throw IllegalStateException.
			// So while paused, nothing is committed or added to backStack, but the state updates
			// below still run.
			if (!this.activity.isPaused()) {
				transaction.commit();
				this.backStack.add(pageFragment);
			}
			this.updateRootState();
			this.refreshBackState();
			this.getActivity().updateBackgroundScale();
			return;
		}
		Log.d("MyLog", String.format("'%s' not open - mainActivity == null or dublicate fragment", simpleName));
	}

	public void showPopupFragment(final PageFragment pageFragment) {
		// The first popup uses one set of slide animations, and each popup stacked above it uses
		// another.
		if (this.popupStack.isEmpty()) {
			this.showPopupWithAnim(pageFragment, R.anim.slide_out_bottom, R.anim.slide_out_left, R.anim.slide_out_left, R.anim.slide_in_bottom);
			return;
		}
		this.showPopupWithAnim(pageFragment, R.anim.slide_out_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_in_right);
	}

	public void showPopupWithAnim(final PageFragment pageFragment, final int enter, final int exit, final int popEnter, final int popExit) {
		final String simpleName = pageFragment.getClass().getSimpleName();
		final PageFragment topFragment = this.getTopFragment();
		String simpleName2;
		if (topFragment != null) {
			simpleName2 = topFragment.getClass().getSimpleName();
		} else {
			simpleName2 = "";
		}
		if (this.activity != null && !simpleName2.equals(simpleName)) {
			// The container is made visible before the transaction; popBackStack hides it again
			// once the last popup is gone.
			this.activity.getPopupContainer().setVisibility(View.VISIBLE);
			final FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(enter, exit, popEnter, popExit);
			// Uses replace, so the container shows only the newest popup, while popupStack still
			// records every open one.
			transaction.replace(R.id.popupContainer, pageFragment, simpleName);
			transaction.addToBackStack(simpleName);
			if (!this.activity.isPaused()) {
				transaction.commit();
				this.popupStack.add(pageFragment);
			}
			this.updateRootState();
			this.getActivity().updateBackgroundScale();
			return;
		}
		Log.d("MyLog", String.format("'%s' not open - mainActivity == null or dublicate fragment", simpleName));
	}

	public void popBackStack() {
		if (this.activity != null) {
			if (!this.popupStack.isEmpty()) {
				// Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. It pops the entry named
				// after the top popup's class together with every entry above it.
				this.activity.getSupportFragmentManager().popBackStack(this.popupStack.getLast().getClass().getSimpleName(), 1);
				this.popupStack.removeLast();
				this.updateRootState();
				if (this.popupStack.isEmpty()) {
					// Hide the popup container shortly after the last popup has been removed
					new Timer().schedule(new TimerTask() {
						@Override
						public void run() {
							activityOf(FragmentNavigator.this).runOnUiThread(new TimerTask() {
								@Override
								public void run() {
									FragmentNavigator.this.getActivity().getPopupContainer().setVisibility(View.GONE);
									FragmentNavigator.this.getActivity().updateBackgroundScale();
								}
							});
						}
					}, 200L);
				}
				return;
			}
			// The bottom page is never popped, so at least one page always stays shown.
			if (this.backStack.size() == 1) {
				return;
			}
			this.backStack.removeLast();
			// For a page, the newest FragmentManager entry is popped without a name lookup, after
			// the local list has been trimmed.
			this.activity.getSupportFragmentManager().popBackStack();
			this.updateRootState();
			this.refreshBackState();
			this.getActivity().updateBackgroundScale();
			return;
		}
		Log.e("MyLog", "cant pop backstack");
	}

	/**
	 * Makes pageFragment the single bottom page, removing every page shown so far. When emptyBlock
	 * is given, it runs after the commit has been carried out.
	 */
	public void replaceFragmentAndRun(final PageFragment pageFragment, final HWCore.EmptyBlock emptyBlock) {
		final String simpleName = pageFragment.getClass().getSimpleName();
		if (this.activity != null) {
			final FragmentManager manager = this.activity.getSupportFragmentManager();
			PageFragment oldFragment = null;
			if (this.backStack.size() > 0) {
				if (this.backStack.size() > 1) {
					// Synchronously pops, inclusively, the entry named after the second page and
					// everything above it, so only the bottom page's fragment is left.
					manager.popBackStackImmediate(this.backStack.get(1).getClass().getSimpleName(), 1);
				}
				// The old bottom page is found by its tag and removed in the same transaction that
				// puts in the new page.
				oldFragment = (PageFragment) manager.findFragmentByTag(this.backStack.get(0).getClass().getSimpleName());
				this.backStack.clear();
			}
			final FragmentTransaction transaction = manager.beginTransaction();
			if (oldFragment != null) {
				transaction.remove(oldFragment);
			}
			transaction.replace(R.id.fragmentContainer, pageFragment, simpleName);
			// While paused, nothing is committed, and backStack stays empty because it was cleared
			// above.
			if (!this.activity.isPaused()) {
				if (emptyBlock != null) {
					// The callback runs only after the commit has been carried out, not when commit()
					// returns.
					transaction.runOnCommit(new Runnable() {
						@Override
						public void run() {
							emptyBlock.call();
						}
					});
				}
				transaction.commit();
				this.backStack.add(pageFragment);
			}
			this.updateRootState();
			this.getActivity().updateBackgroundScale();
			return;
		}
		Log.d("MyLog", String.format("'%s' not open - mainActivity == null", simpleName));
	}

	/**
	 * Static accessor that the anonymous TimerTask in popBackStack uses to reach the activity
	 * field.
	 */
	public static GlassMainActivity activityOf(final FragmentNavigator fragmentNavigator) {
		return fragmentNavigator.activity;
	}

	/**
	 * Needs at least one page in backStack; otherwise getTopFragment returns null and the call
	 * throws NullPointerException.
	 */
	public void dismissTop() {
		this.getTopFragment().dismiss();
	}

	public void dismiss() {
		this.dismissTop();
	}

	/**
	 * Closes the top page or popup.
	 */
	public void close() {
		this.popBackStack();
	}

	/**
	 * A tap on the root of a page (see PageFragment.setupRootClickListener) toggles the HUD menu.
	 */
	public void onClicked() {
		this.getActivity().toggleHudMenu();
	}

	public void openMenu(final HudMenu.MenuCallback menuCallback) {
		this.activity.attachMenuListener(menuCallback);
	}

	public enum AnimType
	{
		notAnim, 
		standart, 
		popup, 
		custom;

		/**
		 * Builds a new array on each call, in declaration order, like values().
		 */
		public static AnimType[] allTypes() {
			return new AnimType[] { AnimType.notAnim, AnimType.standart, AnimType.popup, AnimType.custom };
		}
	}

	public interface ResultCallback
	{
		void onResult(Object obj);
	}

	public GlassMainActivity getActivity() {
		return this.activity;
	}

	public GlassMainActivity getMainActivity() {
		return this.activity;
	}

	public HWDataContext getDataContext() {
		return this.dataContext;
	}

	/**
	 * Only asks the activity to refresh its HUD menu.
	 */
	public void finishActivity() {
		this.getActivity().refreshHudMenu();
	}

	/**
	 * Only toggles the HUD menu.
	 */
	public void closeActivity() {
		this.getActivity().toggleHudMenu();
	}

	public void showStandard(final PageFragment pageFragment) {
		this.showWithAnim(pageFragment, AnimType.standart);
	}

	@Override
	public void showStandard(final BasePage page) {
		// The cast needs page to be a PageFragment; any other BasePage throws ClassCastException.
		this.showStandard((PageFragment) page);
	}

	public void pushPage(final PageFragment pageFragment) {
		this.showStandard(pageFragment);
	}

	public void showCustom(final PageFragment pageFragment, final int enter, final int exit, final int popEnter, final int popExit) {
		this.showWithAnim(pageFragment, AnimType.custom);
	}

	public void showWithAnim(final PageFragment pageFragment, final AnimType animType) {
		// Every page shown this way gets the same fixed slide animations, whatever animType is
		// passed.
		this.showFragment(pageFragment, animType, R.anim.slide_out_right, 0, R.anim.slide_out_right, R.anim.slide_in_right);
	}

	public void addMenu(final HudMenu.MenuCallback menuCallback) {
		this.activity.detachMenuListener(menuCallback);
	}

	/**
	 * Must be set before any show, replace or pop call has an effect.
	 */
	public void setActivity(final GlassMainActivity activity) {
		this.activity = activity;
	}

	public void replaceFragment(final PageFragment pageFragment) {
		this.replaceFragmentAndRun(pageFragment, null);
	}

	/**
	 * The page replaces every page shown so far and becomes the bottom of the stack.
	 */
	public void setRootPage(final PageFragment pageFragment) {
		this.replaceFragment(pageFragment);
	}

	public void hideMenu() {
		this.activity.setupHudMenu();
	}

	public void resumeActivity() {
		this.getActivity().showMenuForCurrentPage();
	}
}
