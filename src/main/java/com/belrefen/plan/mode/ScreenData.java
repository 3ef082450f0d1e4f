/*
 * One filter group: a title, a type and the tasks shown under it.
 */
package com.belrefen.plan.mode;

import java.util.ArrayList;
import java.util.List;

public class ScreenData {
    public String title ;// 分组标题
    public String type ;// 分组条目
    public List<Task> tList = new ArrayList<Task>(); // 分组标题下对应的条目内容

}
