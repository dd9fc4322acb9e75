// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves; written
// from this app's callers, with only the members they use.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A three-level linked picker in a Dialog: three lists side by side (tags "options1".."options3"),
 * where choosing an item resets and refills the lists to its right. The confirm button (id
 * android.R.id.button1, tag "btnSubmit") hands the chosen indexes to the listener and closes;
 * the cancel button (android.R.id.button2, tag "btnCancel") only closes. Items show
 * IPickerViewData.getPickerViewText(), other objects toString().
 */
public class OptionsPickerView<T> {
    private Context context;
    private OnOptionsSelectListener listener;
    private String title;
    private int dividerColor;
    private int textColorCenter;
    private int textSize;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int[] selected = new int[3];
    private ListView[] lists = new ListView[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int textSize) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.textSize = textSize;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /**
     * Shows the options in a Dialog of three ListViews, where a choice is the row tapped; the
     * library instead draws scrolling wheels and takes the centred item.
     */
    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消", android.R.id.button2, "btnCancel");
        TextView titleView = button(title, View.NO_ID, null);
        TextView submit = button("确定", android.R.id.button1, "btnSubmit");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(context);
            lists[i].setTag("options" + (i + 1));
            lists[i].setDivider(new ColorDrawable(dividerColor));
            lists[i].setDividerHeight(1);
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected[level] = position;
                    for (int l = level + 1; l < 3; l++) {
                        selected[l] = 0;
                    }
                    fill(level);
                }
            });
            wheels.addView(lists[i], new LinearLayout.LayoutParams(0, dp(240), 1));
        }
        root.addView(wheels);
        fill(0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private TextView button(String text, int id, String tag) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setId(id);
        view.setTag(tag);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    /**
     * Refills the list of this level and those to its right from the current choices.
     */
    private void fill(int from) {
        for (int level = from; level < 3; level++) {
            final int l = level;
            List<String> labels = new ArrayList<>();
            for (Object item : items(level)) {
                labels.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
            lists[level].setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    view.setTextColor(position == selected[l] ? textColorCenter : 0xFFAAAAAA);
                    return view;
                }
            });
        }
    }

    private List<?> items(int level) {
        List<?> items = options1Items;
        if (level > 0) {
            items = selected[0] < options2Items.size() ? options2Items.get(selected[0]) : null;
        }
        if (level > 1) {
            items = selected[0] < options3Items.size() && selected[1] < options3Items.get(selected[0]).size()
                    ? options3Items.get(selected[0]).get(selected[1]) : null;
        }
        return items == null ? Collections.emptyList() : items;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
