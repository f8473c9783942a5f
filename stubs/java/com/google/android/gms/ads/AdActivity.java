// Stand-in for the Google Mobile Ads activity that shows full-screen ads; here it shows nothing.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
