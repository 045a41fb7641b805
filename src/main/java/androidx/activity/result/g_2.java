package androidx.activity.result;

/**
 * Implementations need only C(), which returns an f_2.
 */
public interface g_2 {
	f_2 C();
}
