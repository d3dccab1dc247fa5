/*
 * Binds insurance order rows for a list. getView inflates the service-order row layout when no
 * recycled row is offered and caches its five text views in a ViewHolder stored as the view's tag.
 * It then fills those views from the InsuranceOrderBean at that position. The inflater, context
 * and dataList it reads are not declared here, so they come from MyBaseAdapter, which holds the
 * list contents.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;
import com.draritra.user.module.pub.util.PayConstant;

public class InsuranceOrderAdapterMy extends MyBaseAdapter<InsuranceOrderBean>{

	public InsuranceOrderAdapterMy(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse, so the layout is inflated with
		// attachToRoot false and the lookups run once; a reused row gets its holder back from the
		// tag set below.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_service_order_item, parent,false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			holder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
			holder.tv_stutes = (TextView) convertView.findViewById(R.id.tv_stutes);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag(); 
		}
		InsuranceOrderBean insurance = dataList.get(position);
		if(insurance!=null){
			holder.tv_name.setText(StringUtil.StrTrim(insurance.getUserCarInfo()));
			holder.tv_shop.setText(context.getResources().getString(R.string.mine_evaluate_shop)+" "+StringUtil.StrTrim(insurance.getCompanyName()));
			holder.tv_date.setText(context.getResources().getString(R.string.mine_evaluate_time)+" "+TimeUtil.getInstance().formatReplyTime2(insurance.getCreateTime()));
			// Price shows ￥ plus the discount amount only when that amount converts to a number
			// above zero; a discount of 0, for example, shows the 核算中 (still being calculated)
			// label instead.
			if(StringUtil.StrTrimFloat(insurance.getDiscountAmount())>0)
				holder.tv_price.setText(context.getResources().getString(R.string.mine_evaluate_price)+" ￥"+StringUtil.StrTrim(insurance.getDiscountAmount()));
			else
				holder.tv_price.setText(context.getResources().getString(R.string.mine_evaluate_price)+" 核算中");
			// The status string is converted to an int and matched against five PayConstant policy
			// codes: paid and in effect show green, awaiting payment and under review show gray,
			// and a failed review shows red.
			int orderStatus = StringUtil.StrTrimInt(insurance.getStatus());
			if(orderStatus == PayConstant.POLICY_PAY){
				holder.tv_stutes.setText("已支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			}
			else if(orderStatus == PayConstant.POLICY_AUDIT_NO_PAY){
				holder.tv_stutes.setText("待支付");   
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			} 
			else if(orderStatus == PayConstant.POLICY_EFFECT){
				holder.tv_stutes.setText("已生效");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			} 
			else if(orderStatus == PayConstant.POLICY_AUDIT_NO_PASS){
				holder.tv_stutes.setText("审核未通过");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			}
			else if(orderStatus == PayConstant.POLICY_AUDITING){
				holder.tv_stutes.setText("审核中");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			}
		}
		
		
		return convertView;
	}
	private class ViewHolder{
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_shop;
		private TextView tv_price;
		private TextView tv_stutes;
	} 

}
