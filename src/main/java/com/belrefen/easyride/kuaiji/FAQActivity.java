/*
 * Runs the pages for asking a teacher, chosen by codes 50 to 55, and returns null for any other
 * code. Only the page built for 50 is kept, so onActivityResult can tell that page's helper
 * callback, with code 41, when request 1 returns RESULT_OK. For code 54, the static faqActivity
 * records which activity shows the item page. When finishOnExit is set, opening a new item page
 * finishes the older one and resets the flag. onDestroyPage clears the record.
 */
package com.belrefen.easyride.kuaiji;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.faq.fragment.FaqAskFragment;
import com.belrefen.faq.fragment.FaqListFragment;
import com.belrefen.faq.fragment.FaqListFragment2;
import com.belrefen.faq.fragment.FaqPhotoFragment;
import com.belrefen.faq.fragment.FaqPickFragment;
import com.belrefen.faq.fragment.FaqTabFragment;

/**
 * 向老师提问界面
 */
public class FAQActivity extends PageActivity {

    /**
     * whether the previously opened item page is finished when a new one opens
     */
    public static boolean finishOnExit = false;
    /**
     * the FAQActivity currently showing an item page
     */
    private static Activity faqActivity;

    /**
     * Only code 50 sets this. On any other page it stays null and onActivityResult does nothing.
     */
    private FaqAskFragment faqFragment;

    @Override
    protected Fragment createPage(short target) {

        Fragment page = null;
        switch (target) {
            case 50:
                faqFragment = new FaqAskFragment();
                faqFragment.parseIntent(this.getIntent());
                page = faqFragment;
                break;
            case 51:
                page = new FaqPhotoFragment();
                ((FaqPhotoFragment) page).loadPosition(getIntent());
                break;
            case 52:
                page = new FaqListFragment();
                break;
            case 53:
                page = new FaqPickFragment();
                break;
            case 54:
                // Example: activity A shows an item page, and then finishOnExit is set to true.
                // When B opens code 54, A is finished, the flag goes back to false and faqActivity
                // becomes B. If the flag is false, A stays open and faqActivity simply moves to B.
                if (faqActivity != null && finishOnExit) {
                    finishOnExit = false;
                    faqActivity.finish();
                    faqActivity = null;
                }
                faqActivity = this;
                page = new FaqListFragment2();
                ((FaqListFragment2) page).loadItemFromIntent(getIntent());
                break;
            case 55:
                page = new FaqTabFragment();
                break;
            default:
                break;
        }
        return page;
    }

    @Override
    protected final void onDestroyPage() {
        // target is inherited. The identity check stops an older activity destroyed later from
        // clearing the reference held by a newer one.
        if (target == 54 && faqActivity == this) {
            faqActivity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Each link in the chain is checked for null before the callback is used.
            if (faqFragment != null && faqFragment.helper !=null && faqFragment.helper.getCallback() !=null){
                faqFragment.helper.getCallback().onResult((short) 41);
            }
        }
    }
}
