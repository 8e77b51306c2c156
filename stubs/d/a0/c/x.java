// Stand-in for AndroidX RecyclerView's OrientationHelper, under the names an app build gave it;
// the app's layout manager fills it in.
package d.a0.c;

import android.view.View;

public abstract class x {
    /** The child's decorated end. */
    public abstract int b(View child);

    /** The child's decorated start. */
    public abstract int e(View child);

    /** The start after padding. */
    public abstract int k();

    /** The total space. */
    public abstract int l();
}
