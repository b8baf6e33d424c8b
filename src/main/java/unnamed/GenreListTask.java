/*
 * execute asks the presenter to reload every radio list. When loading ends, it keeps the genre
 * list and passes the error, possibly null, to finish. getGenres returns null until then.
 */
package unnamed;

import com.renrovel.HWSDK.HWRadioGenre;
import com.renrovel.HWSDK.HWRadioPresenter;

/**
 * Reloads the radio lists and reads the genres. The presenter carries the user's session, so the
 * token is not sent again.
 */
public class GenreListTask extends LoadTask {
    private Iterable<HWRadioGenre> genres;

    public GenreListTask(String token) {
    }

    @Override
    protected void execute(final HWRadioPresenter radio) {
        radio.loadAll(error -> {
            // The genre list is read even when an error was reported; it holds whatever the
            // presenter has then.
            genres = radio.getGenreList();
            finish(error);
        });
    }

    public Iterable<HWRadioGenre> getGenres() {
        return genres;
    }
}
