package com.branoro.ai.toshiba.ui.activity.about;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.databinding.ActivityAboutBinding;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AboutActivity extends BaseActivity<AboutPresenter, ActivityAboutBinding> {

    /**
     * Address of the license PDF, opened by the clickable span through onClickMod01.
     */
    private final String linkUrl = "https://www.vendor-home.example/jp/iolife-media/doc/license_mod01.pdf";//OSSLicense
    /**
     * A single worker thread, so log copy jobs submitted through it run one after another and
     * never overlap.
     */
    ExecutorService mExecuteService = Executors.newSingleThreadExecutor();

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);

        getBinding().textView8.setText("Ver.3.1.0");
        // The end year comes from the device clock. For example, a device set to 2025 shows
        // "2018-2025".
        getBinding().textView9.setText("Copyright© 2018-" + nowYear + " EXAMPLE APPLIANCE CORPORATION, All Rights Reserved.\n\u00A0\nこのアプリケーションは下記のOSS（オープンソースソフトウエア）を使用します。ライセンス条件は各OSSの条件となります。");
        HelperLog.e("环境"+Constants.ENV_DEFAULT);
        String showText="IoLIFE";
        // The SIT and DEV environment values each get a suffixed label and call permissionsCheck.
        // Any other environment keeps the plain label.
        if(Constants.ENV_DEFAULT.equals("toshiba-app-sit")){
            permissionsCheck();
            showText="IoLIFE-SIT";
        }
        else if(Constants.ENV_DEFAULT.equals("toshiba-app-dev")){
            permissionsCheck();
            showText="IoLIFE-DEV";
        }
        getBinding().textView5.setText(showText);
        initLink();
    }


    private void initLink() {
        //获取对应的TextView
        TextView elements = (TextView) findViewById(R.id.license_mod01);
        // The link word is substituted into the license format string, so the same word can be
        // found again below to place the span.
        String thisTxt=mContext.getResources().getString(R.string.this_txt);
        String elementsText = mContext.getResources().getString(R.string.license_mod01,thisTxt);
        // 设置文本
        SpannableString spanableInfo = new SpannableString(elementsText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //打开网页
                DataReportUtils.getInstance().logEventPFControl("PF-APPINFO_Read","Open \"OSSライセンス\"");
                onClickMod01(linkUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color0C77C3));
            }
        };
        // 设置部分文字点击事件
        spanableInfo.setSpan(clickableSpan, elementsText.indexOf(thisTxt), elementsText.indexOf(thisTxt) + thisTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight removes the coloured flash when the link is tapped.
        elements.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; without it the
        // text is displayed but does not respond.
        elements.setMovementMethod(LinkMovementMethod.getInstance());
        elements.setText(spanableInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the tips screen with JUMP_TYPE false, so it keeps its layout's default text.
     */
    public void onClick() {
        HelperLog.i("","");
        Intent intent=new Intent(this, AboutTipsActivity.class);
        intent.putExtra(AboutTipsActivity.JUMP_TYPE,false);
        startActivity(intent);
    }


    /**
     * Opens the tips screen with JUMP_TYPE true, which makes it show the cymchad license text.
     */
    public void onClickCym() {
        Intent intent=new Intent(this, AboutTipsActivity.class);
        intent.putExtra(AboutTipsActivity.JUMP_TYPE,true);
        startActivity(intent);
    }


    private void onClickMod01(String url) {

        // The first attempt asks for a viewer that accepts the PDF MIME type.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setDataAndType(content_url, "application/pdf");

            startActivity(intent);
        } catch (Exception e) {
            DOFLogUtils.e("系统不知处pdf文件显示：" + e.getMessage());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);

            startActivity(intent);
        }
    }


    private void permissionsCheck() {
    }
}
