/*
 * Runs the splash step between the language choice and the menu. It scans the asset root for PNG
 * images with one of four prefixes and publishes the file list and derived display names through
 * MangaFace's static holders. It stores the shorter screen side as width for later screens, sizes
 * the logo from it and titles the screen in the stored language. After a 3.5 second background
 * wait it opens the main menu.
 */
package com.david.mangaface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class ClassLogo extends Activity {
    private TextView tvTitulo, tvTituloDos, tvNombre;
    private ImageView ivLogo;
    private SharedPreferences prefs;
    private static int ancho, alto;
    public Display display;

    @Override
    public void onConfigurationChanged(Configuration newConfig) { //EVITAMOS QUE SE GIRE A MORIRSE

        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //QUITAMOS LA BARRA DE TITULO
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN); //PONEMOS PANTALLA COMPLETA

        setContentView(R.layout.logo);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //VERTICAL SIEMPRE
        conseguirArrays();
        prefs=getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);
        display= ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        ancho=display.getWidth(); alto=display.getHeight();
        // The swap makes the stored values independent of how the device is held: a 1280x720
        // report becomes ancho 720, alto 1280.
        if (ancho > alto){  //ANCHO SIEMPRE ES EL LADO MAS CORTO
            int cambio=ancho; ancho=alto; alto=cambio;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // ClassMenuInicial reads "anchomangaface" back and falls back to 320 when it is absent.
        editor.putInt("anchomangaface", ancho);
        editor.putInt("altomangaface",alto);
        editor.commit();

        tvTitulo= (TextView) findViewById(R.id.tvTitulo);
        tvTituloDos= (TextView) findViewById(R.id.tvTituloDos);
        tvNombre= (TextView) findViewById(R.id.tvNombre);

        Typeface fontTitulo= Typeface.createFromAsset(getAssets(), "retro.ttf");

        tvTitulo.setTypeface(fontTitulo, Typeface.BOLD);
        tvTituloDos.setTypeface(fontTitulo, Typeface.BOLD);
        tvNombre.setTypeface(fontTitulo, Typeface.BOLD);

        ivLogo= (ImageView) findViewById(R.id.ivLogo);

        //PARA EVITAR QUE ME SALGA DISTORSIONADA LA IMAGEN
        if (ancho <= 830){
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams((int) (ancho*0.90), (int) (ancho*0.68));
            ivLogo.setLayoutParams(param);
        }
        // A square 720 by 720 display passes both tests, so this later assignment wins and the
        // logo shrinks to 432 by 324.
        if (ancho==alto && ancho==720){
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams((int) (ancho*0.60), (int) (ancho*0.45));
            ivLogo.setLayoutParams(param);
        }

        ivLogo.setImageResource(R.drawable.friki_icon);

        String lenguaje = prefs.getString("lenguaje", "nulo");
        if (lenguaje.equals("espanol")){
            tvTitulo.setText(getString(R.string.appEspanol));
            tvTituloDos.setText(getString(R.string.appEspanolDos));
        }else if (lenguaje.equals("ingles")){
            tvTitulo.setText(getString(R.string.appIngles));
            tvTituloDos.setText(getString(R.string.appInglesDos));
        }
        tvNombre.setText(getString(R.string.nombre));

        // The wait runs off the UI thread so onCreate can return and the screen can draw. The
        // finally block opens the menu even if the sleep is interrupted.
        Thread timer = new Thread(){
            public void run (){
                try {
                    sleep(3500);
                } catch (InterruptedException e) {
                    Log.e("Start on create", "error ");
                } finally{
                    iniciar();
                }
            }
        };
        timer.start();
    }

    public void iniciar(){
        startActivity(new Intent(this, ClassMenuInicial.class));
        finish();
    }

    public void conseguirArrays(){
        ArrayList<String> nombres = new ArrayList<String>();
        ArrayList<String> ima = new ArrayList<String>();

        // Listing the empty path returns the file names at the root of the assets folder.
        String[] fichero = pruebaAssets("");
        for(int i=0;i<fichero.length;i++){
            // A file is kept only when it starts with one of the four three-character prefixes and
            // ends with ".png". The name derivation below cuts exactly three characters from the
            // front.
            if((fichero[i].startsWith("mn_") || fichero[i].startsWith("mf_")||fichero[i].startsWith("mx_")||
                    fichero[i].startsWith("lp_")) && fichero[i].endsWith(".png")) {                                 //FICHEROS DE IMAGENES PNG CON PREFIJO
                System.out.println(i + " " + fichero[i]);
               ima.add(fichero[i]);
            }

        }
        // ima and nombres are filled in the same order, so index i in one list matches index i in
        // the other.
        MangaFace.setIma(ima);
        String nombre;
        for (String n:ima){
            // Drops the prefix and the four-character ".png". For "mx_big_cat.png" this gives
            // "big_cat", which mayuscula turns into "Big Cat".
            String s= n.substring(3, n.length());
            int fin= s.length() -4;
            nombre = s.substring(0, fin);
            nombre = mayuscula(nombre);
            Log.d("NOMBRE ", nombre);
            nombres.add(nombre);
        }

        MangaFace.setNombres(nombres);
    }

    /**
     * Splits on underscores, capitalises the first letter of each piece, joins the pieces with
     * spaces and trims the trailing space.
     */
    private String mayuscula(String s){ //PONE LA PRIMERA LETRA DE CADA PALABRA EN MAYUSCULA
        String sal, nombre="";
        String [] parte = s.split("_");
        for (String p:parte){
            sal=p.substring(0,1).toUpperCase();
            sal +=p.substring(1,p.length());
            nombre += sal + " ";
        }
        return nombre.trim();
    }


    private String[] pruebaAssets(String folder){
        AssetManager assetManager=getResources().getAssets();
        try {
            return assetManager.list(folder);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


}
