// Stand-in for outside code that the project does not hold, called by MainActivity.onCreate
// before anything else. It takes the activity and does nothing.
package unnamed;

import android.app.Activity;

public class u5104 {

    public static void 三(Activity activity) {
    }
}
