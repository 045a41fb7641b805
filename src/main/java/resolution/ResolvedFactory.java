package resolution;

/** A factory resolved for a requests.Request. */
public interface ResolvedFactory {
}
