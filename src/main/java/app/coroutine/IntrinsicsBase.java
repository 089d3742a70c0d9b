package app.coroutine;

/**
 * Base of IntrinsicsKt, which holds the coroutine intrinsics as statics.
 */
public class IntrinsicsBase {
}
