/*
 * Binds one row per ActivityCarInsuranceBean, with fields, a status image, a nested list of
 * InsuranceBean items and two derived prices. Besides its own row views, getView also writes to
 * three views passed in from outside: the total price text, a layout and a status message. getView
 * first fills the holder's TextViews from the bean. compulsoryInsurance and costPrice then read
 * those texts back through the shared holder field, so they must run after the setText calls and
 * before another row is bound.
 */
package com.draritra.user.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.bean.ActivityCarInsuranceBean;
import com.draritra.user.common.view.Utility;
import com.draritra.user.module.insurance.bean.InsuranceBean;
import com.draritra.user.module.pub.util.PayConstant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NuclearInsuranceListBaseAdapter extends BaseAdapter{

	private Context context;
	private List<ActivityCarInsuranceBean> list;
	/**
	 * Holder of the row currently being bound, kept in a field rather than a local so that
	 * costPrice and compulsoryInsurance can read its views; every getView call overwrites it.
	 */
	private Holder holder;
	private ArrayList<InsuranceBean> list_one;
    /**
     * The three views below sit outside the list, and every bound row writes to them, so they end
     * up showing the row bound most recently.
     */
    private TextView price;
    private LinearLayout ly;
    private TextView tv;

	public NuclearInsuranceListBaseAdapter(Context context, List<ActivityCarInsuranceBean> list,TextView price,LinearLayout ly_,TextView tv_) {
		this.context = context;
		this.ly = ly_;
		this.list = list;
        this.price = price;
        this.tv =tv_;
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A new row inflates the layout once and caches its child views in a Holder kept as the
		// view's tag; a recycled row reuses that Holder.
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bean_activity_car_insurance, null);
			holder.name =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_name);
			holder.selectorImg = (ImageView) convertView.findViewById(R.id.bean_activity_car_insurance_check);
			holder.image_1 = (ImageView) convertView.findViewById(R.id.bean_activity_car_insurance_check_b);
			holder.ll_hide = (LinearLayout) convertView.findViewById(R.id.bean_activity_car_insurance_layout_ly);
			holder.image =(ImageView) convertView.findViewById(R.id.bean_activity_car_insurance_image);
			holder.textBtnOne =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_text_btn_one);
			holder.textBtnTwo =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_text_btn_two);
			holder.textBtnThree =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_text_btn_three);

			//显示折扣和优惠券
			holder.delete =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_delete);
			holder.gift =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_gift);
			holder.discount =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_discount);
			holder.coupon =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_coupon);
			holder.rl =(RelativeLayout) convertView.findViewById(R.id.bean_activity_car_insurance_rl);

			//显示优惠价
			holder.discountedPrice =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_discounted_price);

			//显示汇总
			//强制险
			holder.jqx =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_jqx);
			holder.ccs =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_ccs);
			holder.sum_1 = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_sum_1);
			holder.jqx_name =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_jqx_name);
			holder.ccs_name =(TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_ccs_name);
			holder.sum_2 = (TextView) convertView.findViewById(R.id.bean_activity_car_insurance_one_sum_2);

			//gone或visible的lv
			holder.lv =(ListView) convertView.findViewById(R.id.bean_activity_car_insurance_lv);

			//去掉ListView蓝色点击效果
			holder.lv.setSelector(new ColorDrawable(0x00000000));
			holder.ly =(LinearLayout) convertView.findViewById(R.id.bean_activity_car_insurance_one_ly);

			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}

		//价格加删除线
		holder.delete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

		holder.image.setBackgroundResource(list.get(position).getImage());
		holder.name.setText(list.get(position).getName());
		holder.textBtnOne.setText(list.get(position).getTextBtnOne());
		holder.textBtnTwo.setText(list.get(position).getTextBtnTwo());
		holder.textBtnThree.setText(list.get(position).getTextBtnThree());
		holder.coupon.setText(list.get(position).getCoupon());
		holder.discount.setText(list.get(position).getDiscount());
		holder.gift.setText(list.get(position).getGift());
		holder.discountedPrice.setText(list.get(position).getDiscountedPrice());

		//汇总
	    holder.jqx_name.setText(list.get(position).getJqx_name());
		holder.ccs_name.setText(list.get(position).getCcs_name());
		holder.jqx.setText(list.get(position).getJqx());
		holder.ccs.setText(list.get(position).getCcs());
		holder.sum_2.setText("¥"+ list.get(position).getPrice());
		// This overwrites the value set a few lines earlier, so the row shows "¥" plus
		// getPrice_sum(); costPrice relies on that one-character prefix.
		holder.discountedPrice.setText("¥" +list.get(position).getPrice_sum());

        Log.e("963",list.get(position).getName());
		//显示追加险种并显示汇总
		holder.selectorImg.setVisibility(View.GONE);
		holder.image_1.setVisibility(View.VISIBLE);
		// The external layout is hidden first and shown again only for POLICY_AUDIT_NO_PAY. For
		// statuses that do not match any branch, image_1 keeps whatever image it last had and tv
		// keeps its earlier text.
		ly.setVisibility(View.GONE);
		if (list.get(position).getStatus() == PayConstant.POLICY_AUDITING){
			holder.image_1.setImageResource(R.drawable.status_30);
			tv.setText("您的车险订单已经提交，请等待最终核保结果");
			tv.setTextColor(Color.parseColor("#333333"));
		}else if (list.get(position).getStatus() == PayConstant.POLICY_AUDIT_NO_PAY){
			holder.image_1.setImageResource(R.drawable.status_31);
			 //点击确认支付
			ly.setVisibility(View.VISIBLE);
			tv.setText("当前车险订单价格为最终核保价格,请确认并支付");
			tv.setTextColor(Color.parseColor("#333333"));
		}else if (list.get(position).getStatus() == PayConstant.POLICY_AUDIT_NO_PASS){
			holder.image_1.setImageResource(R.drawable.status_32);
		}else if (list.get(position).getStatus() == PayConstant.POLICY_PAY){
			holder.image_1.setImageResource(R.drawable.status_33);
		}else if (list.get(position).getStatus() == PayConstant.POLICY_EFFECT){
			holder.image_1.setImageResource(R.drawable.status_34);
		}

		//强制险汇总和打折前的原价
		compulsoryInsurance();
		costPrice();

		holder.ll_hide.setVisibility(View.VISIBLE);
		// Copies this row's discounted price text into the external price view.
		price.setText(holder.discountedPrice.getText().toString());



		list_one = new ArrayList<InsuranceBean>();
		list_one = list.get(position).getList();

		Log.e("yincang",""+ list_one);
		// An empty item list hides the nested section. Otherwise each bind gives the nested
		// ListView a new CarInsuranceActivityTwoAdapter and then passes it to Utility.
		if (list_one.size() == 0){
			holder.ly.setVisibility(View.GONE);
			Log.e("yincang","隐藏");

		}else {
			Log.e("yincang","显示");
			holder.ly.setVisibility(View.VISIBLE);
			holder.lv.setAdapter(new CarInsuranceActivityTwoAdapter(context,list_one));
			Utility.setListViewHeightBasedOnChildren(holder.lv);
		}

		return convertView;
	}
	//由优惠价和折扣算出打折前的原价
	private void costPrice() {
		String s =holder.discount.getText().toString() ;
		String rateText = s.substring(6, 9);
		double rate = Double.parseDouble(rateText);

		String discounted_price = holder.discountedPrice.getText().toString();
		String discountedText = discounted_price.substring(1);
		double discountedAmount = Double.parseDouble(discountedText);
		// A discount of 0 makes originalPrice infinite, and new BigDecimal(originalPrice) then
		// throws NumberFormatException.
		double originalPrice = discountedAmount / (rate / 10);
		BigDecimal decimal = new BigDecimal(originalPrice);
		// HALF_UP rounding to 2 places is applied to the exact binary value of the double.
		// Double.toString then drops trailing zeros, so 200.00 prints as "200.0".
		double rounded = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		String priceText = Double.toString(rounded);
		holder.delete.setText("¥"+ priceText);
	}

	//强制险的销售价
	private void compulsoryInsurance() {
		String jqx = holder.jqx.getText().toString();
		String compulsoryText = jqx.substring(1);
		double compulsoryPrice = Double.parseDouble(compulsoryText);

        String ccs = holder.ccs.getText().toString();
		String vesselTaxText = ccs.substring(1);
		double vesselTax = Double.parseDouble(vesselTaxText);

		double total = compulsoryPrice + vesselTax;
		BigDecimal decimal = new BigDecimal(total);
		double rounded = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		String priceText = Double.toString(rounded);
		holder.sum_1.setText("¥"+ priceText);
	}

	/**
	 * Per-row cache of child views, so that findViewById runs only when a row is first inflated.
	 */
	class Holder{
		TextView textBtnOne;
		TextView textBtnTwo;
		TextView textBtnThree;
		TextView name ;
		ImageView image;
		ListView lv;
		LinearLayout ly;
		LinearLayout ll_hide ;
		ImageView selectorImg;
		ImageView image_1;
        //打折
		TextView discount;
		TextView delete;
		TextView gift;
		TextView coupon;

		RelativeLayout rl;
		TextView discountedPrice;

		//汇总
		TextView jqx_name;
		TextView ccs_name;
		TextView jqx;
		TextView ccs;
		TextView sum_1,sum_2;
	}
}
