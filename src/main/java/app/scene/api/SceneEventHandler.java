/*
 * Callback that receives a scene subscription to act on.
 */
package app.scene.api;

public interface SceneEventHandler {
    void handle(final SceneSubscription subscription);
}
