/*
 * Checks the logo screen. When created, it fills MangaFace's image and name lists, stores the
 * screen size in preferences, sizes the logo image and sets the titles in the stored language.
 * After a delay it starts the menu and finishes. The qualifiers fix the screen size, which makes
 * the expected pixel sizes fixed.
 */
package com.david.mangaface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LogoTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);

    /**
     * Polls in 50 ms steps against the wall clock, since the menu is expected to start only after
     * real time passes; returns null if nothing starts within ms.
     */
    private static Intent esperarSiguiente(Activity a, long ms) throws InterruptedException {
        Intent siguiente = null;
        long fin = System.currentTimeMillis() + ms;
        while (siguiente == null && System.currentTimeMillis() < fin) {
            Thread.sleep(50);
            siguiente = shadowOf(a).getNextStartedActivity();
        }
        return siguiente;
    }

    private static int[] medidas(Activity logo) {
        ViewGroup.LayoutParams p = logo.findViewById(R.id.ivLogo).getLayoutParams();
        return new int[] {p.width, p.height};
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void listaPersonajesGuardaMedidasYAbreMenu() throws Exception {
        prefs.edit().putString("lenguaje", "ingles").commit();
        long inicio = System.currentTimeMillis();
        // Only create() runs, so the null check below shows the menu is not started during
        // creation.
        Activity logo = Robolectric.buildActivity(ClassLogo.class).create().get();
        assertNull(shadowOf(logo).getNextStartedActivity());

        // The lists line up by index: a name sits at the same position as its image file, and
        // every file starts with one of four prefixes.
        assertEquals(17, MangaFace.getIma().size());
        int i = MangaFace.getIma().indexOf("mn_rey_vegeta.png");
        assertEquals("Rey Vegeta", MangaFace.getNombres().get(i));
        assertEquals("Androide 16", MangaFace.getNombres().get(MangaFace.getIma().indexOf("mn_androide_16.png")));
        for (String ima : MangaFace.getIma()) {
            assertTrue(ima, ima.matches("(mn|mf|mx|lp)_.*\\.png"));
        }
        // On this 640 by 360 screen the stored width is the 360 side and the stored height the 640
        // side.
        assertEquals(360, prefs.getInt("anchomangaface", 0));
        assertEquals(640, prefs.getInt("altomangaface", 0));
        assertEquals("Who is who?", ((TextView) logo.findViewById(R.id.tvTituloDos)).getText().toString());
        assertEquals("Manga Face", ((TextView) logo.findViewById(R.id.tvTitulo)).getText().toString());
        // Layout sizes in pixels; the second test shows a 720 by 720 screen gives 432 by 324
        // instead.
        assertEquals(Arrays.toString(new int[] {324, 244}), Arrays.toString(medidas(logo)));

        Intent menu = esperarSiguiente(logo, 5000);
        // At least 3500 ms must pass between building the screen and the menu intent, within the
        // 5000 ms allowed.
        assertTrue(System.currentTimeMillis() - inicio >= 3500);
        assertEquals(ClassMenuInicial.class.getName(), menu.getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    @Config(qualifiers = "w720dp-h720dp")
    public void pantallaCuadradaDe720LogoMenor() throws Exception {
        prefs.edit().putString("lenguaje", "espanol").commit();
        Activity logo = Robolectric.buildActivity(ClassLogo.class).setup().get();
        assertEquals(Arrays.toString(new int[] {432, 324}), Arrays.toString(medidas(logo)));
        assertEquals("¿Quién es quién?", ((TextView) logo.findViewById(R.id.tvTituloDos)).getText().toString());
        // Waits out the delayed start; the result is not checked here.
        esperarSiguiente(logo, 5000);
    }
}
