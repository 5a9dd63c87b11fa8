// Stand-in for outside code: the host app's base page activity.
package com.sankuai.android.spawn.base;

import android.support.v7.app.AppCompatActivity;

public class BasePage extends AppCompatActivity {
}
