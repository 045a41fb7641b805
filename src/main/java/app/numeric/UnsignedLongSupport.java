package app.numeric;

/** Companion state of UnsignedLong, initialized together with it. */
public final class UnsignedLongSupport {
	public static int state;
}
