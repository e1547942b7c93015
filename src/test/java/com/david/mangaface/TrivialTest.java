/*
 * Checks the quiz round. It covers countdown and scoring, lives, streak bonuses, how questions are
 * picked, translated names, and game over with sharing and the return to the menu. It also checks
 * how sound volume follows pause, screen and ringer state. Before each test Spanish is stored and,
 * if MangaFace's static lists are empty, the logo screen runs to fill them, since rounds take
 * their questions from those lists. Many checks read or set private fields of the round by name,
 * so renaming ver, contadorCombo, puntuacion, vidas or soundPool breaks them at run time. Time in
 * a round is advanced by idling the main looper for a set duration.
 */
package com.david.mangaface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.david.mangaface.utils.Niveles;
import com.david.mangaface.utils.SoundManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TrivialTest {
    /**
     * Answer buttons in index order; the round's ver field is an index into this array.
     */
    private static final int[] BOTONES = {R.id.button0, R.id.button1, R.id.button2, R.id.button3};
    private SharedPreferences prefs;

    @Before
    public void logoYIdioma() throws InterruptedException {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);
        prefs.edit().putString("lenguaje", "espanol").commit();
        // The logo screen fills MangaFace's lists, as it does before every round in the app.
        if (MangaFace.getIma() == null) {
            Activity logo = Robolectric.buildActivity(ClassLogo.class).setup().get();
            long fin = System.currentTimeMillis() + 10000;
            while (shadowOf(logo).getNextStartedActivity() == null && System.currentTimeMillis() < fin) {
                Thread.sleep(50);
            }
        }
    }

    private ActivityController<ClassNormalTrivial> ronda() {
        return Robolectric.buildActivity(ClassNormalTrivial.class).setup();
    }

    private static int correcta(Activity ronda) {
        // ver holds the index of the correct button, 0 to 3.
        return ReflectionHelpers.getField(ronda, "ver");
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int fondo(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void responder(Activity ronda, boolean bien) {
        int ver = correcta(ronda);
        // A wrong answer presses the next button, wrapping around: ver 3 presses button 0.
        ronda.findViewById(BOTONES[bien ? ver : (ver + 1) % 4]).performClick();
    }

    private static List<Float> volumenes(Activity ronda, int sonido) {
        // Goes through the round's SoundManager to its inner SoundPool and returns the left volume
        // of each playback of the resource, in play order.
        SoundManager sm = ReflectionHelpers.getField(ronda, "soundPool");
        SoundPool pool = ReflectionHelpers.getField(sm, "sndPool");
        List<Float> v = new ArrayList<Float>();
        for (ShadowSoundPool.Playback p : shadowOf(pool).getResourcePlaybacks(sonido)) {
            v.add(p.leftVolume);
        }
        return v;
    }

    @Test
    public void rondaPuntuaElTiempoRestanteYPideLaSiguiente() {
        ClassNormalTrivial ronda = ronda().get();
        // Building one round stores 1 in mangafacetrivial; building another at the end stores 2.
        assertEquals(1, prefs.getInt("mangafacetrivial", 0));
        assertNotNull(((ImageView) ronda.findViewById(R.id.ivPregunta)).getDrawable());
        assertEquals(View.INVISIBLE, ronda.findViewById(R.id.bSiguientePregunta).getVisibility());

        // Idling 3 s of the 10 s countdown leaves 7; single digits are padded with a space, so the
        // label reads "Tiempo:  7" against "Tiempo: 10".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Tiempo:  7", texto(ronda, R.id.tv_tiempo));
        int ver = correcta(ronda);
        responder(ronda, true);
        // Answering with 7 s left gives 170 points, while an answer with the full 10 s gives 200
        // in the streak test below.
        assertEquals("Puntos: 170", texto(ronda, R.id.tv_puntuacion));
        // The correct button turns bala_verde; the next question resets it to bala.
        assertEquals(R.drawable.bala_verde, fondo(ronda, BOTONES[ver]));
        assertEquals(View.VISIBLE, ronda.findViewById(R.id.bSiguientePregunta).getVisibility());
        assertEquals("Siguiente", texto(ronda, R.id.bSiguientePregunta));

        ronda.findViewById(R.id.bSiguientePregunta).performClick();
        assertEquals("Pregunta: 2", texto(ronda, R.id.tv_pregunta_numero));
        assertEquals(R.drawable.bala, fondo(ronda, BOTONES[ver]));
        ronda();
        assertEquals(2, prefs.getInt("mangafacetrivial", 0));
    }

    @Test
    public void fallosYCuentaAtrasQuitanVidas() {
        ClassNormalTrivial ronda = ronda().get();
        int ver = correcta(ronda);
        responder(ronda, false);
        assertEquals("Vidas: 4", texto(ronda, R.id.tv_vidas));
        // A miss turns the pressed button red, leaves the correct one plain and costs one of five
        // lives.
        assertEquals(R.drawable.bala_roja, fondo(ronda, BOTONES[(ver + 1) % 4]));
        assertEquals(R.drawable.bala, fondo(ronda, BOTONES[ver]));
        // A press after the answer counts for nothing.
        ronda.findViewById(BOTONES[ver]).performClick();
        assertEquals("Puntos: 0", texto(ronda, R.id.tv_puntuacion));

        ronda.findViewById(R.id.bSiguientePregunta).performClick();
        // Idling 11 s runs past the 10 s countdown: one more life is lost, the time shows 0 and
        // all four buttons turn red.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("Vidas: 3", texto(ronda, R.id.tv_vidas));
        assertEquals("Tiempo:  0", texto(ronda, R.id.tv_tiempo));
        for (int boton : BOTONES) {
            assertEquals(R.drawable.bala_roja, fondo(ronda, boton));
        }
        // The next question starts its countdown over.
        ronda.findViewById(R.id.bSiguientePregunta).performClick();
        assertEquals("Tiempo: 10", texto(ronda, R.id.tv_tiempo));
    }

    @Test
    public void rachasDanPuntosYVida() {
        ClassNormalTrivial ronda = ronda().get();
        // Each row gives the streak length this answer reaches, the bonus points and the extra
        // lives; 20 in a row gives a life instead of points, and 6 gives nothing and shows no
        // message.
        int[][] rachas = {{5, 100, 0}, {10, 200, 0}, {15, 300, 0}, {20, 0, 1}, {25, 500, 0}, {50, 750, 0}, {6, 0, 0}};
        String[] textos = {"¡5 seguidas! +100 puntos", "¡10 seguidas! +200 puntos", "¡15 seguidas! +300 puntos",
                "¡20 seguidas! +1 vida", "¡25 seguidas! +500 puntos", "¡50 seguidas! +750 puntos", null};
        for (int i = 0; i < rachas.length; i++) {
            // Clears earlier messages so a null check or text read sees only this answer's
            // message.
            ShadowToast.reset();
            // Setting the counter to the length minus one makes this answer the one that reaches
            // that length.
            ReflectionHelpers.setField(ronda, "contadorCombo", rachas[i][0] - 1);
            int puntos = ReflectionHelpers.getField(ronda, "puntuacion");
            int vidas = ReflectionHelpers.getField(ronda, "vidas");
            responder(ronda, true);
            // No time is idled, so each right answer earns the base 200 points plus the row's
            // bonus.
            assertEquals(puntos + 200 + rachas[i][1], (int) ReflectionHelpers.getField(ronda, "puntuacion"));
            assertEquals(vidas + rachas[i][2], (int) ReflectionHelpers.getField(ronda, "vidas"));
            if (textos[i] == null) {
                assertNull(ShadowToast.getLatestToast());
            } else {
                TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txtMensaje);
                assertEquals(textos[i], toast.getText().toString());
            }
            ronda.findViewById(R.id.bSiguientePregunta).performClick();
        }
        // A miss starts the streak again.
        responder(ronda, false);
        ronda.findViewById(R.id.bSiguientePregunta).performClick();
        // Even from 3 in a row, one miss sets contadorCombo back to 0.
        ReflectionHelpers.setField(ronda, "contadorCombo", 3);
        responder(ronda, false);
        assertEquals(0, (int) ReflectionHelpers.getField(ronda, "contadorCombo"));
    }

    @Test
    public void preguntasDeSuGrupoSinRepetirHastaAgotarse() {
        Map<String, String> grupo = new HashMap<String, String>();
        for (int i = 0; i < MangaFace.getIma().size(); i++) {
            // Names and images are parallel lists, so each name maps to the first three characters
            // of its file, the group prefix such as "mn_".
            grupo.put(MangaFace.getNombres().get(i), MangaFace.getIma().get(i).substring(0, 3));
        }
        ClassNormalTrivial ronda = ronda().get();
        Set<String> preguntadas = new HashSet<String>();
        int tam = MangaFace.getIma().size();
        // With 17 characters this answers 15 questions, all correct, after which the round reports
        // that none are left.
        for (int n = 1; n <= tam - 2; n++) {
            assertEquals("Pregunta: " + n, texto(ronda, R.id.tv_pregunta_numero));
            Set<String> grupos = new HashSet<String>();
            Set<String> distintos = new HashSet<String>();
            for (int boton : BOTONES) {
                grupos.add(grupo.get(texto(ronda, boton)));
                distintos.add(texto(ronda, boton));
            }
            // All four choices come from one group and are four different names.
            assertEquals(1, grupos.size());
            assertEquals(4, distintos.size());
            // add returns false for a name already asked, so a repeated correct answer fails here.
            assertTrue(preguntadas.add(texto(ronda, BOTONES[correcta(ronda)])));
            responder(ronda, true);
            ronda.findViewById(R.id.bSiguientePregunta).performClick();
        }
        assertEquals("¡Se han acabado las preguntas!", ShadowToast.getTextOfLatestToast());
        assertEquals("GAME OVER", texto(ronda, R.id.tvGameOver));
    }

    @Test
    public void enInglesLosNombresTraducidos() {
        prefs.edit().putString("lenguaje", "ingles").commit();
        Map<String, String> nomIng = Niveles.getNomIng();
        Set<String> ingles = new HashSet<String>();
        for (String nombre : MangaFace.getNombres()) {
            // Names without an English entry stay as they are.
            ingles.add(nomIng.containsKey(nombre) ? nomIng.get(nombre) : nombre);
        }
        ClassNormalTrivial ronda = ronda().get();
        for (int n = 0; n < 5; n++) {
            for (int boton : BOTONES) {
                assertTrue(texto(ronda, boton), ingles.contains(texto(ronda, boton)));
            }
            responder(ronda, true);
            ronda.findViewById(R.id.bSiguientePregunta).performClick();
        }
        // Five right answers move the counter from 1 to 6, using the English label.
        assertEquals("Question: 6", texto(ronda, R.id.tv_pregunta_numero));
        assertTrue(ingles.contains("King Vegeta") && ingles.contains("Son Goku"));
    }

    @Test
    public void sinVidasGameOverConPuntosCompartirYMenu() {
        ClassNormalTrivial ronda = ronda().get();
        // One right answer (200 points), then five misses with a next press before each, spend all
        // five lives; the next button then reads "Game Over".
        responder(ronda, true);
        for (int vida = 5; vida > 0; vida--) {
            ronda.findViewById(R.id.bSiguientePregunta).performClick();
            responder(ronda, false);
        }
        assertEquals("Game Over", texto(ronda, R.id.bSiguientePregunta));
        ronda.findViewById(R.id.bSiguientePregunta).performClick();
        assertEquals("GAME OVER", texto(ronda, R.id.tvGameOver));
        assertEquals("200 puntos", texto(ronda, R.id.tvNivelGameOver));

        ConnectivityManager cm = (ConnectivityManager) ronda.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo conectada = cm.getActiveNetworkInfo();
        // With no active network, sharing shows a toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        ronda.findViewById(R.id.bCompTW).performClick();
        assertEquals("No hay conexión a internet", ShadowToast.getTextOfLatestToast());

        // With the network back but no activity registered for a text/plain send, sharing shows a
        // different toast and still starts nothing.
        shadowOf(cm).setActiveNetworkInfo(conectada);
        ronda.findViewById(R.id.bCompTW).performClick();
        assertEquals("La aplicación de Twitter no está instalada", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ronda).getNextStartedActivity());

        // A resolver entry for a text/plain ACTION_SEND, which makes the share intent target this
        // activity by component.
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.name = "com.twitter.android.PostActivity";
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.applicationInfo = new ApplicationInfo();
        twitter.activityInfo.applicationInfo.packageName = "com.twitter.android";
        shadowOf(ronda.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        ronda.findViewById(R.id.bCompTW).performClick();
        Intent compartir = shadowOf(ronda).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertEquals("com.twitter.android.PostActivity", compartir.getComponent().getClassName());
        // The shared text begins with the 200-point score.
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).startsWith("He conseguido 200 puntos en Manga Face"));

        // Without a loaded interstitial, the menu is started at once and the round finishes.
        ronda.findViewById(R.id.bVolverMenu).performClick();
        assertEquals(ClassMenuInicial.class.getName(), shadowOf(ronda).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ronda.isFinishing());

        // With an interstitial loaded, the menu opens once the ad closes.
        final AdListener anuncio = ronda.mInterstitialAd.getAdListener();
        // Replaces the public field with an ad that reports itself loaded and whose show() calls
        // the original listener's onAdClosed at once, so the menu is started from the listener.
        ronda.mInterstitialAd = new InterstitialAd(ronda) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                anuncio.onAdClosed();
            }
        };
        ronda.findViewById(R.id.bVolverMenu).performClick();
        assertEquals(ClassMenuInicial.class.getName(), shadowOf(ronda).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atrasVuelveAlMenu() {
        ClassNormalTrivial ronda = ronda().get();
        // Back from a round starts the menu and finishes the round.
        ronda.onBackPressed();
        assertEquals(ClassMenuInicial.class.getName(), shadowOf(ronda).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ronda.isFinishing());
    }

    @Test
    public void sonidoSigueAlTimbreYALaPantalla() {
        ActivityController<ClassNormalTrivial> control = ronda();
        ClassNormalTrivial ronda = control.get();
        responder(ronda, true);
        // During play the shot sound has volume 0.1; after pause, SoundManager.potencia is 0 and
        // the same sound plays at volume 0, and resume sets it back to 1.
        assertEquals(0.1f, volumenes(ronda, R.raw.disparo).get(0), 0.001f);

        control.pause();
        assertEquals(0f, SoundManager.potencia, 0f);
        ronda.findViewById(R.id.bSiguientePregunta).performClick();
        responder(ronda, true);
        assertEquals(0f, volumenes(ronda, R.raw.disparo).get(1), 0f);
        control.resume();
        assertEquals(1f, SoundManager.potencia, 0f);

        ronda.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts reach registered receivers only once the main looper runs, so each is
        // followed by idle(); screen off sets potencia to 0 and user present sets it to 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, SoundManager.potencia, 0f);
        ronda.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, SoundManager.potencia, 0f);
        // Screen on is sent as well, with no assertion, before the ringer check.
        ronda.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();

        AudioManager audio = (AudioManager) ronda.getSystemService(Context.AUDIO_SERVICE);
        // In vibrate mode a pause and resume leaves potencia at 0, so resuming brings sound back
        // only with a normal ringer.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        control.pause().resume();
        assertEquals(0f, SoundManager.potencia, 0f);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }
}
