// Stand-in for soup.neumorphism (no registry here serves it): a plain image button; the app sets
// its click listener.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class NeumorphImageButton extends AppCompatImageButton {

    public NeumorphImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
