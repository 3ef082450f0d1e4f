/*
 * Supplies adapter-view cells that each show a face image decoded from the app assets, with that
 * asset path as the cell text. Every list item is a file name under face/png/. Cells are recycled
 * through a FaceViewHolder kept in the view tag, so inflation and view lookups happen only for new
 * cells.
 */
package com.belrefen.zhibo.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceAdapter extends BaseAdapter{
	
	private Context context;
	private List faces;
	
	
	public FaceAdapter(List faces, Context context) {
		this.faces = faces;
		this.context = context;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceViewHolder faceHolder;
		if (convertView == null) {
			faceHolder = new FaceViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					2130903073, null);
			
			faceHolder.image = (ImageView) convertView
					.findViewById(2131165383);
			faceHolder.text = (TextView) convertView
					.findViewById(2131165384);
			convertView.setTag(faceHolder);
		} else {
			faceHolder = (FaceViewHolder) convertView.getTag();
		}
		// Decoding runs on every call. If the asset cannot be opened, the error is printed and a
		// recycled cell keeps its previous image.
		try {
			InputStream is = context.getAssets().open("face/png/" + faces.get(position));
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				faceHolder.image.setImageBitmap(bitmap);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		faceHolder.text.setText("face/png/" + faces.get(position));
		return convertView;
	}

}
