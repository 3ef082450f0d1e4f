package com.belrefen.util.file;

/** SHA1 */
public final class Sha1 {

	/**
	 * Instances keep working arrays between calls, so one instance must not hash on two threads at
	 * once; sequential reuse works because update resets the state.
	 */
	private final int[] initHash = { 0x67452301, 0xefcdab89, 0x98badcfe,
			0x10325476, 0xc3d2e1f0 };

	/** The current hash values. */
	private int[] hashState = new int[5];

	/** SHA1 choice function: takes the bits of y where x is set, else the bits of z.
	 * 
	 * @param x
	 *            The selector word.
	 * @param y
	 *            The word chosen where x bits are set.
	 * @param z
	 *            The word chosen where x bits are clear.
	 * @return The combined word.
	 */
	private int choose(int x, int y, int z) {
		return ((x & y) | ((~x) & z));
	}

	/** The schedule array. */
	private int[] schedule = new int[80];

	/** Circular bit shifting of the 32 bit integer data type.
	 * 
	 * @param number
	 *            The source value to be shifted.
	 * @param shift
	 *            The number of positions by which number is shifted.
	 * @return The result of the circular shifting by shift positions. */
	private int rotateLeft(int number, int shift) {
		// Java masks the shift distance to 5 bits, so a shift of 0 returns the number unchanged;
		// e.g. rotateLeft(0x80000000, 1) is 1.
		return (number << shift) | (number >>> (32 - shift));
	}

	/**
	 * Read a big-endian 32 bit integer from the four bytes at positions
	 * pos, pos+1, ..., pos+3 of the input byte array.
	 * 
	 * @param bytes
	 *            The message to convert.
	 * @param pos
	 *            The position in the array where the conversion begins.
	 * @return The 32 bit integer value corresponding to the input word.
	 */
	private int readInt(byte[] bytes, int pos) {
		// Masking with 0xFF stops negative bytes from sign-extending into the higher bits.
		return (bytes[pos] & 0xFF) << 24 | (bytes[pos + 1] & 0xFF) << 16
				| (bytes[pos + 2] & 0xFF) << 8 | (bytes[pos + 3] & 0xFF);
	}

