// Stand-in for AndroidX recyclerview's LinearLayoutManager (AndroidX is not served here): the
// stand-in RecyclerView always lays its rows out in a vertical list.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
