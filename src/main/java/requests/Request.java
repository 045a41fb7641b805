package requests;

/** A request that androidx.activity.result.c_2 resolves to an instance or a factory. */
public interface Request {
}
