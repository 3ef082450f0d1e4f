/*
 * Fills one row of the personal account screen from the UserInfo singleton, based on the row flag
 * passed to setItem. Each call looks up the title, the round avatar image and the right-hand text.
 * It then shows either the avatar or the text, fills it, and finally sets the title from the
 * chosen string resource.
 */
package com.belrefen.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 个人中心的自定义item */
public class ItemPersonalAccView extends RelativeLayout {

    public ItemPersonalAccView(Context context) {
        super(context);
    }

    public ItemPersonalAccView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPersonalAccView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * flag picks the row: 1 avatar, 2 nickname, 3 phone, 4 password, 5 email, 6 VIP, 7 account bindings.
     * Child views are looked up on every call, so the layout must already be inflated. Any other
     * flag changes no views and leaves content at 0.
     */
    public void setItem(short flag){
        int content = 0;
        TextView txtView = (TextView)findViewById(R.id.txt_item_title);
        RoundImageView avatar = (RoundImageView)findViewById(R.id.img_avatar);
        TextView  vip = (TextView)findViewById(R.id.txt_vip);
        switch(flag){
        case 1:
            avatar.setVisibility(View.VISIBLE);
            vip.setVisibility(View.GONE);
            // The same avatar drawable is shown for an empty URI, on failure and while loading.
            // The result is cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.avatar)
            .showImageOnFail(R.drawable.avatar)
            .showImageOnLoading(R.drawable.avatar).cacheInMemory(true)
            .cacheOnDisc(true).build();
            ImageLoader.getInstance().displayImage(UserInfo.getInstance().getAvatar(),
                    avatar,
                    options);
             content = R.string.pera_acc_head;
            break;
        case 2:
             content = R.string.pera_acc_name;
            // This row hides the footer line and changes the row background, unlike the other
            // rows.
            this.findViewById(R.id.img_line_foot).setVisibility(View.GONE);
            this.setBackgroundResource(2131034114);
            avatar.setVisibility(View.GONE);
            vip.setVisibility(View.VISIBLE);
            vip.setText(UserInfo.getInstance().getNickname());
            break;
        case 3:
            avatar.setVisibility(View.GONE);
            vip.setVisibility(View.VISIBLE);
            String phone = UserInfo.getInstance().getPhone();
            // An empty phone shows a fixed placeholder instead of the number; the email row below
            // does the same.
            if (AppUtil.isEmptyString(phone)) {
                vip.setText("未设置");
            } else {
                vip.setText(phone);
            }
            content = R.string.pera_acc_phone;
            break;
        case 4:
             content = R.string.pera_acc_pwd;
            // The password row shows neither the avatar nor the right-hand text, only the title.
            vip.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
            break;
        case 5:
            content = R.string.pera_acc_email;
            avatar.setVisibility(View.GONE);
            vip.setVisibility(View.VISIBLE);
            String email = UserInfo.getInstance().getEmail();
            if (AppUtil.isEmptyString(email)) {
                vip.setText("未设置");
            } else {
                vip.setText(email);
            }
            break;
        case 6:
            content = R.string.pera_acc_vip;
            vip.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.GONE);
            // The VIP status is compared as an integer with 1. Only then is the footer line hidden
            // and the opened-state text shown; any other value shows the invitation text.
            if(Integer.valueOf(UserInfo.getInstance().getVipStatus()) == 1){
                vip.setText("已开通");
                this.findViewById(R.id.img_line_foot).setVisibility(View.GONE);
            }else{
                vip.setText("成为VIP");
            }
            break;
        case 7:
            content = R.string.pera_acc_qr;
            avatar.setVisibility(View.GONE);
            // The text view is made visible, but no text is set, so it keeps whatever text it
            // already had.
            vip.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
        txtView.setText(AppUtil.getStringById(content));
    }
}
