package viewstate;

/** A change between two ViewStates that androidx/activity/result/c_2 takes; c_2 calls none of its members. */
public interface ViewChange {
}
