/*
 * Shows the user's cars, one row each with brand, series, model info, purchase month and driving
 * distance, and highlights the default car. getView fills the texts from a UserCarBean, then
 * gathers six text views into an array that starts with tv_infor. It hands that array and the star
 * image to setTextColor, and the isDefault flag chooses the highlighted or muted style. Views are
 * cached in a ViewHolder kept as the row's tag.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.bean.UserCarBean;

/**
 * 我的车的适配器
 * 
 */
public class MyCarAdapter extends BaseAdapter<UserCarBean> {
	private Context context;

	public MyCarAdapter(Context context) {
		super(context);
		this.context = context;
	}

	private class ViewHolder {
		private TextView tv_infor, tv_mend, tv_brand, tv_service, tv_model, tv_buyed, tv_distance;
		private ImageView img_star;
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
			convertView = inflater.inflate(R.layout.layout_mycar_item, parent, false);
			holder = new ViewHolder();
			holder.tv_infor = (TextView) convertView.findViewById(R.id.tv_infor);
			holder.tv_mend = (TextView) convertView.findViewById(R.id.tv_mend);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_service = (TextView) convertView.findViewById(R.id.tv_service);
			holder.tv_model = (TextView) convertView.findViewById(R.id.tv_model);
			holder.tv_buyed = (TextView) convertView.findViewById(R.id.tv_buyed);
			holder.img_star = (ImageView) convertView.findViewById(R.id.img_star);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserCarBean bean = dataList.get(position);
		if (bean != null) {
			holder.tv_brand.setText(context.getResources().getString(R.string.mycar_brand)
					+ StringUtil.StrTrim(bean.getBrandName()));
			holder.tv_service
					.setText(context.getResources().getString(R.string.mycar_service)
							+ StringUtil.StrTrim(bean.getSeriesName()));
			holder.tv_model.setText(context.getResources().getString(R.string.mycar_model)
					+ StringUtil.StrTrim(bean.getInfo()));
			String buyedTime = StringUtil.StrTrimMonth(bean.getBuyTime());
			holder.tv_buyed.setText(
					context.getResources().getString(R.string.mycar_buyed) + buyedTime);
			// The distance sits between two resource strings, the label before it and the unit
			// after it.
			holder.tv_distance.setText(context.getResources().getString(R.string.mycar_distance)
					+ StringUtil.StrTrim(bean.getDrivingDistance())
					+ context.getResources().getString(R.string.mycar_distance_unit));
			// tv_infor must stay first because setTextColor colours index 0 differently. tv_mend
			// is not in the array, so its colour is never changed here.
			TextView[] tvCollector = { holder.tv_infor, holder.tv_brand, holder.tv_service, holder.tv_model,
					holder.tv_buyed, holder.tv_distance };
			if (StringUtil.StrTrimInt(bean.getIsDefault()) == 1) {
				this.setTextColor(tvCollector, holder.img_star, 1);
			} else {
				this.setTextColor(tvCollector, holder.img_star, 0);
			}
		}
		return convertView;
	}

}
