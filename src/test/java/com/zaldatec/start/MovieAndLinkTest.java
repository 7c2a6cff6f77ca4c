/*
 * Checks that a movie counts as playing until its screen is left by back or by a touch, and where
 * links open. Each step makes the call, takes the intent the host started from its shadow, then
 * builds that activity from the intent to inspect it.
 */
package com.zaldatec.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.valdano.ggl.gumballrainbowruckus.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MovieAndLinkTest extends EngineTest
{
    private VideoPlayer openMovie(String aName)
    {
        // Playing must already be true before VideoPlayer is even built.
        Java.PlayMovie(aName);
        assertTrue(Java.IsMoviePlaying());
        Intent intent = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
    }

    @Test
    public void movieIsPlayingUntilBackOrTouch()
    {
        VideoPlayer player = openMovie("intro");
        VideoView video = player.findViewById(R.id.myvideoview);
        // The expected URI is the raw resource of that name under the app's package.
        assertEquals("android.resource://com.valdano.ggl.gumballrainbowruckus/raw/intro", shadowOf(video).getVideoURIString());
        player.onBackPressed();
        assertFalse(Java.IsMoviePlaying());
        assertTrue(player.isFinishing());

        video = openMovie("outro").findViewById(R.id.myvideoview);
        long now = SystemClock.uptimeMillis();
        // A single touch down at (1,1) ends playback, checked right after dispatch.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(Java.IsMoviePlaying());
    }

    @Test
    public void linksOpenExternallyOrInTheWebViewer()
    {
        // A secure web link and a custom-scheme link are both expected to leave the app as
        // ACTION_VIEW with the url unchanged.
        for (String url : new String[] { "https://example.com/", "amzn://apps/android?p=game" })
        {
            Java.IE(url);
            Intent intent = shadowOf(m_activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }

        // A null link must start nothing, or the next intent read would not be the plain http one,
        // which opens WebViewer instead.
        Java.IE(null);
        Java.IE("http://example.com/");
        Intent intent = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(WebViewer.class.getName(), intent.getComponent().getClassName());
        WebViewer viewer = Robolectric.buildActivity(WebViewer.class, intent).setup().get();
        WebView web = (WebView) shadowOf(viewer).getContentView();
        assertEquals("http://example.com/", shadowOf(web).getLastLoadedUrl());
    }
}
