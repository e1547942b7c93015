/*
 * Holds two process-wide static lists: the asset image file names and their display names. The
 * logo screen sets them and other code reads them back through the getters, which return null
 * until set.
 */
package com.david.mangaface;

import android.app.Application;

import java.util.ArrayList;

public class MangaFace extends Application {
    private static ArrayList<String> nombres, ima;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
    }

    public static void setNombres(ArrayList<String> nom){
        nombres=nom;
    }

    public static void setIma(ArrayList<String> img){
        ima=img;
    }


    public static ArrayList<String> getNombres(){
        return nombres;
    }
    public static ArrayList<String> getIma(){
        return ima;
    }
}