	/** Convert a byte to a hex String.
	 * 
	 * @param val
	 *            The byte value to convert.
	 * @return The converted hex String. */
	private static String toHex(byte val) {
		char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };
		// The byte is widened to int before the shift and the mask keeps one nibble, e.g. (byte)
		// 0xAB gives "ab".
		char[] result = { hex[(val >>> 4) & 0x0f], hex[val & 0x0f] };
		return new String(result);
	}

	/**
	 * Process the seed of 16 integers. The seed of 16 integers is process as
	 * defined in the SHA1 specification. The method transforms the 16 integer
	 * seed and the five integers of the current hash into a new hash.
	 */
	private void processBlock() {
		// Expands words 0-15, filled by update, into the 80-word schedule.
		for (int idx = 16; idx <= 79; ++idx) {
			schedule[idx] = rotateLeft(schedule[idx - 3]
					^ schedule[idx - 8]
					^ schedule[idx - 14]
					^ schedule[idx - 16], 1);
		}

		// All additions wrap modulo 2^32 through int overflow, as the rounds require.
		int[] registers = new int[5];

		for (int i = 0; i < registers.length; ++i) {
			registers[i] = hashState[i];
		}

		// One schedule word per round; the four loops of 20 rounds differ only in their function
		// and constant.
		int roundIndex = 0;

		for (int j = 0; j <= 19; ++j) {
			int temp = rotateLeft(registers[0], 5)
					+ choose(registers[1], registers[2], registers[3])
					+ registers[4] + schedule[roundIndex] + 0x5a827999;
			registers[4] = registers[3];
			registers[3] = registers[2];
			registers[2] = rotateLeft(registers[1], 30);
			registers[1] = registers[0];
			registers[0] = temp;
			++roundIndex;
		}

		for (int j2 = 20; j2 <= 39; ++j2) {
			int temp = rotateLeft(registers[0], 5)
					+ parity(registers[1], registers[2], registers[3])
					+ registers[4] + schedule[roundIndex] + 0x6ed9eba1;
			registers[4] = registers[3];
			registers[3] = registers[2];
			registers[2] = rotateLeft(registers[1], 30);
			registers[1] = registers[0];
			registers[0] = temp;
			++roundIndex;
		}

		for (int j3 = 40; j3 <= 59; ++j3) {
			int temp = rotateLeft(registers[0], 5)
					+ majority(registers[1], registers[2], registers[3])
					+ registers[4] + schedule[roundIndex] + 0x8f1bbcdc;
			registers[4] = registers[3];
			registers[3] = registers[2];
			registers[2] = rotateLeft(registers[1], 30);
			registers[1] = registers[0];
			registers[0] = temp;
			++roundIndex;
		}

		for (int j4 = 60; j4 <= 79; ++j4) {
			int temp = rotateLeft(registers[0], 5)
					+ parity(registers[1], registers[2], registers[3])
					+ registers[4] + schedule[roundIndex] + 0xca62c1d6;
			registers[4] = registers[3];
			registers[3] = registers[2];
			registers[2] = rotateLeft(registers[1], 30);
			registers[1] = registers[0];
			registers[0] = temp;
			++roundIndex;
		}

		for (int k = 0; k < registers.length; ++k) {
			hashState[k] = hashState[k] + registers[k];
		}

		// Words 0-15 are refilled by update before the next block.
		for (int n = 0; n < schedule.length; ++n) {
			schedule[n] = 0x00;
		}
	}

	/**
	 * Write the 32 bit integer number to the byte array at position.
	 * 
	 * @param number
	 *            The 32 bit integer.
	 * @param bytes
	 *            The destination byte array
	 * @param pos
	 *            The position where to write the integer into the byte array.
	 *            There must be at least 4 bytes from the position to the end of
	 *            the byte array.
	 */
	private void writeInt(int number, byte[] bytes, int pos) {
		bytes[pos] = (byte) (number >>> 24);
		bytes[pos + 1] = (byte) (number >>> 16);
		bytes[pos + 2] = (byte) (number >>> 8);
		bytes[pos + 3] = (byte) (number);
	}

	/** Apply the SHA1 parity function. It returns the residual modulo 2, that
	 * is the addition without carries.
	 * 
	 * @param x
	 *            The first addend.
	 * @param y
	 *            The second addend.
	 * @param z
	 *            The third addend.
	 * @return The sum of x, y and z without carries. */
	private int parity(int x, int y, int z) {
		return x ^ y ^ z;
	}

	/** SHA1 majority function: each bit is set where at least two of x, y
	 * and z have it set.
	 * 
	 * @param x
	 *            The first word.
	 * @param y
	 *            The second word.
	 * @param z
	 *            The third word.
	 * @return The bitwise majority of x, y and z. */
	private int majority(int x, int y, int z) {
		return ((x & y) | (x & z) | (y & z));
	}

	/**
	 * Reset the hash state and hash the whole message into it.
	 * 
	 * @param message
	 *            The message to hash.
	 * @return always 20, the digest size in bytes.
	 */
	private int update(byte[] message) {
		// Resetting here makes each digest independent of earlier calls.
		System.arraycopy(initHash, 0, hashState, 0, initHash.length);
		byte[] data = pad(message);
		// The padded length is a multiple of 64, so every block is whole.
		for (int i = 0; i < data.length / 64; i++) {
			for (int idx = 0; idx < 16; idx++) {
				schedule[idx] = readInt(data, (i * 64) + (idx * 4));
			}

			processBlock();
		}

		return 20;
	}

	/**
	 * Pad the message to a multiple of 512 bits. The process appends a single
	 * 1 bit after the message, then zero bytes, then a 64 bit big-endian
	 * length of the message in bits at the end.
	 * 
	 * @param bytes
	 *            The byte array to pad.
	 * @return A byte array that represents a set of 512 bit seeds.
	 */
	private byte[] pad(byte[] bytes) {
		byte operators = (byte) 0x80;
		int length = bytes.length;
		// Padding needs one 0x80 byte plus 8 length bytes, so a last block holding 55 or fewer
		// message bytes takes them; otherwise a further block is added.
		int rest = length % 64;
		int total;
		int zeroCount;

		// Examples: length 0 gives 55 zero bytes and total 64; length 3 gives 52 zeros, total 64;
		// length 56 gives 63 zeros, total 128; length 60 gives 59 zeros, total 128.
		if (rest < 56) {
			zeroCount = 55 - rest;
			total = length - rest + 64;
		} else if (rest == 56) {
			zeroCount = 63;
			total = length + 8 + 64;
		} else {
			zeroCount = 64 - rest + 56 - 1;
			total = length + 64 - rest + 64;
		}

		byte[] result = new byte[total];
		System.arraycopy(bytes, 0, result, 0, length);

		int pos = length;

		result[pos] = operators;

		for (pos = pos + 1; pos < zeroCount + length + 1; pos++) {
			result[pos] = (byte) 0x0;
		}

		// Long multiplication so inputs over 256 MiB do not overflow the bit count.
		long size = (long) length * 8;

		// Write the long to the last 8 bytes of the array
		byte right1 = (byte) (size & 0xff);
		byte right2 = (byte) ((size >> 8) & 0xff);
		// The big-endian bit length fills the last 8 bytes.
		result[pos] = (byte) ((size >> 56) & 0xff);
		pos++;
		result[pos] = (byte) ((size >> 48) & 0xff);
		pos++;
		result[pos] = (byte) ((size >> 40) & 0xff);
		pos++;
		result[pos] = (byte) ((size >> 32) & 0xff);
		pos++;
		result[pos] = (byte) ((size >> 24) & 0xff);
		pos++;
		result[pos] = (byte) ((size >> 16) & 0xff);
		pos++;
		result[pos] = right2;
		pos++;
		result[pos] = right1;

		return result;
	}

	/**
	 * Return the String representation of the given byte array. The return
	 * String has a set of hex bytes of the byte array, where each element has
	 * 2 hex characters.
	 * 
	 * @param array
	 *            The byte array to return a String representation of.
	 * @return A String representation of the byte array.
	 */
	private static String toHexString(byte[] array) {
		String result = "";
		for (int i = 0; i < array.length; i++) {
			result += toHex(array[i]);
		}
		return result;
	}

	/**
	 * Return the SHA1 digest of the input.
	 * 
	 * @param input
	 *            The message to calculate the SHA1 hash for.
	 * @return The message SHA1 digest.
	 */
	public byte[] digest(byte[] input) {
		update(input);
		// Five 32-bit state words written big-endian give 20 bytes.
		byte[] digest = new byte[20];
		for (int idx = 0; idx < hashState.length; idx++) {
			writeInt(hashState[idx], digest, idx * 4);
		}
		return digest;
	}

	/**
	 * Return the SHA1 digest of the input as a lowercase hex String.
	 * 
	 * @param input
	 *            The message to calculate the SHA1 hash for.
	 * @return The message SHA1 digest in hex.
	 */
	public String hexDigest(byte[] input) {
		// Always 40 lowercase hex characters.
		return toHexString(digest(input));
	}

}
