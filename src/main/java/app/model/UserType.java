package app.model;

import o.e.b.g0.a;

/**
 * A single User, not a list; getUser passes its b for "User".
 */
public final class UserType extends a<User> {
}
