package cn.pririrex.www;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;
import android.view.InflateException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Drawables named by class (the framework's progress drawables) load from the sandbox. AppCompat's
 * TintResources hands them the system class loader, which under the tests holds android-all's
 * uninstrumented classes, so every ProgressBar in an AppCompatActivity would fail to inflate.
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflater {
    @Implementation
    protected Drawable inflateFromClass(String className) {
        try {
            return DrawableInflater.class.getClassLoader().loadClass(className).asSubclass(Drawable.class).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InflateException(className, e);
        }
    }
}
