package com.zensaren.SmileCreatorsPortal;

import android.app.Activity;

// The screen a tapped notification opens, and the app's launcher.
public class StartActivity extends Activity {
}
