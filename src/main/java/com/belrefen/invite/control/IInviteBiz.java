package com.belrefen.invite.control;

/**
 * @ClassName: IInviteBiz
 * @Description: 邀请界面的接口
 */
public interface IInviteBiz {
    /**
     * 发送提醒请求
     *
     * @param pid
     * @param type
     */
    void urgeHerStudy(String pid, int type);

    /**
     * 发送解锁请求
     *
     * @param pid
     * @param type
     * @param position 列表中的位置
     */
    void unlock(String pid, int type, int position);

    /**
     * 处理提示信息
     *
     * @param code
     */
    void ignore(int code);

}
