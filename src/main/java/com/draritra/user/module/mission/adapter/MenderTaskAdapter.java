/*
 * Shows the mender offers for a task, one row per offer with name, score, price, description, a
 * dial button and a pay button. getView binds the TaskOfferBean at the row's position and attaches
 * new click listeners on every call, so a reused row acts on its current offer. Tapping pay builds
 * a ServiceOrderBean from the offer plus the name given through setMainName, then opens
 * PayActivity for a result. The adapter's context must therefore be an Activity.
 */
package com.draritra.user.module.mission.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.mission.bean.TaskOfferBean;
import com.draritra.user.module.pub.bean.MaintainBean;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.shop.activity.PayActivity;

public class MenderTaskAdapter extends BaseAdapter<TaskOfferBean> {

	/**
	 * Copied into the order's MaintainBean when pay is tapped; it stays null until setMainName is
	 * called.
	 */
	private String mainName;

	public MenderTaskAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TaskOfferBean task = dataList.get(position);
		ViewHolder hodler = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_mender_task_item,
					parent, false);
			hodler = new ViewHolder();
			hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			hodler.tv_score = (TextView) convertView
					.findViewById(R.id.tv_score);
			hodler.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			hodler.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			hodler.tv_describe = (TextView) convertView
					.findViewById(R.id.tv_describe);
			hodler.btn_phone = (ImageView) convertView
					.findViewById(R.id.btn_phone);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		// bound on every call so a recycled row dials its current task
		hodler.btn_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + task.getTelphone()));
				// The new-task flag lets the dial screen be started from the adapter's context
				// even when that context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		hodler.tv_name.setText(StringUtil.StrTrim(task.getName()));
		hodler.tv_score.setText(StringUtil.StrTrim(task.getScore()) + "分");
		hodler.tv_price.setText("￥" + StringUtil.StrTrim(task.getPrice()));
		hodler.tv_describe.setText(StringUtil.StrTrim(task.getDescription()));
		// The order carries the offer id as its order number and the offer's name as the mender.
		// Price, receiverId (passed as menderId) and ORDER_TASK as the type travel beside it in a
		// Bundle sent under the extra "data".
		hodler.tv_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceOrderBean bean = new ServiceOrderBean();
				bean.setProviderType(2);
				bean.setOrderNO(task.getId() + "");
				MenderBean mender = new MenderBean();
				mender.setName(task.getName());

				bean.setMender(mender);

				MaintainBean maintain = new MaintainBean();
				maintain.setName(mainName);
				bean.setMaintain(maintain);

				Bundle b = new Bundle();
				b.putSerializable("order", bean);
				b.putFloat("price", StringUtil.StrTrimFloat(task.getPrice()));
				b.putInt("menderId",
						StringUtil.StrTrimInt(task.getReceiverId()));
				MyUtil.showLog("getReceiverId",
						StringUtil.StrTrimInt(task.getReceiverId()) + "");
				b.putInt("type", PayConstant.ORDER_TASK);
				Intent it = new Intent(context, PayActivity.class);
				// The cast needs an Activity context; PayActivity's result returns to that
				// Activity's onActivityResult with request code 100.
				it.putExtra("data", b);
				((Activity) context).startActivityForResult(it, 100);
			}
		});
		// An isWin value of 1 hides the pay button for this offer; any other value shows it, which
		// also restores the button on a reused row.
		if (StringUtil.StrTrimInt(task.getIsWin()) == 1) {
			hodler.tv_pay.setVisibility(View.GONE);
		} else {
			hodler.tv_pay.setVisibility(View.VISIBLE);
		}
		// The dial button is shown only when the telephone string is non-null and non-empty.
		if (task.getTelphone() != null && task.getTelphone().length() > 0) {
			hodler.btn_phone.setVisibility(View.VISIBLE);
		} else {
			hodler.btn_phone.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_score;
		private TextView tv_pay;
		private TextView tv_price;
		private TextView tv_describe;
		private ImageView btn_phone;
	}

	/**
	 * Applies to every row: pay taps made after this call put this name in the order's maintain
	 * entry.
	 */
	public void setMainName(String mainName) {
		this.mainName = mainName;
	}
}
