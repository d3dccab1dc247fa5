/*
 * Binds shop rows for a list. Each row shows name, address, distance, score, a rounded image and
 * one chip per service, plus an auth badge and an optional call icon. Rows are reused through a
 * ViewHolder, so every per-row view is set or cleared on each bind. Tapping a row opens
 * StoreDetailActivity with the shop id and this adapter's serviceType in a "data" bundle.
 */
package com.draritra.user.module.conserve.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.conserve.activity.StoreDetailActivity;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.pub.bean.ServiceBean;
import com.draritra.user.module.pub.util.PublicUtil;

import java.util.List;

/**
 * description：厂店列表的适配类
 * 
 */
public class FactoryShopAdapterMy extends MyBaseAdapter<FactoryShopBean> {
	Context context;
	//是否显示打电话的图标
	int talk =0;
	//服务类型
	int serviceType =0;

	/**
	 * Leaves talk and serviceType at 0, so rows show no call icon and open the detail page with
	 * service type 0.
	 */
	public FactoryShopAdapterMy(Context context) {
		super(context);
		this.context = context;
	}
	
	public FactoryShopAdapterMy(Context context,int talk,int serviceType) {
		super(context);
		this.context = context;
		this.talk = talk;
		this.serviceType = serviceType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views are looked up once, then cached in the tag.
		// Recycled rows take the holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_factory_shop_item, parent, false);
			holder = new ViewHolder();
			holder.img_shop = (ImageView) convertView
					.findViewById(R.id.img_shop);
			holder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.tv_store = (TextView) convertView
					.findViewById(R.id.tv_store);

			holder.linear_layout = (LinearLayout) convertView
					.findViewById(R.id.linear_layout);

			holder.relative_shop = (RelativeLayout) convertView
					.findViewById(R.id.relative_shop);

			holder.img_talk = (ImageView) convertView
					.findViewById(R.id.img_talk);

			holder.img_improve = (ImageView) convertView
					.findViewById(R.id.img_improve);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FactoryShopBean fsb = dataList.get(position);

		if (fsb != null) {
			// 名称
			holder.tv_shop.setText(StringUtil.StrTrim(fsb.getName()));
			// 地址
			holder.tv_address.setText(StringUtil.StrTrim(fsb.getAddress()));
			// 距离
			holder.tv_distance.setText(StringUtil.StrTrim(fsb.getDistance()));
			// 评分
			holder.tv_store.setText(StringUtil.StrTrim(fsb.getTotalScore())+"分");
			// 图片
			ImageLoaderUtil.displayRounded(WAPI.urlFormatRemote(StringUtil.StrTrim(fsb.getImg())), holder.img_shop, 10, R.drawable.default_image);
			// 服务项目
			List<ServiceBean> list = fsb.getServiceList();
			// Chips are removed in both branches because a recycled row would otherwise keep the
			// previous shop's services. Each ServiceBean then adds one chip through
			// PublicUtil.addLinear.
			if(list!=null && list.size()>0){
				holder.linear_layout.removeAllViews();
				for (int i = 0; i < list.size(); i++) {
					PublicUtil.addLinear(context, holder.linear_layout,
							list.get(i), null);
				}
			}else{
				holder.linear_layout.removeAllViews();
			}
		}
		
		

		// The listener is set again on each bind, so a reused row opens the shop now at this
		// position. StoreDetailActivity reads the keys "factoryShopId" and "serviceType" from
		// inside "data".
		holder.relative_shop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,StoreDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("factoryShopId", fsb.getId());
				bundle.putInt("serviceType", serviceType);
				intent.putExtra("data", bundle);
				context.startActivity(intent);
			}
		});

	
		
		// The badge shows only when auth is exactly 1. It is set both ways because the row may be
		// reused.
		if (fsb != null && StringUtil.StrTrimInt(fsb.getAuth()) == 1) {
			holder.img_improve.setVisibility(View.VISIBLE);
		} else {
			holder.img_improve.setVisibility(View.GONE);
		}
		// Only talk == 1 shows the icon. Its dialer opens only for a trimmed number that passes
		// the mobile or landline check; otherwise a toast shows.
		if(talk==1){
			holder.img_talk.setVisibility(View.VISIBLE);
			holder.img_talk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 拨打厂店手机号
					String phone = StringUtil.StrTrim(fsb.getPhone());
					if (StringUtil.checkMobileNumber(phone) || StringUtil.checkTelPhoneNumber(phone)) {
						Intent intent = new Intent(
								Intent.ACTION_DIAL,
								Uri.parse("tel:" + phone));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						ToastUtil.showToast("厂店未开通手机号");
					}
				}
			});
		}else{
			holder.img_talk.setVisibility(View.GONE);
		}
		

		return convertView;
	}

	/**
	 * Empty or null text becomes "". Text of 16 characters or fewer is returned unchanged, and
	 * longer text keeps characters 5 up to at most 22. A 19-character string keeps characters 5 to
	 * 18 (14 characters); a 30-character one keeps 5 to 21 (17 characters).
	 */
	public String formatAskDoctorListTime(String replyTime) {
		if (TextUtils.isEmpty(replyTime)) {
			replyTime = "";
		} else if (replyTime.length() > 16) {
			replyTime = replyTime.substring(5,
					Math.min(22, replyTime.length()));
		}
		return replyTime;
	}

	private class ViewHolder {
		ImageView img_improve;
		ImageView img_shop;
		ImageView img_talk;
		TextView tv_shop;
		TextView tv_address;
		TextView tv_distance;
		TextView tv_store;
		LinearLayout linear_layout;
		RelativeLayout relative_shop;
	}
}
