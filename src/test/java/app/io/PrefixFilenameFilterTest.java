/*
 * Checks that the filter accepts "log.txt" but rejects a name that only starts with the prefix or
 * equals it, here with a null directory.
 */
package app.io;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PrefixFilenameFilterTest {

	@Test
	public void acceptsOnlyThePrefixFollowedByADot() {
		PrefixFilenameFilter filter = new PrefixFilenameFilter("log");
		assertTrue(filter.accept(null, "log.txt"));
		assertFalse(filter.accept(null, "logs.txt"));
		assertFalse(filter.accept(null, "log"));
	}
}
