/*
 * Marker values for coroutine state; getCoroutineSuspended returns COROUTINE_SUSPENDED as the
 * single shared marker.
 */
package app.coroutine;

public enum CoroutineSingletons {

    COROUTINE_SUSPENDED, UNDECIDED, RESUMED

}
