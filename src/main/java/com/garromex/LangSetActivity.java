/*
 * Shows the language names as a plain list built in code, with no layout file. Tapping a name
 * stores and applies the matching code through LanguageHelper.setLocale, then closes the screen.
 */
package com.garromex;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.garromex.Multi_Language_Package.LanguageHelper;

public class LangSetActivity extends AppCompatActivity {

    //  THE LANGUAGES THAT THE APP SHIPS, AS SHOWN AND AS THEIR CODES
    static final String[] LANGUAGES = {"English", "हिन्दी"};
    /**
     * Parallel to LANGUAGES by index: the tapped position picks the code, so both arrays must keep
     * the same length and order.
     */
    static final String[] CODES = {"en", "hi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView languageList = new ListView(this);
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LANGUAGES));
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applied to the application context. finish() then returns to the previous
                // screen, which is not recreated here.
                LanguageHelper.setLocale(getApplicationContext(), CODES[position]);
                finish();
            }
        });
        setContentView(languageList);
    }
}
