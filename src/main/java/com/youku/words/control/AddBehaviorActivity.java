/*
 * Composes a text post with an optional picture or, when launched with operator 1, a comment on
 * the dynamic given by dynamicId. The grid's list always starts with an empty placeholder tile
 * that acts as the add button, so a real picture sits at index 1. Pictures from the album, the
 * camera or the overlay screen are first compressed by the request sender, which reports back
 * through onResult before addPicture lists the result. onClickRightBtn uploads text and picture
 * together, and handleResponse returns the result and deletes the temporary picture. One confirm
 * dialog serves both picture deletion and discarding the draft.
 */
package com.youku.words.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.youku.words.Callback;
import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.model.DynamicReview;
import com.youku.words.model.WishPic;
import com.youku.words.widget.misc.ConfirmDialog;
import com.youku.words.widget.misc.ImageChooser;
import com.youku.words.widget.misc.LoadingDialog;
import com.zj.popup.MenuPopup;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.util.FileUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.list.adapter.ListItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBehaviorActivity extends BaseActivity implements DialogInterface.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, Callback {
	
	private EditText contentEdit;
	private GridView picGrid;
	private List<WishPic> picList;
	private LoadingDialog loadingDialog;
	private BaseAdapter picAdapter;
	private MenuPopup popupMenu;
	private ImageChooser picker;
	private ConfirmDialog confirmDialog;
	private Uri photoUri;
	/**
	 * 1 marks a comment on a dynamic; any other value, including -1 when the extra is missing, is
	 * an ordinary post.
	 */
	private int operator = -1;
	//动态id
	private int dynamicId = -1;
	//动态评论对象
	private DynamicReview review;
	private TextView titleView, rightButton;
	
	/**
	 * Chooses what the shared confirm dialog's positive button does: true deletes the picture at
	 * deleteIndex, false discards the whole draft.
	 */
	private boolean isEditingPicture = false;
	
	private int deleteIndex = -1;

	@Override
	protected void initViews() {
		super.initViews();
		
		setContentView(R.layout.activity_add_behavior);
		titleView = (TextView) findViewById(R.id.tvTitle);
		rightButton = (TextView) findViewById(R.id.tvBtnRight);
		contentEdit = (EditText) findViewById(R.id.etContent);
		picGrid = (GridView) findViewById(R.id.gridPhotos);
		
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.send));
		titleView.setText(getString(R.string.post));
		
		contentEdit.setOnFocusChangeListener(this);
	}
	
	@Override
	protected void initPageId() {
		super.initPageId();
		Intent intent = getIntent();
		operator = intent.getIntExtra("operator", -1);
		
		if(1 == operator) {
			//对动态的评论
			dynamicId = intent.getIntExtra("dynamicId", -1);
			titleView.setText(getString(R.string.comment));
		}
		
		// The first entry is a blank placeholder for the add tile; hasContent, getExtraPic and
		// onItemClick all rely on it sitting at index 0.
		picList = new ArrayList<WishPic>();
		WishPic pic = new WishPic();
		picList.add(pic);
		picAdapter = new ListItemAdapter<>(AddBehaviorActivity.this, picList);
		picGrid.setAdapter(picAdapter);
		picGrid.setOnItemClickListener(this);
		
		View v = getLayoutInflater().inflate(R.layout.popup_add_picture, null);
		popupMenu = new MenuPopup(this, v, R.style.select_photo_menu_anim);
		picker = new ImageChooser(this);
	}
	
	private void focusEditText(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}
	
	/**
	 * Making the field non-focusable as well as clearing focus keeps it from taking focus back by
	 * itself; onClickEtContent makes it focusable again when tapped.
	 */
	private void unfocusEditText(EditText editText) {
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.clearFocus();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		// Gaining focus toggles the keyboard open; losing it hides the keyboard for this window.
		if(hasFocus) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(confirmDialog != null) {
			confirmDialog.dismiss();
		}
		
		switch(which){
		
			case DialogInterface.BUTTON_POSITIVE:
				//点击了确定按钮
				if(isEditingPicture) {
					
					try {
						// deleteIndex counts the placeholder, so real pictures start at 1. An
						// out-of-range index throws and is swallowed, leaving the list unchanged.
						WishPic pic = picList.get(deleteIndex);
						
						if(pic != null && pic.isDeleteFile()) {
							//删除本地图片
							FileUtils.deleteFile(pic.getLocalPath());
						}
						
						picList.remove(deleteIndex);
						refreshPics();
					}catch(Exception e) {}
					
				}else {
					// Positive on the discard prompt removes the temporary picture file, if any,
					// before closing without sending.
					deleteTempFile();
					finish();
				}
				
				break;
		}
	}
	
	private void uploadPicture(String url, boolean isDelete) {
		
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		
		loadingDialog.setMessage(getString(R.string.upload));
		loadingDialog.show();
		
		int widthPixels = SystemUtils.getScreenWidth(this);
		// The target size is the screen width by a 4:3 portrait height; for example, a
		// 1080-pixel-wide screen gives 1080 by 1440.
		int heightPixels = widthPixels * 4 / 3;
		
		// The compressed copy goes to a new timestamp-named .jpg in the image chooser's temp
		// location, separate from the source file.
		String fileName = picker.getTempUri(FileUtils.generateTimestampName() + ".jpg").getPath();
		getCoreApp().getRequestSender().compressImage(url, fileName, isDelete, widthPixels, heightPixels, this);
	}

	@Override
	public void onResult(String url) {
		
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		// An empty path means compression failed; otherwise the compressed copy is listed and
		// flagged for later deletion, whatever its source was.
		if(TextUtils.isEmpty(url)) {
			showToast(getString(R.string.pic_process_failed));
		}else {
			addPicture(url, true);
		}
		
	}
	
	@Override
	protected boolean isBackEnabled() {
		//是否允许返回上一级
		boolean enabled = false;
		
		// Back with unsent text or a picture is blocked and turned into the discard prompt;
		// clearing isEditingPicture makes the dialog's positive button discard rather than delete
		// a picture.
		if(hasContent()) {
			isEditingPicture = false;
			showConfirm(getString(R.string.prompt_discard));
		}else {
			enabled = super.isBackEnabled();
		}
		
		return enabled;
	} 

	@Override
	public void handleError(ApiResponse response) {
		super.handleError(response);
		
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		showToast(getString(R.string.send_error));
	}
	
	@Override
	public void handleResponse(ApiResponse response) {
		super.handleResponse(response);
		
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		com.youku.words.response.ApiResponse apiResponse = new com.youku.words.response.ApiResponse(response.body);
		
		if(apiResponse.isSuccess()) {
			showToast(getString(R.string.send_success));
			
			// Comments send back a DynamicReview filled with the server's behavid and behaviour
			// image as JSON in the review extra; if reading them throws, RESULT_OK is still set
			// with an intent lacking that extra.
			if(1 == operator) {
				Intent intent = new Intent();
				//返回服务端的behavid、行为点图片
				try {
					String behavid = apiResponse.getValue("behavid");
					String behav_img = apiResponse.getValue("behav_img");
					review.setBehavid(Integer.valueOf(behavid));
					review.setBehav_img(behav_img);
					intent.putExtra("review", review.toJson());
				}catch(Exception e) {
					e.printStackTrace();
				}
				
				showToast(getString(R.string.review_success));
				setResult(Activity.RESULT_OK, intent);
			}else {
				showToast(getString(R.string.send_success));
				setResult(Activity.RESULT_OK);
			}
			
			// Once the server has the picture, the local temporary copy is removed before closing.
			deleteTempFile();
			finish();
			
		}else {
			showToast(getString(R.string.send_error));
		}
		
	}
	
	/**
	 * The index and mode are stored first so that onClick, on the positive button, knows which
	 * picture to remove.
	 */
	public void confirmDeletePicture(int index) {
		deleteIndex = index;
		isEditingPicture = true;
		showConfirm(getString(R.string.prompt_delete_picture));
	}
	
	private void showConfirm(String message) {
		
		if(confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this, this);
		}
		
		confirmDialog.setMessage(message);
		confirmDialog.show();
	}
	
	private void addPicture(String url, boolean isDelete) {
		WishPic pic = new WishPic();
		pic.setDeleteFile(isDelete);
		pic.setLocalPath(url);
		
		if(picList != null) {
			picList.add(pic);
		}
		
		refreshPics();
	}
	
	private void refreshPics() {
		
		if(picAdapter != null) {
			picAdapter.notifyDataSetChanged();
		}
		
	}
	
	private void removePicture(String url) {
		
		// Removes only the first entry whose local path equals url and leaves the file on disk;
		// callers refresh the grid themselves.
		if(picList == null || TextUtils.isEmpty(url)) {
			return;
		}
		
		int index = -1;
		String temp;
		int size = picList.size();
		
		for(int i = 0; i < size; i++) {
			temp = picList.get(i).getLocalPath();
			
			if(url.equals(temp)) {
				index = i;
				break;
			}
		}
		
		if(-1 != index) {
			picList.remove(index);
		}
		
	}
	
	private boolean hasContent() {
		
		if(!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			return true;
		}
		
		// More than one entry means a real picture exists beside the placeholder.
		if(null != picList && picList.size() > 1) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Index 1 holds the real picture; onItemClick opens the picture menu only while the
	 * placeholder is alone.
	 */
	private WishPic getExtraPic() {
		if(null != picList && picList.size() > 1) {
			return picList.get(1);
		}
		
		return null;
	}
	
	private String getExtraPicPath() {
		WishPic pic = getExtraPic();
		
		return pic == null ? null : pic.getLocalPath();
	}
	
	/**
	 * Only a picture flagged for deletion has its file removed.
	 */
	private void deleteTempFile() {
		WishPic pic = getExtraPic();
		
		if(pic != null && pic.isDeleteFile()) {
			//删除本地图片
			FileUtils.deleteFile(pic.getLocalPath());
		}
	}
	
	public void onBtnClickAlbum(View view) {
		popupMenu.dismiss();
		picker.pickImage(0);
	}
	
	public void onBtnClickTakePhoto(View view) {
		popupMenu.dismiss();
		// The capture target is kept in a field because onActivityResult for request 1 reads the
		// photo from it; a null uri is reported as storage not ready.
		photoUri = picker.getTempUri();
		
		if(photoUri == null) {
			showToast(getString(R.string.sdcard_not_ready));
		}else {
			picker.captureImage(photoUri, 1);
		}
	}
	
	public void onBtnClickDoubleTake(View view) {
		popupMenu.dismiss();
		startActivityForResult(new Intent(AddBehaviorActivity.this, OverlayPhotoActivity.class), 2);
	}
	
	public void onBtnClickCancel(View view) {
		popupMenu.dismiss();
	}
	
	public void onClickEtContent(View view) {
		focusEditText(contentEdit);
	}
	
	public void onClickRightBtn(View view) {
		//发布行为点
		String content = contentEdit.getText().toString().trim();
		
 		// Text is required; the picture is optional, and getExtraPicPath passes null when there is
 		// none.
 		if(TextUtils.isEmpty(content)) {
			showToast(getString(R.string.content_empty_hint));
		}else {
			
			if(loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			
			loadingDialog.setMessage(getString(R.string.loading_tip));
			loadingDialog.show();
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("behav_desc", content);
			
			// Comments are sent as type 2 with the dynamic's id as pid, and the same values are
			// kept in review for the result built in handleResponse.
			if(1 == operator) {
				//对动态的评论
				//行为点类型
				params.put("behav_type", "2");
				//动态id
				params.put("pid", String.valueOf(dynamicId));
				
				if(review == null) {
					review = new DynamicReview();
				}
				
				review.setBehav_desc(content);
				review.setBehav_type(2);
				review.setPid(dynamicId);
				
			}else {
				//行为点类型
				params.put("behav_type", "1");
			}
			
			// Text and the optional picture go in one upload with the app's user agent headers and
			// cookies; the reply comes back to handleResponse or handleError.
			getCoreApp().getImageLoader().upload("http://app.example/api/app/write/create_behaviour", params, getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), getExtraPicPath(), this, null);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Position 0 is the add tile; it opens or closes the picture menu only while no real
		// picture exists.
		if(position == 0) {
			//添加照片
			if(picList != null && picList.size() <= 1) {
				unfocusEditText(contentEdit);
				
				if(popupMenu.isShowing()) {
					popupMenu.dismiss();
				}else {
					popupMenu.show(titleView);
				}
			}else {
				showToast(getString(R.string.max_pic_hint));
			}
		}else {
			// Other tiles open the viewer with request code 3; when it returns RESULT_OK with a
			// url, that picture is removed.
			WishPic pic = (WishPic) parent.getAdapter().getItem(position);
			Intent intent = new Intent(AddBehaviorActivity.this, SinglePicShowActivity.class);
			intent.putExtra("onlyShow", false);
			intent.putExtra("url", pic.getLocalPath());
			intent.putExtra("operator", 1);
			startActivityForResult(intent, 3);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(Activity.RESULT_OK == resultCode) {
			
			switch(requestCode) {
			
				case 0:
					//相册选图
					if(data != null) {
						// Album results are content Uris converted to a file path; isDelete is
						// false because that file belongs to the gallery.
						Uri photoUri = data.getData();
						String realPath = SystemUtils.getRealPathFromUri(this, photoUri);
						uploadPicture(realPath, false);
					}
					
					break;
				// Camera output was written to photoUri, chosen before capture, and is passed with
				// isDelete true, unlike album and overlay images.
				case 1:
					//拍照
					uploadPicture(photoUri.getPath(), true);
					
					break;
				case 2:
					//叠拍
					uploadPicture(data.getStringExtra("imagePath"), false);
					break;
				case 3:
					//查看图片后删除
					String url = data.getStringExtra("url");
					removePicture(url);
					// removePicture does not notify the adapter, so the grid is refreshed here.
					refreshPics();
					
					break;
			}
			
		}
		
	}

}
