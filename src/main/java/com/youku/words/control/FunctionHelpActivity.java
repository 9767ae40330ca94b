/*
 * Shows one help image chosen by the "operator" extra, records in user preferences that this help
 * has been seen, and closes through onClickSkip.
 */
package com.youku.words.control;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.storage.PrefsHelper;

/**
 * @Description: 功能帮助示意图
 */
public class FunctionHelpActivity extends BaseActivity {
	
	private ImageView helpImage;
	private Button skipButton;
	
	private int operator = -1;
	
	/**
	  * 初始化
	 */
	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.activity_function_help);
		
		helpImage = (ImageView) findViewById(R.id.img_func_help);
		skipButton = (Button) findViewById(R.id.btn_skip);
	}
	
	/**
	 * 初始化PageID
	 */
	@Override
	protected void initPageId() {
		super.initPageId();
		final Intent intent = getIntent();
		// Operator 1 always marks the works help as seen. Operator 2 marks the photo help only
		// when isFirst is true, which is how MainActivity sends it. Any other value changes
		// nothing and leaves the layout as inflated.
		operator = intent.getIntExtra("operator", -1);
		switch (operator) {
		case 1:
			PrefsHelper.putUserBoolean(getApplicationContext(), "key_overlay_works_help", true);
			skipButton.setVisibility(View.VISIBLE);
			helpImage.setImageResource(R.drawable.add_works_help);
			break;
		case 2:
			String key = "key_overlay_photo_help";
			if (intent.getBooleanExtra("isFirst", false)) {
				PrefsHelper.putUserBoolean(getApplicationContext(), key, true);
			}
			skipButton.setVisibility(View.VISIBLE);
			helpImage.setImageResource(R.drawable.wish_help);
			break;
		}
	}

	public void onClickSkip(View v) {
		finish();
	}

}
