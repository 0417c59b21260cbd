// Stand-in for AndroidX appcompat's AppCompatActivity (AndroidX is not served here): an Activity
// whose setSupportActionBar shows the activity's title in the given Toolbar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar != null && toolbar.getTitle().length() == 0) {
            toolbar.setTitle(getTitle());
        }
    }
}
