/*
 * Shows one image full screen, either to confirm it before saving a new work or just to view it,
 * chosen by the isCommit extra. In confirmation mode the bottom bar offers sending, and back asks
 * whether to discard, deleting the image file on confirm. In viewing mode a tap or back simply
 * closes. Sending builds a Works record for the image, adds it to the works store, submits it and
 * returns it as JSON.
 */
package com.youku.words.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.model.Works;
import com.youku.words.widget.misc.ConfirmDialog;
import com.zj.support.util.DateUtils;
import com.zj.support.util.FileUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.PhotoView;
import com.zj.support.widget.photoview.OnPhotoTapListener;

public class AddWorksResultActivity extends BaseActivity implements DialogInterface.OnClickListener, OnPhotoTapListener {
	
	private Works works;
	private PhotoView photoView;
	private ConfirmDialog confirmDialog;
	private boolean isCommit = false;
	private String imagePath = "";
	private RelativeLayout bottomBar;
	private TextView titleText, leftText, rightText;

	@Override
	protected void initViews() {
		super.initViews();
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_add_works_result);
		findViewById(R.id.topbar).setBackgroundResource(R.drawable.shape_with_transparent);
		bottomBar = (RelativeLayout) findViewById(R.id.layoutBottomBar);
		rightText = (TextView) findViewById(R.id.tvBtnRight);
		leftText = (TextView) findViewById(R.id.tvBtnLeft);
		titleText = (TextView) findViewById(R.id.tvTitle);
		photoView = (PhotoView) findViewById(R.id.photoView);
		
		rightText.setText(getString(R.string.send));
		leftText.setText(getString(R.string.cancel));
		titleText.setText(getString(R.string.add_works));
		photoView.setOnPhotoTapListener(this);
	}
	
	@Override
	protected void initPageId() {
		super.initPageId();
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("url");
		isCommit = intent.getBooleanExtra("isCommit", false);
		
		if(isCommit) {
			//选择提交的情况，显示提交/取消
			bottomBar.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
		}else {
			//只是展示大图的情况，隐藏取消/发布
			bottomBar.setVisibility(View.GONE);
		}
		
		// Local paths and network addresses load through different PhotoView methods.
		if(SystemUtils.isLocalPath(imagePath)) {
			//本地文件
			photoView.setImageUrlNative(imagePath);
		}else {
			//网络图片
			photoView.setImageUrl(imagePath);
		}
		
	}
	
	@Override
	public void onPhotoTap(View v, float x, float y) {
		//只有在展示图片的情况下，才有单击隐藏效果
		
		if(!isCommit) {
			finish();
		}
		
	}
	
	@Override
	protected boolean isBackEnabled() {
		// In confirmation mode, returning false keeps the screen open while the discard prompt is
		// up.
		if(!isCommit) {
			//onlyShow
			return super.isBackEnabled();
		}else {
			//Prompt
			if(confirmDialog == null) {
				// Created once with its message, and only in confirmation mode.
				confirmDialog = new ConfirmDialog(AddWorksResultActivity.this, this);
				confirmDialog.setMessage(getString(R.string.prompt_discard_photo));
			}
			
			confirmDialog.show();
			
			return false;
		}
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(confirmDialog != null) {
			confirmDialog.dismiss();
		}
		
		// Only the positive button deletes the image and closes; any other button just dismisses
		// the dialog.
		switch(which) {
		
			case DialogInterface.BUTTON_POSITIVE:
				FileUtils.deleteFile(imagePath);
				finish();
				break;
		}
		
	}
	
	public void onClickRightBtn(View view) {
		
		// Built once with the image path and the current time in Unix seconds, so a repeat tap
		// reuses the same record.
		if(works == null) {
			works = new Works();
			works.setOri_img(imagePath);
			works.setCreate_time(DateUtils.currentUnixSeconds());
		}
		
		showToast(getString(R.string.save_success));
		// The work is added to the store and submitted before the result is set; the caller gets
		// it back in the works extra.
		getCoreApp().getWorksStore().add(works);
		getCoreApp().getWorksStore().submit(works);
		
		Intent intent = new Intent();
		//返回作品对象
		intent.putExtra("works", works.toJson());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
