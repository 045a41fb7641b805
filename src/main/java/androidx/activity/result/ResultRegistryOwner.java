/*
 * Marks a type that exposes a ResultRegistry from the contracts package.
 */
package androidx.activity.result;

import contracts.ResultRegistry;

/**
 * Implementations need only getResultRegistry(), which returns a ResultRegistry.
 */
public interface ResultRegistryOwner {
	ResultRegistry getResultRegistry();
}
