// Stand-in for AndroidX Interpolator's LinearOutSlowInInterpolator, under the name an app build gave it:
// the linear-out-slow-in curve on the platform PathInterpolator.
package d.q.a.a;

import android.view.animation.PathInterpolator;

public class c_2 extends PathInterpolator {
    public c_2() {
        super(0f, 0f, 0.2f, 1f);
    }
}
