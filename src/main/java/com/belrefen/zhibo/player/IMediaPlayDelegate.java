package com.belrefen.zhibo.player;

/**
 * @Description:解码器回调
 */
public interface IMediaPlayDelegate {

	/**
	 * 播放指定的一段音频帧
	 * @param sub
	 * @param lens
	 */
	public void update(short[] sub, int lens);
	/**
	 * 停止播放
	 */
	public void stop();
	/**
	 * 重置播放器
	 */
	public void reset();
}
