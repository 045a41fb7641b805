/*
 * Accepts file names made of a set prefix and a dot: with prefix "app", "app.log" passes but
 * "apps.log" does not.
 */
package app.io;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
	
	public final String prefix;
	
	
	public PrefixFilenameFilter(String prefix) {
		this.prefix = prefix;
	}
	
	
	@Override
	public final boolean accept(File dir, String name) {
		return name.startsWith(prefix + ".");
	}
	
}
