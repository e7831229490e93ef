package app.model;

import java.util.ArrayList;

import app.data.entity.ParamItem;
import o.e.b.g0.a;

/**
 * getFavouriteParams passes its b with the "FavouriteParamData" string.
 */
public final class FavouriteParamsType extends a<ArrayList<ParamItem>> {
}
