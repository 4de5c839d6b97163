/* Stand-in for the styled toast library, which no registry serves: a plain short Toast. */
package styled.toast.core;

import android.content.Context;
import android.widget.Toast;

public class StyledToast {

    public static Toast make(Context context, String text) {

        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
