/*
 * Value type for a UI language. Equality and hashing use only the code, so two entries with the
 * same code and different names count as one language.
 */
package unnamed;

import java.util.Locale;

/**
 * A UI language: its code ("" for the device's own language) and the string naming it.
 */
public class Language {
    private final String code;
    private final int nameResId;

    public Language(String code, int nameResId) {
        this.code = code;
        this.nameResId = nameResId;
    }

    public String getCode() {
        return code;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * The locale to use: the given language, or the device's when the code is "".
     */
    public Locale toLocale(Locale deviceLocale) {
        // Any code other than "" becomes a Locale with that language and no country.
        return code.isEmpty() ? deviceLocale : new Locale(code);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Language && ((Language) other).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
