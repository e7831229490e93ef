/*
 * Creates a new throwable of the stored constructor's type from a given one, with k picking the
 * argument list: message and cause, cause only, message only, or none. The message-only and
 * no-argument forms attach the original through initCause. Every construction error is caught and
 * turns into null, while any k other than 0 to 3 throws.
 */
package unnamed

import java.lang.reflect.Constructor

/**
 * Creates a new exception of the constructor's type from the given one, or returns null when that fails.
 */
class ThrowableCtorRecoveryChecked(
    private val k: Int,
    private val ctor: Any
) : Function1<Throwable, Throwable?> {

    override fun invoke(e: Throwable): Throwable? {
        val constructor = ctor as Constructor<*>
        return when (k) {
            0 -> try {
                constructor.newInstance(e.message, e) as Throwable
            } catch (ignored: Throwable) {
                null
            }
            1 -> try {
                constructor.newInstance(e) as Throwable
            } catch (ignored: Throwable) {
                null
            }
            // If the constructor sets its own cause, the later initCause call throws, and the
            // catch turns that into a null result.
            2 -> try {
                (constructor.newInstance(e.message) as Throwable).apply { initCause(e) }
            } catch (ignored: Throwable) {
                null
            }
            3 -> try {
                (constructor.newInstance() as Throwable).apply { initCause(e) }
            } catch (ignored: Throwable) {
                null
            }
            else -> throw NullPointerException()
        }
    }
}
