// Stand-in for AndroidX recyclerview's DefaultItemAnimator (AndroidX is not served here).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
