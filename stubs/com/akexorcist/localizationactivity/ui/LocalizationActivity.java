// Stand-in for the LocalizationActivity library's activity (not served by the registry): an
// AppCompatActivity shown in the stored language, recreated when the language changes.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LanguageSetting;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {

    private Locale shownLanguage;

    @Override
    protected void attachBaseContext(Context newBase) {
        shownLanguage = LanguageSetting.getLanguage(newBase);
        super.attachBaseContext(LanguageSetting.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getCurrentLanguage().equals(shownLanguage)) {
            recreate();
        }
    }

    public void setDefaultLanguage(String language) {
        LanguageSetting.setDefaultLanguage(this, language);
    }

    public void setLanguage(String language) {
        if (!new Locale(language).equals(getCurrentLanguage())) {
            LanguageSetting.setLanguage(this, language);
            recreate();
        }
    }

    public Locale getCurrentLanguage() {
        return LanguageSetting.getLanguage(this);
    }
}
