/*
 * Empty spec that EglCore holds and requires non-null before destroying its context.
 */
package app.render.gl;

public class ContextSpec {
}
