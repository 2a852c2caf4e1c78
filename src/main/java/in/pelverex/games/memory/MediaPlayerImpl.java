/*
 * Plays short sound effects from a SoundPool held in one shared instance. The instance is created
 * by the first getMediaPlayerImpl(Context) call and loads two clips. play checks Settings.sound,
 * scales the volume to the music stream's level, and either plays directly or hands repeated plays
 * to a background thread. autoPause sets a flag that this thread checks before each play, and
 * release frees the pool and clears the shared reference so that the next call builds a fresh
 * instance.
 */
package in.pelverex.games.memory;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class MediaPlayerImpl implements MediaPlayer.OnCompletionListener {
	private static MediaPlayerImpl mediaPlayerImpl;
	private HashMap<Integer, Integer> soundsMap;
	private SoundPool soundPool;
	/**
	 * Holds the stream ID returned by the most recent play from either path.
	 */
	static int streamId = -1;
	boolean isPause = false;
	public static int CORRECT_SOUND = 1;
	String TAG = "MediaPlayerImpl";
	AudioManager  mgr = null;
	public static int SUCCESSFUL_SOUND = 2;
	private MediaPlayerImpl(Context context){
		mgr =(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		init(context);
    }
	
	public static MediaPlayerImpl getMediaPlayerImpl(Context context){
		if(mediaPlayerImpl == null) mediaPlayerImpl = new MediaPlayerImpl(context);
    	return mediaPlayerImpl;
    }
	
	/**
	 * Returns null until a Context version has run, and again after release.
	 */
	public static MediaPlayerImpl getMediaPlayerImpl(){
    	return mediaPlayerImpl;
    }
	
	public static MediaPlayerImpl getMediaPlayerImpl(Context applicationContext, boolean toRelease) {
		// The boolean is not read: any existing instance is released and a new one is built.
		if(mediaPlayerImpl != null) mediaPlayerImpl.release();
		getMediaPlayerImpl(applicationContext);
		return mediaPlayerImpl;
	}

	
	void init(Context context) {
		// At most 2 streams play at once. Each load returns the pool's ID for that clip, which is
		// stored under CORRECT_SOUND or SUCCESSFUL_SOUND.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		soundsMap = new HashMap<Integer, Integer>();
		soundsMap.put(CORRECT_SOUND, soundPool.load(context, R.raw.cor1, 1));
		soundsMap.put(SUCCESSFUL_SOUND, soundPool.load(context, R.raw.successful, 1));
	}

	public void play(int soundId, int looping, int audioStream, int repeatCount) {
	    
	    if(Settings.sound) {
	    	isPause = false;
	        float currentVolumeIndex = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	        float maxVolumeIndex  = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // Volume is a ratio from 0 to 1: a current index of 10 out of a maximum of 15 gives
	        // about 0.67.
	        float volume = currentVolumeIndex / maxVolumeIndex;
	        // Repeated playback runs on a separate thread so it can be interrupted via autoPause()
	        if(repeatCount > 0) {
	        	// A repeatCount of 2 plays the sound 3 times, about a second apart, at 80% volume.
	        	new WorkaroundThread( soundId, volume, repeatCount).start();
	        } else {
	           // A negative repeatCount reaches SoundPool as its loop count, where -1 loops forever.
	           streamId = soundPool.play(soundId, volume, volume, 5, repeatCount, 1f);
	        }
	    }
	}

	private class WorkaroundThread extends Thread {
		int soundId;
		float vol;
		int loop;
		WorkaroundThread(int soundId,  float vol, int loop) {
			this.soundId = soundId;
			this.vol = vol;
			this.loop = loop;
		}
		@Override
		public void run() {
			
			for(int i=0; i<=loop; i++) {
				// The flag is cleared when it is seen, so one autoPause stops one sequence at its
				// next play, and a sound already playing keeps going.
				if(isPause) {
					isPause = false;
					Log.e("Play Sound: ", "#" + loop + " : " + i + " Break");
					break;
				}
				Log.e("Play Sound: ", "#" + loop + " : " + i);
				if(soundPool != null) {
					 streamId = soundPool.play(soundId, vol * 0.8f, vol * 0.8f, 1, 0, 1f);
					if(loop > 0) {
						try{
							Thread.sleep(998);
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public void release() {
		try {
			if(soundPool != null) soundPool.release();
		}catch(Exception e) {
			e.printStackTrace();
		}
		if(soundsMap != null) {
			soundsMap.clear();
			soundsMap = null;
		}
		soundPool = null;
		mediaPlayerImpl = null;
		mgr = null;
	}
	
	public void autoPause() {
		if(soundPool != null){
			isPause = true;
		}
    }

	public void autoResume() {
		soundPool.autoResume();
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}
}
