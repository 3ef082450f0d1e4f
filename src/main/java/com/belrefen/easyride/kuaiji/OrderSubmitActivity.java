/*
 * Hosts the payment flow fragments in fragment_container and reacts to the result codes they send
 * through onResult. The byte extra TYPE picks the start: 2 opens the Alipay fragment, 1 leaves the
 * container empty, and any other value finishes at once. Code 2 pushes a bill fragment onto the
 * back stack, and code 1 pops the whole stack. Codes 3 and 4 close the screen, reset
 * DeviceInfo.lastUpdateTime and, depending on the "from" extra, reopen this activity with TYPE 1.
 */
package com.belrefen.easyride.kuaiji;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belrefen.pay.fragment.AlipayFragment;
import com.belrefen.pay.fragment.BillFragment;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.ui.callback.ResultListener;
import com.umeng.analytics.MobclickAgent;

public final class OrderSubmitActivity extends FragmentActivity implements ResultListener {

	public final void switchFragment( Fragment fragment, boolean toRight,
			FragmentManager fragmentManager ) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		// When toRight is true the fragment is added on top and recorded on the back stack, so
		// Back or result code 1 removes it. Otherwise it replaces the container's content with no
		// back stack entry.
		if ( toRight ) {
			transaction.setCustomAnimations( R.anim.interpolator_anim, R.anim.interpolator_anim, R.anim.in_from_left, R.anim.out_to_left_f );
			transaction.add( R.id.fragment_container, fragment );
			transaction.addToBackStack( (String) null );
		} else {
			transaction.replace( R.id.fragment_container, fragment );
			transaction.setCustomAnimations( R.anim.interpolator_anim, R.anim.interpolator_anim );
		}
		transaction.commit();
	}

	@Override
    public final void onResult( short result ) {
        switch ( result ) {
            case 1:
                // Flag 1 is POP_BACK_STACK_INCLUSIVE. With a null name it pops every entry, going
                // back to the first fragment.
                getSupportFragmentManager().popBackStack( null, 1 );
                break;
                
            case 2:
                BillFragment f = new BillFragment();
                // Sets this activity as the bill fragment's callback, so its result codes come
                // back here.
                f.callback = this;
                switchFragment( f, true, getSupportFragmentManager() );
	            break;

            case 3:
            case 4:
            	// Example: with no "from" extra the value is 0, so the screen closes and reopens
            	// with TYPE 1. With "from" set to 2 or 3 it only closes.
            	if ( getIntent().getIntExtra( "from", 0 ) != 2
                            && 3 != getIntent().getIntExtra( "from", 0 ) ) {
	                finish();
	                
		            Intent intent = new Intent();
		            intent.putExtra( "TYPE", (byte) 1 );
		            AppUtil.startActivityAnimated( OrderSubmitActivity.this, OrderSubmitActivity.class, intent );
            	} else {
                    finish();
            	}
	            // 重置时间
                DeviceInfo.lastUpdateTime = 0;
                break;
            	
            default:
                break;
        }
    }

	@Override
	public final void onBackPressed() {
		// The superclass pops a back stack fragment if there is one and finishes otherwise. The
		// exit animation is applied after that.
		super.onBackPressed();
		AppUtil.overrideExitAnimation( this );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setContentView( R.layout.a_order_submit );

		// A missing TYPE reads as 0, which reaches the default case and finishes.
		byte type = getIntent().getByteExtra("TYPE", (byte)0);
		FragmentManager fragmentManager = getSupportFragmentManager();

		switch (type) {
            case 1:
            	break;

            case 2://支付
                AlipayFragment fragment = new AlipayFragment();
                switchFragment( fragment, false, fragmentManager );
                break;

            default:
                finish();
                break;
        }

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause( this );
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume( this );
	}
}
