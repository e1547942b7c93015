/*
 * Checks the main menu. It covers layout sizes and texts in the stored language, the play button's
 * sound and move to a round, and the web button's view intent. It also covers the options for
 * help, language, sound toggle and exit. Sound state lives in the "mangaface_sonido" preference,
 * which each new menu reads, so toggling it on one menu changes what the next one plays. The
 * menu's SoundPool is read from a private field and checked through Robolectric's record of played
 * resources.
 */
package com.david.mangaface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);

    private ClassMenuInicial menu(String lenguaje) {
        // Each menu is built with anchomangaface set to 400, so the sizes asserted below are those
        // for that stored width.
        prefs.edit().putString("lenguaje", lenguaje).putInt("anchomangaface", 400).commit();
        return Robolectric.buildActivity(ClassMenuInicial.class).setup().get();
    }

    private static boolean sonoComienzo(Activity menu) {
        // Reads the private field by name; renaming it in the activity breaks this helper at run
        // time.
        SoundPool pool = ReflectionHelpers.getField(menu, "soundPool");
        return shadowOf(pool).wasResourcePlayed(R.raw.comienzo);
    }

    private static int icono(Menu opciones) {
        // The shadow drawable keeps the resource id it was created from, which tells which sound
        // icon the item shows.
        return shadowOf(opciones.findItem(R.id.bSonido).getIcon()).getCreatedFromResId();
    }

    private static String siguiente(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void jugarSuenaYAbreLaRonda() {
        ClassMenuInicial menu = menu("ingles");
        ViewGroup.LayoutParams logo = menu.findViewById(R.id.logoMenu).getLayoutParams();
        assertEquals(268, logo.width);
        assertEquals(196, logo.height);
        Button jugar = menu.findViewById(R.id.bJugarFriki);
        assertEquals(360, jugar.getLayoutParams().width);
        assertEquals(46, jugar.getLayoutParams().height);
        assertEquals("Play", jugar.getText().toString());
        assertEquals("Web", ((Button) menu.findViewById(R.id.bBlog)).getText().toString());

        // Playing sounds the start resource, opens the round and finishes the menu.
        jugar.performClick();
        assertTrue(sonoComienzo(menu));
        assertEquals(ClassNormalTrivial.class.getName(), siguiente(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void jugarSinSonidoOConTimbreEnSilencioNoSuena() {
        ClassMenuInicial menu = menu("espanol");
        ((AudioManager) menu.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        menu.findViewById(R.id.bJugarFriki).performClick();
        assertFalse(sonoComienzo(menu));

        // A new menu with the sound preference stored as false also plays nothing, yet still opens
        // the round.
        prefs.edit().putBoolean("mangaface_sonido", false).commit();
        menu = menu("espanol");
        menu.findViewById(R.id.bJugarFriki).performClick();
        assertFalse(sonoComienzo(menu));
        assertEquals(ClassNormalTrivial.class.getName(), siguiente(menu));
    }

    @Test
    public void webAbreElBlogEnSuIdiomaYAtrasCierra() {
        // Each pair holds a stored language and the address the view intent must carry for it.
        String[][] casos = {{"espanol", "http://blog.example/es"}, {"ingles", "http://blog.example/en"}};
        for (String[] caso : casos) {
            ClassMenuInicial menu = menu(caso[0]);
            menu.findViewById(R.id.bBlog).performClick();
            Intent web = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(caso[1], web.getDataString());
            // Opening the web page leaves the menu running; back then finishes it without starting
            // any screen.
            assertFalse(menu.isFinishing());
            menu.onBackPressed();
            assertTrue(menu.isFinishing());
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
    }

    @Test
    public void opcionesAyudaIdiomaSonidoYSalir() {
        ClassMenuInicial menu = menu("ingles");
        Menu opciones = new RoboMenu(menu);
        menu.onCreateOptionsMenu(opciones);
        assertEquals("Help", opciones.findItem(R.id.bAyuda).getTitle());
        assertEquals("Language", opciones.findItem(R.id.bIdioma).getTitle());
        assertEquals("Exit", opciones.findItem(R.id.bSalir).getTitle());
        // With sound on (preference unset) the item shows sonido_off, and after switching off it
        // shows sonido_on, so the icon shows the state a press switches to.
        assertEquals(R.drawable.sonido_off, icono(opciones));

        menu.onOptionsItemSelected(opciones.findItem(R.id.bSonido));
        assertFalse(prefs.getBoolean("mangaface_sonido", true));
        assertEquals(R.drawable.sonido_on, icono(opciones));
        // The next menu reads the stored choice and plays nothing.
        ClassMenuInicial otro = menu("ingles");
        Menu otras = new RoboMenu(otro);
        otro.onCreateOptionsMenu(otras);
        assertEquals(R.drawable.sonido_on, icono(otras));
        otro.findViewById(R.id.bJugarFriki).performClick();
        assertFalse(sonoComienzo(otro));
        assertEquals(ClassNormalTrivial.class.getName(), siguiente(otro));
        // Toggling again on the first menu stores true and brings back the first icon.
        menu.onOptionsItemSelected(opciones.findItem(R.id.bSonido));
        assertTrue(prefs.getBoolean("mangaface_sonido", false));
        assertEquals(R.drawable.sonido_off, icono(opciones));

        menu.onOptionsItemSelected(opciones.findItem(R.id.bAyuda));
        assertEquals(ClassAyuda.class.getName(), siguiente(menu));
        assertTrue(menu.isFinishing());
        menu = menu("ingles");
        // Help finished the previous menu, so a new one is built, and its options are inflated
        // into a new RoboMenu before findItem.
        menu.onCreateOptionsMenu(opciones = new RoboMenu(menu));
        menu.onOptionsItemSelected(opciones.findItem(R.id.bIdioma));
        assertEquals(ClassIdioma.class.getName(), siguiente(menu));
        menu = menu("ingles");
        menu.onCreateOptionsMenu(opciones = new RoboMenu(menu));
        // Exit finishes the menu and starts no other screen.
        menu.onOptionsItemSelected(opciones.findItem(R.id.bSalir));
        assertTrue(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
