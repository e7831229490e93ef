package app.model;

import o.e.b.g0.a;

import java.util.ArrayList;

/**
 * Type argument ArrayList<Parameter>, identical to that of ParamListTypeA.
 */
public final class ParamListTypeB extends a<ArrayList<Parameter>> {
}
