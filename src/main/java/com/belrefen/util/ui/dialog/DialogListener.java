package com.belrefen.util.ui.dialog;

/**
 * Receives what a CustDialogActivity dialog reports: 1381 shown, 1378 yes, 1379 no, 1380 done,
 * 1377 released; type is the dialog's kind (1 option, 2 ok, 3 text/wait).
 */
public interface DialogListener {

    void onDialogResult(int what, int type, long shownTime);
}
