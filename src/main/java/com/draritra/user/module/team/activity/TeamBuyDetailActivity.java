/*
 * Shows one group-buy deal whose id comes from the launching intent's "data" bundle under
 * "productId". onCreate requests the deal with code 517, sending that id and the global
 * coordinates. On success it fills every view, keeps teamBuy and shopPhone for the buttons, and
 * starts a countdown built from the deal's end time. Until that response arrives teamBuy is null
 * and shopPhone is unset, so the pay, phone and map buttons check these before acting.
 */
package com.draritra.user.module.team.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.TimerTextView;
import com.draritra.user.module.pub.activity.BaiDuMapActivity;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.team.bean.TeamBuyBean;
import com.draritra.user.module.team.bean.TeambuyProviderBean;
import com.draritra.user.module.team.request.TeamBuyDetailRequestBean;
import com.draritra.user.module.team.response.TeamBuyDetailResponseBean;

public class TeamBuyDetailActivity extends BaseActivity {
    
    private Button btn_pay;
    private TextView tv_name;
    private ImageView img_tuangou;
    private TextView tv_team_price;
    private TextView tv_old_price;
    private TimerTextView timerTextView;
    private TextView tv_team_num;
    private ImageView img_shop;
    private TextView tv_shop_name;
    private TextView tv_integer;
    private TextView tv_distance;
    private TextView tv_address;
    private TextView tv_info;
    private TextView tv_desc;
    private TextView tv_rule;
    private ImageButton btn_phone;
    private ImageButton btn_map;
    /**
     * Null until a 517 response carries a non-null deal; the pay and map branches in onClick check
     * for this.
     */
    private TeamBuyBean teamBuy;
    /**
     * -1 when the launching bundle has no "productId".
     */
    private int teamBuyId;
    /**
     * Set only when the response includes a provider; otherwise it stays null and the phone button
     * shows a toast.
     */
    private String shopPhone;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        initTitle();
        initView();
        initData();
        setListener();
        // Runs after initData because the request needs teamBuyId.
        GetTeamBuyDetailRequest();
    }

    @Override
    public void initTitle() {
        setTitle(getResources().getString(R.string.shop_tuangou_detail));
        setTitleLeftBlue();
    }

    @Override
    public void initView() {
        btn_pay =(Button)
                findViewById(R.id.btn_pay);
        tv_name =(TextView)
                findViewById(R.id.tv_name);
        img_tuangou =(ImageView)
                findViewById(R.id.img_tuangou);
        // CENTER_CROP fills the fixed-ratio box set in initData without distortion by cropping the
        // overflow.
        img_tuangou.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tv_team_price =(TextView)
                findViewById(R.id.tv_team_price);
        tv_old_price =(TextView)
                findViewById(R.id.tv_old_price);
        timerTextView =(TimerTextView)
                findViewById(R.id.timer_text_view);
        tv_team_num =(TextView)
                findViewById(R.id.tv_team_num);
        img_shop =(ImageView)
                findViewById(R.id.img_shop);
        tv_shop_name =(TextView)
                findViewById(R.id.tv_shop_name);
        tv_integer =(TextView)
                findViewById(R.id.tv_integer);
        tv_distance =(TextView)
                findViewById(R.id.tv_distance);
        tv_address =(TextView)
                findViewById(R.id.tv_address);
        tv_info =(TextView)
                findViewById(R.id.tv_info);
        tv_desc =(TextView)
                findViewById(R.id.tv_desc);
        tv_rule =(TextView)
                findViewById(R.id.tv_rule);
        btn_phone =(ImageButton)
                findViewById(R.id.btn_phone);
        btn_map =(ImageButton)
                findViewById(R.id.btn_map);
    }

    @Override
    public void initData() {
        // The launching intent must carry a bundle extra under "data"; calling getInt on a null
        // bundle would throw.
        teamBuyId = getIntent().getBundleExtra("data").getInt("productId", -1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_tuangou.getLayoutParams();
        params.width = AppUtil.getScreenWidth(this);
        // Multiplying before dividing keeps the integer result close to exact: width 1080 gives
        // 425, and width 720 gives 306000/1080, truncated to 283.
        params.height = params.width * 425 / 1080;
        img_tuangou.setLayoutParams(params);
        
    }

    @Override
    public void setListener() {
        btn_pay.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        btn_map.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay:
                Bundle bundle = new Bundle();
                // Pay does nothing until the detail has loaded; the key "orderId" then carries the
                // team-buy id.
                if (teamBuy == null) {
                    break;
                }
                bundle.putInt("orderId", teamBuy.getId());
                skip(TeamPrepareActivity.class, bundle, false);
                break;
            case R.id.btn_phone:
                // shopPhone is null before load and may be empty after StrTrim; either case shows
                // the no-phone toast and stops.
                if(TextUtils.isEmpty(shopPhone)) {
                    ToastUtil.showToast("商家无电话");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btn_map:
                // Needs both a loaded deal and its provider; without them the map button does
                // nothing.
                TeambuyProviderBean provider = teamBuy == null ? null : teamBuy.getProvider();
                if (provider == null) {
                    break;
                }
                Bundle bund = new Bundle();
                bund.putFloat("latitude", provider.getLatitude());
                bund.putFloat("longitude", provider.getLongitude());
                skip(BaiDuMapActivity.class, bund, false);
                break;
            default:
                break;
        }
    }
    
    private void GetTeamBuyDetailRequest() {
        // The constructor takes longitude before latitude, which is the reverse of the order used
        // in the map bundle.
        TeamBuyDetailRequestBean send = new TeamBuyDetailRequestBean(517, teamBuyId, GlobeConfig.getLongitude(), GlobeConfig.getLatitude());
        RequestAPIUtil.requestAPI(this, send, TeamBuyDetailResponseBean.class, true, 517);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        // Matches on the end of the tag string, like the 501 check in GroupPurchaseActivity.
        if (tag.endsWith(String.valueOf(517))) {
            TeamBuyDetailResponseBean response = (TeamBuyDetailResponseBean) t;
            teamBuy = response.getTeamBuy();
            if(teamBuy!=null) {
                tv_name.setText(StringUtil.StrTrim(teamBuy.getName()));
                ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(teamBuy.getImg())), img_tuangou, 0);
                tv_team_price.setText("￥" + StringUtil.StrTrim(teamBuy.getTeamPrice()));
                tv_old_price.setText("￥" + StringUtil.StrTrim(teamBuy.getPrice()));
                // setFlags replaces the whole flag set with strike-through alone, so any other
                // paint flags on this view are cleared.
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // For saleCount 3 and count 10 this reads 参团人数3/10人.
                tv_team_num.setText("参团人数" + teamBuy.getSaleCount() + "/" + teamBuy.getCount() + "人");
                tv_info.setText(StringUtil.StrTrim(teamBuy.getInfo()));
                tv_desc.setText(StringUtil.StrTrim(teamBuy.getDescription()));
                tv_rule.setText(StringUtil.StrTrim(teamBuy.getRule()));
                TeambuyProviderBean tpb = teamBuy.getProvider();
                if(tpb!=null) {
                    ImageLoaderUtil.display(WAPI.urlFormatRemote(StringUtil.StrTrim(tpb.getImg())), img_shop, R.drawable.default_image);
                    tv_shop_name.setText(StringUtil.StrTrim(tpb.getName()));
                    // The score and its unit are joined before StrTrim runs, so the trim applies
                    // to the combined string.
                    tv_integer.setText(StringUtil.StrTrim(tpb.getTotalScore() + "分"));
                    tv_distance.setText(StringUtil.StrTrim(tpb.getDistance()));
                    tv_address.setText(StringUtil.StrTrim(tpb.getAddress()));
                    shopPhone = StringUtil.StrTrim(tpb.getPhone());
                }
                // Millisecond span between the current time and the deal's endTime, both in the
                // pattern yyyy-MM-dd HH:mm:ss, as computed by compareTime2.
                long mills = TimeUtil.getInstance().compareTime2(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd HH:mm:ss"), teamBuy.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                // Worked split: mills 90061000 gives day 1; the 3661000 left gives hour 1, then
                // 61000 gives min 1, then 1000 gives second 1.
                int day = (int) (mills/86400000L);
                // The L suffix makes this long arithmetic, because an int product would overflow
                // from 25 days on (25 × 86400000 exceeds the int range).
                long dayMill = day*86400000L;
                int hour = (int) ((mills - dayMill)/3600000L);
                // 3600000*hour stays in int range because hour is below 24 after the day part is
                // removed.
                int min = (int) ((mills - dayMill - 3600000*hour)/60000L);
                int second = (int) ((mills - dayMill - 3600000*hour - 60000*min) / 1000L);
                // TimerTextView receives the values in the order day, hour, minute, second.
                long[] times = new long[]{day, hour, min, second};
                timerTextView.setTimes(times);
                // beginRun is called after setTimes so the countdown starts from the values just
                // set.
                timerTextView.beginRun();
            }
        }
    }
}
