// Stand-in for com.blure.complexview (no registry here serves it): a plain container that holds
// the views laid out inside it (fragment_task's add_view).
package com.blure.complexview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ComplexView extends FrameLayout {

    public ComplexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
