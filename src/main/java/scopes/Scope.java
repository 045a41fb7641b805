package scopes;

/** A scope that androidx/activity/result/c_2 gives; c_2 calls none of its members. */
public interface Scope {
}
