// Stand-in for AndroidX Interpolator's FastOutSlowInInterpolator, under the name an app build gave it:
// the fast-out-slow-in curve on the platform PathInterpolator.
package d.q.a.a;

import android.view.animation.PathInterpolator;

public class b extends PathInterpolator {
    public b() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
