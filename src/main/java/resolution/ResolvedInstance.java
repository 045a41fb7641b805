package resolution;

/** An instance resolved for a requests.Request; androidx/activity/result/c_2 calls none of its members. */
public interface ResolvedInstance {
}
