package app.model;

import o.e.b.g0.a;

import java.util.ArrayList;

/**
 * getInstalledApps passes its b with the "InstalledApps" string.
 */
public final class InstalledAppsType extends a<ArrayList<String>> {
}
