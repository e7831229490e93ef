/*
 * Flag state whose active and ready flags both start true.
 */
package app.flags;

public final class EnabledFlagState<TX extends Comparable<TX>> extends FlagState<TX> {
    public EnabledFlagState() {
        active = ready = true;
    }
}
