package scopes;

/** A scope that androidx.activity.result.c_2 gives. */
public interface Scope {
}
