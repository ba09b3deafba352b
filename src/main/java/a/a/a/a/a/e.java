/*
 * Static helper: l passes its list straight to TextUtils.join with a comma between items, keeping
 * list order.
 */
package a.a.a.a.a;

import android.text.TextUtils;

import java.util.List;

public final class e {

    /**
     * Joins the values in order with commas; none gives "".
     */
    public static String l(List<String> values) {
        return TextUtils.join(",", values);
    }

}
