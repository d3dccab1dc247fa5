/*
 * Binds insurance plan rows in a list where at most one row can be selected, by tapping either its
 * check image or the row area. Each bind fills a row from its ActivityCarInsuranceBean. It
 * computes the compulsory total and the struck-through original price from the text it has just
 * set, and shows the row's commercial items in a nested list through
 * CarInsuranceActivityTwoAdapter. A tap records the row position and calls notifyDataSetChanged,
 * so the next bind of every row applies the selection. The selected row expands, writes its price
 * into the caller's price TextView, enables the caller's button and copies its displayed values
 * into the shared ChooseInsuranceBean.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.bean.ActivityCarInsuranceBean;
import com.draritra.user.common.bean.ChooseInsuranceBean;
import com.draritra.user.common.view.Utility;
import com.draritra.user.module.insurance.bean.InsuranceBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CarInsuranceActivityAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<ActivityCarInsuranceBean> list;
    /**
     * Holder of the row currently being bound. It is reassigned at the start of each getView and
     * read by costPrice and compulsoryInsurance, so those helpers only work on the row that
     * getView is binding.
     */
    private Holder holder;
    /**
     * Position of the last tapped row, or -1 when no row is selected.
     */
    private int clickPosition = -1;
    /**
     * Set to 2 by the first tap and never reset. After that, rows other than the tapped one are
     * collapsed and deselected on each bind instead of being left as they are.
     */
    private int clickPosition_1 = 0;
    /**
     * A value of 2 means a tap has just happened, so an already selected row toggles off. The
     * selecting bind sets it to 1, so later redraws of the same row keep it selected instead of
     * toggling again.
     */
    private int clickPosition_2 = 0;
    /**
     * Caller's TextView that shows the selected row's paid price; it is cleared when the selection
     * is removed.
     */
    private TextView price;
    private Button btn;// 点击填写信息btn
    private List<ChooseInsuranceBean> chooseInsuranceBeanList;
    /**
     * Caller-owned bean that receives the selected row's name, prices and id. Each selecting bind
     * overwrites it, and deselection leaves it unchanged.
     */
    private ChooseInsuranceBean chooseInsuranceBean;
    private ArrayList<InsuranceBean> list_one;
    private ArrayList<InsuranceBean> list_two;
    private InsuranceBean insuranceBean;

    public CarInsuranceActivityAdapter(Context context, List<ActivityCarInsuranceBean> list,
                                       TextView price, Button btn, ChooseInsuranceBean chooseInsuranceBean) {
        this.chooseInsuranceBean = chooseInsuranceBean;
        this.context = context;
        this.list = list;
        this.price = price;
        this.btn = btn;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bean_activity_car_insurance, null);

            holder.name = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_name);//标题
            holder.selectorImg = (ImageView) convertView.findViewById(R.id.bean_activity_car_insurance_check);//选中
            holder.ll_hide = (LinearLayout) convertView.findViewById(R.id.bean_activity_car_insurance_layout_ly);//隐藏
            holder.image = (ImageView) convertView.findViewById(R.id.bean_activity_car_insurance_image);
            holder.textBtnOne = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_text_btn_one);//不计免赔
            holder.textBtnTwo = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_text_btn_two);//车身划痕
            holder.textBtnThree = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_text_btn_three);//玻璃自修
            holder.delete = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_delete);//原价
            holder.gift = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_gift);// 赠
            holder.discount = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_discount);//7.5折
            holder.coupon = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_coupon);//123元优惠券
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.bean_activity_car_insurance_rl);
            holder.discountedPrice = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_discounted_price);//实付价
            holder.jqx_name = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_jqx_name);//交强险
            holder.ccs_name = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_ccs_name);//车船税
            holder.jqx = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_jqx);//¥886.45
            holder.ccs = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_ccs);//¥420.00
            holder.sum_1 = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_sum_1);//总计1306.45
            holder.lv = (ListView) convertView.findViewById(R.id.bean_activity_car_insurance_lv);//商业险
            // A transparent selector, so the nested commercial-insurance rows show no press
            // highlight.
            holder.lv.setSelector(new ColorDrawable(0));
            holder.sum_2 = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_sum_2);
            holder.ly = (LinearLayout) convertView.findViewById(R.id.bean_activity_car_insurance_one_ly);
            // The holder is cached on the row view, so a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.delete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置删除线
        //图片
        holder.image.setBackgroundResource(list.get(position).getImage());
        //标题
        holder.name.setText(list.get(position).getName());
        //升级项目
        holder.textBtnOne.setText(list.get(position).getTextBtnOne());
        holder.textBtnTwo.setText(list.get(position).getTextBtnTwo());
        holder.textBtnThree.setText(list.get(position).getTextBtnThree());
        //优惠券
        holder.coupon.setText(list.get(position).getCoupon());
        //折数
        holder.discount.setText(list.get(position).getDiscount());
        //满赠
        holder.gift.setText(list.get(position).getGift());
        //优惠后的价格
        holder.discountedPrice.setText(list.get(position).getDiscountedPrice());
        //交强险名称 和车船税名称
        holder.jqx_name.setText(list.get(position).getJqx_name());
        holder.ccs_name.setText(list.get(position).getCcs_name());
        //交强险 和车船税 的价格
        holder.jqx.setText(list.get(position).getJqx());
        holder.ccs.setText(list.get(position).getCcs());

        // The price is rounded half-up to two decimals, then shown through the double's string
        // form, so trailing zeros drop: 1676.5 shows as "¥1676.5".
        double roundedPrice = new BigDecimal(list.get(position).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        holder.sum_2.setText("¥" + roundedPrice);

        double roundedDiscountedPrice = new BigDecimal(list.get(position).getPrice_sum()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Overwrites the text set from getDiscountedPrice above; costPrice later reads this
        // "¥"-prefixed value back.
        holder.discountedPrice.setText("¥" + roundedDiscountedPrice);

        //商业险listview
        list_one = new ArrayList<InsuranceBean>();
        list_one = list.get(position).getList();
        Log.e("yincang", "" + list_one);

        // An empty list hides the commercial section; otherwise a new nested adapter is built on
        // every bind.
        if (list_one.size() == 0) {
            holder.ly.setVisibility(View.GONE);
            Log.e("yincang", "隐藏");
        } else {
            Log.e("yincang", "显示");
            holder.ly.setVisibility(View.VISIBLE);
            CarInsuranceActivityTwoAdapter carInsuranceActivityTwoAdapter = new CarInsuranceActivityTwoAdapter(context, list_one);
            holder.lv.setAdapter(carInsuranceActivityTwoAdapter);
            Utility.setListViewHeightBasedOnChildren(holder.lv);

        }

        //交强险与车船税合计
        compulsoryInsurance();
        //原价
        costPrice();
        // Only the row at the tapped position changes state here. Once any tap has happened, every
        // other row is reset. Before the first tap, every bind keeps the button disabled.
        if (clickPosition == position) {
            //状态改变进入
            Log.e("listview", "状态改变进入if");
            // isSelected reads the state that the last bind left on this reused view. Together
            // with clickPosition_2 == 2, it means the user tapped the row that was already
            // selected, so the tap turns it off.
            if (holder.selectorImg.isSelected() && clickPosition_2 == 2) {
                //若已被选中，点击变不选状态。表明转变
                holder.selectorImg.setSelected(false);
                holder.ll_hide.setVisibility(View.GONE);
                Log.e("listview", "if执行");
                price.setText("");
                btn.setEnabled(false);
                btn.setBackgroundResource(R.drawable.btn_shape_false);
                // After this, no row matches clickPosition, while clickPosition_1 stays 2, so
                // later binds collapse every row.
                clickPosition = -1;
            } else {
                holder.selectorImg.setSelected(true);
                holder.ll_hide.setVisibility(View.VISIBLE);
                // Marks the tap as handled, so redraws of this row while scrolling keep it
                // selected.
                clickPosition_2 = 1;
                price.setText(holder.discountedPrice.getText().toString());//获取价格
                Log.e("listview", "else执行");
                btn.setEnabled(true);
                btn.setBackgroundResource(R.drawable.btn_left);
                //点击btn时，传值，传到下一个页面
                chooseInsuranceBean.setName(holder.name.getText().toString());
                chooseInsuranceBean.setAppPrice(holder.discountedPrice.getText().toString());
                chooseInsuranceBean.setYj(holder.delete.getText().toString());
                chooseInsuranceBean.setSum_1(holder.sum_1.getText().toString());
                chooseInsuranceBean.setSum_2(holder.sum_2.getText().toString());
                chooseInsuranceBean.setId(list.get(position).getId());
            }
        } else if (clickPosition != position && clickPosition_1 == 2) {
            //点击事件改变时，将原先par位置视图隐藏，并且选中状态取消
            holder.ll_hide.setVisibility(View.GONE);
            holder.selectorImg.setSelected(false);//取消选择状态
            Log.e("listview", "状态改变  点击不是原先pos");
        } else {
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.btn_shape_false);
            Log.e("listview++++", "状态改变+++++++++++++++++++++++++++++++++++++++++++++++++++++");
        }


        //绑定事件  选中按钮
        holder.selectorImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickPosition_1 = 2;
                clickPosition_2 = 2;
                clickPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition_1 = 2;
                clickPosition_2 = 2;
                clickPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * No view id is handled here; row taps go through the listeners set in getView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    /**
     * Derives the pre-discount price from the paid price and the discount rate. The rate is parsed
     * from characters 6 to 8 of the discount text, and the paid price from the discountedPrice
     * text after its first character. For example, rate 7.5 and "¥750.0" give 750.0 / 0.75 =
     * 1000.0, shown as "¥1000.0". Text that is too short or not numeric throws, and a rate of 0
     * yields infinity, which the BigDecimal constructor rejects.
     */
    private void costPrice() {
        String discountText = holder.discount.getText().toString();
        double rate = Double.parseDouble(discountText.substring(6, 9));
        String discountedText = holder.discountedPrice.getText().toString().substring(1);
        double discountedAmount = Double.parseDouble(discountedText);
        double originalPrice = discountedAmount / (rate / 10);
        BigDecimal decimal = new BigDecimal(originalPrice);
        double rounded = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String priceText = Double.toString(rounded);
        holder.delete.setText("¥" + priceText);
    }

    /**
     * 交强险与车船税合计
     */
    private void compulsoryInsurance() {

        // Each text drops its first character before parsing, so the bean's jqx and ccs values
        // need a single prefix character such as ¥. For example, "¥886.45" and "¥420.00" give
        // 1306.45, shown as "¥1306.45".
        String jqx = holder.jqx.getText().toString();
        double jqx_1 = Double.parseDouble(jqx.substring(1));//交强险

        String ccs = holder.ccs.getText().toString();
        double ccs_1 = Double.parseDouble(ccs.substring(1));//车船税

        double sum_1 = (jqx_1 + ccs_1);//总计1306.45
        // Rounding half-up to two places removes floating-point noise left by the addition.
        double rounded = new BigDecimal(sum_1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String priceText = Double.toString(rounded);
        holder.sum_1.setText("¥" + priceText);
    }

    /**
     * View references for one row, stored as the row view's tag and reused whenever that view is
     * recycled.
     */
    class Holder {
        TextView name;
        ImageView image;//车的图片
        RelativeLayout rl;//整个解析布局的item
        TextView textBtnOne;//升级项目一
        TextView discountedPrice;//优惠后的价格（右上角大字）
        TextView textBtnTwo;//升级项目二
        TextView textBtnThree;//升级项目三
        ImageView selectorImg;// 是否被选中
        LinearLayout ll_hide;//选中后显示隐藏的那一块
        TextView delete;//原价
        TextView gift;//满赠(赠什么)
        TextView discount;//折扣
        TextView coupon;//优惠券
        TextView jqx_name;//交强险
        TextView ccs_name;//车船税
        TextView jqx;//￥886.45
        TextView ccs;//￥420.00
        TextView sum_1;//总计1306.45
        TextView sum_2;//￥1676.45
        ListView lv;
        LinearLayout ly;
    }
}
