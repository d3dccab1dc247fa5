/*
 * Lists orders still waiting for a review and opens the review screen when a row is tapped. Each
 * row shows the order's name, a fixed "awaiting review" label, the shop or mender depending on
 * item type, the price and a month/day time. The adapter holds an Activity rather than a plain
 * Context because the tap handler calls startActivityForResult with request code 100. The result
 * therefore returns to that Activity's onActivityResult.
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
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.mine.activity.EvaluateAcivity;
import com.draritra.user.module.mine.bean.EvaluationBean;
import com.draritra.user.module.pub.bean.MenderBean;

/**
 * 未评价的订单适配器
 * 
 */
public class MyEvaluateAdapter extends BaseAdapter<EvaluationBean> {
	private Activity context;

	public MyEvaluateAdapter(Activity context) {
		super(context);
		this.context = context;
	}

	private class ViewHolder {
		private LinearLayout linear;
		private ImageView img_evaluate;
		private TextView tv_name, tv_reminder, tv_evaluate_shop, tv_evaluate_price, tv_evaluate_time;
	}

	/**
	 * 刷新控件
	 * 
	 * @param tvCollector
	 */
	private void setTextColor(TextView[] tvCollector, ImageView img_star, int is_true) {
		int size = tvCollector.length;
		if (is_true == 1) {
			for (int i = 1; i < size; i++) {
				tvCollector[i].setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			}
			tvCollector[0].setTextColor(context.getResources().getColor(R.color.orange_mine));
			img_star.setImageResource(R.drawable.star_true);
		} else {
			for (int i = 0; i < size; i++) {
				tvCollector[i].setTextColor(context.getResources().getColor(R.color.color_text_gray_light));
			}
			img_star.setImageResource(R.drawable.star_false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_evaluate_item_false, parent, false);
			holder = new ViewHolder();

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_reminder = (TextView) convertView.findViewById(R.id.tv_reminder);
			holder.tv_evaluate_shop = (TextView) convertView.findViewById(R.id.tv_evaluate_shop);
			holder.tv_evaluate_price = (TextView) convertView.findViewById(R.id.tv_evaluate_price);
			holder.tv_evaluate_time = (TextView) convertView.findViewById(R.id.tv_evaluate_time);

			holder.img_evaluate = (ImageView) convertView.findViewById(R.id.img_evaluate);

			holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so that the anonymous click listener below can capture it.
		final EvaluationBean bean = dataList.get(position);

		holder.tv_name.setText(StringUtil.StrTrim(bean.getShowName()));
		holder.tv_reminder.setText("待评价");

		// 4 救援 ； 1 回厂服务
		int type = StringUtil.StrTrimInt(bean.getItemType());
		// Type 1 takes the name from the factory shop and type 4 from the mender, each after its
		// own label. Any other type leaves the shop line as the recycled row had it.
		if (type == 1) {
			// 厂商预约
			FactoryShopBean bean2 = bean.getFactoryShop();
			holder.tv_evaluate_shop.setText(context.getString(R.string.mine_evaluate_shop) + "  "
					+ StringUtil.StrTrim(bean2.getName()));
		} else if (type == 4) {
			// 救援
			MenderBean bean2 = bean.getMender();
			holder.tv_evaluate_shop.setText(
					context.getString(R.string.mender) + "  " + StringUtil.StrTrim(bean2.getName()));
		}

		holder.tv_evaluate_price
				.setText(context.getString(R.string.mine_evaluate_price) + "  " + StringUtil.StrTrim(bean.getPrice()));
		// The raw time is trimmed first and then reformatted by getFormatMouthDay before being
		// appended to its label.
		holder.tv_evaluate_time.setText(context.getString(R.string.mine_evaluate_time) + "  "
				+ TimeUtil.getInstance().getFormatMouthDay(StringUtil.StrTrim(bean.getTime())));

		// The listener is set again on every call, so a recycled row opens the bean for its
		// current position rather than the one it was first built for.
		holder.linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EvaluateAcivity.class);
				Bundle bundle = new Bundle();
				// The bean travels as a Serializable inside a Bundle under the key "evaluation",
				// and the bundle travels under the extra key "data". The receiving screen must
				// unpack both levels.
				bundle.putSerializable("evaluation", bean);
				intent.putExtra("data", bundle);
				context.startActivityForResult(intent, 100);
			}
		});

		return convertView;
	}

}
