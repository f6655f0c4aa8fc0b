package fayu.xmxi.jzklfhg;

import android.app.Activity;

/** The main screen that the splash opens. */
public class MainActivity extends Activity {
}
