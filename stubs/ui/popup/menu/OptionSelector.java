// Stand-in for the QuickAction popup-menu library (not served): a PopupWindow under an anchor view that lists
// its OptionItems in a row (orientation 0) or a column (1), optionally divided, and reports the tapped item.
package ui.popup.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionSelector {

    public interface OnItemSelectedListener {
        void onItemSelected(OptionItem item);
    }

    private final Context context;
    private final int orientation;
    private final List<OptionItem> items = new ArrayList<>();
    private final PopupWindow window;
    private int color = Color.WHITE, textColor = Color.BLACK, dividerColor = Color.GRAY;
    private boolean dividerEnabled;
    private OnItemSelectedListener listener;

    public OptionSelector(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorRes(int colorRes) {
        setColor(ContextCompat.getColor(context, colorRes));
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextColorRes(int colorRes) {
        setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setDividerColorRes(int colorRes) {
        setDividerColor(ContextCompat.getColor(context, colorRes));
    }

    public void setDividerEnabled(boolean enabled) {
        dividerEnabled = enabled;
    }

    public void addItems(OptionItem... added) {
        items.addAll(Arrays.asList(added));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Builds the list with the current colours and shows it below the anchor. */
    public void show(View anchor) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (final OptionItem item : items) {
            if (dividerEnabled && list.getChildCount() > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(dividerColor);
                int thin = Math.max(1, Math.round(dp));
                list.addView(divider, orientation == 0 ? new LinearLayout.LayoutParams(thin, ViewGroup.LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thin));
            }
            TextView row = new TextView(context);
            row.setText(item.title);
            row.setTextColor(textColor);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            row.setCompoundDrawablePadding(Math.round(8 * dp));
            row.setPadding(Math.round(16 * dp), Math.round(10 * dp), Math.round(16 * dp), Math.round(10 * dp));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    if (listener != null) listener.onItemSelected(item);
                }
            });
            list.addView(row);
        }
        window.setBackgroundDrawable(new ColorDrawable(color));
        window.setContentView(list);
        window.showAsDropDown(anchor);
    }
}
