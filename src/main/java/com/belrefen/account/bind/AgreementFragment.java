/*
 * Shows the agreement text, read from the "agreement" asset, inside a dialog-style layout under a
 * title bar, and returns to the previous page through callback.showPage when the back button is
 * clicked.
 */
package com.belrefen.account.bind;

import android.view.View;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.file.FileUtil;
import com.belrefen.util.ui.base.BaseTitleFragment;

public class AgreementFragment extends BaseTitleFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.custom_alert_dialog_layout;
    }

    @Override
    protected void initData() {

        setTitle(R.string.fragmegt_agreement_title, R.color.ds_blue);

        setHeaderColor(AppUtil.getColor2(R.color.ds_white));
        setBackButton(R.drawable.ic_back_buttons);

        String content = FileUtil.readAssetText(getActivity(), "agreement");
        // If the asset cannot be read and readAssetText returns null, the TextView keeps its text
        // from the layout.
        if (null != content)
            ((TextView) rootView.findViewById(R.id.custom_alert_dialog_content)).setText(content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                callback.showPage();
                break;
        }
    }

}
