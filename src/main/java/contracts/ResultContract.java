package contracts;

/** A contract for an activity result; androidx/activity/result's launchers hold it and call none of its members. */
public interface ResultContract {
}
