/*
 * Stateless adapter that forwards each interface method to a fixed static helper. It also holds
 * two static utilities: one logs a message through a zzfy source's chain of calls, and one builds
 * and throws a NullPointerException naming the calling method when a null check fails.
 */
package eventstore;

import android.animation.ValueAnimator;
import android.text.Editable;
import android.view.View;

import checks.NullChecks;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.BufferSizeAdaptationBuilder;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;

import formats.FormatFilters;
import functions.Consumer;
import functions.Predicate;

public final class EventHandlers
    implements SQLiteEventStore.a_2,
        BufferSizeAdaptationBuilder.DynamicFormatFilter,
        MultiViewUpdateListener.a_2,
        TextInputLayout.LengthCounter,
        Predicate,
        Consumer {

    @Override
    public boolean test(Object value) {
        // The value must be an InstallationIdResult; the helper's result becomes the predicate's
        // answer.
        return InAppMessageStreamManager.d((InstallationIdResult) value);
    }

    @Override
    public void accept(Object value) {
        // The value is cast to Boolean before it reaches the helper.
        InAppMessageStreamManager.z((Boolean) value);
    }

    @Override
    public Object apply(Object value) {
        // The value must be a Throwable, unlike the other adapters' apply methods, which take a
        // database or cursor.
        return SQLiteEventStore.a((Throwable) value);
    }

    @Override
    public boolean isFormatAllowed(Format format, int trackType, boolean isWithinConstraints) {
        return FormatFilters.isFormatAllowed(format, trackType, isWithinConstraints);
    }

    @Override
    public void b(ValueAnimator animator, View child) {
        MultiViewUpdateListener.b(animator, child);
    }

    @Override
    public int countLength(Editable text) {
        return TextInputLayout.b(text);
    }

    /**
     * Walks zzay(), then zzk(), then zza on the given source, passing the message to the last
     * call.
     */
    public static void logError(zzfy source, String message) {
        source.zzay().zzk().zza(message);
    }

    /**
     * Throws only when nullMask is zero; any other value returns silently. The stack scan finds
     * the caller of NullChecks, so a failing check in com.x.Foo.bar on parameter id yields the
     * message "Parameter specified as non-null is null: method com.x.Foo.bar, parameter id".
     */
    public static void checkParameterNotNull(int nullMask, String name) {
        if (nullMask == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

            int iterator;

            // Advance to the first frame of the null-check helper class.
            for (iterator = 0; !stackTrace[iterator].getClassName().equals(NullChecks.class.getName()); iterator++) {}

            // Skip the helper's own frames; the next one is the caller.
            for (; stackTrace[iterator].getClassName().equals(NullChecks.class.getName()); iterator++) {}

            StackTraceElement callerLocation = stackTrace[iterator];
            String exceptionMessage =
                    "Parameter specified as non-null is null: method "
                            + callerLocation.getClassName() + "."
                            + callerLocation.getMethodName() + ", parameter " + name;

            NullPointerException exception = new NullPointerException(exceptionMessage);
            // The stack trace is handed to NullChecks.trimStackTrace, keyed on the helper class
            // name, before the throw.
            NullChecks.trimStackTrace(NullChecks.class.getName(), exception);
            throw exception;
        }
    }
}
