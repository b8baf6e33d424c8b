/*
 * Runs loadAll on the radio presenter that LoadTask hands in. It then reads the country list and
 * finishes with loadAll's error.
 */
package unnamed;

import com.renrovel.HWSDK.HWRadioCountry;
import com.renrovel.HWSDK.HWRadioPresenter;

/**
 * Reloads the radio lists and reads the countries. The presenter carries the user's session, so
 * the token is not sent again.
 */
public class CountryListTask extends LoadTask {
    private Iterable<HWRadioCountry> countries;

    public CountryListTask(String token) {
    }

    @Override
    protected void execute(final HWRadioPresenter radio) {
        radio.loadAll(error -> {
            // The list is read whether or not loadAll failed. getCountries returns null until this
            // callback has run.
            countries = radio.getCountryList();
            finish(error);
        });
    }

    public Iterable<HWRadioCountry> getCountries() {
        return countries;
    }
}
