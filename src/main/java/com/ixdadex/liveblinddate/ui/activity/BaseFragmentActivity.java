package com.ixdadex.liveblinddate.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the plug-in's screens. Subclasses set their content, bindings and status bar
 * themselves.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
