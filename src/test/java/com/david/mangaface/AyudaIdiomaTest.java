/*
 * Checks the help and language screens that the main menu's options open, under Robolectric. Each
 * test stores a language in preferences, builds the menu and selects an option through a fake
 * options menu. It then builds the next activity from the intent the menu recorded, so screens are
 * chained by hand rather than through a real activity stack. Assertions read texts, the next
 * started intent and whether the screen is finishing.
 */
package com.david.mangaface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AyudaIdiomaTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);

    @SuppressWarnings("unchecked")
    private static Activity abrir(Intent intent) throws ClassNotFoundException {
        // The intent's component holds the activity class name, so loading the class by name lets
        // one helper build any started screen; setup() runs create, start and resume, so views
        // exist afterwards.
        Class<Activity> clase = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Opens the screen that the menu's option starts. */
    private static Activity desdeMenu(int opcion) throws ClassNotFoundException {
        ClassMenuInicial menu = Robolectric.buildActivity(ClassMenuInicial.class).setup().get();
        RoboMenu opciones = new RoboMenu(menu);
        // The options must be inflated into the RoboMenu before findItem, or findItem finds no
        // item for the id.
        menu.onCreateOptionsMenu(opciones);
        menu.onOptionsItemSelected(opciones.findItem(opcion));
        return abrir(shadowOf(menu).getNextStartedActivity());
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String siguiente(Activity a) {
        // getNextStartedActivity removes the recorded intent it returns, so each call consumes
        // one; with nothing started it returns null and this line throws NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void ayudaEnSuIdiomaYAtrasAlMenu() throws Exception {
        prefs.edit().putString("lenguaje", "ingles").commit();
        Activity ayuda = desdeMenu(R.id.bAyuda);
        // With "ingles" stored, both help texts are English; only their prefixes are checked.
        assertTrue(texto(ayuda, R.id.tvAyudaNormal).startsWith("Look at the picture"));
        assertTrue(texto(ayuda, R.id.tvAyudaGolpe).startsWith("Streaks:"));
        // Back from help starts the menu again and finishes the help screen.
        ayuda.onBackPressed();
        assertEquals(ClassMenuInicial.class.getName(), siguiente(ayuda));
        assertTrue(ayuda.isFinishing());
    }

    @Test
    public void idiomaCambiaElMenuYAtrasLoDeja() throws Exception {
        prefs.edit().putString("lenguaje", "ingles").commit();
        Activity idioma = desdeMenu(R.id.bIdioma);
        // Choosing Español stores "espanol", finishes the language screen, and the menu built from
        // its intent labels the play button in Spanish.
        idioma.findViewById(R.id.tvInicioEsp).performClick();
        assertEquals("espanol", prefs.getString("lenguaje", null));
        assertTrue(idioma.isFinishing());
        Activity nuevo = abrir(shadowOf(idioma).getNextStartedActivity());
        assertEquals("Jugar", ((Button) nuevo.findViewById(R.id.bJugarFriki)).getText().toString());

        // On a second visit, back returns to the menu and leaves the stored language as it was.
        idioma = desdeMenu(R.id.bIdioma);
        idioma.onBackPressed();
        assertEquals(ClassMenuInicial.class.getName(), siguiente(idioma));
        assertEquals("espanol", prefs.getString("lenguaje", null));
    }
}
