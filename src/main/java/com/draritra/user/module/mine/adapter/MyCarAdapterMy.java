/*
 * Binds the user's car list. getView inflates the car row once per recycled view and caches its
 * views in a ViewHolder tag. It writes each labelled field from the UserCarBean at that position,
 * then recolours the row through setTextColor depending on whether the car is the default one.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.bean.UserCarBean;

public class MyCarAdapterMy extends MyBaseAdapter<UserCarBean> {

	/**
	 * Own reference to the constructor's Context, used for resource strings and colours in getView
	 * and setTextColor.
	 */
	private Context context;

	public MyCarAdapterMy(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_mycar_item, parent,false);
			holder = new ViewHolder();
			holder.tv_infor = (TextView) convertView.findViewById(R.id.tv_infor);
			holder.tv_mend = (TextView) convertView.findViewById(R.id.tv_mend);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_service = (TextView)convertView.findViewById(R.id.tv_service);
			holder.tv_model = (TextView) convertView.findViewById(R.id.tv_model);
			holder.tv_buyed = (TextView) convertView.findViewById(R.id.tv_buyed);
			holder.img_star = (ImageView) convertView.findViewById(R.id.img_star);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag(); 
		}
		UserCarBean uc = dataList.get(position);
		if(uc!=null){
			holder.tv_brand.setText(context.getResources().getString(R.string.mycar_brand)+StringUtil.StrTrim(uc.getBrandName()));   
			holder.tv_service.setText(context.getResources().getString(R.string.mycar_service)+StringUtil.StrTrim(uc.getSeriesName()));
			holder.tv_model.setText(context.getResources().getString(R.string.mycar_model)+StringUtil.StrTrim(uc.getInfo()));
			holder.tv_buyed.setText(context.getResources().getString(R.string.mycar_buyed)+StringUtil.StrTrimMonth(uc.getBuyTime()));
			// The distance line is the label, the trimmed value and the unit string joined with no
			// spaces; a distance of 5000 reads as the distance label, then 5000, then the unit
			// text.
			holder.tv_distance.setText(context.getResources().getString(R.string.mycar_distance)+StringUtil.StrTrim(uc.getDrivingDistance())+context.getResources().getString(R.string.mycar_distance_unit));  
			//判断默认状态
			TextView [] views = {holder.tv_infor,holder.tv_brand,holder.tv_service,holder.tv_model,holder.tv_buyed,holder.tv_distance};
			// Only an isDefault value that converts to 1 selects the default styling; every other
			// value gets the plain styling.
			if(StringUtil.StrTrimInt(uc.getIsDefault())==1){
				setTextColor(views, holder.img_star, 1);
			}
			else{
				setTextColor(views, holder.img_star, 0);
			}	
		}
		
		
		return convertView;
	}


	private class ViewHolder{
		private TextView tv_infor;
		private TextView tv_mend;
		private TextView tv_brand;
		private TextView tv_service;
		private TextView tv_model;
		private TextView tv_buyed;
		private ImageView img_star;
		private TextView tv_distance;
		
	}

	/**
	 * Type 1 paints views[0] orange, every later view dark gray and shows the filled star; any
	 * other type paints all views light gray with the empty star. With the six-entry array from
	 * getView, type 1 gives one orange label and five dark gray ones.
	 */
	private void setTextColor(TextView [] views,ImageView img,int type){
		if(type==1){
			for (int i = 1; i < views.length; i++) {
				views[i].setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			}
			views[0].setTextColor(context.getResources().getColor(R.color.orange_mine));
			img.setImageResource(R.drawable.star_true);
		}
		else{
			for (int i = 0; i < views.length; i++) {
				views[i].setTextColor(context.getResources().getColor(R.color.color_text_gray_light));
			}
			img.setImageResource(R.drawable.star_false);
		}
	}
}
