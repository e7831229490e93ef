package app.model;

import o.e.b.g0.a;

import java.util.ArrayList;

/**
 * Same type argument, ArrayList<Parameter>, as ElevatorParamsType and TrendParamsType.
 */
public final class ParamListTypeA extends a<ArrayList<Parameter>> {
}
