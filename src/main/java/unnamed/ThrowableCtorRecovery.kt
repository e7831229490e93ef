/*
 * Builds a replacement throwable reflectively from a stored constructor, with k choosing its
 * shape: (message, cause), (cause), (message) or no arguments, the last two getting the original
 * throwable through initCause. Any failure, such as a wrong cast or an argument mismatch, returns
 * null instead of throwing, while a k outside 0 to 3 throws.
 */
package unnamed

import java.lang.reflect.Constructor

/**
 * Creates a new exception of the constructor's type from the given one, or returns null when that fails.
 */
class ThrowableCtorRecovery(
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
            // initCause throws if the message constructor already set a cause; that exception is
            // caught here and gives null.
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
