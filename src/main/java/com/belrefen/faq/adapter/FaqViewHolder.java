/*
 * Caches row views for both FaqAnswerAdapter and FaqListAdapter; each adapter fills only the
 * fields its layout has, and the others stay null.
 */
package com.belrefen.faq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.faq.view.FaqDetailView;
import com.belrefen.util.ui.view.RoundImageView;

public class FaqViewHolder
{
  public TextView countView;
  public TextView authorView;
  public TextView dateView;
  public TextView titleView;
  public TextView summaryView;
  public RoundImageView avatarView;
  public ImageView expandIcon;
  public ImageView arrowView;
  public LinearLayout answerContainer;

  public View divider;
  public FaqDetailView detailView;

  public View bottomLine;
}
