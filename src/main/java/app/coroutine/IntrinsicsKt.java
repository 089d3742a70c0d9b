/*
 * Exposes the COROUTINE_SUSPENDED enum constant through a static accessor; as a singleton it can
 * be compared by identity.
 */
package app.coroutine;

public class IntrinsicsKt extends IntrinsicsBase {

    public static final Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

}
