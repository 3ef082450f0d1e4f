/*
 * Holds build-wide on/off switches for debug mode, test or cloud server URLs, locking, plan reset
 * and ordered-course behavior. Because they are static final booleans, javac inlines their values
 * into the code that reads them, so changing one needs a full rebuild.
 */
package com.belrefen.constant;

/**
 * 项目配置参数
 * @ClassName AppConfig
 */
public class AppConfig {

	/** 是否是debug模式 */
	public static final boolean IS_DEBUGMODE = true;
	public static final boolean IS_ADD_TK_PART = true;
	
	public static final boolean IS_TEST_URL = false;		//是否是测试环境URL？
	public static final boolean IS_LIVE_TEST_URL = false;		//直播是否是测试环境URL？
	public static final boolean IS_YUN_URL = false;		//是否连接云环境的URL？
	public static final boolean IS_LOCK = true;//是否加密
	public static final boolean IS_OPEN_PLAN_RESET = false;//是否开放学习计划重置
	public static final boolean IS_TEST = false;//是否测试
	/** 是否正在测试价格 */
	public static final boolean TEST_PRICE = false;
  	/*是否只能按顺序学习课程-继续任务*/
  	public static final boolean IS_GO_ON_TASK = false;

}
