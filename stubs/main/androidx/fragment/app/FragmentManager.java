// Stand-in for AndroidX fragment's FragmentManager (AndroidX is not served here): the code only
// declares a field of this type.
package androidx.fragment.app;

public class FragmentManager {
}
