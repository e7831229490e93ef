package app.model;

import o.e.b.g0.a;

import java.util.ArrayList;

/**
 * getTrendSettings passes its b with the "TrendSettingsData" string.
 */
public final class TrendSettingsType extends a<ArrayList<TrendSettingsModel>> {
}
