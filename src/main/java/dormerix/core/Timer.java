package dormerix.core;

/**
 * The game's random sequence: a linear congruential generator, so one seed always gives the same
 * values.
 */
public final class Timer
{
	private static int state = 1;
	
	/**
	 * Starts the sequence from the current time.
	 */
	public static void init()
	{
		// The clock is cut to its low 32 bits.
		state = (int) System.currentTimeMillis();
	}
	
	public static void seed(int value)
	{
		state = value;
	}
	
	/**
	 * @return The next value of the sequence, any int, negative ones included
	 */
	public static int nextValue()
	{
		// int overflow wraps, so this works modulo 2^32.
		state = state * 1103515245 + 12345;
		// The high half is folded in, as the low bits of the generator repeat quickly
		return state ^ (state >>> 16);
	}
	
	/**
	 * @return The next value of the sequence in [0, bound), or 0 when bound is not positive
	 */
	public static int nextBounded(int bound)
	{
		if (bound <= 0)
		{
			return 0;
		}
		int value = nextValue() % bound;
		// % keeps the value's sign, so a negative remainder is flipped: bound 10 and value -23
		// give 3.
		return value < 0 ? -value : value;
	}
}
