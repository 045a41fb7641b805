package launch;

import contracts.ResultContract;

/** A ResultContract that androidx/activity/result/d_2 launches. */
public interface LaunchContract extends ResultContract {
}
