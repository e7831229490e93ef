package app.model;

import o.e.b.g0.a;

import java.util.ArrayList;

/**
 * getPairedDevices passes its b with the "PairedDevices" string.
 */
public final class PairedDevicesType extends a<ArrayList<Devices>> {
}
