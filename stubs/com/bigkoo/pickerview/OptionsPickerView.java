// Stand-in for the Android-PickerView library, which no registry serves: a two-level options picker
// as a plain Dialog with two NumberPicker wheels (the second follows the first) and a confirm button.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a two-level options picker as a platform Dialog holding a title, two NumberPicker wheels
 * and a confirm button, centred or as a full-width bottom sheet as the Builder chose. setPicker
 * loads both lists; turning the first wheel refills the second from the matching inner list.
 * Confirm hands the two wheel indices to the listener when the first list is not empty, then
 * dismisses.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private boolean dialog;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        // true: a centred dialog; false: a sheet along the bottom of the screen
        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }

    private final Dialog dialog;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final OnOptionsSelectListener listener;
    private List<T> items1 = new ArrayList<T>();
    private List<? extends List<T>> items2 = new ArrayList<List<T>>();

    private OptionsPickerView(Builder b) {
        listener = b.listener;
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText(b.title);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = newWheel(context);
        wheel2 = newWheel(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 第二列跟随第一列
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(newVal);
            }
        });

        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to choose from an empty first wheel
                if (!items1.isEmpty() && listener != null) {
                    // The real library can also take a third list and report its index here; this
                    // stub has no third wheel and always passes 0 for options3.
                    listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, v);
                }
                dismiss();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null && !b.dialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static NumberPicker newWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    /** The first wheel shows options1Items; the second shows options2Items.get(first's choice). */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        items1 = options1Items == null ? new ArrayList<T>() : options1Items;
        items2 = options2Items == null ? new ArrayList<List<T>>() : options2Items;
        fill(wheel1, items1, 0);
        fillSecond(0);
    }

    private void fillSecond(int first) {
        List<T> children = first < items2.size() ? items2.get(first) : null;
        fill(wheel2, children == null ? new ArrayList<T>() : children, 0);
    }

    private void fill(NumberPicker wheel, List<T> items, int selected) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            String text = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
            texts[i] = text == null ? "" : text;
        }
        // the old texts must go before the range shrinks or grows
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(selected);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
