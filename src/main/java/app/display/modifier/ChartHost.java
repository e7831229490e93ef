/*
 * Host that exposes services, can be refreshed and is attachable.
 */
package app.display.modifier;

import app.core.lifecycle.Attachable;
import app.core.lifecycle.Refreshable;
import app.core.services.HasServices;

public interface ChartHost extends HasServices, Refreshable, Attachable {
}
