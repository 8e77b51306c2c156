// Stand-in for AndroidX VectorDrawable's PathInterpolatorCompat, under the name an app build gave
// it: the control points of a <pathInterpolator> tag on the platform PathInterpolator.
package d.g0.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import org.xmlpull.v1.XmlPullParser;

public class e_2 extends PathInterpolator {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public e_2(Context context, AttributeSet attrs, XmlPullParser parser) {
        super(attrs.getAttributeFloatValue(ANDROID, "controlX1", 0f), attrs.getAttributeFloatValue(ANDROID, "controlY1", 0f),
                attrs.getAttributeFloatValue(ANDROID, "controlX2", 1f), attrs.getAttributeFloatValue(ANDROID, "controlY2", 1f));
    }
}
