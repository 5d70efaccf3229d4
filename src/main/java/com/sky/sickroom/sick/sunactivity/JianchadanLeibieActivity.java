/*
 * Renders one check-category row with a selection mark. bind shows the category name and makes the
 * check image visible only when that name equals the value stored in AppStore.checkname.
 */
package com.sky.sickroom.sick.sunactivity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dandelion.model.IView;
import com.dandelion.tools.ViewExtensions;
import com.sky.sickroom.sick.R;
import com.sky.sickroom.sick.state.AppStore;
import com.sky.sickroom.sick.viewmodel.JianchadanLeibieListBoxCellVM;

public class JianchadanLeibieActivity extends FrameLayout implements IView {

	private TextView checkclass;
	private ImageView xuanzhongImageView;

	private JianchadanLeibieListBoxCellVM model;
	public JianchadanLeibieActivity(Context context) {
		super(context);
		ViewExtensions.loadLayout(this, R.layout.jianchadan);
		init();
	}
	private void init() {

		checkclass=(TextView) findViewById(R.id.checkclass);
		xuanzhongImageView=(ImageView) findViewById(R.id.xuanzhongImageView);

	}

	@Override
	public void bind(Object object) {
		model=(JianchadanLeibieListBoxCellVM)object;
		checkclass.setText(model.checkname);
		// The comparison is by string content. While AppStore.checkname is null every row hides
		// its mark, and GONE also removes the image's space from the layout.
		if (model.checkname.equals(AppStore.checkname)) {
			xuanzhongImageView.setVisibility(View.VISIBLE);
		}else {
			xuanzhongImageView.setVisibility(View.GONE);
		}
		
	}

}
