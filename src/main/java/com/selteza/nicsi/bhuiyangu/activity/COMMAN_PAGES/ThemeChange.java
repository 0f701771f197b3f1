/*
 * Lets the user pick an app theme from a list of names and images. A tap stores the chosen style
 * resource id under "Theme" in the private SF_THEME preferences. The activity then finishes and
 * starts itself again, so onCreate runs anew and calls SetCurrentTheme before its layout is
 * inflated.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.CustomListAdapter;

public class ThemeChange extends AppCompatActivity {

    SharedPreferences SF_Theme;
    ListView listTheme;

    /**
     * Parallel arrays: ItemName, ThemeCode and ImageSrc are matched by index, so a tapped row's
     * position picks the style stored for that row's name and image.
     */
    String[] ItemName={"Default","Green","Yellow","Red","Purple","Pink","Orange","Blue"};

    Integer[] ThemeCode={
            R.style.BhuiyanTheme,
            R.style.ThemeGreen,
            R.style.ThemeYello,
            R.style.ThemeRed,
            R.style.ThemePurple,
            R.style.ThemePink,
            R.style.ThemeOrange,
            R.style.ThemeSkyBlue
    };
    Integer[] ImageSrc={
            R.drawable.theme_bhuiyan,
            R.drawable.theme_green,
            R.drawable.theme_yellow,
            R.drawable.theme_red,
            R.drawable.theme_purple,
            R.drawable.theme_pink,
            R.drawable.theme_orange,
            R.drawable.theme_blue
    };

    BhuiyanHelper Bhelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the layout is inflated with the current theme.
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_theme_change);

        SF_Theme = getSharedPreferences("SF_THEME",MODE_PRIVATE);
        Bhelp=new BhuiyanHelper();
        listTheme = (ListView) findViewById(R.id.ThemeChage);
        CustomListAdapter adapter = new
                CustomListAdapter(this, ItemName, ImageSrc);
        listTheme.setAdapter(adapter);

        listTheme.setOnItemClickListener((parent, view, position, id) -> {
            SharedPreferences.Editor Editor = SF_Theme.edit();
            // Stores the style resource id itself; apply() writes it asynchronously, but the
            // in-memory preferences already hold the new value for the restarted activity.
            Editor.putInt("Theme", ThemeCode[position]);
            Editor.apply();
            // Finishing and restarting this activity rebuilds it with the newly saved theme.
            finish();
            startActivity(new Intent(ThemeChange.this, ThemeChange.class));
        });
    }
}
