/*
 * Stateless adapter that forwards each interface method to a fixed static helper or listener call,
 * plus string helpers. directionName and stateName map small integer codes to constant names and
 * fall back to the text "null" for unknown codes. The two StringBuilder helpers let a caller build
 * a message in two steps.
 */
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.util.EventDispatcher;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import functions.Action;
import functions.Consumer;
import listeners.ListenerRegistry;

public final class MiscHelpers implements SQLiteEventStore.a_2, EventDispatcher.Event, ExtractorsFactory, Consumer, Action, ListenerRegistry.Notification {

    @Override
    public void notifyListener(ListenerRegistry.Listener listener, ListenerRegistry registry, boolean flag) {
        listener.onNotify();
    }

    @Override
    public void run() {
        DisplayCallbacksImpl.g();
    }

    @Override
    public Object apply(Object arg) {
        return SQLiteEventStore.V((SQLiteDatabase) arg);
    }

    @Override
    public void sendTo(Object arg) {
        ((DefaultDrmSessionEventListener)arg).onDrmSessionAcquired();
    }

    @Override
    public void accept(Object arg) {
        InAppMessageStreamManager.p((Throwable)arg);
    }

    @Override
    public Extractor[] createExtractors() {
        return AdtsExtractor.a();
    }

    /**
     * Starts a builder as prefix, value, suffix. For example, ("size ", 3, ", ") gives "size 3, ";
     * appendTo can then finish it.
     */
    public static StringBuilder startBuilder(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Appends the value and suffix, then returns the whole text; the builder stays mutated and can
     * be extended further.
     */
    public static String appendTo(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * 1 returns INBOUND from the switch and 2 is caught by the later check. Any other code, such
     * as 0, returns the four-letter string "null", not a null reference.
     */
    public static String directionName(int direction) {
        String name = "null";
        switch(direction) {
            case 1: {
                return "INBOUND";
            }
        }

        if(direction == 2) {
            name = "OUTBOUND";
        }

        return name;
    }

    /**
     * Codes 1 to 6 map in order to the stage names; 0, negative and larger codes return the string
     * "null".
     */
    public static String stateName(int stage) {
        switch(stage) {
            case 1: {
                return "INITIALIZE";
            }
            case 2: {
                return "RESOURCE_CACHE";
            }
            case 3: {
                return "DATA_CACHE";
            }
            case 4: {
                return "SOURCE";
            }
            case 5: {
                return "ENCODE";
            }
            case 6: {
                return "FINISHED";
            }
            default: {
                return "null";
            }
        }
    }
}
