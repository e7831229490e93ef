/*
 * Disposable marker type for scene subscriptions, which end when disposed.
 */
package app.scene.api;

import app.core.lifecycle.Disposable;

public interface SceneSubscription extends Disposable {
}
