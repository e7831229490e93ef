/*
 * Declares no members; ParamDaoImpl keeps one instance in its converter field.
 */
package app.data;

public final class Converters {
}
