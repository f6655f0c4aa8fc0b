// Stand-in for the Baidu ad SDK's set-up, not the SDK: it takes the activity and does nothing.
package baidu;

import android.app.Activity;

public class baidusdk {
    public baidusdk(Activity activity) {
    }
}
