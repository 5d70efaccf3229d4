/*
 * Shows a text chat with one doctor and sends the patient's typed messages to that doctor. The
 * recipient account and title come from AppStore when the screen is created. The list adapter
 * holds no copy of the messages: each count or row lookup reads the conversation's current message
 * list. After each send, the list refreshes, scrolls to its end and the input field is cleared.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dandelion.lib.UI;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.chat.UserUtils;
import com.sky.sickroom.sick.state.AppStore;

/**
 * The chat with a doctor: the conversation with AppStore.chatto, titled AppStore.chattoname.
 * Text messages only.
 */
public class ChatActivity extends Activity implements OnClickListener {
	private TextView title_mid_tv, title_right_tv;
	private LinearLayout title_layout;
	private ListView listView;
	private EditText mEditTextContent;
	private Button btn_send;
	// 聊天对象的账号
	private String toChatUsername;
	private EMConversation conversation;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_chat);
		// findview must run before initview, because initview writes to title_mid_tv,
		// title_right_tv and listView.
		findview();
		initview();
	}

	private void findview() {
		title_mid_tv = (TextView) findViewById(R.id.sick_title_mid_tv);
		title_right_tv = (TextView) findViewById(R.id.sick_title_right_tv);
		title_layout = (LinearLayout) findViewById(R.id.sick_titel_left_layout);
		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);
		// Both clicks go to onClick, which picks the action by view id.
		title_layout.setOnClickListener(this);
		btn_send.setOnClickListener(this);
	}

	private void initview() {
		// The account is read once here, so a later change to AppStore.chatto does not change who
		// this screen sends to.
		toChatUsername = AppStore.chatto;
		title_mid_tv.setText(AppStore.chattoname);
		title_right_tv.setVisibility(View.GONE);
		// The conversation is fetched once; MessageAdapter reads its messages on every call rather
		// than keeping its own list.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		// The newest message is the last in the list, so the list opens scrolled to it.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UI.enter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sick_titel_left_layout:
			UI.pop();
			break;
		case R.id.btn_send:
			// The text is read at click time; sendText clears the field once the message is sent.
			sendText(mEditTextContent.getText().toString());
			break;
		}
	}

	// 发送文本消息
	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		// The receipt is the doctor's account captured in initview.
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message);
		// getCount re-reads conversation.getAllMessages(), so this refresh picks up whatever the
		// conversation now holds.
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
		mEditTextContent.setText("");
	}

	/**
	 * One row a message: the patient's own on the right (row_sent_message), the doctor's on the
	 * left (row_received_message).
	 */
	private class MessageAdapter extends BaseAdapter {

		/**
		 * Read live from the conversation, so the count follows it without a separate list to keep
		 * in step.
		 */
		@Override
		public int getCount() {
			return conversation.getAllMessages().size();
		}

		@Override
		public EMMessage getItem(int position) {
			return conversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two row layouts, sent and received, so a recycled row is only handed back to a row
			// of the same direction.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 for the patient's own messages, 1 for the doctor's; getView inflates by the
			// same test, so the two must agree.
			return getItem(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			if (convertView == null) {
				// Only a new row is inflated by direction; a recycled row already has the right
				// layout because of getItemViewType.
				convertView = getLayoutInflater().inflate(message.direct == EMMessage.Direct.SEND
						? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(message.getBody().getMessage());
			// 自己的头像来自UserUtils，医生的头像是AppStore.chattohead
			String avatar = message.direct == EMMessage.Direct.SEND
					? UserUtils.getUserInfo(message.getFrom()).getAvatar() : AppStore.chattohead;
			// The avatar is loaded only when it is a non-empty string.
			if (avatar != null && avatar.length() > 0) {
				UserUtils.setUserAvatar(ChatActivity.this, avatar, (ImageView) convertView.findViewById(R.id.iv_userhead));
			}
			return convertView;
		}
	}
}
