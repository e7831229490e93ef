package com.ixvevio.charting3d.interop;

/**
 * The SWIG constants interface of the native 3D module; no constant of it is used.
 */
public interface IxveVio3DNativeConstants {
}
