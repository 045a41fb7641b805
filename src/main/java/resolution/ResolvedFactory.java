package resolution;

/** A factory resolved for a requests.Request; androidx/activity/result/c_2 calls none of its members. */
public interface ResolvedFactory {
}
