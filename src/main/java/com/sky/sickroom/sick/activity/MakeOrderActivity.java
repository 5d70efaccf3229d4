package com.sky.sickroom.sick.activity;

import android.app.Activity;

// 下单支付页面：the screen itself comes with its own issue.
public class MakeOrderActivity extends Activity {
}
