/*
 * Binds group-buy orders to rows of layout_item_team_order, recycling rows through a ViewHolder
 * kept in the view's tag. Each order supplies the paid total and a status code, and its nested
 * team-buy record supplies the name, the joined and required participant counts, the product image
 * and the end time. The status code is matched against PayConstant values to choose a label and
 * colour. A countdown to the end time is split into days, hours, minutes and seconds and written
 * once per binding, so it only changes when the row is bound again.
 */
package com.draritra.user.module.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.module.pub.util.PayConstant;
import com.draritra.user.module.team.bean.TeamBuyBean;
import com.draritra.user.module.team.bean.TeamBuyOrderBean;

/**
 * 拼团订单列表
 */

public class TeamOrderAdapter extends BaseAdapter<TeamBuyOrderBean> {
    /**
     * Used to resolve the status colours.
     */
    Context context;
    public TeamOrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only on first inflation; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_team_order, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.timerTextView = (TextView) convertView.findViewById(R.id.timer_text_view);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_stutes = (TextView) convertView.findViewById(R.id.tv_stutes);
            viewHolder.img_product = (ImageView) convertView.findViewById(R.id.img_product);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TeamBuyOrderBean bean = dataList.get(position);
        TeamBuyBean teamBuyBean = bean != null ? bean.getTeambuy() : null;
        if (bean != null) {
            viewHolder.tv_name.setText(StringUtil.StrTrim(teamBuyBean.getName()));
            // Shows joined over required, e.g. 3 of 5 gives "参团人数3/5人".
            viewHolder.tv_date.setText("参团人数"+teamBuyBean.getSaleCount()+"/"+teamBuyBean.getCount()+"人");
            viewHolder.tv_price.setText("￥" + StringUtil.StrTrim(bean.getTotalPayPrice()));
            int orderStatus=StringUtil.StrTrimInt(bean.getOrderStatus());
            // Grey marks pending states, green marks paid, confirmed, finished or shipped, and red
            // marks expired, cancelled or refund states; each branch sets both text and colour so
            // a recycled row never keeps a stale colour.
            if (orderStatus==PayConstant.NO_PAY) {
                viewHolder.tv_stutes.setText("未支付");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
            } else if (orderStatus==PayConstant.PAY_NO_CONFIRM||orderStatus==PayConstant.PAY_CONFIRM) {
                viewHolder.tv_stutes.setText("已支付");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
            }else if (orderStatus==PayConstant.PAY_TELPHONE_CONFIRM) {
                viewHolder.tv_stutes.setText("已确认");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
            }else if (orderStatus==PayConstant.PAY_END) {
                viewHolder.tv_stutes.setText("已完成");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
            }else if (orderStatus==PayConstant.PAY_SEND||orderStatus==PayConstant.CASH_SEND) {
                viewHolder.tv_stutes.setText("已发货");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.green_dark));
            }else if (orderStatus==PayConstant.CASH_NO_SEND) {
                viewHolder.tv_stutes.setText("待发货");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
            }else if (orderStatus==PayConstant.NO_PAY_OVERTIME) {
                viewHolder.tv_stutes.setText("已过期");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
            }else if (orderStatus==PayConstant.NO_PAY_CANCELED) {
                viewHolder.tv_stutes.setText("已取消");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
            }else if (orderStatus==PayConstant.REFUNDING) {
                viewHolder.tv_stutes.setText("退款中");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
            }else if (orderStatus==PayConstant.REFUNDED) {
                viewHolder.tv_stutes.setText("已退款");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.red));
            }else{
                viewHolder.tv_stutes.setText("未支付");
                viewHolder.tv_stutes.setTextColor(context.getResources().getColor(R.color.color_text_gray_dark));
            }
            ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(teamBuyBean.getImg())),viewHolder.img_product,R.drawable.shop_list_default_pic);
            //时间状态
            long comTime= TimeUtil.getInstance().compareTime2(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm:ss"),teamBuyBean.getEndTime(),"yyyy-MM-dd HH:mm:ss");
            // comTime is treated as milliseconds between now and the end time; e.g. 93,784,000 ms
            // gives 1 day, leaving 7,384,000 ms, which gives 2 hours, then 3 minutes and 4
            // seconds, shown as "1天2时3分4秒".
            int day=(int)(comTime/(60*60*24*1000));
            // The long constant makes day*ld1 a long product; as int arithmetic it would overflow
            // from 25 days on, since 25×86,400,000 exceeds 2,147,483,647.
            long ld1 = 86400000L;
            long day1 = day * ld1;
            // hour is below 24 after removing whole days, so hour*1000*60*60 stays within int
            // range (at most 82,800,000).
            int hour=(int) ((comTime-day1)/(1000*60*60));
            int minute=(int) ((comTime-day1-(hour*1000*60*60))/(1000*60));
            int sec=(int) ((comTime-day1-(hour*1000*60*60)-(minute*1000*60))/(1000));
            viewHolder.timerTextView.setText("距离结束还有"+day+"天"+hour+"时"+minute+"分"+sec+"秒");
        }
        return convertView;
    }

    /**
     * Caches the five text views and the product image so findViewById runs only once per inflated
     * row.
     */
    private class ViewHolder {
        private TextView tv_name,tv_date,tv_price, tv_stutes,timerTextView;
        private ImageView img_product;
    }
}
