/*
 * Toggles a group's select-all button. SELECTALL goes to SELECTNO; SELECTNO, SELECTPART or any
 * other state goes to SELECTALL. The new state is written to the button first and then reported to
 * the listener with the group position captured when the listener was created.
 */
package com.belrefen.download.view;

import android.view.View;

import com.belrefen.download.DownloadListener;

class ParentSwitchListener implements View.OnClickListener {
    final DownloadParentItem parent;
    private final int position;
    private final DownloadListener listener;

    ParentSwitchListener(DownloadParentItem parent,
            DownloadListener listener, int position) {
        this.parent = parent;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SelectState state;
        switch (parent.getSwichBtnState()) {
        case SELECTNO:
            state = SelectState.SELECTALL;
            parent.setSwichBtnState(state);
            break;
        case SELECTPART:
            state = SelectState.SELECTALL;
            parent.setSwichBtnState(state);
            break;
        case SELECTALL:
            state = SelectState.SELECTNO;
            parent.setSwichBtnState(state);
            break;
        default:
            state = SelectState.SELECTALL;
            parent.setSwichBtnState(state);
            break;
        }
        listener.onSelectChanged(position, state);
    }
}
