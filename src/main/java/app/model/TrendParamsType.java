package app.model;

import o.e.b.g0.a;

import java.util.ArrayList;

/**
 * getTrendParams passes its b with the "TrendParamData" string.
 */
public final class TrendParamsType extends a<ArrayList<Parameter>> {
}
