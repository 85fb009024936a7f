// Stand-in for crossoverone's statuslib (not served by any registry): only the calls this app makes.
package crossoverone.statuslib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public class StatusUtil {

    /** Colours the status bar. */
    public static void setUseStatusBarColor(Activity activity, int statusColor) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(statusColor);
    }

    /** Colours the status bar and the navigation bar. */
    public static void setUseStatusBarColor(Activity activity, int statusColor, int navigationColor) {
        setUseStatusBarColor(activity, statusColor);
        activity.getWindow().setNavigationBarColor(navigationColor);
    }

    /** Lets the content run under a transparent status bar, with dark icons when darkText. */
    public static void setSystemStatus(Activity activity, boolean transparent, boolean darkText) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            setUseStatusBarColor(activity, Color.TRANSPARENT);
        }
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** The status bar's height in pixels. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
