/*
 * Lists car parts in a popup, with a quantity stepper on each row. The minus and plus buttons read
 * the quantity from the row's EditText, write it back to the bean in dataList, and refresh the
 * total as unit discount price times quantity. Tapping a row sends its position and current
 * quantity through OnClickCallBackListener in a Bundle, then dismisses the popup.
 */
package com.draritra.user.module.conserve.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.bean.CarPartsBean;

public class PartDialogAdapter extends BaseAdapter<CarPartsBean> {
	PopupWindow popupWindow;
	OnClickCallBackListener onClickCallBackListener;

	public PartDialogAdapter(Context context, PopupWindow popupWindow,
			OnClickCallBackListener onClickCallBackListener) {
		super(context);
		this.popupWindow = popupWindow;
		this.onClickCallBackListener = onClickCallBackListener;
	}

	/**
	 * Called on every bind, so both listeners capture the current position and bean even in a
	 * recycled view.
	 */
	private void setTextData(final int position, final CarPartsBean cpb,
			final ImageView img_subtract, final ImageView img_add,
			final EditText et_num, final TextView tv_change_price) {
		img_subtract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reads the EditText, so the step starts from whatever quantity is shown there.
				int num = StringUtil
						.StrTrimInt(et_num.getText().toString().trim());
				// Stops at 1: when the quantity is 1, the minus button does nothing.
				if (num > 1) {
					--num;
					// With a unit price parsed as 12.5 and a quantity of 3, the text reads ￥37.5.
					tv_change_price.setText("￥"
							+ (StringUtil.StrTrimFloat(cpb.getDiscountPrice()))
							* num);
					dataList.get(position).setNum(num);
					et_num.setText(num + "");
				}
			}
		});
		img_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int num = StringUtil
						.StrTrimInt(et_num.getText().toString().trim());
				// The quantity has no upper bound.
				++num;
				tv_change_price.setText("￥"
						+ (StringUtil.StrTrimFloat(cpb.getDiscountPrice()))
						* num);
				dataList.get(position).setNum(num);
				et_num.setText(num + "");
			}
		});
		
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_parts_item,
					parent, false);
			holder = new ViewHolder();
			holder.tv_change_name = (TextView) convertView
					.findViewById(R.id.tv_change_name);
			holder.tv_change_num = (TextView) convertView
					.findViewById(R.id.tv_change_num);
			holder.tv_change_price = (TextView) convertView
					.findViewById(R.id.tv_change_price);
			holder.img_subtract = (ImageView) convertView
					.findViewById(R.id.img_subtract);
			holder.img_add = (ImageView) convertView.findViewById(R.id.img_add);
			holder.et_num = (EditText) convertView.findViewById(R.id.et_num);
			holder.relative = (RelativeLayout) convertView
					.findViewById(R.id.relative);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarPartsBean cpb = dataList.get(position);
		holder.tv_change_name.setText(StringUtil.StrTrim(cpb.getName()));
		holder.tv_change_num.setText("单价："+StringUtil.StrTrim(cpb.getDiscountPrice()));
		// The same product the buttons show, but built from the stored quantity, so a recycled row
		// shows this part's total.
		holder.tv_change_price.setText("￥"
				+ (StringUtil.StrTrimFloat(cpb.getDiscountPrice()))
				* (StringUtil.StrTrimInt(cpb.getNum())));
		holder.et_num.setText(StringUtil.StrTrim(cpb.getNum()));
		setTextData(position, cpb, holder.img_subtract, holder.img_add,
				holder.et_num, holder.tv_change_price);
		holder.relative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CarPartsBean cpb = dataList.get(position);
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				// Reads num from the bean that the stepper buttons update, so the callback gets
				// the latest stepped quantity.
				bundle.putInt("num", cpb.getNum());
				onClickCallBackListener.onClickCallBack(bundle);
				// Dismissed only after the callback has received the data.
				popupWindow.dismiss();
			}
		});
		return convertView;
	}


	private class ViewHolder {
        ImageView img_subtract;
        ImageView img_add;
        EditText et_num;
		TextView tv_change_name,tv_change_num,tv_change_price;

	    RelativeLayout relative;
	}
}
