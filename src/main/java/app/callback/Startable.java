/*
 * Anything that can be started and stopped through two plain calls.
 */
package app.callback;

public interface Startable {
    void start();
    void stop();
}
