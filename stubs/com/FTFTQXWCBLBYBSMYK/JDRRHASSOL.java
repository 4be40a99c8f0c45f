// Stand-in for outside code that the project does not hold, called at the end of
// MainActivity.onCreate. It takes the activity and does nothing.
package com.FTFTQXWCBLBYBSMYK;

import android.app.Activity;

public class JDRRHASSOL {

    public static void RNEQZSXMRNEIUOZTKB(Activity activity) {
    }
}
