package com.gauss.speex.encode;

/**
 * Stand-in for the Speex JNI codec (not served): every packet decodes to one narrow-band frame
 * (160 samples) of silence.
 */
public class Speex {
	public void init() {
	}

	public int decode(byte[] in, short[] out, int len) {
		int n = Math.min(160, out.length);
		java.util.Arrays.fill(out, 0, n, (short) 0);
		return n;
	}
}
