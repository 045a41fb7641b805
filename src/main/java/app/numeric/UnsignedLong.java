package app.numeric;

/**
 * The early branch below only returns for non-negative odd values, e.g. x = 5 gives diff = 1 - 0 =
 * 1.
 */
public final class UnsignedLong implements Comparable<UnsignedLong> {
	public static final int ZERO = 0;
	public static final long MAX_VALUE = Long.MAX_VALUE;
	public static final long LARGE_NEGATIVE = -9223372036854775805L;
	
	static {
		// Reading the field makes sure the support class is initialized together with this one.
		int state = UnsignedLongSupport.state;
	}
	
	// Sign of the value: -1, 0 or 1.
	public static int signum(long x) {
		long bits = x ^ 0L;
		int result = 0;
		if (bits >= 0L && ((int) bits & 1) != 0) {
			int diff = ((int) x & 1) - ((int) 0L & 1);
			return (x < 0L ? 1 : result) != 0 ? -diff : diff;
		}
		// Negative values give -1, zero gives 0, positive even values give 1.
		if (x < 0L) {
			result = -1;
		} else if (x != 0L) {
			result = 1;
		}
		return result;
	}
	
	@Override
	public int compareTo(UnsignedLong o) {
		return 0;
	}
}
