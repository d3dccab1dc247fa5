/*
 * Renders group-buy orders as list rows showing the item name, participant count, pay price, a
 * status label and color, the product image, and the time left until the group-buy ends. Rows are
 * recycled through a ViewHolder stored as the view's tag. Name, counts, image and end time come
 * from the order's nested group-buy item, while price and status come from the order itself.
 */
package com.draritra.user.module.team.adapter;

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
import com.draritra.user.module.team.bean.TeamBuyBean;
import com.draritra.user.module.team.bean.TeamBuyOrderBean;

public class TeamOrderAdapterMy extends MyBaseAdapter<TeamBuyOrderBean> {

    /**
     * Used to look up resource colors in getView.
     */
    Context context;

    public TeamOrderAdapterMy(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_team_order,
                    parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.timerTextView = (TextView) convertView.findViewById(R.id.timer_text_view);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_stutes = (TextView) convertView.findViewById(R.id.tv_stutes);
            holder.img_product = (ImageView) convertView.findViewById(R.id.img_product);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TeamBuyOrderBean pob = dataList.get(position);
        final TeamBuyBean teamBuy = pob.getTeambuy();
        if (pob != null) {
            holder.tv_name.setText(StringUtil.StrTrim(teamBuy
                    .getName()));



            // Shows the sold count against the target count, as sold/total.
            holder.tv_date.setText("参团人数"+ teamBuy.getSaleCount()+"/"+teamBuy.getCount()+"人");
            holder.tv_price.setText("￥"+StringUtil.StrTrim(pob.getTotalPayPrice()));

            // Statuses map to labels in groups: the two paid states share one label, as do the two
            // shipped states. Gray marks waiting states, green marks progressed ones, and red
            // marks expired, cancelled or refund states. Any status not listed falls back to the
            // unpaid label.
            int orderStatus = StringUtil.StrTrimInt(pob.getOrderStatus());
            if(orderStatus == PayConstant.NO_PAY){
                holder.tv_stutes.setText("未支付");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
            }else if(orderStatus == PayConstant.PAY_NO_CONFIRM || orderStatus == PayConstant.PAY_CONFIRM){
                holder.tv_stutes.setText("已支付");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
            }else if(orderStatus == PayConstant.PAY_TELPHONE_CONFIRM){
                holder.tv_stutes.setText("已确认");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
            }else if(orderStatus == PayConstant.PAY_END ){
                holder.tv_stutes.setText("已完成");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
            }else if(orderStatus == PayConstant.PAY_SEND || orderStatus == PayConstant.CASH_SEND){
                holder.tv_stutes.setText("已发货");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
            }else if(orderStatus == PayConstant.CASH_NO_SEND){
                holder.tv_stutes.setText("待发货");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
            }else if(orderStatus == PayConstant.NO_PAY_OVERTIME){
                holder.tv_stutes.setText("已过期");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
            }else if(orderStatus == PayConstant.NO_PAY_CANCELED){
                holder.tv_stutes.setText("已取消");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
            }else if(orderStatus == PayConstant.REFUNDING){
                holder.tv_stutes.setText("退款中");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
            }  else if(orderStatus == PayConstant.REFUNDED){
                holder.tv_stutes.setText("已退款");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
            }else {
                holder.tv_stutes.setText("未支付");
                holder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
            }

            // The product image falls back to the default shop picture.
            ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(teamBuy
                    .getImg())), holder.img_product, R.drawable.shop_list_default_pic);

            // 距离团购结束的剩余时间
            long mills = TimeUtil.getInstance().compareTime2(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm:ss"), teamBuy.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            // Splits the milliseconds into whole days, hours, minutes and seconds by subtracting
            // each larger unit in turn. For 90061000 ms this gives 1 day, leaving 3661000 for 1
            // hour, then 61000 for 1 minute and 1000 for 1 second.
            int day = (int) (mills/(24*60*60*1000));
            // The long literal keeps the day count times a day's milliseconds from overflowing int
            // once the count reaches 25 days.
            long dayMill = day*86400000L;
            int hour = (int) ((mills-dayMill)/(60*60*1000));
            int min = (int) ((mills-dayMill -(60*60*1000)*hour)/(60*1000));
            int second = (int) ((mills-dayMill -(60*60*1000)*hour - (60*1000)*min)/1000);
            // The countdown text is set only when the row is bound; nothing here refreshes it
            // afterwards.
            holder.timerTextView.setText("距离结束还有"+day+"天"+hour+"时"+min+"分"+second+"秒");
        }

        return convertView;
    }



    /**
     * Holds the row's views so reused rows skip the lookups.
     */
    private class ViewHolder {

        // 团购项目名称
        private TextView tv_name;

        private TextView tv_date;

        private ImageView img_product;

        // 订单价格
        private TextView tv_price;

        // 支付状态
        private TextView tv_stutes;

        private TextView timerTextView;
    }
}
