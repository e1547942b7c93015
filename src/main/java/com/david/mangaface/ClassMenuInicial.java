/*
 * Drives the main menu. It loads a banner ad, sizes the logo and two buttons from the width saved
 * by the logo screen, and picks its labels from the stored language. Sounds play through a
 * SoundPool only when the saved sound flag is on and vibracion reports a normal ringer. Play opens
 * the trivial game and the web button opens a browser page. The options menu leads to help,
 * language, a saved sound toggle or exit. Help, language and play finish this activity; the
 * browser link does not.
 */
package com.david.mangaface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ClassMenuInicial extends Activity{
    private boolean inicio=true;
    private final static String NORMAL="normal";
    /**
     * idioma stays 0 unless English is stored, so with no saved language the web button opens the
     * Spanish page.
     */
    private int contadorTexto=-2, idioma;
    private String sAyuda, sIdioma, sSalir, sJuguemos, sSonido, sJugar, sJugarNormal, sWeb, sFacebook,
                   sConexion;
    private SharedPreferences prefs;
    int ancho;
    private MenuItem itemAyuda, itemIdioma, itemSonido, itemSalir;
    private Button bJugar, bBlog;
    private Typeface fontTitulo;
    private ImageView logo;
    private boolean bSonido;
    /**
     * Hold the IDs that SoundPool.load returns in cargarSonido; play uses them to choose which
     * clip starts.
     */
    private int sonComienzo, sonBala, sonApagado, sonEncendido;
    private SoundPool soundPool;

    @Override
    public void onConfigurationChanged(Configuration newConfig) { //EVITAMOS QUE SE GIRE A MORIRSE

        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //QUITAMOS LA BARRA DE TITULO
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //PONEMOS PANTALLA COMPLETA
        setContentView(R.layout.menu_inicial);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //VERTICAL SIEMPRE
        // A banner ad request with default settings is built and loaded into the layout's AdView
        // once the content view is set.
        AdView adView=(AdView) this.findViewById(R.id.adView); //INCLUIMOS LA PUBLICIDAD--------------------
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest); //TERMINA LA PUBLICIDAD-------------------------------------------------
        inicializar();
    }
    /**
     * After a restart Android also calls onResume, so on that path the buttons are reset twice.
     * Both resets only restore the same default look and size.
     */
    protected void onRestart(){
        super.onRestart();
        reiniciarBotones();
    }
    protected void onResume(){
        super.onResume();
        reiniciarBotones();
    }

    private void inicializar(){
        prefs=getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);
        ancho = prefs.getInt("anchomangaface", 320);
        bSonido = prefs.getBoolean("mangaface_sonido", true);
        // Up to five clips can sound at once on the music stream. Routing the volume keys to that
        // stream lets them adjust these sounds.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        cargarSonido();
        logo = (ImageView) findViewById(R.id.logoMenu);
        // For ancho 720 the menu logo is 482 by 352, which is 0.67 and 0.49 of the width,
        // truncated. Wider screens keep the layout's size.
        if (ancho <= 830){
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams((int) (ancho*0.67), (int) (ancho*0.49));
            logo.setLayoutParams(param);
        }

        logo.setImageResource(R.drawable.friki_icon);
        bJugar = (Button) findViewById(R.id.bJugarFriki);
        // ancho >> 2 is a quarter of the width, so the minimum is three quarters of it: 540 for
        // ancho 720.
        bJugar.setMinimumWidth(ancho - (ancho >> 2));
        bBlog = (Button) findViewById(R.id.bBlog);
        bBlog.setMinimumWidth(ancho - (ancho >> 2));

        // bJugar and bBlog must be found first, because this call sets their backgrounds and
        // layout sizes.
        reiniciarBotones();

        Typeface.createFromAsset(getAssets(), "retro.ttf");
        String lenguaje = prefs.getString("lenguaje", "nulo");
        // If neither language is stored, the label fields stay null, and the play button and menu
        // titles receive null.
        if (lenguaje.equals("espanol")){
            idioma=0;
            sAyuda=getString(R.string.ayuda_esp); sIdioma=getString(R.string.idioma_esp);
            sSalir=getString(R.string.salir_esp); sSonido=getString(R.string.sonido_esp);
            sConexion=getString(R.string.conexion_esp);
            sJuguemos=getString(R.string.b_jugar_txt_esp); sJugarNormal=getString(R.string.b_jugar_normal_esp);
        }else if (lenguaje.equals("ingles")){
            idioma=1;
            sAyuda=getString(R.string.ayuda_ing); sIdioma=getString(R.string.idioma_ing);
            sSalir=getString(R.string.salir_ing); sSonido=getString(R.string.sonido_ing);
            sConexion=getString(R.string.conexion_ing);
            sJuguemos= getString(R.string.b_jugar_txt_ing); sJugarNormal=getString(R.string.b_jugar_normal_ing);
        }
        bBlog.setText(getString(R.string.blog));  //AQUI NO HAY QUE DIFERENCIAR LENGUAJES
        bJugar.setText(sJuguemos);
        sWeb= "http://web.example/inicio";
        sFacebook=getString(R.string.b_facebook_ing);
    }

    /**
     * Returns false in silent and vibrate ringer modes and true in normal or any other mode. Every
     * sound call in this class checks it first.
     */
    public boolean vibracion(){
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        Log.e("Audiomanager", "" + mAudioManager);
        switch( mAudioManager.getRingerMode() ){
            case AudioManager.RINGER_MODE_SILENT:
                Log.e("MyApp","Silent mode");
                return false;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.e("MyApp","Vibrate mode");
                return false;
            case AudioManager.RINGER_MODE_NORMAL:
                Log.e("MyApp","Normal mode");
                break;
            default: Log.e("MyApp","default");
                break;
        }
        return true;
    }

    public void cargarSonido(){
        // Each load returns an ID at once while decoding goes on in the background. A clip played
        // before its load finishes may not be heard.
        sonComienzo= soundPool.load(this, R.raw.comienzo, 0);
        sonBala=soundPool.load(this, R.raw.disparo, 0);
        sonApagado=soundPool.load(this, R.raw.apagado, 0);
        sonEncendido=soundPool.load(this, R.raw.encendido, 0);
    }

    public void onClickDialogo (View vista){
        // The play button turns green before the start sound and the 150 ms pause. Then the
        // trivial screen opens and this one finishes.
        cambiarBotones(0);
        if (bSonido && vibracion()){
            soundPool.play(sonComienzo, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        retardar(150);
        iniciar(NORMAL);
    }

    public void onClickBlog (View vista){ //CLICK AL BOTON WEB
        if (bSonido && vibracion()){
            soundPool.play(sonBala, 0.1f, 0.1f, 1, 0, 1.0f);
        }
        Intent nav;
        if (idioma==0){
            nav= new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/es")); //url
        }else {
            nav= new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/en")); //url
        }
        // The browser opens without finishing the menu. The web button is marked green, and
        // onResume resets it when the user comes back.
        startActivity(nav);
        cambiarBotones(4);
    }

    /**
     * Only code 0 (play button) and code 4 (web button) change anything; any other code is
     * ignored.
     */
    private void cambiarBotones(int b){
        switch (b){
            case 0:
                bJugar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_verde));
                break;
            case 4:
                bBlog.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_verde));
                break;
            default:
                break;
        }
    }

    private void reiniciarBotones (){
        bJugar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala));
        bBlog.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala));
        bJugar.setTextColor(getResources().getColor(R.color.mono));
        bBlog.setTextColor(getResources().getColor(R.color.mono));
        renovarMedidas();
    }

    private void renovarMedidas(){ //PONEMOS LAS MEDIDAS DEL BOTON
        // For ancho 720 both buttons become 648 wide and 84 high, since 0.13 of 648 is truncated
        // to 84.
        int anchoBoton = (int) (ancho * 0.9);
        int alto = (int) (anchoBoton * 0.13);
        bJugar.getLayoutParams().width = anchoBoton;
        bJugar.getLayoutParams().height = alto;
        bBlog.getLayoutParams().width = anchoBoton;
        bBlog.getLayoutParams().height = alto;
    }

    public boolean onCreateOptionsMenu(Menu menu) {  //CREAMOS EL MENU
        getMenuInflater().inflate(R.menu.menu_dos, menu);
        itemAyuda=menu.findItem(R.id.bAyuda);
        itemAyuda.setTitle(sAyuda);
        itemIdioma=menu.findItem(R.id.bIdioma);
        itemIdioma.setTitle(sIdioma);
        itemSonido=menu.findItem(R.id.bSonido);
        itemSonido.setTitle(sSonido);
        itemSalir=menu.findItem(R.id.bSalir);
        itemSalir.setTitle(sSalir);
        // With sound on and a normal ringer the item shows the sonido_off icon, and otherwise
        // sonido_on. The toggle below keeps the same pairing.
        if(bSonido && vibracion()){
            itemSonido.setIcon(R.drawable.sonido_off);
        }else {
            itemSonido.setIcon(R.drawable.sonido_on);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) { //PONEMOS LOS METODOS CUANDO SE SELECCIONA UN ITEM
        switch (item.getItemId()) {
            case R.id.bAyuda:
                startActivity(new Intent(this, ClassAyuda.class));
                finish();
                break;
            case R.id.bIdioma:
                startActivity(new Intent(this, ClassIdioma.class));
                finish();
                break;
            case R.id.bSalir:
                finish();
                break;
            case R.id.bSonido:
                // The confirmation clip depends only on the ringer mode, so turning sound off
                // still plays the off clip when the ringer is normal.
                if (bSonido) {
                    bSonido=false;
                    itemSonido.setIcon(R.drawable.sonido_on);
                    if(vibracion()){soundPool.play(sonApagado, 0.1f, 0.1f, 1, 0, 1.0f);}
                } else{
                    bSonido=true;
                    itemSonido.setIcon(R.drawable.sonido_off);
                    if(vibracion()){soundPool.play(sonEncendido, 0.1f, 0.1f, 1, 0, 1.0f);}
                }
                // The new flag is saved, so the next menu instance starts with it.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("mangaface_sonido", bSonido);
                editor.commit();
            break;
        }
        return true;
    }

    public void iniciar(String tipo){
        startActivity(new Intent(this, ClassNormalTrivial.class));
        finish();
    }

    /**
     * Blocks the calling thread, here the UI thread, for the given milliseconds. Any exception
     * from the sleep is ignored.
     */
    private void retardar(int retardo){
        try {
            Thread.sleep(retardo);
        }catch (Exception e1){
        }
    }

    private void appSamsung(){
        Intent intent = new Intent();
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.trivial"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        startActivity(intent);
    }

    public void onBackPressed() {  //PARA PARAR EL MENU

        finish();
    }

}
