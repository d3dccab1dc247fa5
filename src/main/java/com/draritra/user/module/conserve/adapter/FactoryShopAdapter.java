/*
 * Renders factory shop rows: name, address, distance, score, a rounded image, one view per
 * service, a badge when auth is 1, and optionally a call button. Tapping a row opens
 * StoreDetailActivity with the shop id and this adapter's serviceType, packed into a Bundle under
 * the extra "data". talk and serviceType come from the three-argument constructor. The
 * one-argument constructor leaves both at 0, which hides the call button.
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
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.conserve.activity.StoreDetailActivity;
import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.pub.bean.ServiceBean;
import com.draritra.user.module.pub.util.PublicUtil;

import java.util.List;

public class FactoryShopAdapter extends BaseAdapter<FactoryShopBean> {
	/**
	 * A value of 1 shows the call button on every row; any other value hides it.
	 */
	int talk=0;
	/**
	 * Passed unchanged to the detail screen.
	 */
	int serviceType=0;
	/**
	 * Shadows the base class's context field; both hold the constructor argument.
	 */
	Context context;
	public FactoryShopAdapter(Context context) {
		super(context);
		this.context=context;
	}
	
	public FactoryShopAdapter(Context context,int talk,int serviceType) {
		super(context);
		this.context=context;
		this.talk=talk;
		this.serviceType=serviceType;
	}
	/**
	 * Null or empty input gives an empty string. Input of up to 16 characters comes back as is.
	 * Longer input keeps indexes 5 through 21 (or to its end), dropping the first five characters.
	 */
	public String formatAskDoctorListTime(String timeAsk) {
		String tempTime = timeAsk;
		if (TextUtils.isEmpty(timeAsk)) {
			tempTime = "";
		} else if (timeAsk.length() > 16) {
			tempTime = timeAsk.substring(5, Math.min(22, timeAsk.length()));
		}
		return tempTime;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_factory_shop_item, parent, false);
			holder = new ViewHolder();
			holder.img_shop = (ImageView)convertView.findViewById(R.id.img_shop);
			holder.tv_shop = (TextView)convertView.findViewById(R.id.tv_shop);
			holder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);
			holder.tv_distance = (TextView)convertView.findViewById(R.id.tv_distance);
			holder.tv_store = (TextView)convertView.findViewById(R.id.tv_store);
			holder.linear_layout = (LinearLayout)convertView.findViewById(R.id.linear_layout);
			holder.relative_shop = (RelativeLayout)convertView.findViewById(R.id.relative_shop);
			holder.img_talk=(ImageView)convertView.findViewById(R.id.img_talk);
			holder.img_improve=(ImageView)convertView.findViewById(R.id.img_improve);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final FactoryShopBean fsb = dataList.get(position);
		if (fsb!= null) {
			holder.tv_shop.setText(StringUtil.StrTrim(fsb.getName()));
			holder.tv_address.setText(StringUtil.StrTrim(fsb.getAddress()));
			holder.tv_distance.setText(StringUtil.StrTrim(fsb.getDistance()));
			holder.tv_store.setText(StringUtil.StrTrim(fsb.getTotalScore())+"分");

			ImageLoaderUtil.displayRounded(WAPI
					.urlFormatRemote(StringUtil.StrTrim(fsb
							.getImg())), holder.img_shop,10,
					R.drawable.default_image);
			List<ServiceBean> serviceBeans=fsb.getServiceList();
			if(serviceBeans!=null&&serviceBeans.size()>0){
				// Cleared before adding because a recycled row still holds the previous shop's
				// service views; the else branch clears for the same reason.
				holder.linear_layout.removeAllViews();
				for(int j = 0 ;j<serviceBeans.size();j++){
					PublicUtil.addLinear(context, holder.linear_layout, serviceBeans.get(j), null);
				}
			}else{
				holder.linear_layout.removeAllViews();
			}
		}
		// Set on every bind so the listener captures this row's fsb, not the bean the recycled
		// view was first built for.
		holder.relative_shop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StoreDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("factoryShopId", fsb.getId());
				bundle.putInt("serviceType", serviceType);
				intent.putExtra("data", bundle);
				context.startActivity(intent);	
			}
		});
		// Both branches set the visibility, so a recycled row never keeps an earlier row's badge
		// state.
		if(fsb!=null&&StringUtil.StrTrimInt(fsb.getAuth())==1){
			holder.img_improve.setVisibility(View.VISIBLE);
		}else{
			holder.img_improve.setVisibility(View.GONE);
		}
		if(talk==1){
			holder.img_talk.setVisibility(View.VISIBLE);
			holder.img_talk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String phone=StringUtil.StrTrim(fsb.getPhone());
					// Dials only numbers that pass the mobile or landline check. ACTION_DIAL opens
					// the dialer with the number filled in and does not place the call.
					if(StringUtil.checkMobileNumber(phone)||StringUtil.checkTelPhoneNumber(phone)){
					Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
					// NEW_TASK lets startActivity work when context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					}else{
					ToastUtil.showToast("厂店未开通手机号");
					}
				}
			});
		}else{
			// Hidden whenever talk is not 1.
			holder.img_talk.setVisibility(View.GONE);
		}
		return convertView;
	}


	private class ViewHolder {
		ImageView img_shop, img_talk,img_improve;
		TextView tv_shop;
		TextView tv_address;
		TextView tv_distance;
		TextView tv_store;
		LinearLayout linear_layout;
		RelativeLayout relative_shop;
	}
}
