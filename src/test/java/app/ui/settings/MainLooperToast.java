/*
 * Replaces Toast.makeText under Robolectric for the tests that list this class among their
 * shadows. Each toast is built through the Toast constructor that takes a looper, always given the
 * main looper, and its duration and text are then set on it.
 */
package app.ui.settings;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Toasts made on the main looper. The test's compose host resumes the screens' coroutines on the
 * thread that finished their background work (an unconfined test dispatcher), where a device
 * resumes them on the main thread; a toast made there would fail for want of a looper.
 */
@Implements(Toast.class)
public class MainLooperToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // callConstructor finds the constructor through reflection, so the parameter types given
        // must match the constructor exactly.
        Toast toast = ReflectionHelpers.callConstructor(Toast.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(Looper.class, Looper.getMainLooper()));
        toast.setDuration(duration);
        toast.setText(text);
        return toast;
    }
}
