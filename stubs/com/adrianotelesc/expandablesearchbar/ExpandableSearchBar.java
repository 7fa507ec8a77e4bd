// Stand-in for com.adrianotelesc.expandablesearchbar (no registry here serves it): a search field
// (an EditText inside the bar); getText gives the typed text and each change goes to the watchers.
package com.adrianotelesc.expandablesearchbar;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class ExpandableSearchBar extends FrameLayout {
    private final EditText editText;

    public ExpandableSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setHint("Search");
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void addTextChangeListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
