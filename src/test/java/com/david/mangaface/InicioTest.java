/*
 * Checks the launcher activity, found through the package manager from the manifest's launcher
 * entry rather than by class name. With no stored language it shows both choices, and a click
 * stores the matching code and moves to the logo screen. With a language already stored it moves
 * to the logo screen during setup. In every case the launcher finishes itself.
 */
package com.david.mangaface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("mangafacePreferencias", Context.MODE_PRIVATE);

    /** Starts the activity that the manifest names as launcher. */
    @SuppressWarnings("unchecked")
    private Activity lanzar() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setPackage limits the query to this app; get(0) takes the first match and throws if none
        // is declared.
        String clase = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return Robolectric.buildActivity((Class<Activity>) Class.forName(clase), main).setup().get();
    }

    private static String siguiente(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void primeraVezEligeIdiomaYAbreLogo() throws Exception {
        String[] idiomas = {"espanol", "ingles"};
        // Parallel to idiomas: index 0 pairs tvInicioEsp with "espanol", index 1 pairs tvInicioIng
        // with "ingles".
        int[] botones = {R.id.tvInicioEsp, R.id.tvInicioIng};
        for (int i = 0; i < idiomas.length; i++) {
            // Clearing before each launch makes the second pass a first start again instead of
            // finding the language the first pass stored.
            prefs.edit().clear().commit();
            Activity inicio = lanzar();
            assertEquals("Español", ((TextView) inicio.findViewById(R.id.tvInicioEsp)).getText().toString());
            assertEquals("English", ((TextView) inicio.findViewById(R.id.tvInicioIng)).getText().toString());
            inicio.findViewById(botones[i]).performClick();
            assertEquals(idiomas[i], prefs.getString("lenguaje", null));
            assertEquals(ClassLogo.class.getName(), siguiente(inicio));
            assertTrue(inicio.isFinishing());
        }
    }

    @Test
    public void conIdiomaGuardadoPasaAlLogo() throws Exception {
        prefs.edit().putString("lenguaje", "ingles").commit();
        Activity inicio = lanzar();
        // No click is made: the logo intent is already recorded once setup returns.
        assertEquals(ClassLogo.class.getName(), siguiente(inicio));
        assertTrue(inicio.isFinishing());
    }
}
