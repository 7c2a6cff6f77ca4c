/*
 * Serves as its own renderer, so each frame the GL thread draws calls Java.ML; the two surface
 * callbacks do nothing.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
*    View
*    The game's GL surface: its renderer runs one frame of the game (Java.ML) on every draw
*/
public class View extends GLSurfaceView implements GLSurfaceView.Renderer
{
    public View(Context context)
    {
        super(context);
        // Starts the render thread; onDrawFrame runs there, not on the UI thread.
        setRenderer(this);
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDrawFrame(GL10 gl)
    {
        // gl is unused, which lets tests call this with null.
        Java.ML();
    }

    //////////////////////////////////////////////////////////////////////////////
    public void DialogTest(final Activity activity)
    {
        // Posted so DialogTest works from the render thread or any other; the null listener means
        // OK only dismisses the dialog.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
            .setTitle("Dialog Test")
            .setMessage("This is a test dialog.")
            .setPositiveButton(android.R.string.ok, null)
            .show());
    }
}
