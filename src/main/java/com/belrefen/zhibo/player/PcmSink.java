/*
 * A destination for blocks of 16-bit PCM samples that can be released.
 */
package com.belrefen.zhibo.player;

public interface PcmSink
{
	public void write(short[] data, int len);
	public void release();
}
