// Stand-in for soup.neumorphism (no registry here serves it): a plain button; the app sets its
// text, visibility and click listener.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class NeumorphButton extends AppCompatButton {

    public NeumorphButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
