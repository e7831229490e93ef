package app.model;

import com.google.gson.reflect.TypeToken;

/**
 * A single User, not a list; getUser passes its b for "User".
 */
public final class UserType extends TypeToken<User> {
}
