/*
 * Screen where a user enters a name and an ID card number for real-name verification. On open it
 * fetches explanatory text into the top label, links the two fields to the bind button through
 * GMViewClickUtils and blocks spaces in both. Tapping bind checks that both fields are non-empty,
 * then posts them; on success it stores and reports the age status, closes, and may show a
 * phone-binding prompt and a weak-password warning. The back key is consumed, so leaving is
 * through the back icon, which logs out first when the screen was opened with login data.
 */
package com.galravex.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravex.lib.base.view.BaseActivity;
import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.lib.util.GMToastUtils;
import com.galravex.lib.util.ProxyUtils;
import com.galravex.lib.util.deviceutils.GMEditTextUtil;
import com.galravex.lib.util.deviceutils.GMViewClickUtils;
import com.galravex.login.SDKLoginManager;
import com.galravex.login.bean.LoginBean;
import com.galravex.login.bean.RealNameDescBean;
import com.galravex.login.request.RealNameFindTextRequest;
import com.galravex.login.request.RealNameRequest;
import com.galravex.login.sp.AccountSp;
import com.galravex.login.sp.LoginSp;
import com.galravex.login.util.Alert;
import com.galravex.login.util.CommonUtilsKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * desc: 实名认证 activity
 */
public class RealNameActivity extends BaseActivity {
    private ImageView ivBack;
    private Button btnBind;
    private EditText editName,editCard;
    private TextView textView;
    /**
     * Login result from the intent extra "data"; null when the screen was opened without it, which
     * decides whether leaving also logs out.
     */
    private LoginBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ProxyUtils.getLayout(this, "activity_real_name"));
        initview();
    }

    private void initview(){
        mLoginBean = (LoginBean) getIntent().getSerializableExtra("data");
        textView = findViewById(ProxyUtils.getControl(this,"text"));
        editName = findViewById(ProxyUtils.getControl(this, "et_account"));
        editCard = findViewById(ProxyUtils.getControl(this, "et_card"));
        btnBind = findViewById(ProxyUtils.getControl(this,"btn_bind"));
        ivBack = findViewById(ProxyUtils.getControl(this,"iv_back"));

        // Runs asynchronously; the label is filled only if the request succeeds, and a failure
        // leaves it unchanged.
        findText();
        // 重置输入状态
        GMViewClickUtils.firstInputState = 0;
        GMViewClickUtils.secondInputState = 0;
        GMViewClickUtils.isOnClick2(this, editName, editCard, btnBind);
        // 设置EditText 禁止输入空格
        GMEditTextUtil.INSTANCE.setEditTextInhibitInputSpace(editName);
        GMEditTextUtil.INSTANCE.setEditTextInhibitInputSpace(editCard);

        ivBack.setOnClickListener(view -> {
            if (mLoginBean != null) {
                SDKLoginManager.INSTANCE.logout();
                finish();
            } else {
                finish();
            }
        });

        // 实名认证
        CommonUtilsKt.setOnFastClickListener(btnBind, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The name is checked before the card number, so with both empty only the name
                // prompt appears.
                if (TextUtils.isEmpty(editName.getText())){
                    GMToastUtils.show("请输入姓名");
                }else if (TextUtils.isEmpty(editCard.getText())){
                    GMToastUtils.show("请输入身份证号");
                }else{
                    bindCard();
                }
                return null;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLoginBean != null) {
                SDKLoginManager.INSTANCE.logout();
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void findText(){
        RealNameFindTextRequest request = new RealNameFindTextRequest();
        request.setCallback(new BaseHttpRequest.Callback<ResponseBean<RealNameDescBean>>() {
            @Override
            public void onRequestSuccess(ResponseBean<RealNameDescBean> returnData) {
                // String concatenation turns a null text into the literal "null" rather than
                // failing.
                textView.setText("" + returnData.getData().getStr());
            }

            @Override
            public void onRequestDefeat(ResponseBean returnData) {

            }
        });
        request.sendGetRequest();
    }

    private void bindCard(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", editName.getText());
        params.put("idcard",editCard.getText());

        RealNameRequest request = new RealNameRequest();
        request.setCallback(new BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            @Override
            public void onRequestSuccess(ResponseBean<LoginBean> returnData) {
                //写入年龄判断
                LoginSp.INSTANCE.setAgeStatus(returnData.getData().getAgeStatus());
                //回调结果
                SDKLoginManager.INSTANCE.callbackIdentificationSuccess(returnData.getData().getAgeStatus());

                // Reached only after the age status has been saved to LoginSp and reported to
                // SDKLoginManager.
                GMToastUtils.show("实名认证成功");
                RealNameActivity.this.finish();

                //判断是否需要绑定手机号
                if (SDKLoginManager.INSTANCE.getBindPhone() == 1 && LoginSp.INSTANCE.getphone().equals("")){
                    Alert.alertBindPhone(RealNameActivity.this);
                }

                //判断是否弹密码弱提示
                Alert.AlertPasswordEasy(RealNameActivity.this, AccountSp.INSTANCE.getPassword() , AccountSp.INSTANCE.getAccount());
            }

            @Override
            public void onRequestDefeat(ResponseBean returnData) {
                // Failure shows the message from the response and keeps the screen and its inputs,
                // so the user can correct them and retry.
                GMToastUtils.show(returnData.getMsg());
            }
        });
        request.sendPostRequest(params);
    }

    /**
     * 拦截 系统按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // 截获后退键
        final int keyCode = ev.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("RealNameActivity", "点击了返回按钮");
            // Returning true before super consumes every back key event, down and up, so the
            // system back action never closes this screen.
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }
}
