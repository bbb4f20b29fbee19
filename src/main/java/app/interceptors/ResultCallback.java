/*
 * Callback contract with three signals: a success value of type V, an h1_2 error and completion.
 */
package app.interceptors;

import q8.h1_2;

public interface ResultCallback<V> {
    void onSuccess(V result);
    void onError(h1_2 error);
    void onComplete();
}
