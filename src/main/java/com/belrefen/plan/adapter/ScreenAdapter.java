/*
 * Feeds an expandable filter list built from groups of tasks. Group 0 is a fixed "all" entry with
 * no children, and group n shows the entry at n-1 in screenList. Inside a real group, child 0 is
 * again an "all" entry and child k shows task k-1, so every lookup shifts its index by one. The
 * list is swapped in through notifyDataSetChanged(List), and row views are reused through holders
 * stored as view tags.
 */
package com.belrefen.plan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.mode.ScreenData;
import com.belrefen.plan.mode.Task;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdapter extends BaseExpandableListAdapter {

    private List<ScreenData> screenList = new ArrayList<ScreenData>();


    @Override
    public int getGroupCount() {
        // 第一组为“全部”
        return screenList == null ? 0 : screenList.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, if the second entry holds 3 tasks, group 2 has 4 children: the "all" row
        // plus the 3 tasks. A null task list gives 0 children.
        return groupPosition == 0 ? 0 : screenList.get(groupPosition - 1).tList == null ? 0 : screenList.get(groupPosition - 1).tList.size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return screenList != null && groupPosition != 0 ? screenList.get(groupPosition - 1) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for every "all" row. Child 3 of group 2 maps to
        // screenList.get(1).tList.get(2).
        return groupPosition == 0 || screenList.get(groupPosition - 1).tList == null ? null : childPosition == 0 ? null : screenList.get(groupPosition - 1).tList.get(childPosition - 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so they repeat across groups; hasStableIds returns false to
        // match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder=null;
        // A fresh view gets its holder attached as a tag and a recycled view reads it back, which
        // keeps each inflated layout paired with its holder.
        if(convertView==null){
            convertView=View.inflate(parent.getContext(),R.layout.screen_group_item,null);
            viewHolder=new GroupViewHolder();
            viewHolder.tv_group_title= (TextView) convertView.findViewById(R.id.tv_group_title);
            viewHolder.driver_group=convertView.findViewById(R.id.driver_group);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (GroupViewHolder) convertView.getTag();
        }
        if(groupPosition==0) {
            viewHolder.tv_group_title.setText("全部");
        } else {
            viewHolder.tv_group_title.setText(screenList.get(groupPosition - 1).title);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder=null;
        if(convertView==null){
            convertView=View.inflate(parent.getContext(),R.layout.screen_child_item,null);
            viewHolder=new ChildViewHolder();
            viewHolder.tv_child_title= (TextView) convertView.findViewById(R.id.tv_child_title);
            viewHolder.driver_child=convertView.findViewById(R.id.driver_child);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ChildViewHolder) convertView.getTag();
        }
        // Child 0 is the "all" row; any other row reads the task at childPosition - 1 and shows
        // its title.
        if(childPosition==0) {
            viewHolder.tv_child_title.setText("全部");
        }else {
            Task mT = screenList.get(groupPosition - 1).tList.get(childPosition - 1);
            viewHolder.tv_child_title.setText(mT.getTaskTitle());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void notifyDataSetChanged(List<ScreenData> screenList) {
        // Replaces the list reference rather than copying it; passing null makes the group count
        // 0.
        this.screenList = screenList;
        notifyDataSetChanged();
    }

    private class GroupViewHolder{
        public View driver_group;
        public TextView tv_group_title;
    }

    private class ChildViewHolder{
        public View driver_child;
        public TextView tv_child_title;
    }

}
