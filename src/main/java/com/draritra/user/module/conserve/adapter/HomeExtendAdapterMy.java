/*
 * Binds home-page rows for a list of HomeExtendBean, reusing inflated rows through a ViewHolder
 * cached in the row tag. Each row shows name, image, description, the discounted price, the
 * struck-through original price and the sold count. The item type picks between a group-buy style
 * with an end date and a promotion style with a score.
 */
package com.draritra.user.module.conserve.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.conserve.bean.HomeExtendBean;

/**
 * description：主页列表数据用到的适配器
 * 
 */
public class HomeExtendAdapterMy extends MyBaseAdapter<HomeExtendBean> {

	private Context context;

	public HomeExtendAdapterMy(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_home_item, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);

			holder.tv_sell_num = (TextView) convertView.findViewById(R.id.tv_sell_num);

			holder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
			holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);

			holder.tv_itemType = (TextView) convertView.findViewById(R.id.tv_itemType);

			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

			holder.img_good = (ImageView) convertView.findViewById(R.id.img_good);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry leaves whatever the reused row showed before.
		HomeExtendBean heb = dataList.get(position);
		if (heb != null) {
			holder.tv_name.setText(StringUtil.StrTrim(heb.getName()));
			ImageLoaderUtil.display(
					WAPI.urlFormatRemote(StringUtil.StrTrim(heb.getImg())),
					holder.img_good, R.drawable.default_image);
			holder.tv_describe.setText(StringUtil.StrTrim(heb.getDescription()));
			// Only the discounted price carries the "￥" sign; the original price below is shown as
			// it is, with a strike-through.
			holder.tv_new_price.setText("￥" + StringUtil.StrTrim(heb.getDiscount()));
			holder.tv_old_price.setText(StringUtil.StrTrim(heb.getPrice()));
			holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Type 1 is group buy: an orange tag and the end time formatted as month and day,
			// followed by "止". Any other value falls to the promotion style: a blue tag and the
			// score as an int, followed by "分".
			if (StringUtil.StrTrimInt(heb.getItemType()) == 1) {
				holder.tv_itemType.setText("精彩团购");
				holder.tv_itemType.setBackgroundResource(R.drawable.tuiguang_orange);
				holder.tv_date.setText(TimeUtil.getInstance().getFormatMouthDay(StringUtil.StrTrim(heb.getEndTime())) + "止");
			} else {
				holder.tv_itemType.setBackgroundResource(R.drawable.tuiguang_blue);
				holder.tv_itemType.setText("优惠促销");
				holder.tv_date.setText(StringUtil.StrTrimInt(heb.getScore()) + "分");
			}
			// The sold count sits between "已售" and "件", so 5 shows "已售5件".
			holder.tv_sell_num.setText("已售" + StringUtil.StrTrim(heb.getSoldNum()) + "件");
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_describe;
		private TextView tv_sell_num;
		private TextView tv_itemType;
		private TextView tv_new_price;
		private TextView tv_old_price;
		private TextView tv_date;
		private ImageView img_good;
	}
}
