package androidx.activity.result;

import contracts.f_2;

/**
 * Implementations need only C(), which returns an f_2.
 */
public interface g_2 {
	f_2 C();
}
