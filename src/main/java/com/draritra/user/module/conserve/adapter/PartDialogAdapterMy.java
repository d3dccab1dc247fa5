/*
 * Lists car parts inside a popup. Each row shows the name, unit price, line total and an editable
 * quantity with minus and plus buttons. The buttons write the new quantity back into the list
 * item, so rebinding and selection both see it. Tapping a row reports its position and quantity to
 * the callback and closes the popup.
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
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.pub.bean.CarPartsBean;

/**
 * description：自定义弹出框里面的配件列表适配器
 * 
 */
public class PartDialogAdapterMy extends MyBaseAdapter<CarPartsBean> {
	PopupWindow popupWindow;
	OnClickCallBackListener onClickCallBackListener;

	/**
	 * The popup is dismissed after each pick, and the listener receives the picked row's position
	 * and quantity.
	 */
	public PartDialogAdapterMy(Context context, PopupWindow popupWindow,OnClickCallBackListener onClickCallBackListener) {
		super(context);
		this.popupWindow = popupWindow;
		this.onClickCallBackListener = onClickCallBackListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_parts_item, parent,
					false);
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

		final CarPartsBean cpb = dataList.get(position);

		holder.tv_change_name.setText(StringUtil.StrTrim(cpb.getName()));
		holder.tv_change_num.setText("单价："
				+ StringUtil.StrTrim(cpb.getDiscountPrice()));
		// The line total is unit price times quantity as a float, so 12.5 and 3 give "￥37.5", and
		// 10 and 2 give "￥20.0".
		holder.tv_change_price.setText("￥"
				+ StringUtil.StrTrimFloat(cpb.getDiscountPrice())
				* StringUtil.StrTrimInt(cpb.getNum()));
		holder.et_num.setText(StringUtil.StrTrim(cpb.getNum()));

		// 加减按钮
		setTextData(position, cpb, holder.img_subtract, holder.img_add,
				holder.et_num, holder.tv_change_price);

		// 选择配件
		holder.relative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the item at click time, so a quantity changed by the buttons is the one
				// that gets reported.
				CarPartsBean carPart = dataList.get(position);
				Bundle data = new Bundle();
				data.putInt("position", position);
				data.putInt("num", carPart.getNum());
				onClickCallBackListener.onClickCallBack(data);
				popupWindow.dismiss();
			}
		});

		return convertView;
	}

	// 加减处理
	private void setTextData(final int position, final CarPartsBean cpb,
			ImageView img_subtract, ImageView img_add,
			final EditText et_num, final TextView tv_change_price) {
		img_subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The quantity is read from the text field, so a value the user typed is the
				// starting point.
				int num = StringUtil.StrTrimInt(et_num.getText().toString()
						.trim());
				// Minus does nothing at 1 or below, so this button never takes the quantity under
				// 1. For example, 3 at unit price 10.0 becomes 2, with the total "￥20.0".
				if (num > 1) {
					num--;
					tv_change_price.setText("￥"
							+ StringUtil.StrTrimFloat(cpb.getDiscountPrice())
							* (num));
					dataList.get(position).setNum(num);
					et_num.setText("" + num);
				}
			}
		});
		img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = StringUtil.StrTrimInt(et_num.getText().toString()
						.trim());
				// Plus has no upper limit.
				num++;
				tv_change_price.setText("￥"
						+ StringUtil.StrTrimFloat(cpb.getDiscountPrice())
						* (num));
				// Written back into the list, so a recycled row shows the new number on its next
				// bind.
				dataList.get(position).setNum(num);
				et_num.setText("" + num);
			}
		});
	}

	private class ViewHolder {
		TextView tv_change_name;// 名称
		TextView tv_change_num;// 单价
		TextView tv_change_price;// 价格
		ImageView img_subtract;// 减
		ImageView img_add;// 加
		EditText et_num;// 数量
		RelativeLayout relative;
	}
}
