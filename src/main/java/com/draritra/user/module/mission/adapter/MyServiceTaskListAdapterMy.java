/*
 * Binds each ServiceTaskBean to a row showing appointment time, car info, chosen service items and
 * a status label. The label's text and color come from comparing the task's parsed status against
 * PayConstant codes in a fixed if-else order. For the unpaid code, the parsed offer count picks
 * between two labels. A status matching none of the listed codes falls through to the same "待接单"
 * text and gray color used for an unpaid task with no offers.
 */
package com.draritra.user.module.mission.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.mission.bean.ServiceTaskBean;
import com.draritra.user.module.pub.util.PayConstant;

@SuppressWarnings("unused")
public class MyServiceTaskListAdapterMy extends MyBaseAdapter<ServiceTaskBean>{	
	public MyServiceTaskListAdapterMy(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches child views only when there is no recycled row to reuse.
		if (convertView == null) {
			convertView=inflater.inflate(R.layout.layout_service_task_item, parent,false);
			holder = new ViewHolder();
			holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_car=(TextView)convertView.findViewById(R.id.tv_car);
			holder.tv_service=(TextView)convertView.findViewById(R.id.tv_service);
			holder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceTaskBean task=dataList.get(position);
		// The time line is the mender_service_time string resource followed by the trimmed
		// appointment time.
		holder.tv_time.setText(context.getResources().getString(R.string.mender_service_time)
				+StringUtil.StrTrim(task.getAppointTime()));
		// The car is optional; clearing the text keeps a recycled row from showing the previous
		// task's car.
		if(task.getUserCar()!=null){
			holder.tv_car.setText(StringUtil.StrTrim(task.getUserCar().getInfo()));
		}else{
			holder.tv_car.setText("");
		}
		// Produces "label:items" from the task_service_chose resource and the item names.
		holder.tv_service.setText(context.getResources().getString(R.string.task_service_chose)
				+":"+StringUtil.StrTrim(task.getItemNames()));
		
		// Both values are parsed with StringUtil.StrTrimInt because the bean holds nullable
		// Integer fields.
		int offerCount=StringUtil.StrTrimInt(task.getOfferCount());
		int orderStatus=StringUtil.StrTrimInt(task.getStatus());
		// Unpaid with zero offers reads "待接单"; any other count, e.g. 3, reads "待支付".
		if(orderStatus==PayConstant.NO_PAY){
			if(offerCount==0){
				holder.tv_type.setText("待接单");
			}else{
				holder.tv_type.setText("待支付");
			}
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
		}else if(orderStatus==PayConstant.PAY_NO_CONFIRM||orderStatus==PayConstant.PAY_CONFIRM){
			holder.tv_type.setText("已支付");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.green_dark));
		}else if(orderStatus==PayConstant.PAY_TELPHONE_CONFIRM){
			holder.tv_type.setText("已确认");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.green_dark));
		}else if(orderStatus==PayConstant.PAY_END){
			holder.tv_type.setText("已完结");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.green_dark));
		}else if (orderStatus == PayConstant.PAY_SEND || orderStatus == PayConstant.CASH_SEND) {
			holder.tv_type.setText("已发货");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.green_dark));
		}else if (orderStatus == PayConstant.CASH_NO_SEND) {
			holder.tv_type.setText("待发货");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
		}else if (orderStatus == PayConstant.NO_PAY_OVERTIME) {
			holder.tv_type.setText("已过期");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.red));
		}else if (orderStatus == PayConstant.NO_PAY_CANCELED) {
			holder.tv_type.setText("已取消");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.red));
		}else if (orderStatus == PayConstant.REFUNDING) {
			holder.tv_type.setText("退款中");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.red));
		}else if (orderStatus == PayConstant.REFUNDED) {
			holder.tv_type.setText("已退款");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.red));
		}else {
			holder.tv_type.setText("待接单");
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
		}
		
		return convertView;
	}
	
	/**
	 * Caches the four text views in the row's tag.
	 */
	private class ViewHolder {
    	private TextView tv_time,tv_car,tv_service,tv_type;
    }
}
