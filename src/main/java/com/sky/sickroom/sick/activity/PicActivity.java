/*
 * Shows a full-screen image preview whose content depends on AppStore. For the "血压图" and "血糖图"
 * modes it only clears AppStore.showpic. Otherwise it loads AppStore.picpath, either from a URL or
 * from a local file. The delete button is hidden when AppStore.searchdate is non-empty, but shown
 * again when recordstate is "editrecord". Pressing delete sets AppStore.delcheck and closes the
 * screen, while tapping the image closes it without setting the flag.
 */
package com.sky.sickroom.sick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dandelion.controls.ImageBox;
import com.dandelion.lib.UI;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.state.AppStore;

//图片预览
public class PicActivity extends Activity implements OnClickListener {
	private ImageBox imagePreview;
	private TextView delpic_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UI.enter(this);
		setContentView(R.layout.activity_pic);
		imagePreview=(ImageBox) findViewById(R.id.piv);
		imagePreview.getSource().setLimitSize(1024000);
		delpic_tv=(TextView) findViewById(R.id.delpic_tv);
		delpic_tv.setOnClickListener(this);
		if(AppStore.showpic.equals("血压图")){
			// Clearing the mode means the next opening falls through to the picpath branch unless
			// a chart mode is set again.
			AppStore.showpic="";
		}else if(AppStore.showpic.equals("血糖图")){
			AppStore.showpic="";
		}else{
		// A saved record's picpath is a URL, a newly added photo's is a local file.
		if(AppStore.picpath.startsWith("http")){
			imagePreview.getSource().setImageUrl(AppStore.picpath,"");
		}else{
			imagePreview.getSource().setFilePath(AppStore.picpath);
		}
		}
		if(!AppStore.searchdate.equals("")){
			delpic_tv.setVisibility(View.GONE);
		}
		Log.e("hu", "AppStore.recordstate"+AppStore.recordstate);
		// This check runs after the searchdate check, so "editrecord" shows the button even when
		// searchdate is set.
		if(AppStore.recordstate.equals("editrecord")){
			delpic_tv.setVisibility(View.VISIBLE);
		}
		imagePreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UI.pop();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.delpic_tv:
				// The delete request is left as a shared flag in AppStore, and this screen closes
				// without deleting anything itself.
				AppStore.delcheck=true;
				UI.pop();
				break;
		}
	}
}
