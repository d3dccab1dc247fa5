/*
 * Binds each TaskOfferBean in the adapter's list to a row showing name, score, price and
 * description, with a dial button and a pay button. The dial button opens the phone dialer with
 * the task's number and is hidden when that number is null or empty. The pay button builds a
 * ServiceOrderBean from the task and from the name given to setMainName. It packs that order with
 * the price, receiver id and order type into a Bundle and starts PayActivity for a result with
 * request code 100, so the adapter's Context must be an Activity. The pay button is hidden when
 * the task's win flag parses to 1.
 */
package com.draritra.user.module.mission.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.mission.bean.TaskOfferBean;
import com.draritra.user.module.pub.bean.MaintainBean;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.bean.ServiceOrderBean;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.shop.activity.PayActivity;

@SuppressWarnings("unused")
public class MenderTaskAdapterMy extends MyBaseAdapter<TaskOfferBean>{
	/**
	 * Read when the pay button is tapped, not when the row is bound, so the order carries whatever
	 * setMainName last stored; before any call it is null.
	 */
	private String mainName;
	public MenderTaskAdapterMy(Context context) {
		super(context);
	}
	public void setMainName(String mainName) {
		this.mainName = mainName;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so both click listeners below capture this position's bean rather than whatever
		// the row shows later.
		final TaskOfferBean task=dataList.get(position);
		ViewHolder holder = null;
		// A fresh row is inflated and its child views are looked up once, then kept in the tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			convertView=inflater.inflate(R.layout.layout_mender_task_item, parent,false);
			holder = new ViewHolder();
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_score=(TextView)convertView.findViewById(R.id.tv_score);
			holder.tv_pay=(TextView)convertView.findViewById(R.id.tv_pay);
			holder.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
			holder.tv_describe=(TextView)convertView.findViewById(R.id.tv_describe);
			holder.btn_phone=(ImageView)convertView.findViewById(R.id.btn_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// bound on every call so a recycled row dials its current task's number
		holder.btn_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+task.getTelphone()));
			    // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when context is not an
			    // Activity.
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(intent);
			}
		});
		holder.tv_name.setText(StringUtil.StrTrim(task.getName()));
		holder.tv_score.setText(StringUtil.StrTrim(task.getScore())+"分");
		holder.tv_price.setText("￥"+StringUtil.StrTrim(task.getPrice()));
		holder.tv_describe.setText(StringUtil.StrTrim(task.getDescription()));
		holder.tv_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                final ServiceOrderBean order = new ServiceOrderBean();
                order.setProviderType(2);
                // The order number is the task id as text, so id 57 becomes "57".
                order.setOrderNO(task.getId()+"");

                // The mender and maintain beans carry only names: the task's name and mainName.
                MenderBean mender = new MenderBean();
                mender.setName(task.getName());
                order.setMender(mender);

                MaintainBean main = new MaintainBean();
                main.setName(mainName);
                order.setMaintain(main);

                Bundle bundle=new Bundle();
                bundle.putSerializable("order", order);
                // Price and receiver id are converted by StringUtil.StrTrimFloat and StrTrimInt
                // before being stored under "price" and "menderId".
                bundle.putFloat("price", StringUtil.StrTrimFloat(task.getPrice()));
                bundle.putInt("menderId", StringUtil.StrTrimInt(task.getReceiverId()));
                MyUtil.showLog("getReceiverId", StringUtil.StrTrimInt(task.getReceiverId())+"");
                bundle.putInt("type", PayConstant.ORDER_TASK);

                // The Bundle travels as the single extra "data"; the cast below throws
                // ClassCastException if context is not an Activity, and the result returns to that
                // Activity with request code 100.
                Intent intent=new Intent(context,PayActivity.class);
                intent.putExtra("data", bundle);
                ((Activity)context).startActivityForResult(intent, 100);
			}
		});
		// Both branches set visibility so a recycled row never keeps the previous task's state;
		// only a parsed value of 1 hides the pay button.
		if(StringUtil.StrTrimInt(task.getIsWin())==1){
			holder.tv_pay.setVisibility(View.GONE);
		}else{
			holder.tv_pay.setVisibility(View.VISIBLE);
		}
        // The dial button is shown only for a non-null, non-empty number, which guards the
        // unchecked tel: URI built in the listener.
        if(task.getTelphone()!=null&&task.getTelphone().length()>0){
            holder.btn_phone.setVisibility(View.VISIBLE);
        }else{
            holder.btn_phone.setVisibility(View.GONE);
        }
		return convertView;
	}

	/**
	 * Holds the row's child views in the convertView tag so getView skips findViewById on reuse.
	 */
	private class ViewHolder {
		private TextView tv_pay, tv_name, tv_score,tv_price,tv_describe;
		private ImageView btn_phone;
	}
}
