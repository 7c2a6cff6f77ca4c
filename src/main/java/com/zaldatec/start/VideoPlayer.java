/*
 * Plays a video bundled as a raw resource, full screen in landscape, and keeps a static flag that
 * other code polls to learn whether playback is under way. setVideoName must be called before the
 * activity starts, because onCreate builds the resource URI from the static name. Touch,
 * completion and back each stop playback, finish the activity and clear the flag.
 * onSaveInstanceState and onCreate carry the playback position across a recreation.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.valdano.ggl.gumballrainbowruckus.R;

public class VideoPlayer extends Activity
{
	/**
	 * Kept so that the listeners and lifecycle methods can reach the view found in onCreate.
	 */
	VideoView  m_videoView;
	/**
	 * Set by setVideoName before the activity starts, and read once in onCreate as the raw
	 * resource name.
	 */
	static String s_videoName;

	/**
	 * Static so isMoviePlaying can be polled without an instance. setVideoName and onCreate raise
	 * it, and the end-of-playback paths clear it.
	 */
	static boolean s_movieIsPlayingFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Requested before super.onCreate and the layout, so the screen is landscape from the
        // start, turned either way by the sensor.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
 
        VideoView videoView = findViewById(R.id.myvideoview);
        m_videoView = videoView;

        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        videoViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        videoViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        videoViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + s_videoName);

        s_movieIsPlayingFlag = true;


        // No media controller is attached, so there are no playback controls. A touch ends the
        // video instead.
        videoView.setMediaController(null);

        videoView.setOnTouchListener(new android.view.View.OnTouchListener()
        {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event)
            {
                m_videoView.stopPlayback();
                finish();
                s_movieIsPlayingFlag = false;

                // Returning true consumes the touch so nothing else reacts to it.
                return true;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
     	   @Override
     	   public void onCompletion(MediaPlayer mp)
           {
     		   m_videoView.stopPlayback();
     		   finish();
               s_movieIsPlayingFlag = false;
     	   }
        });

        videoView.setVideoURI(uri);
        videoView.requestFocus();

        
        if(savedInstanceState != null)
        {
      	    // Restores the position saved in onSaveInstanceState, in milliseconds; for example,
      	    // 12000 resumes 12 seconds in. A fresh start has no bundle and plays from the
      	    // beginning.
      	    int loc = savedInstanceState.getInt("Loc");
      	    m_videoView.seekTo(loc);  
        }
        videoView.start();


    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Touch, back and completion finish and clear the flag themselves; a player ended any
        // other way, and not just recreated, clears it here.
        if (!isFinishing() && !isChangingConfigurations())
        {
            s_movieIsPlayingFlag = false;
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
	    // getCurrentPosition is in milliseconds and is stored under the key that onCreate reads
	    // back.
	    int  loc = m_videoView.getCurrentPosition();
	    outState.putInt("Loc", loc);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called here. finish closes the player, and the flag is cleared as with
        // touch and completion.
        m_videoView.stopPlayback();
        finish();
        s_movieIsPlayingFlag = false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        m_videoView.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the pause in onPause, so playback continues when the player returns to the
        // foreground.
        m_videoView.resume();
    }

    public static boolean isMoviePlaying()
    {
    	return s_movieIsPlayingFlag;
    }

    public static void setVideoName(String aVideoName)
    {
    	// The flag is raised here, before the player activity exists, so a poll right after
    	// PlayMovie already sees true.
    	s_movieIsPlayingFlag = true;
    	s_videoName = aVideoName;
    }

}
