/*
 * Guidance screen that routes clicks on four views. The image opens GuidanceWebViewActivity, the
 * button opens BuyInsuranceActivity, the customer-service text opens WebActivity on the service
 * URL, and the number text opens the phone dialer. The views are bound in onCreate before
 * setListener registers this activity as their click listener, so that order must stay.
 */
package com.draritra.user.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.module.insurance.activity.BuyInsuranceActivity;
import com.draritra.user.module.login.util.LoginDataUtil;
import com.draritra.user.module.pub.activity.WebActivity;

/**
 * 询价指引页面
 *
 */
public class EnquiryGuidanceActivity extends BaseActivity {
    private Button enquiryBtn;
    private TextView customerService; //客服
    private TextView customerServiceNumber; //客服号码
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_guidance);
        enquiryBtn = (Button)findViewById(R.id.enquiry_guidance_btn);
        customerService = (TextView)findViewById(R.id.enquiry_guidance_text_customer_service);
        customerServiceNumber = (TextView)findViewById(R.id.enquiry_guidance_text_customer_service_number);
        imageView = (ImageView)findViewById(R.id.enquiry_guidance_image);
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitle("车险6折起，再减8%");
        setTitleLeftBlue();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        enquiryBtn.setOnClickListener(this);
        customerService.setOnClickListener(this);
        customerServiceNumber.setOnClickListener(this);
        imageView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; then the ids below are matched, and any other id
        // does nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.enquiry_guidance_image:
                skip(GuidanceWebViewActivity.class, false);
                break;
            case R.id.enquiry_guidance_btn:
                skip(BuyInsuranceActivity.class, true);
                break;
            case R.id.enquiry_guidance_text_customer_service: //客服
                Intent intent = new Intent(EnquiryGuidanceActivity.this,WebActivity.class);
                // The page address is read from LoginDataUtil at click time, and the page is
                // titled "咨询".
                intent.putExtra("content", LoginDataUtil.getInstance().getKFUrl());
                intent.putExtra("title", "咨询");
                startActivity(intent);
                break;
            case R.id.enquiry_guidance_text_customer_service_number:    //客服号码
                String clientServiceMobie = getString(R.string.serviceNum);
                // ACTION_DIAL only fills the dialer with the number from resources; the user still
                // places the call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + clientServiceMobie));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
            default:
                break;
        }
    }
}
