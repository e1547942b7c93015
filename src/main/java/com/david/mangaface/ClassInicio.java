/*
 * Decides the first step of start-up. If the preferences already hold a valid language, it moves
 * straight on to the logo screen. Otherwise it shows the Spanish and English options and stores
 * the one tapped before moving on. The same "lenguaje" key is later read by the logo, menu and
 * help screens.
 */
package com.david.mangaface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ClassInicio extends Activity {
    private TextView tvEspanol, tvIngles;
    private SharedPreferences prefs;
    Typeface fontTitulo;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //QUITAMOS LA BARRA DE TITULO
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //PONEMOS PANTALLA COMPLETA

        setContentView(R.layout.inicio);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //VERTICAL SIEMPRE
        prefs = getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);
        String lenguaje = prefs.getString("lenguaje", "nulo");
        // Only these two exact strings count as a chosen language. The default "nulo" or any other
        // value falls through to showing the choices.
        if (lenguaje.equals("espanol") || lenguaje.equals("ingles")){
            // intentStart finishes this activity inside onCreate, so on this path no views are
            // looked up and no font is loaded.
            intentStart();
        }else {
            tvEspanol = (TextView) findViewById(R.id.tvInicioEsp);
            tvIngles = (TextView) findViewById(R.id.tvInicioIng);
            fontTitulo = Typeface.createFromAsset(getAssets(), "retro.ttf");
            tvEspanol.setTypeface(fontTitulo, Typeface.BOLD);
            tvIngles.setTypeface(fontTitulo, Typeface.BOLD);
        }
    }

    public void onClickLenguajeEsp (View vista){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lenguaje","espanol");
        // commit is synchronous, so the logo screen reads the stored value on its first lookup.
        editor.commit();
        intentStart();
    }

    public void onClickLenguajeIng (View vista){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lenguaje","ingles");
        editor.commit();
        intentStart();
    }

    /**
     * Unlike the language screen opened from the menu, this one continues to the logo screen
     * rather than to the menu.
     */
    private void intentStart(){
        startActivity(new Intent(this, ClassLogo.class));
        finish();
    }
}
