/*
 * Service-binding type that SeriesAnimator implements, adding nothing beyond ServiceBinder.
 */
package chart.animation;

import app.core.lifecycle.ServiceBinder;

public interface Animatable extends ServiceBinder {
}
