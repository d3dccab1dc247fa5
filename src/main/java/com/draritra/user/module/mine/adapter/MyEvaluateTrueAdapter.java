/*
 * Lists orders the user has already reviewed, one row each with the name, time, review text and
 * star rating. Views are looked up once, kept in a ViewHolder set as the row's tag, and refilled
 * from the EvaluationBean at each position.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.mine.bean.EvaluationBean;

/**
 * 已评价
 * 
 *
 */
public class MyEvaluateTrueAdapter extends BaseAdapter<EvaluationBean> {
	private Context context;
	public MyEvaluateTrueAdapter(Context context){
		super(context);
		this.context = context;
	}
	private class ViewHolder {
		private TextView tv_name, tv_time,tv_evaluate;
		private ImageView img_evaluate;
		private RatingBar ratingbar_Small;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_evaluate_item_true, parent, false);
			holder= new ViewHolder();
			holder.tv_name= (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_time= (TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_evaluate= (TextView)convertView.findViewById(R.id.tv_evaluate);
			holder.img_evaluate= (ImageView)convertView.findViewById(R.id.img_evaluate);
			holder.ratingbar_Small = (RatingBar) convertView.findViewById(R.id.ratingbar_Small);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		EvaluationBean bean = dataList.get(position);
		holder.tv_name.setText(StringUtil.StrTrim(bean.getShowName()));
		// The time is shown as stored, without the reformatting the unreviewed list applies.
		holder.tv_time.setText(StringUtil.StrTrim(bean.getTime()));
		holder.tv_evaluate.setText(StringUtil.StrTrim(bean.getDescription()));
		// The star count is parsed to an int and widened to float for setRating, so a value such
		// as "4" shows four full stars and a fractional rating never appears.
		holder.ratingbar_Small.setRating(StringUtil.StrTrimInt(bean.getStarNum()));
				
		return	convertView;
	}
	
}
