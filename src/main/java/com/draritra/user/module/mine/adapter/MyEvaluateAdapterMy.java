/*
 * Lists items still waiting for an evaluation. getView inflates the evaluation row once per
 * recycled view and caches its views in a ViewHolder tag. It fills the name, a fixed 待评价 (awaiting
 * evaluation) label, the shop or mender, the price and the time from the EvaluationBean. It also
 * wires the row's LinearLayout to open EvaluateAcivity for that item, which is why the context is
 * kept as an Activity.
 */
package com.draritra.user.module.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.mine.activity.EvaluateAcivity;
import com.draritra.user.module.mine.bean.EvaluationBean;
import com.draritra.user.module.pub.bean.MenderBean;

public class MyEvaluateAdapterMy extends MyBaseAdapter<EvaluationBean> {

	private Activity context;

	public MyEvaluateAdapterMy(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_evaluate_item_false, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_reminder = (TextView)convertView.findViewById(R.id.tv_reminder);
			holder.tv_evaluate_shop =(TextView) convertView.findViewById(R.id.tv_evaluate_shop);
			holder.tv_evaluate_price = (TextView) convertView.findViewById(R.id.tv_evaluate_price);
			holder.tv_evaluate_time = (TextView)convertView.findViewById(R.id.tv_evaluate_time);
			holder.img_evaluate = (ImageView)convertView.findViewById(R.id.img_evaluate);
			holder.linear = (LinearLayout)convertView.findViewById(R.id.linear);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder)convertView.getTag();
		// Declared final so the click listener created below can capture this row's bean; the
		// listener is replaced on every getView, so a recycled row opens the item it currently
		// shows.
		final EvaluationBean eltb = dataList.get(position);
		holder.tv_name.setText(StringUtil.StrTrim(eltb.getShowName()));
		holder.tv_reminder.setText("待评价");
		// itemType 1 labels the line with the factory shop's name and 4 with the mender's name;
		// each branch reads its nested bean without a null check, so that bean is expected for its
		// type.
		int itemType = StringUtil.StrTrimInt(eltb.getItemType());
		if(itemType==1){
			FactoryShopBean fsb = eltb.getFactoryShop();
			holder.tv_evaluate_shop.setText(context.getString(R.string.mine_evaluate_shop)+"  "+StringUtil.StrTrim(fsb.getName()));
		}
		else if(itemType==4){
			MenderBean mend = eltb.getMender();
			holder.tv_evaluate_shop.setText(context.getString(R.string.mender)+"  "+StringUtil.StrTrim(mend.getName()));
		}
		holder.tv_evaluate_price.setText(context.getString(R.string.mine_evaluate_price)+"  "+StringUtil.StrTrim(eltb.getPrice()));  
		holder.tv_evaluate_time.setText(context.getString(R.string.mine_evaluate_time)+"  "+TimeUtil.getInstance().getFormatMouthDay(StringUtil.StrTrim(eltb.getTime())));
		holder.linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// EvaluateAcivity receives the bean under the key evaluation, inside a Bundle
				// stored as the extra data, and must unpack it in that nesting; putSerializable
				// needs EvaluationBean to be Serializable, and request code 100 comes back to this
				// Activity's result callback.
				Intent intent = new Intent(context,EvaluateAcivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("evaluation", eltb);
				intent.putExtra("data",bundle);
				context.startActivityForResult(intent, 100);
			}
		});
		return convertView;
	}

	private class ViewHolder{
		private TextView tv_name;
		private TextView tv_reminder;
		private TextView tv_evaluate_shop;
		private TextView tv_evaluate_price;
		private TextView tv_evaluate_time;
		private ImageView img_evaluate;
		private LinearLayout linear;
	}


	/**
	 * Type 1 makes views[0] orange and the rest dark gray with a filled star; any other type makes
	 * all of them light gray with an empty star.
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
