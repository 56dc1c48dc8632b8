package com.obrevo.guest.utils;

/**
 * Callbacks for a counter that can be raised or lowered. A failure reports the current count and
 * whether the upper or lower bound stopped it.
 */
public interface IOnAddDelListener {
    /**
     * 添加成功
     *
     * @param count 当前值
     */
    void onAddSuccess(int count);

    /**
     * 添加失败
     * @param count 当前值
     * @param failType 添加失败类型
     */
    void onAddFailed(int count, FailType failType);
    enum FailType{
        /**
         * 超过最大数量
         */
        COUNT_MAX,
        /**
         * 低于最小数量
         */
        COUNT_MIN
    }

    /**
     * 删除成功
     *
     * @param count 当前值
     */
    void onDelSuccess(int count);

    /**
     * 删除失败
     * @param count 当前值
     * @param failType 删除类型
     */
    void onDelFaild(int count, FailType failType);

}
