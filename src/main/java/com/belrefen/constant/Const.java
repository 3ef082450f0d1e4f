package com.belrefen.constant;

/**
 * Shared constants: result codes from the server, request codes, intent keys, view types and
 * colors.
 */
public class Const {

	/** 对话框和Toast - 点击界面其余部分不会消失 */
	public static final short TYPE_ALERT = 3;
	/**
	 * The values 2 and 3 are also used by TYPE_NICK and TYPE_PHONE, so which meaning applies
	 * depends on which method receives the value.
	 */
	public static final short TYPE_TOAST = 2;

	/** 无效数字 */
	public static final int NULL = -1;

	/** 超时时间 */
	public static final int TIMEOUT_CONNECTION = 20000;

	/**
	 * Intent extra key names; CourseFragment.startAct puts its target code under KEY_TARGET_FM.
	 */
	public static final String KEY_PAGE_FM = "PageNumber";

	public static final String KEY_TARGET_FM = "To";

	/** 学习计划 - 按顺序学习KJJ */
	public static final String APP_TASKKJZC = "80";

	/** 收藏夹 - 做过 */
	public static final String COLLECT = "3";

	/** 收藏夹 - 没做 */
	public static final String COLLECT_DO_NOT = "1";

	/**
	 * Fragment indexes run 0 to 4 with no gaps, one for each page.
	 */
	public static final int FRAGMENT_PLAN = 0; // 学习计划

	public static final int FRAGMENT_COLLECT = 1;// 收藏夹

	public static final int FRAGMENT_ERROR_QUESTION = 2;

	public static final int FRAGMENT_FRIENT = 3; // 我的朋友

	public static final int FRAGMENT_RANKING = 4;

	/** 下载视频默认值 */
	public static final int DEFAULT_TASKVALUE = 2;
	public static final int UN_TASKVALUE = 0;
	public static final int UN_TASKSETTED = 1;

	/** Draw */
	public static final int PLAN_RESET_BTN_NOMAL = -15960617;

	public static final int PLAN_RESET_BTN_PRESS = -16479516;

	/** Color */
	public static final int BTN_DISABLE = -4605511;

	public static final int CLR_BTN_NORMAL = -15960617;

	public static final int CLR_BTN_HILINE = -16235138;

	public static final int CLR_BTN_DISABLE = -4605511;

	/** 上传用户信息 - 头像 */
	public static final short TYPE_HEAD = 1;

	/** 上传用户信息 - 昵称 */
	public static final short TYPE_NICK = 2;

	/** 上传用户信息 - 手机 */
	public static final short TYPE_PHONE = 3;

	/** 修改用户信息 - 修改密码 */
	public static final short TYPE_ALTER_PSD = 4;

	/** 修改用户信息 - 修改邮箱 */
	public static final short TYPE_ALTER_EMAIL = 5;

	/** 课程 - VIP */
	public static final short TYPE_VIP = 6;

	/** 课程 - 第三方登录 */
	public static final short TYPE_THIRDPART = 7;

	/** 课程流程 - 保存拍照文件夹sdcard存放片路径 */
	public static final String IMAGE_FILE_NAME = "faceImage.jpeg";

	/** 课程流程 - 打开照相机requestCode */
	public static final int PHOTO_REQUEST_CAMERA = 1;

	/** 课程流程 - 请求打开相册requestCode */
	public static final int PHOTO_REQUEST_GALLERY = 2;

	/** 课程流程 - 请求裁剪requestCode */
	public static final int PHOTO_REQUEST_CUT = 3;

	/** codeState */
	public static final short DEFAULT_CODE = 0;

	public static final short DEFAULT_CODE2 = 2;

	/** 已完成列表 - 课程 题目 数据类型 */
	public static final int COURSE_CJKJ = 1381;

	public static final int COURSE_JJF = 1382;

	/** 题目 - 学习方式的类型 */
	public static final short STUDY_FRIST = 0;

	public static final short STUDY_RESET = 1;

	/** 视频 - 视频地址不完整：补充URL */
	public static final String V_URL = "http://union.bokecc.com/file/YOUR_USER_ID/";

	/** 服务器ret */
	public static final String RET = "ret";

	/** 服务器status */
	public static final String STATUS = "status";

	/** 全局 - 逢正确 */
	public static final int POST_SUCCESS = 100;

	/** 全局 - 服务器操作失败 */
	public static final int POST_FAIL = 102;

	/** 登录 - 验证码错误 */
	public static final int POST_KEY_ERROR = 103;

	/** 题目 - 已经是最后一道题 */
	public static final int POST_NO_MORE_DATA = 101;

	/** 题目 - 题目解析 */
	public static final int POST_TIKU_ANALYSIS = 200;

	/** 题目 - 未购买用户试听题数量超限 */
	public static final int POST_EMPTY = 106;

	/** 登录检测 - 用户出现在别处，请重新登录 */
	public static final int POST_SESSION_EXPIRED = 104;

	/** 登录检测 - 用户不存在，请重新登录 */
	public static final int POST_NO_USER = 105;

	public static final int WAY_STUDY_YXKJ = 1;

	public static final int WAY_STUDY_YXJJ = 2;
	
	public static final int WAY_STUDY_JC = 3; // 精彩vip课

	public static final String DEVICE_TYPE = "1";

	/**
	 * Fixed string constants, apparently sent with requests; keep them identical to what the
	 * receiving side expects.
	 */
	public static final String KEY_TOKEN = "belrefenApps";

	public static final String ENCODING_UNICODE = "utf16le";

	public static final String ENCODING_UTF8 = "utf8";

	/** 推题 */
	public static final String PPT_EXT = ".ppt";


	/** 模式选择 */
	public static final short MODEL_OFFICE = 1;

	public static final short MODEL_CUSTOM = 2;
}
