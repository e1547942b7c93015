/*
 * Runs a timed picture quiz in which each round shows one image from the app's assets and four
 * name buttons, one of which matches the picture. onCreate loads preferences and splits the global
 * name and image lists into four categories by file prefix. It also registers the screen and lock
 * receivers and prepares the ads, then calls inicializar and preguntar. preguntar draws an unused
 * picture, puts the right name on the button whose index equals ver and starts a 10.5-second
 * countdown; a tap or the timer's end goes to reaccionV or reaccionF, which update score, lives
 * and streak and reveal the Siguiente button. onClickSiguiente either asks the next question or
 * swaps to the game-over layout, where the player can share the score or go back to the menu.
 * Sound is gated through the static SoundManager.potencia, set from the ringer mode, pause and
 * resume, and lock-screen broadcasts.
 */
package com.david.mangaface;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.david.mangaface.utils.Niveles;
import com.david.mangaface.utils.ScreenReceiver;
import com.david.mangaface.utils.SoundManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ClassNormalTrivial extends Activity {

	/**
	 * Sound setting read from preferences in onCreate; when false no effect is loaded or played.
	 */
	private boolean bSonido;
	/**
	 * Both receivers are registered in onCreate and unregistered in onDestroy; mLockReceiver is
	 * the inner LockScreenReceiver, which toggles bSonidoLock.
	 */
	BroadcastReceiver mReceiver;
	BroadcastReceiver mLockReceiver;

	//variables AudioManager
	public boolean bSonidoLock = true;

	//variables de ventana
	private static int alto;
	/**
	 * Screen size in pixels read from preferences with 320 as default; every button and image size
	 * in this class is derived from these two values, and being static they are shared by every
	 * instance of this activity.
	 */
	private static int ancho;

	//variables de pantalla
	private static final int GAME_OVER = 1;
	/**
	 * Values of estadoBotones; they also pick the layout in variarLayout and the label of the
	 * Siguiente button.
	 */
	private static final int TRIVIAL = 0;
	/**
	 * TRIVIAL while play goes on, GAME_OVER once lives run out or the questions are used up;
	 * onClickSiguiente, hacerVisible and onResume branch on it.
	 */
	int estadoBotones;	
	/**
	 * Total number of names, set in montarArrays; it bounds the random pick in conseguirPregunta
	 * and the question limit in onClickSiguiente.
	 */
	private int tam;
	/**
	 * Parallel name and image lists per category: index i of a name list matches index i of its
	 * image list, and the categories laid end to end in the order bn, fc, ff, lp form the global
	 * index space used by conseguirPregunta.
	 */
	private ArrayList<String> bn;
	private ArrayList<String> bnima;
	private ArrayList<String> fc;
	private ArrayList<String> fcima;
	private ArrayList<String> ff;
	private ArrayList<String> ffima;
	private ArrayList<String> lp;
	private ArrayList<String> lpima;
	private ImageView iv;
	/**
	 * Marks which global indexes have been asked, so a picture comes up at most once per game.
	 */
	private boolean[] verdaderos;
	private Button button0;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button bSiguiente;
	private ImageButton bVolverMenu;
	private ImageButton bCompTW;
	private ImageButton bCompFB;
	int correcta;
	/**
	 * Side of the square question image in pixels, chosen from the screen height in inicializar.
	 */
	private int medida;

	//variables estructurales
	private Map<String, String> nomIng;
	/**
	 * 0 for Spanish and 1 for English; static, so it keeps its last value when the stored language
	 * is neither.
	 */
	private static int idioma;

	//variables de sesion
	private int ver;
	private int trivialJugados;

	//variables son
	private SoundManager soundPool;
	private int[] sonidos;
	private int sonGameOver;
	int cont2 = 0;
	boolean encontrada = false;

	//DATOS
	boolean primeraVuelta = true;
	/**
	 * Countdown for the current question; replaced each time usarTexto runs and cancelled by any
	 * answer.
	 */
	MyCount counter;
	int preguntasSeguidas = 0;
	TextView tvVidas;
	TextView tvPuntuacion;
	TextView tvPreguntaNumero;
	TextView tvTiempo;
	TextView tvPregunta;

	private String sLenguaje;
	String sVidas;
	String sPuntuacion;
	String sPreguntaNumero;
	String sTiempo;
	private String sSiguiente;
	private String sGameOver;
	String textoPuntos;
	String textoVidas;
	String sPregAgotadas;
	String sSubirPuntuacion;
	private String sWeb;
	String sBlog;
	String sFinal;
	String sTwitter;
	String sTwitterDos;
	String sConexion;
	String sTitulosTwitter;
	String sMenu;
	String sTWno;
	String sFinalGame;
	Toast toast;
	String sTwitterxx;
	String sSecreto;
	String sGolpeP;
	String sGolpeP2;
	String sNivel;
	String sNivel2;

	Random random;
	/**
	 * Set by the countdown's onFinish so cambiarBotones marks all four buttons red instead of only
	 * the tapped one.
	 */
	boolean finalTiempo;
	/**
	 * Index of the last tapped answer button, read by cambiarBotones after a wrong answer.
	 */
	int botonRespuesta;
	private String INTER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	InterstitialAd mInterstitialAd;
	int seleccionado;
	int puntuacion;
	int vidas;
	int preguntaNumero;
	SharedPreferences prefs;
	Typeface fontTitulo;
	Typeface fontToast;
	/**
	 * Last whole second shown on the timer; it is also the multiplier for the points of a right
	 * answer.
	 */
	long oldTime;
	int respuesta;
	int tiempo;
	int size;
	private int sonCombo;
	private int sonCasquillo;
	private int sonDisparo;
	private int sonRecarga;
	String direccion;
	ImageView ivNivelGameOver;

	/**
	 * Right answers in a row; reset to zero by a wrong answer or a timeout and compared against
	 * the bonus thresholds in checkCombo.
	 */
	private int contadorCombo;
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.friki_trivial);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Log.e("trivial","despues layout");

		//cargar SharedPreferences	
		prefs = getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);
		// Counts games played by raising a stored counter once each time this activity is created.
		trivialJugados = prefs.getInt("mangafacetrivial", 0);
		trivialJugados++;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("mangafacetrivial",trivialJugados);
		editor.commit();
		ancho = prefs.getInt("anchomangaface", 320);
		alto = prefs.getInt("altomangaface",320);
		bSonido = prefs.getBoolean("mangaface_sonido", true);

		// The category lists and the used-flags array must exist before preguntar runs below.
		montarArrays();
		// Sets SoundManager.potencia from the ringer mode before any sound can play.
		vibracion();

		//receptor pantalla
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);
		IntentFilter filtroLock = new IntentFilter(Intent.ACTION_USER_PRESENT);
		filtroLock.addAction(Intent.ACTION_SCREEN_OFF);
		mLockReceiver = new LockScreenReceiver();
		registerReceiver(mLockReceiver, filtroLock);

		//Interstitial
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(INTER);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				startActivity(new Intent(ClassNormalTrivial.this, ClassMenuInicial.class));
				finish();
			}
		});
		// Starts loading the first interstitial now so it may be ready by the time the player
		// leaves the game-over screen.
		requestNewInterstitial();

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		// inicializar must come before preguntar, because it finds the views and creates the
		// Random that conseguirPregunta draws from.
		inicializar();
		preguntar();
		Log.e("trivial","Botones establecidos");
	}


	@Override
	protected void onPause() {
		// Both branches silence the game through bSonidoLock; the shared potencia is zeroed only
		// when the screen receiver last saw the screen on.
		if(ScreenReceiver.wasScreenOn){
			Log.e("", "SCREEN TURNED OFF");
			bSonidoLock = false;
			SoundManager.potencia = 0;
		}
		else {
			Log.e("", "SCREEN TURNED OFF  2" );
			bSonidoLock = false;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// bSonidoLock is restored before vibracion runs, so the final potencia depends only on the
		// ringer mode.
		if(!ScreenReceiver.wasScreenOn){
			Log.e("", "SCREEN TURNED ON");
			bSonidoLock = true;
			SoundManager.potencia = 1;
		}
		else {
			Log.e("", "SCREEN TURNED ON   2" );
			bSonidoLock  = true;
		}

		vibracion();
		super.onResume();
		try {

			// On the game-over screen the share and menu icons may have been left in their pressed
			// images by onClickTW or onClickVolverMenu; this puts the normal images back, and any
			// exception is only logged.
			if (estadoBotones==GAME_OVER) {
				cTwitter1();
				cVolverMenu1();
			}
		}
		catch (Exception e) {
			Log.e("EX","Excepción   onresume");
		}
	}


	/**
	 * Sorts MangaFace's parallel name and image lists into four category pairs by image prefix; an
	 * entry whose image has none of the four prefixes joins no category. Example: images mn_a,
	 * lp_b, mf_c put a in bn, c in fc and b in lp.
	 */
	private void montarArrays(){

		ArrayList<String> nombres = MangaFace.getNombres();
		ArrayList<String> ima = MangaFace.getIma();

		bn = new ArrayList<String>();
		bnima = new ArrayList<String>();
		fc = new ArrayList<String>();
		fcima = new ArrayList<String>();
		ff = new ArrayList<String>();
		ffima = new ArrayList<String>();
		lp = new ArrayList<String>();
		lpima = new ArrayList<String>();

		for (int cont = 0; cont < ima.size(); cont++) {
			if (ima.get(cont).startsWith("mn_")) {
				bnima.add(ima.get(cont));
				bn.add(nombres.get(cont));
			}
			else if (ima.get(cont).startsWith("mf_")) {
				fcima.add(ima.get(cont));
				fc.add(nombres.get(cont));
			}
			else if (ima.get(cont).startsWith("mx_")) {
				ffima.add(ima.get(cont));
				ff.add(nombres.get(cont));
			}
			else if (ima.get(cont).startsWith("lp_")) {
				lpima.add(ima.get(cont));
				lp.add(nombres.get(cont));
			}
		}

		// verdaderos gets one flag per name, so any global index below tam has a flag.
		tam = nombres.size();
		verdaderos = new boolean[tam];
	}

	/**
	 * Reads the language, sets game state on the first call only, loads the localized strings, and
	 * sizes the question image and buttons from the screen size; variarLayout calls it again after
	 * setContentView so the view fields point at the new layout.
	 */
	private void inicializar(){

		sLenguaje = prefs.getString("lenguaje", "nulo");
		if (sLenguaje.equals("espanol"))
			idioma = 0;
		else if (sLenguaje.equals("ingles")) {
			idioma = 1;
		}
		Log.e("trivial","inicializando");

		// primeraVuelta keeps a repeated call from resetting lives, score and question number in
		// the middle of a game.
		if (primeraVuelta) {
			cargarSonido();
			contadorCombo = 0;
			estadoBotones = TRIVIAL;
			random = new Random();
			vidas = 5;
			puntuacion = 0;
			preguntaNumero = 1;
			tiempo = 15;
			primeraVuelta = false;
		}

		if (idioma == 0) {
			sVidas = getString(R.string.vidas_esp);
			sPuntuacion = getString(R.string.puntuacion_esp);
			sPreguntaNumero = getString(R.string.pregunta_numero_esp);
			sTiempo = getString(R.string.tiempo_esp);
			sSiguiente = getString(R.string.b_siguiente_esp);
			sGameOver = getString(R.string.b_game_over);
			textoPuntos = getString(R.string.texto_puntos_esp);
			textoVidas = getString(R.string.texto_vidas_esp);
			sPregAgotadas = getString(R.string.preg_agotadas_esp);
			sSubirPuntuacion = getString(R.string.subir_puntuacion_esp);
			sConexion = getString(R.string.conexion_esp);
			sTwitter = getString(R.string.twitter_esp);
			sTwitterDos = getString(R.string.twitter2_esp);
			sMenu = getString(R.string.menu_esp);
			sBlog = ". #mangaface http://link.example/es";
			sTWno = getString(R.string.tw_no_esp);
		} 
		else if (idioma == 1) {
			sVidas = getString(R.string.vidas_ing);
			sPuntuacion = getString(R.string.puntuacion_ing);
			sPreguntaNumero = getString(R.string.pregunta_numero_ing);
			sTiempo = getString(R.string.tiempo_ing);
			sSiguiente = getString(R.string.b_siguiente_ing);
			sGameOver = getString(R.string.b_game_over);
			textoPuntos = getString(R.string.texto_puntos_ing);
			textoVidas = getString(R.string.texto_vidas_ing);
			sPregAgotadas = getString(R.string.preg_agotadas_ing);
			sSubirPuntuacion = getString(R.string.subir_puntuacion_ing);
			sTwitter = getString(R.string.twitter_ing);
			sTwitterDos = getString(R.string.twitter2_ing);
			sConexion = getString(R.string.conexion_ing);
			sMenu = getString(R.string.menu_ing);
			sBlog = ". #mangaface http://link.example/en";	
			sTWno = getString(R.string.tw_no_ing);
			nomIng = Niveles.getNomIng();

		}

		sWeb = "http://link.example/web";

		iv = (ImageView) findViewById(R.id.ivPregunta);
		// Image side follows the screen height: up to 480 gives 100 px, up to 600 gives 220, up to
		// 800 gives 300 and above that 380; a 720 by 720 screen is then overridden to 200 px.
		if (alto <= 480) {
			medida = 100;
			iv.setPadding(0, 1, 0, 0);
		}
		else if (alto <= 600) {
			medida = 220;
			iv.setPadding(0, 10, 0, 0);
		}
		else if (alto <= 800) {
			medida = 300;
			iv.setPadding(0, 40, 0, 0);

		}
		else {
			medida = 380;
			iv.setPadding(0, 80, 0, 0);
		}
		if (ancho==alto && ancho==720) {
			medida = 200;
			iv.setPadding(0, 1, 0, 0);
		}

		System.out.println("medida = "+medida);
		iv.getLayoutParams().width = medida;
		iv.getLayoutParams().height = medida;
		
		fontTitulo = Typeface.createFromAsset(getAssets(), "retro.ttf");
		fontToast = Typeface.createFromAsset(getAssets(), "toast.ttf");

		tvVidas = (TextView) findViewById(R.id.tv_vidas);
		tvVidas.setTextColor(getResources().getColor(R.color.mono));
		tvVidas.setTypeface(fontTitulo, Typeface.BOLD);

		tvPuntuacion = (TextView) findViewById(R.id.tv_puntuacion);
		tvPuntuacion.setTextColor(getResources().getColor(R.color.mono));
		tvPuntuacion.setTypeface(fontTitulo, Typeface.BOLD);

		tvPreguntaNumero = (TextView) findViewById(R.id.tv_pregunta_numero);
		tvPreguntaNumero.setTextColor(getResources().getColor(R.color.mono));
		tvPreguntaNumero.setTypeface(fontTitulo, Typeface.BOLD);

		tvTiempo = (TextView) findViewById(R.id.tv_tiempo);
		tvTiempo.setTextColor(getResources().getColor(R.color.mono));
		tvTiempo.setTypeface(fontTitulo, Typeface.BOLD);

		button0 = (Button) findViewById(R.id.button0);
		// Minimum width is seven eighths of the screen width, for example 320 - 40 = 280 px, while
		// Niveles.MAXANCHO caps the maximum.
		button0.setMinimumWidth(ancho-(ancho>>3));
		button0.setMaxWidth(Niveles.MAXANCHO);
		button1 = (Button) findViewById(R.id.button1);
		button1.setMinimumWidth(ancho-(ancho>>3));
		button1.setMaxWidth(Niveles.MAXANCHO);
		button2 = (Button) findViewById(R.id.button2);
		button2.setMinimumWidth(ancho-(ancho>>3));
		button2.setMaxWidth(Niveles.MAXANCHO);
		button3 = (Button) findViewById(R.id.button3);
		button3.setMinimumWidth(ancho-(ancho>>3));
		button3.setMaxWidth(Niveles.MAXANCHO);
		bSiguiente = (Button) findViewById(R.id.bSiguientePregunta);
		bSiguiente.setMinimumWidth(ancho-(ancho>>3));
		bSiguiente.setMaxWidth(Niveles.MAXANCHO);

		// Resets every button to the neutral image, applies the exact sizes and writes the header
		// with the current lives, score and question number.
		reiniciarBotones();
		renovarMedidas();
		actualizarCabecera();
	}

	/**
	 * Creates the SoundManager once and, when sound is on, loads the five effects whose ids the
	 * play calls elsewhere use; setVolumeControlStream makes the volume keys adjust the music
	 * stream while this activity is shown.
	 */
	public void cargarSonido(){
		Log.e("MyApp","bSonido "+bSonido+" soundPool " +soundPool);
		if (soundPool == null) {
			soundPool = new SoundManager(getApplicationContext());
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}

		if (bSonido) {
			if (sonidos == null) {
				sonCombo = soundPool.load(R.raw.combo);
				sonGameOver = soundPool.load(R.raw.game_over);
				sonCasquillo = soundPool.load(R.raw.casquillo);
				sonDisparo = soundPool.load(R.raw.disparo);
				sonRecarga = soundPool.load(R.raw.carga);
			}
		}
	}

	/**
	 * Decides whether the ringer allows sound: normal mode and any unrecognised mode give true,
	 * silent and vibrate give false. The shared SoundManager.potencia becomes 1 only when that
	 * holds and bSonidoLock is true, otherwise 0.
	 */
	public boolean vibracion(){
		AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		boolean bSonidoVibracion = false;
		switch( am.getRingerMode() ){ 
		case AudioManager.RINGER_MODE_SILENT: 
			Log.e("MyApp","Silent mode"); 
			break; 
		case AudioManager.RINGER_MODE_VIBRATE: 
			Log.e("MyApp","Vibrate mode"); 
			break; 
		case AudioManager.RINGER_MODE_NORMAL: 
			Log.e("MyApp","Normal mode");
			bSonidoVibracion = true;
			break; 
		default:
			Log.e("MyApp","default");
			bSonidoVibracion = true;
		} 

		if (bSonidoVibracion&&bSonidoLock) {
			SoundManager.potencia = 1;
		}
		else {
			SoundManager.potencia = 0;
		}
		Log.e("Audiomanager","bSonidoVib "+bSonidoVibracion+" bSonidoLock "+bSonidoLock);
		return bSonidoVibracion;
	}

	/**
	 * Puts the neutral background back on every button so the green or red marks of the last
	 * answer do not carry over.
	 */
	private void reiniciarBotones(){

		button0.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala));
		button0.setTextColor(getResources().getColor(R.color.mono));
		button1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala));
		button1.setTextColor(getResources().getColor(R.color.mono));
		button2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala));
		button2.setTextColor(getResources().getColor(R.color.mono));
		button3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala));
		button3.setTextColor(getResources().getColor(R.color.mono));
		bSiguiente.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala));
	}
	
	/**
	 * Hides Siguiente so the only way on is to answer or let the timer run out, then loads a
	 * picture with its four names and starts a new countdown.
	 */
	private void preguntar(){

		reiniciarBotones();	
		hacerVisible(false);
		conseguirPregunta();
		usarTexto();

	}

	/**
	 * Handles a right answer: stops the timer, raises the streak and adds oldTime * 10 plus 100
	 * points, so 7 seconds left gives 170. Setting ver to -1 at the end makes later taps on the
	 * answer buttons do nothing until the next question.
	 */
	private void reaccionV(){

		if (bSonido) {
			soundPool.play(sonDisparo, 0.1f, 0.1f, 1, 0, 1);
		}

		counter.cancel();
		preguntasSeguidas++;
		acertado = false;
		contadorCombo++;

		if (puntuacion < 0) {
			puntuacion = (int) (puntuacion + (10*oldTime));
		}
		else {
			puntuacion = (int) (puntuacion + (oldTime*10));
		}

		puntuacion = puntuacion+100;

		// checkCombo runs before actualizarCabecera so any bonus points or extra life show in the
		// header at once.
		checkCombo();
		actualizarCabecera();
		estadoBotones = TRIVIAL;
		hacerVisible(true);
		cambiarBotones(0);
		ver = -1;
	}
	

	/**
	 * Handles a wrong tap or a timeout: stops the timer, clears both streaks and takes one life.
	 * When lives drop below one the state becomes GAME_OVER before hacerVisible, so Siguiente
	 * carries the game-over label and its tap leads to the end screen.
	 */
	private void reaccionF(){

		if (bSonido) {
			soundPool.play(sonCasquillo, 0.1f, 0.1f, 1, 0, 1);
		}

		counter.cancel();
	
		preguntasSeguidas = 0;
		estadoBotones = TRIVIAL;
		vidas--;
		ver = -1;
		contadorCombo = 0;
		
		actualizarCabecera();

		if (vidas<1) {
			estadoBotones = GAME_OVER;
			hacerVisible(true);
			cambiarBotones(1);
		}
		else {
			hacerVisible(true);
			cambiarBotones(1);
		}
	}

	/**
	 * Gives a one-time bonus when the streak equals exactly 5, 10, 15, 25 or 50 (100, 200, 300,
	 * 500 and 750 points) and an extra life at 20; any other count gives nothing. Each bonus shows
	 * a toast, sleeps 200 ms on the calling thread and plays the combo sound.
	 */
	private void checkCombo(){

		if (contadorCombo == 5) {
			textoToast(5);	
			puntuacion += 100;
			retardar(200);
			tocarSonido();
		}
		else if (contadorCombo == 10) {
			textoToast(10);	
			puntuacion += 200;
			retardar(200);
			tocarSonido();
		}
		else if (contadorCombo == 15) {
			textoToast(15);	
			puntuacion += 300;
			retardar(200);
			tocarSonido();
		}
		else if (contadorCombo == 20) {
			textoToast(20);	
			vidas++;
			retardar(200);
			tocarSonido();
		}
		else if (contadorCombo == 25) {
			textoToast(25);	
			puntuacion += 500;
			retardar(200);
			tocarSonido();
		}
		else if (contadorCombo == 50) {
			textoToast(50);	
			puntuacion += 750;
			retardar(200);
			tocarSonido();
		}	
	}

	
	private void tocarSonido() {
		if (bSonido) {
			soundPool.play(sonCombo, 0.9f, 0.9f, 1, 0, 1);
		}
	}
	
	/**
	 * Picks an unused global index, maps it to its category and local position, and writes the
	 * four names to the buttons.
	 */
	private void conseguirPregunta(){
		
		String[] nombres;
		
		int num = random.nextInt(tam);
		// ver is the index of the button that will hold the right name; the onClick methods
		// compare the tapped index with it, and it is set to -1 once the question is answered.
		ver = random.nextInt(4);
		
		// Linear probe: from the random start it walks forward, wrapping to 0 at tam, to the first
		// unused index. Example with tam 5 and indexes 3 and 4 used: a start of 3 moves to 4, then
		// wraps to 0.
		while (verdaderos[num]) {
			num++;
			if (num == tam) {
				num = 0;
			}
		}
		verdaderos[num] = true;

		// Categories sit end to end in the order bn, fc, ff, lp. Example with 10 bn and 8 fc
		// entries: num 13 is not below 10 but is below 18, so it is position 3 in fc.
		if (num<bn.size()) {
			nombres = consPreg(num , bn, bnima);
		}
		else if (num < bn.size()+ fc.size()) {
			int pos = num - bn.size();
			nombres = consPreg(pos, fc, fcima);
		}
		else if (num < bn.size()+ fc.size()+ ff.size()) {
			int pos =  num - (bn.size()+ fc.size());
			nombres = consPreg(pos, ff, ffima);
		}
		else  {			//lp
			int pos =  num - (bn.size()+ fc.size() + ff.size());
			nombres = consPreg(pos, lp, lpima);
		}
		if (nombres == null) {
			return;
		}

		// consPreg puts the right name at index 3 and button k gets index (ver + 3 - k) % 4, so
		// the right name lands on button ver. Example with ver 2: buttons 0 to 3 get indexes 1, 0,
		// 3 and 2.
		button0.setText(nombres[(ver+3)%4]);
		button1.setText(nombres[(ver+2)%4]);
		button2.setText(nombres[(ver+1)%4]);
		button3.setText(nombres[(ver+0)%4]);
		Log.d("VERDADERA","num = "+ver);
	
	}

	/**
	 * Builds the four choices from one category: the right name at index 3 and three other
	 * distinct names from the same list at 0 to 2, then shows the matching image. The draw loop
	 * repeats until it has three positions other than pos, so the category must hold at least four
	 * names for it to end.
	 */
	private String[] consPreg(int pos, ArrayList<String> nombres, ArrayList<String> ima){

		Set<Integer> ss = new HashSet<Integer>();	
		String[] sNombres = new String[4];

		//nombre verdadero
		sNombres[3] = nombres.get(pos);
		int cont2 = 0;
		ss.add(pos);
		while (cont2<3) {
			int num = random.nextInt(nombres.size());
			if (!ss.contains(num)) {
				ss.add(num);
				sNombres[cont2] = nombres.get(num);
				cont2++;
			}
		}

		//imagen verdadera
		try {
			Drawable d = Drawable.createFromStream(getAssets().open(ima.get(pos)), null);
			iv.setImageDrawable(d);
		} catch (IOException e) {
			// The nested call sets up another question and its buttons, so the caller leaves them.
			conseguirPregunta();
			return null;
		}

		// For English each name with an entry in nomIng is replaced by its translation; names
		// without one stay as they are.
		if (idioma == 1) {
			for (int cont = 0; cont < sNombres.length; cont++) {
				if (nomIng.containsKey(sNombres[cont])) {
					sNombres[cont] = nomIng.get(sNombres[cont]);
				}
			}
		}

		return sNombres;
	}
	


	/**
	 * Starts a fresh 10.5-second countdown ticking every second and shows 10 at once; oldTime
	 * starts at 10 so the first tick, which reads 10 whole seconds, does not redraw the text.
	 */
	public void usarTexto(){

		counter = new MyCount(7000+3500,1000);
		finalTiempo = false;
		oldTime = 10;
		   tvTiempo.setText(sTiempo+" "+Long.toString(oldTime));
		   tvTiempo.setTextColor(getResources().getColor(R.color.mono));
		counter.start();
		Log.e("386 tvTiempo","oldTime " +oldTime);
	
	}

	boolean acertado = false;

	/**
	 * Rewrites lives, score and question number in the header; called after each change to those
	 * values.
	 */
	private void actualizarCabecera(){		
		tvVidas.setText(sVidas+" "+Integer.toString(vidas));
		tvPuntuacion.setText(sPuntuacion+" "+Integer.toString(puntuacion));
		tvPreguntaNumero.setText(sPreguntaNumero+" "+Integer.toString(preguntaNumero));
	}

	/**
	 * Answer taps work the same on all four buttons: an index equal to ver is a right answer, any
	 * other index a wrong one, and ver -1 means the question is already answered so the tap is
	 * ignored.
	 */
	public void onClick0(View v){
		botonRespuesta = 0;
		if (ver == 0) {
			reaccionV();
		}
		else if (ver != -1){
			reaccionF();
		}
	}

	public void onClick1(View v){
		botonRespuesta = 1;
		if (ver == 1) {
			reaccionV();
		}
		else if (ver != -1){
			reaccionF();
		}
	}

	public void onClick2(View v){
		botonRespuesta = 2;
		if (ver == 2) {
			reaccionV();
		}
		else if (ver != -1){
			reaccionF();
		}
	}

	public void onClick3(View v){
		botonRespuesta = 3;
		if (ver == 3) {
			reaccionV();
		}
		else if(ver != -1){
			reaccionF();
		}
	}

	public void onClickSiguiente(View v){

		// Ends the game once the question number passes tam - 3, even with lives left. Example
		// with tam 100: tapping after question 98 ends it, so at most 98 questions are asked.
		if (preguntaNumero>(tam-3)) {
			Toast.makeText(this, sPregAgotadas, Toast.LENGTH_LONG).show();
			estadoBotones = GAME_OVER;
		}

		switch (estadoBotones) {
		case TRIVIAL:
			if (bSonido) {
				soundPool.play(sonRecarga, 0.1f, 0.1f, 1, 0, 1);
			}
			// The number is raised before preguntar so the header shows the new question's number.
			preguntaNumero++;
			preguntar();
			actualizarCabecera();
			break;

		case GAME_OVER:
			if (bSonido) {
				soundPool.play(sonGameOver, 1f, 1f, 1, 0, 1);
			}
			variarLayout(GAME_OVER);
			inicializarGameOver();			
			break;
		}
	}

	/**
	 * Shares the final score text; cTwitter2 shows the pressed icon first, and cTwitter1 switches
	 * it back when the share cannot start, or onResume does so after returning.
	 */
	public void onClickTW(View v){
		
		cTwitter2();

		if (bSonido) {
			soundPool.play(sonDisparo, 0.1f, 0.1f, 1, 0, 1);
		}

		boolean conectado = false;
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		// Sharing is tried only with an active, connected network; otherwise a connection message
		// is shown.
		if  (netInfo != null && netInfo.isConnected()) {
			conectado = true;
		}
		if (conectado) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, sFinal +" "+ sBlog);

			final PackageManager pm = v.getContext().getPackageManager();
			final List<ResolveInfo> matches = pm.queryIntentActivities(share, 0);
			boolean hashtwitter = false;
			// Only an activity whose class name matches the one tested here gets the text,
			// launched directly by component; if none is found a message is shown instead of a
			// chooser.
			for (final ResolveInfo info : matches) {
				if ("com.twitter.android.PostActivity".equals(info.activityInfo.name)){
					final ActivityInfo activity = info.activityInfo;
					final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
					share.addCategory(Intent.CATEGORY_LAUNCHER);
					share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					share.setComponent(name);
					v.getContext().startActivity(share);
					hashtwitter = true;
					break;
				}
			}
			if (!hashtwitter) {
				Toast.makeText(this, sTWno, Toast.LENGTH_LONG).show();
				cTwitter1();
			}
		}
		else {
			cTwitter1();
			Toast.makeText(this, sConexion, Toast.LENGTH_LONG).show();
		}	
	}

	/**
	 * Fills the end screen: builds the share text around the score, sets the titles and shows the
	 * score with the localized points word. It looks its views up in the current layout, so it
	 * must run after the switch to the game-over layout.
	 */
	private void inicializarGameOver(){

		// onClickTW reads sFinal, so it has to be set before the share button can be tapped.
		sFinal = sTwitter + " "+ puntuacion +" "+ sTwitterDos;	
		Log.e("INICIALIZARGAMEOVER","dentro metodo");
		String textoNivel = "";

		TextView tvGameOver = (TextView) findViewById(R.id.tvGameOver);
		tvGameOver.setTypeface(fontTitulo, Typeface.BOLD);
		tvGameOver.setText(getString(R.string.game_over));

		TextView tvNivelGameOver = (TextView) findViewById(R.id.tvNivelGameOver);
		tvNivelGameOver.setTypeface(fontTitulo, Typeface.BOLD);

		cTwitter1();
		cVolverMenu1();

		if (idioma == 0) {
			Log.e("INICIALIZARGAMEOVER","antes establecer imagen esp");
			textoNivel = Integer.toString(puntuacion)+" "+ getString(R.string.texto_puntos_esp);
			tvNivelGameOver.setText(textoNivel);
		}
		else if (idioma == 1) {
			Log.e("INICIALIZARGAMEOVER","antes establecer imagen ing");
			textoNivel = Integer.toString(puntuacion)+" "+ getString(R.string.texto_puntos_ing);
			tvNivelGameOver.setText(textoNivel);
		}

		Log.e("INICIALIZARGAMEOVER","antes guardar puntuacion"+" textoNivel = "+textoNivel);
	}

	/**
	 * Shows the pressed menu icon, plays a shot sound and leaves for the menu; an exception while
	 * updating the icon is ignored so the navigation still happens.
	 */
	public void onClickVolverMenu(View view){


		try {
			cVolverMenu2();
		}
		catch (Exception e) {

		}

		if (bSonido) {
			soundPool.play(sonDisparo, 0.1f, 0.1f, 1, 0, 1);
		}

		Log.e("inter cargado "+   mInterstitialAd.isLoaded(),"click ");
		System.out.println("inter cargado " +mInterstitialAd.isLoaded() );

		// When an interstitial is ready it is shown instead of starting the menu here. onAdClosed
		// requests the next one and opens the menu.
		if (mInterstitialAd.isLoaded()) {			
			mInterstitialAd.show();
		}
		else {
			Intent i = new Intent(this, ClassMenuInicial.class);
			startActivity(i);
			finish();
		}
	}

	/**
	 * Blocks the calling thread for the given milliseconds; any exception, such as an interrupt,
	 * just ends the wait early.
	 */
	private void retardar(int tiempo){
		try {
			Thread.sleep(tiempo);
		} catch (Exception e) {
		}			
	}

	/**
	 * Switches the content view to the trivia or game-over layout and reruns the setup that binds
	 * fields to the new views; for TRIVIAL it also raises the question number and asks a new
	 * question.
	 */
	public void variarLayout(int tipo){	

		cargarSonido();
		switch (tipo) {

		case TRIVIAL:
			setContentView(R.layout.friki_trivial);
			inicializar();
			preguntaNumero++;
			preguntar();	
			break;

		case GAME_OVER:
			Log.e("INICIALIZARGAMEOVER","antes setContentview");
			setContentView(R.layout.normal_trivial_game_over);
			Log.e("INICIALIZARGAMEOVER","despues setContentview");
			inicializarGameOver();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows Siguiente, labelled for the next question or for game over according to estadoBotones,
	 * or hides it while a question is open.
	 */
	private void hacerVisible(boolean visible){
		if (visible) {			
			bSiguiente.setVisibility(View.VISIBLE);
			switch (estadoBotones) {
			case TRIVIAL:
				bSiguiente.setText(sSiguiente);
				bSiguiente.setTextColor(getResources().getColor(R.color.mono));
				break;

			case GAME_OVER:
				bSiguiente.setText(sGameOver);
				bSiguiente.setTextColor(getResources().getColor(R.color.mono));
				break;			
			}
		}
		else {
			bSiguiente.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Marks the result: type 0 paints the right button, index ver, green; type 1 paints the tapped
	 * button red, or all four when time ran out. Type 0 reads ver, so it must run before ver is
	 * set to -1.
	 */
	private void cambiarBotones(int tipo){

		renovarMedidas();
		if (tipo == 0) {
			switch (ver) {
			case 0:
				button0.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_verde));
				break;
			case 1:
				button1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_verde));
				break;
			case 2:
				button2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_verde));
				break;
			case 3:
				button3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_verde));
				break;
			}
		}
		else if (tipo == 1) {

			if (finalTiempo) {
				button0.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_roja));
				button1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_roja));
				button2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_roja));
				button3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_roja));
			}
			else {
				switch (botonRespuesta) {
				case 0:
					button0.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_roja));
					break;
				case 1:
					button1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_roja));
					break;
				case 2:
					button2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_roja));
					break;
				case 3:
					button3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bala_roja));
					break;
				}
			}

		}
	}

	/**
	 * Sizes every button to 90% of the screen width and 13% of that in height, so ancho 720 gives
	 * 648 by 84 px; a 720 by 720 screen uses 71% instead, giving 511 by 66, and a smaller text
	 * size.
	 */
	private void renovarMedidas(){

		int anchoFinal = (int) (ancho * 0.9);
		int altoFinal = (int) (anchoFinal* 0.13);

		if (ancho==alto && ancho==720) {
			anchoFinal = (int) (ancho * 0.71);
			altoFinal = (int) (anchoFinal* 0.13);
			button0.setTextSize(11f);
			button1.setTextSize(11f);
			button2.setTextSize(11f);
			button3.setTextSize(11f);
			bSiguiente.setTextSize(11f);
		}

		button0.getLayoutParams().width = anchoFinal;
		button0.getLayoutParams().height = (altoFinal);
	

		button1.getLayoutParams().width = anchoFinal;
		button1.getLayoutParams().height =(altoFinal);
	

		button2.getLayoutParams().width = anchoFinal;
		button2.getLayoutParams().height = (altoFinal);
		

		button3.getLayoutParams().width = anchoFinal;
		button3.getLayoutParams().height =  (altoFinal);
		

		bSiguiente.getLayoutParams().width = anchoFinal;
		bSiguiente.getLayoutParams().height = altoFinal;

	}


	/**
	 * Picks the localized combo message for the given streak and shows it; a number outside the
	 * six handled values shows an empty toast.
	 */
	public void textoToast(int num){

		String texto="";

		switch (num) {
		case 5:
			if (idioma == 0) {
				texto = getString(R.string.combo5_esp);
			}
			else if (idioma == 1) {
				texto = getString(R.string.combo5_ing);
			}
			break;

		case 10:
			if (idioma == 0) {
				texto = getString(R.string.combo10_esp);
			}
			else if (idioma == 1) {
				texto = getString(R.string.combo10_ing);
			}
			break;

		case 15:
			if (idioma == 0) {
				texto = getString(R.string.combo15_esp);
			}
			else if (idioma == 1) {
				texto = getString(R.string.combo15_ing);
			}
			break;

		case 20:
			if (idioma == 0) {
				texto = getString(R.string.combo20_esp);
			}
			else if (idioma == 1) {
				texto = getString(R.string.combo20_ing);
			}
			break;
			
		case 25:
			if (idioma == 0) {
				texto = getString(R.string.combo25_esp);
			}
			else if (idioma == 1) {
				texto = getString(R.string.combo25_ing);
			}
			break;

			
		case 50:
			if (idioma == 0) {
				texto = getString(R.string.combo50_esp);
			}
			else if (idioma == 1) {
				texto = getString(R.string.combo50_ing);
			}
			break;
		}

		launchToast(texto);
	}

	/**
	 * Inflates the custom toast layout, gives the text one of seven colours chosen at random and
	 * shows it centred for a short time.
	 */
	private void launchToast(String texto) {
		
		int num = random.nextInt(7);
		
		toast = new Toast(getApplicationContext());
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.lytLayout));
		TextView textView = (TextView) layout.findViewById(R.id.txtMensaje);
		textView.setTypeface(fontToast);
		switch (num) {
		case 0:
			textView.setTextColor(Color.BLUE);
			break;
		case 1:
			textView.setTextColor(Color.GRAY);
			break;
		case 2:
			textView.setTextColor(Color.MAGENTA);
			break;
			case 3:
				textView.setTextColor(Color.YELLOW);
			break;
			case 4:
				textView.setTextColor(getResources().getColor(R.color.morado));
			break;
			case 5:
				textView.setTextColor(getResources().getColor(R.color.naranja));
			break;
			case 6:
				textView.setTextColor(getResources().getColor(R.color.rosa));
			break;
		}
		textView.setText(texto);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}
	
	
	/**
	 * The 1 and 2 variants of the menu and share buttons differ only in the image, normal or
	 * pressed; each makes its button a square 22% of the screen width, for example 158 px for
	 * ancho 720.
	 */
	private void cVolverMenu1(){
		bVolverMenu = (ImageButton) findViewById(R.id.bVolverMenu);
		bVolverMenu.setBackgroundColor(Color.TRANSPARENT);
		bVolverMenu.getLayoutParams().width = (int) (ancho * 0.22);
		bVolverMenu.getLayoutParams().height = (int) (ancho * 0.22);
		bVolverMenu.setImageResource(R.drawable.cuernos);
	}

	private void cVolverMenu2(){
		bVolverMenu = (ImageButton) findViewById(R.id.bVolverMenu);
		bVolverMenu.setBackgroundColor(Color.TRANSPARENT);
		bVolverMenu.getLayoutParams().width = (int) (ancho * 0.22);
		bVolverMenu.getLayoutParams().height = (int) (ancho * 0.22);
		bVolverMenu.setImageResource(R.drawable.cuernos2);
	}

	private void cTwitter1(){
		bCompTW = (ImageButton) findViewById(R.id.bCompTW);
		bCompTW.setBackgroundColor(Color.TRANSPARENT);
		bCompTW.getLayoutParams().width = (int) (ancho * 0.22);
		bCompTW.getLayoutParams().height = (int) (ancho * 0.22);
		bCompTW.setImageResource(R.drawable.twitter);
	}
	
	private void cTwitter2(){
		bCompTW = (ImageButton) findViewById(R.id.bCompTW);
		bCompTW.setBackgroundColor(Color.TRANSPARENT);
		bCompTW.getLayoutParams().width = (int) (ancho * 0.22);
		bCompTW.getLayoutParams().height = (int) (ancho * 0.22);
		bCompTW.setImageResource(R.drawable.twitter2);
	}

	/**
	 * Back releases all loaded sounds and goes to the menu without showing an interstitial.
	 */
	@Override
	public void onBackPressed() {
		soundPool.unloadAll();
		Intent intent = new Intent(this, ClassMenuInicial.class);
		startActivity(intent);
		finish();
		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver calls in onCreate.
		unregisterReceiver(mReceiver);
		unregisterReceiver(mLockReceiver);
		// A countdown still running would answer for a screen that is gone.
		counter.cancel();
	}

	/**
	 * Each call starts a new load; onClickVolverMenu uses isLoaded to tell whether one has
	 * finished.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		.build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Drives the per-question clock: onTick redraws the seconds and flashes them in the last five,
	 * and onFinish counts the question as failed.
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Running out of time goes through reaccionF like a wrong answer, with finalTiempo making
		 * all four buttons turn red.
		 */
		@Override
		public void onFinish() {
			tvTiempo.setTextColor(getResources().getColor(R.color.mono));
			tvTiempo.setText(sTiempo+"  " + Integer.toString(0));
			finalTiempo = true;
			reaccionF();

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left and quarter-seconds left; the text changes only when the whole
			// second differs from oldTime. Example: 6999 ms gives 6 seconds and 27 quarters.
			long segundos = (millisUntilFinished / 1000);
			long medSegundos = (millisUntilFinished/ 250);

			if (oldTime != segundos) {
				// The test uses the previous value, so the step from 10 to 9 still gets one space
				// and later values get two.
				if (oldTime< 10) {
					tvTiempo.setText(sTiempo+"  " +Long.toString(segundos));
				}
				else {
					tvTiempo.setText(sTiempo+" " +Long.toString(segundos));
				}
				oldTime = segundos;
			}

			// parpadeo del contador en los ultimos segundos
			if (medSegundos % 2L == 0L &&  oldTime <= 5L && oldTime != 0L) {
				// Example: at 4500 ms the quarter count is 18, which is even, and oldTime is 4, so
				// the text turns black.
				tvTiempo.setTextColor(Color.BLACK);
			}
			else {
				tvTiempo.setTextColor(getResources().getColor(R.color.mono));
			}
		}
	}

	/**
	 * Unlocking turns sound back on and a screen-off silences it, through both the shared potencia
	 * and this activity's bSonidoLock; these are the only two actions in the filter it is
	 * registered with in onCreate.
	 */
	public class LockScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			System.out.println("LockScreenReceiver");
			String action = intent.getAction();
			if (Intent.ACTION_USER_PRESENT.equals(action)) {
				Log.e("", "LockScreenReceiver present");
				SoundManager.potencia = 1;
				bSonidoLock = true;
			}
			else if(Intent.ACTION_SCREEN_OFF.equals(action)){
				Log.e("", "LockScreenReceiver screen off");
				SoundManager.potencia = 0;
				bSonidoLock = false;
			}
			else {				
				bSonidoLock = true;
			}
		}
	}
}
