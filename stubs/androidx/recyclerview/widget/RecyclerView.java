// Stand-in for AndroidX RecyclerView, under the names an app build gave it: only its state and
// layout manager, which the app's layout manager fills in.
package androidx.recyclerview.widget;

import android.view.View;

public class RecyclerView {
    /** The list's state. */
    public static class w {
        public int itemCount;

        /** The item count. */
        public int b() {
            return itemCount;
        }
    }

    /** The layout manager. */
    public abstract static class m_2 {
        /** The child count. */
        public abstract int y();

        /** A child's adapter position. */
        public abstract int Q(View child);
    }
}
