/*
 * Each screen is built from the intent the previous one recorded, and its class name and a few
 * texts are printed to standard output. Nothing is asserted, so only an exception or the wait
 * below keeps this from passing.
 */
package com.david.mangaface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, from the manifest's launcher: README's start command. It
 * chooses Español, waits on the logo screen and stops at the menu. Its name keeps it out of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @SuppressWarnings("unchecked")
    private static Activity abrir(Intent intent) throws ClassNotFoundException {
        Class<Activity> clase = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the lifecycle up to resume, so the screen has run its start-up work before
        // any print or click.
        Activity pantalla = Robolectric.buildActivity(clase, intent).setup().get();
        System.out.println("screen: " + clase.getSimpleName());
        return pantalla;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        // setClassName gives the launcher intent a component, which abrir needs in order to load
        // the class.
        Activity inicio = abrir(main.setClassName(app, launcher));
        inicio.findViewById(R.id.tvInicioEsp).performClick();
        // The click records an intent for the logo screen, which is built here rather than started
        // by the framework.
        Activity logo = abrir(shadowOf(inicio).getNextStartedActivity());
        System.out.println("  " + ((TextView) logo.findViewById(R.id.tvTitulo)).getText()
                + " / " + ((TextView) logo.findViewById(R.id.tvTituloDos)).getText()
                + " / " + MangaFace.getIma().size() + " characters");
        Intent siguiente = null;
        // Polls every 100 ms with no deadline, so it waits as long as the logo screen takes to
        // start the menu.
        while (siguiente == null) {
            Thread.sleep(100);
            siguiente = shadowOf(logo).getNextStartedActivity();
        }
        Activity menu = abrir(siguiente);
        // The play button is read as a TextView, its superclass, since only its text is needed.
        System.out.println("  " + ((TextView) menu.findViewById(R.id.bJugarFriki)).getText()
                + " / " + ((TextView) menu.findViewById(R.id.bBlog)).getText());
    }
}
