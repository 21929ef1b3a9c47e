/*
 * Display helpers: the screen width in dp from the display metrics, dp to px through DisplayUtil,
 * and a recursive walk that multiplies a view tree's fixed sizes by one scale factor.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Screen width in dp, dp to px, and scaling of a layout designed for a fixed width.
 */
public class ScreenUtil {

    public static float getScreenWidthDp(Context context) {
        // For example, 1080 px at density 3.0 gives 360 dp.
        return context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dpToPx(context, dp);
    }

    /**
     * Multiplies the fixed sizes of view and all its children by scale: layout widths and
     * heights (not MATCH_PARENT or WRAP_CONTENT), margins, paddings and text sizes. A layout made
     * for a 320 px wide screen then fills a wider one the same way.
     */
    public static void scaleView(View view, float scale) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // The > 0 checks skip MATCH_PARENT (−1), WRAP_CONTENT (−2) and zero. With scale 1080 /
            // 320 = 3.375, a width of 100 becomes 337, since the cast drops the fraction.
            if (lp.width > 0) {
                lp.width = (int) (lp.width * scale);
            }
            if (lp.height > 0) {
                lp.height = (int) (lp.height * scale);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins((int) (mlp.leftMargin * scale), (int) (mlp.topMargin * scale),
                        (int) (mlp.rightMargin * scale), (int) (mlp.bottomMargin * scale));
            }
            // Setting the params back makes the view lay itself out again with the new sizes.
            view.setLayoutParams(lp);
        }
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is in px, so the new size is set in px to keep the unit the same.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are scaled after their parent, depth first, so every view in the tree
                // is reached once.
                scaleView(group.getChildAt(i), scale);
            }
        }
    }
}
