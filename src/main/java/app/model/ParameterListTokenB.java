package app.model;

import java.util.ArrayList;

/**
 * This subclass declaration records ArrayList<Parameter> as a type argument that reflection can
 * read.
 */
public final class ParameterListTokenB extends o.e.b.g0.a<ArrayList<Parameter>> {
}
