package requests;

/** A request that androidx/activity/result/c_2 resolves; c_2 calls none of its members. */
public interface Request {
}
