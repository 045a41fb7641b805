package viewstate;

/** A view's state that androidx/activity/result/c_2 takes; c_2 calls none of its members. */
public interface ViewState {
}
