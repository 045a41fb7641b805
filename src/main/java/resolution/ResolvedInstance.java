package resolution;

/** An instance resolved for a requests.Request. */
public interface ResolvedInstance {
}
