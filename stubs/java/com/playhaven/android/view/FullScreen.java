package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for PlayHaven's full-screen content: shows the name of the placement it was opened for.
 */
public class FullScreen extends Activity
{
    public static final String EXTRA_PLACEMENT = "placement";

    public static Intent createIntent(Context context, String aPlacement)
    {
        return new Intent(context, FullScreen.class).putExtra(EXTRA_PLACEMENT, aPlacement);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_PLACEMENT));
        setContentView(text);
    }
}
