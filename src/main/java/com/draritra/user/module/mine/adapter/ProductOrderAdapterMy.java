/*
 * Binds shop product orders. getView inflates the product order row once per recycled view and
 * caches its views in a ViewHolder tag. It then fills the name, formatted time, total price, a
 * status label and the first product's thumbnail from the ProductOrderBean at that position.
 * Status codes the chain does not list fall to the final else and read as 未支付 (unpaid).
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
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
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.shop.bean.ProductOrderBean;

public class ProductOrderAdapterMy extends MyBaseAdapter<ProductOrderBean>{

	/**
	 * Package-private copy of the constructor's Context, used for colour resources when setting
	 * the status text.
	 */
	Context context;
	public ProductOrderAdapterMy(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_item_product_order, parent,false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
			holder.tv_stutes = (TextView) convertView.findViewById(R.id.tv_stutes);
			holder.img_product = (ImageView) convertView.findViewById(R.id.img_product);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag(); 
		}
		ProductOrderBean pob = dataList.get(position);
		if(pob!=null){
			holder.tv_name.setText(StringUtil.StrTrim(pob.getFullname()));
			holder.tv_date.setText(TimeUtil.getInstance().formatReplyTime2(StringUtil.StrTrim(pob.getTime())));
			holder.tv_price.setText("￥"+StringUtil.StrTrim(pob.getTotalPayPrice()));
			// Several codes share a label: PAY_NO_CONFIRM and PAY_CONFIRM both show 已支付 (paid),
			// and PAY_SEND and CASH_SEND both show 已发货 (shipped). Green marks paid, confirmed,
			// completed or shipped orders, gray marks unpaid orders or those awaiting shipment,
			// and red marks expired, cancelled, refunding or refunded ones.
			int orderStatus = StringUtil.StrTrimInt(pob.getOrderStatus());
			if(orderStatus==PayConstant.NO_PAY){
				holder.tv_stutes.setText("未支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			}
			else if(orderStatus==PayConstant.PAY_NO_CONFIRM||orderStatus==PayConstant.PAY_CONFIRM){
				holder.tv_stutes.setText("已支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			}
			else if(orderStatus==PayConstant.PAY_TELPHONE_CONFIRM){
				holder.tv_stutes.setText("已确认");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			}
			else if(orderStatus==PayConstant.PAY_END){
				holder.tv_stutes.setText("已完结");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			}
			else if(orderStatus==PayConstant.PAY_SEND||orderStatus==PayConstant.CASH_SEND){
				holder.tv_stutes.setText("已发货");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
			}
			else if(orderStatus==PayConstant.CASH_NO_SEND){
				holder.tv_stutes.setText("待发货");  
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			}
			else if(orderStatus==PayConstant.NO_PAY_OVERTIME){
				holder.tv_stutes.setText("已过期");  
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			}
			else if(orderStatus==PayConstant.NO_PAY_CANCELED){
				holder.tv_stutes.setText("已取消");  
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			}
			else if(orderStatus==PayConstant.REFUNDING){
				holder.tv_stutes.setText("退款中");  
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			}
			else if(orderStatus==PayConstant.REFUNDED){
				holder.tv_stutes.setText("已退款");  
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
			}
			else {
				holder.tv_stutes.setText("未支付");
				holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
			}
			// Only the first product's image is shown, so each order is expected to carry at least
			// one product, since get(0) on an empty list throws IndexOutOfBoundsException. The
			// path becomes a remote URL through WAPI.urlFormatRemote and is loaded with a default
			// drawable passed alongside.
			String img = StringUtil.StrTrim(pob.getProducts().get(0).getImage());
			ImageLoaderUtil.display(WAPI.urlFormatRemote(img), holder.img_product, R.drawable.shop_list_default_pic);
		}
		
		
		return convertView;
	}

	private class ViewHolder{
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_price;
		private TextView tv_stutes;
		private ImageView img_product;
	}

}
