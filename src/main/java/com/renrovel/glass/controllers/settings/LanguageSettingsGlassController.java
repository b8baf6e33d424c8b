package com.renrovel.glass.controllers.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.renrovel.glass.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.Language;
import unnamed.LanguageManager;

/**
 * Lists the languages offered by the language manager as checkable rows and applies the picked one
 * at once through setLanguage. When setLanguage reports that a restart is needed, confirming shows
 * a spinner that cannot be cancelled for one second. It then restarts through ActivityNavigator;
 * otherwise the base confirm runs.
 */
public class LanguageSettingsGlassController extends CheckableSettingsGlassActivity {
    private List<Language> languages;

    private boolean restartRequired = false;

    private LanguageManager getLanguageSettings() {
        return getHudController().getLanguageManager();
    }

    @Override
    public void loadRows() {
        for (Language language : getLanguageSettings().getLanguages()) {
            addCheckableRow(language.getNameResId());
        }
    }

    @Override
    public int getSelectedIndex() {
        // indexOf returns -1 when the current language is not in the list.
        return getHudController().getLanguageManager().getLanguages().indexOf(getLanguageSettings().getCurrent());
    }

    @Override
    public void onOptionSelected(int position) {
        // Relies on languages, filled in onCreate, having the same order as the rows added in
        // loadRows; the last selection decides restartRequired.
        restartRequired = getLanguageSettings().setLanguage(languages.get(position));
    }

    @Override
    public void onConfirm() {
        if (restartRequired) {
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.settings_lock_title_language));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCancelable(false);
            progress.show();

            final Handler handler = new Handler();
            // The 1000 ms delay keeps the spinner on screen before it is hidden and the restart
            // begins.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.hide();
                    ActivityNavigator.restart(LanguageSettingsGlassController.this);
                }
            }, 1000);
        }
        else {
            super.onConfirm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        languages = getLanguageSettings().getLanguages();
    }


    @Override
    public int getTitleResId() {
        return R.string.settings_title_language;

    }

    @Override
    public String getScreenName() {
        return "language";
    }


}
