// Stand-in for AndroidX Transition's PathProperty, which the real library keeps package-private: a
// fraction 0..1 that puts the target at that fraction of the path's length.
package androidx.transition;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

public class PathProperty<T> extends Property<T, Float> {
    private final Property<T, PointF> property;
    private final PathMeasure pathMeasure;
    private final float pathLength;
    private final float[] position = new float[2];
    private float fraction;

    public PathProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        this.property = property;
        pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
    }

    @Override
    public Float get(T target) {
        return fraction;
    }

    @Override
    public void set(T target, Float value) {
        fraction = value;
        pathMeasure.getPosTan(pathLength * value, position, null);
        // A new PointF is made on every set, where the library reuses one PointF instance.
        property.set(target, new PointF(position[0], position[1]));
    }
}
