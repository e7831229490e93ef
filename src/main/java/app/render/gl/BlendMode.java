package app.render.gl;

/**
 * Blend settings. No behavior is attached to the values here.
 */
public enum BlendMode {
    Disabled, Default, AdditiveColor, AdditiveAlpha, PremultipliedAlpha
}
