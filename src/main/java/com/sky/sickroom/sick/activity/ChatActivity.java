package com.sky.sickroom.sick.activity;

import android.app.Activity;

// 与医生聊天页面：the screen itself comes with its own issue.
public class ChatActivity extends Activity {
}
