/*
 * Lets the user change the interface language from the menu. It shows the two language options in
 * the bundled retro font and saves the choice under "lenguaje" in the shared
 * "mangafacePreferencias" file. It then reopens the main menu, which reads that key when it builds
 * its labels.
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

public class ClassIdioma extends Activity {
    private TextView tvEspanol, tvIngles;
    private SharedPreferences prefs;
    Typeface fontTitulo;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {  //EVITAMOS QUE SE GIRE A MORIRSE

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

        tvEspanol = (TextView) findViewById(R.id.tvInicioEsp);
        tvIngles = (TextView) findViewById(R.id.tvInicioIng);
        // The font is loaded from the app's assets on every creation, and both labels use it in
        // bold.
        fontTitulo = Typeface.createFromAsset(getAssets(), "retro.ttf");
        tvEspanol.setTypeface(fontTitulo, Typeface.BOLD);
        tvIngles.setTypeface(fontTitulo, Typeface.BOLD);
    }

    /**
     * Public with a single View parameter, the form that layout onClick attributes call. The
     * English handler differs only in the value it stores.
     */
    public void onClickLenguajeEsp (View vista){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lenguaje","espanol");
        // commit writes synchronously, so the menu already sees the new language when it reads the
        // preferences.
        editor.commit();
        intentStart();
    }

    public void onClickLenguajeIng (View vista){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lenguaje","ingles");
        editor.commit();
        intentStart();
    }

    private void intentStart(){
        startActivity(new Intent(this, ClassMenuInicial.class));
        finish();
    }

    /**
     * Picking a language and pressing Back both end the same way: a fresh menu starts and this
     * activity finishes.
     */
    public void onBackPressed() {  //VOLVEMOS AL MENU
        startActivity(new Intent(this, ClassMenuInicial.class));
        finish();
    }
}
