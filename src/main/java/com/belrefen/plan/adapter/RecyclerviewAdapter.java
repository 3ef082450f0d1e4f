/*
 * Shows the parts of one task as a scrolling list of video rows. The adapter holds the shared task
 * list and the index of the task to show. The row count comes from that task's part list. Each row
 * view is filled by passing it the task list, the task index, its own part position and the event
 * listener.
 */
package com.belrefen.plan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.mode.Task;
import com.belrefen.plan.views.PlanVideoGroup;
import com.belrefen.util.ui.adapter.IUIEventListener;

import java.util.List;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public PlanVideoGroup pvg;

        public ViewHolder(PlanVideoGroup pvg) {
            super(pvg);
            this.pvg = pvg;
        }

    }

    private List<Task> tList;
    private int parentPostion;
    private IUIEventListener iuiEventListener;

    public RecyclerviewAdapter(List<Task> tList,int parentPostion,IUIEventListener listener) {
        this.tList = tList;
        this.parentPostion = parentPostion;
        this.iuiEventListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with no parent and initialised once here, so binding only has to
        // update it.
        PlanVideoGroup pvg = (PlanVideoGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plan_video, null);
        pvg.init();
        ViewHolder vh = new ViewHolder(pvg);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.pvg.update(parentPostion, tList, position, iuiEventListener);
    }

    @Override
    public int getItemCount() {
        return tList.get(parentPostion).partList.size();
    }
}
