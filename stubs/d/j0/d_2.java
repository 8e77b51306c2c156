// Stand-in for AndroidX WorkManager's ContentUriTriggers, under the names an app build gave it.
package d.j0;

import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Set;

public class d_2 {
    public final Set<a> a = new LinkedHashSet<>();

    /** One trigger: a content URI, and whether changes below it count too. */
    public static class a {
        public final Uri uri;
        public final boolean triggerForDescendants;

        public a(Uri uri, boolean triggerForDescendants) {
            this.uri = uri;
            this.triggerForDescendants = triggerForDescendants;
        }
    }
}
