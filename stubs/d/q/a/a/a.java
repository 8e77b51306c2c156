// Stand-in for AndroidX Interpolator's FastOutLinearInInterpolator, under the name an app build gave it:
// the fast-out-linear-in curve on the platform PathInterpolator.
package d.q.a.a;

import android.view.animation.PathInterpolator;

public class a extends PathInterpolator {
    public a() {
        super(0.4f, 0f, 1f, 1f);
    }
}
