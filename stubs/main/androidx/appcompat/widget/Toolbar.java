// Stand-in for AndroidX appcompat's Toolbar (AndroidX is not served here): a bar that shows the
// title and the subtitle it is given.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Toolbar extends LinearLayout {
    private final TextView title;
    private final TextView subtitle;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(25, 118, 210));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        subtitle = new TextView(context);
        subtitle.setTextColor(Color.WHITE);
        addView(title);
        addView(subtitle);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
    }

    public CharSequence getSubtitle() {
        return subtitle.getText();
    }
}
