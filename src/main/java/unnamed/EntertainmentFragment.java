/*
 * Category page whose presenter is an EntertainmentMenu on this page's navigator, titled with the
 * enum name "entertainment" and showing EntertainmentItemFragment items.
 */
package unnamed;

public class EntertainmentFragment extends CategoryPageFragment {

    @Override
    public BaseMenu createPresenter() {

        return new EntertainmentMenu(navigator);
    }

    @Override
    public String getTitle() {

        return CategoryType.entertainment.name();
    }

    @Override
    public Class getFragmentClass() {

        return EntertainmentItemFragment.class;
    }

}
