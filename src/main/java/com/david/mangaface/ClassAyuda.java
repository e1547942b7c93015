/*
 * Shows the help screen. It reads the stored language choice, fills two text views with the
 * normal-game and challenge help texts in Spanish or English, and hands control back to the main
 * menu when Back is pressed.
 */
package com.david.mangaface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ClassAyuda extends Activity{
    private TextView tvAyudaNormal, tvAyudaGolpe;
    private SharedPreferences prefs;
    @Override
    public void onConfigurationChanged(Configuration newConfig) { //EVITAMOS QUE SE GIRE A MORIRSE

        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //QUITAMOS LA BARRA DE TITULO
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //PONEMOS PANTALLA COMPLETA

        setContentView(R.layout.ayuda);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //VERTICAL SIEMPRE
        inicializar();
    }

    private void inicializar(){
        prefs=getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);
        tvAyudaNormal = (TextView) findViewById(R.id.tvAyudaNormal);
        tvAyudaGolpe = (TextView) findViewById(R.id.tvAyudaGolpe);
        // "nulo" is the fallback when no language has been saved. Any value other than "espanol"
        // or "ingles" matches neither branch, so both views keep the text the layout gives them.
        String lenguaje = prefs.getString("lenguaje", "nulo");
        if (lenguaje.equals("espanol")){
            tvAyudaNormal.setText(getString(R.string.ayuda_normal_esp));
            tvAyudaGolpe.setText(getString(R.string.ayuda_reto_esp));
        }else if (lenguaje.equals("ingles")){
            tvAyudaNormal.setText(getString(R.string.ayuda_normal_ing));
            tvAyudaGolpe.setText(getString(R.string.ayuda_reto_ing));
        }
    }

    /**
     * Starts a new menu activity and finishes this one, so the help screen is not left on the back
     * stack.
     */
    public void onBackPressed() {  //VOLVEMOS AL MENU
        startActivity(new Intent(this, ClassMenuInicial.class));
        finish();
    }
}
