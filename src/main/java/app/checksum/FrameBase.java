/*
 * Declares an empty public class with no fields or methods.
 */
package app.checksum;

public class FrameBase {
}
