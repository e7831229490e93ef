package app.model;

import o.e.b.g0.a;

import java.util.ArrayList;

/**
 * getElevatorDocumentParams passes its b with the "ElevatorDocumentParameters" string.
 */
public final class ElevatorParamsType extends a<ArrayList<Parameter>> {
}
