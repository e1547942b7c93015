/*
 * Wraps one SoundPool: load returns ids for play, which scales both volumes by the shared
 * potencia. unloadAll releases the pool, so it should be called last.
 */
package com.david.mangaface.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
	
	/**
	 * Static, so it scales every instance. For example, 0.5 turns a volume of 0.8 into 0.4.
	 */
	public static float potencia = 1.0f;
	
    private SoundPool sndPool;
    private Context pContext;

    public SoundManager(Context pContext){
    	
    	sndPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
        this.pContext = pContext;
        
    }

    public int load(int resId) { 
        return sndPool.load(pContext, resId, 1);
    }

    public void play(int res, float leftVolume, float rightVolume, int priority, int loop, int rate){
    	
     System.out.println("SoundManager potencia = "+potencia);
        sndPool.play(res, leftVolume*potencia, rightVolume*potencia, priority, loop, rate);    	
   
    }

    public void unloadAll(){
        sndPool.release();
    }
    
}
