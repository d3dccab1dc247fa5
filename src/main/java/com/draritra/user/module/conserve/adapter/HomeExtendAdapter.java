/*
 * Renders promotion rows: name, image, description, sold count, a discounted price and a
 * struck-through original price. itemType picks the variant. A value of 1 shows the group-buy
 * label on an orange background, with the end date followed by 止. Any other value shows the
 * promotion label on blue, with the score followed by 分.
 */
package com.draritra.user.module.conserve.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.conserve.bean.HomeExtendBean;

/**        
 * Description: 精彩团购
 */
public class HomeExtendAdapter extends BaseAdapter<HomeExtendBean> {
	/**
	 * Shadows the base class's context field with the same constructor argument.
	 */
	private Context context;

	public HomeExtendAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_home_item,
					parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_describe = (TextView) convertView
					.findViewById(R.id.tv_describe);
			holder.tv_sell_num = (TextView) convertView
					.findViewById(R.id.tv_sell_num);
			holder.tv_new_price = (TextView) convertView
					.findViewById(R.id.tv_new_price);
			holder.tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			holder.tv_itemType = (TextView) convertView
					.findViewById(R.id.tv_itemType);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.img_good = (ImageView) convertView
					.findViewById(R.id.img_good);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeExtendBean hexb = dataList.get(position);
		// A null bean leaves the row showing whatever a recycled view last displayed.
		if (hexb != null) {
			holder.tv_name.setText(StringUtil.StrTrim(hexb.getName()));
			ImageLoaderUtil.display(
					WAPI.urlFormatRemote(StringUtil.StrTrim(hexb.getImg())),
					holder.img_good, R.drawable.default_image);
			holder.tv_describe.setText(StringUtil.StrTrim(hexb
					.getDescription()));
			holder.tv_new_price.setText("￥"+StringUtil.StrTrim(hexb.getDiscount()));
			holder.tv_old_price.setText(StringUtil.StrTrim(hexb.getPrice()));
			// setFlags replaces the paint's whole flag set with the strike-through flag.
			holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Both branches set the label text, background and date line, so a recycled row shows
			// only the current row's variant.
			if (StringUtil.StrTrimInt(hexb.getItemType()) == 1) {
				holder.tv_itemType.setText("精彩团购");
				holder.tv_itemType.setBackgroundResource(R.drawable.tuiguang_orange);
				holder.tv_date.setText(TimeUtil.getInstance().getFormatMouthDay(StringUtil.StrTrim(hexb.getEndTime()))+"止");

			} else {
				holder.tv_itemType.setBackgroundResource(R.drawable.tuiguang_blue);
				holder.tv_itemType.setText("优惠促销");
				holder.tv_date.setText(StringUtil.StrTrimInt(hexb.getScore())+"分");
			}
			holder.tv_sell_num.setText("已售"+StringUtil.StrTrim(hexb.getSoldNum())+"件");
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name, tv_describe,tv_sell_num, tv_new_price,
				tv_old_price, tv_itemType,tv_date;
		private ImageView img_good;
	}
}
