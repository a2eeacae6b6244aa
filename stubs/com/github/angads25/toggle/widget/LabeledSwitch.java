/*
 * Replacement for the toggle library's labeled switch, which no registry here serves: a Switch
 * whose on state is its checked state.
 */
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class LabeledSwitch extends Switch {
    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOn(boolean on) {
        setChecked(on);
    }
}
