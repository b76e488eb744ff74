// Stand-in for the host app's dialog screen com.core.lib.ui.activity.DialogManagerActivity (the host app is not
// available): the added-services sheet, chats, user details and profile editing are the host's; this screen shows what
// it was asked for.
package com.core.lib.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DialogManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder asked = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                asked.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        TextView text = new TextView(this);
        text.setText(asked);
        setContentView(text);
    }
}
