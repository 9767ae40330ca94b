/*
 * Shows the user's saved foreground pictures in a paged pull-to-refresh grid, 40 per page, for
 * picking or deleting. In normal mode a tap returns the picture's origin under "foreground" with
 * RESULT_OK. The right button toggles edit mode, which shows the delete bar and makes taps flip
 * entries in checkedMap, shared with the adapter as its "checkMap" extra. Delete posts the checked
 * ufids with request id 9, and only a successful reply removes the pictures locally and leaves
 * edit mode. Every other response is treated as a list page and handed to onRefreshFinished, with
 * renderData appending it to pics.
 */
package com.youku.words.control;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.youku.words.R;
import com.youku.words.control.base.PullListActivity;
import com.youku.words.model.ForegroundPic;
import com.youku.words.widget.misc.ConfirmDialog;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.widget.list.adapter.ListItemAdapter;
import com.zj.support.widget.refresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverlayPhotoForegroundPicsActivity extends
		PullListActivity<GridView> implements DialogInterface.OnClickListener {

	private TextView rightButton;

	private PullToRefreshGridView gridView;

	private RelativeLayout bottomBar;

	private ToggleButton checkAllToggle;

	private ConfirmDialog deleteDialog;

	private List<ForegroundPic> pics;

	/**
	 * Keys are adapter positions, not ids, which is why it is emptied once removal shifts
	 * positions.
	 */
	private SparseBooleanArray checkedMap;

	private boolean editMode = false;

	/**
	 * Walks checkedMap and collects the adapter item at each position marked true; an empty map
	 * gives an empty list.
	 */
	private List<ForegroundPic> getSelectedPics() {
		List<ForegroundPic> selected = new ArrayList<ForegroundPic>();
		for (int i = 0; i < checkedMap.size(); i++) {
			boolean checked = checkedMap.valueAt(i);
			if (checked) {
				int position = checkedMap.keyAt(i);
				ForegroundPic pic = (ForegroundPic) listAdapter
						.getItem(position);
				selected.add(pic);
			}
		}
		return selected;
	}

	/**
	 * Marks every position from 0 to size minus 1 as checked.
	 */
	private void selectAll() {
		if (pics != null && checkedMap != null) {
			for (int i = 0; i < pics.size(); i++) {
				checkedMap.put(i, true);
			}
			notifyDataChanged();
		}
	}

	/**
	 * Clears the map, then stores false for every position.
	 */
	private void deselectAll() {
		if (pics != null && checkedMap != null) {
			checkedMap.clear();
			for (int i = 0; i < pics.size(); i++) {
				checkedMap.put(i, false);
			}
			notifyDataChanged();
		}
	}

	private void deleteSelected() {
		if (isAppReady()) {
			Map<String, List<Integer>> formFields = new HashMap<String, List<Integer>>();
			List<ForegroundPic> selected = getSelectedPics();
			List<Integer> ids = new ArrayList<Integer>();
			int size = selected.size();
			for (int i = 0; i < size; i++) {
				ForegroundPic pic = selected.get(i);
				ids.add(pic.getUfid());
			}
			// All checked ufids go in one form field, "ufid_list[]"; id 9 routes the reply.
			formFields.put("ufid_list[]", ids);
			getCoreApp().getDataLoader().postForm(
					"http://api.example/api/app/write/del_user_fonts", null, getCoreApp()
							.getUserAgentProvider().getHeaders(getCoreApp().getCookies()), formFields,
					new ApiRequest(
							getPageId(), 9L), this);
		} else {
			showToast(getString(R.string.please_wait_and_try_again));
		}
	}

	private void removeSelectedPics() {
		// The selection is read before checkedMap is cleared, since it depends on the map's
		// positions.
		List<ForegroundPic> selected = getSelectedPics();
		// 删除缓存列表
		if (pics != null) {
			pics.removeAll(selected);
		}
		if (checkedMap != null) {
			checkedMap.clear();
		}
		rightButton.setText(getString(R.string.bravo_overlay_photo));
		// 取消编辑状态
		setEditMode(false);
		bottomBar.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.bottom_slide_out_top));
		bottomBar.setVisibility(View.GONE);
		notifyDataChanged();
		showToast(getString(R.string.delete_successfully));
	}

	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.activity_overlay_photo_foreground);
		gridView = (PullToRefreshGridView) findViewById(R.id.grid_foreground_pic);
		TextView leftTitleView = (TextView) findViewById(R.id.al_tv_left);
		rightButton = (TextView) findViewById(R.id.al_bt_right);
		bottomBar = (RelativeLayout) findViewById(R.id.rl_delete);
		checkAllToggle = (ToggleButton) findViewById(R.id.toggle_check_all);
		initStateHelper(findViewById(R.id.layout_state_default));
		initRefresh(gridView);
		// set title
		leftTitleView.setText(getString(R.string.my_place_holder));
		rightButton.setText(getString(R.string.bravo_overlay_photo));
		rightButton.setVisibility(View.VISIBLE);
		// The page size is later sent as pre_page with each request.
		getRefreshHelper().setPageSize(40);
	}

	@Override
	protected void initPageId() {
		super.initPageId();
		pics = new ArrayList<ForegroundPic>();
		checkedMap = new SparseBooleanArray();
		listAdapter = new ListItemAdapter<>(this, pics);
		((ListItemAdapter<?, ForegroundPic>) listAdapter)
				.setExtra("onClickListener", this);
		((ListItemAdapter<?, ForegroundPic>) listAdapter).setExtra("checkMap", checkedMap);
		gridView.setAdapter(listAdapter);
		onLoadMoreFinished(null);
	}

	@Override
	public void handleResponse(ApiResponse response) {
		super.handleResponse(response);
		if (response != null) {
			String result = response.body;
			com.youku.words.response.ApiResponse resp = new com.youku.words.response.ApiResponse(result);
			int requestId = (int) response.request.id;
			// Id 9 is the delete; any other id is taken as a page of pictures.
			if (9 == requestId) {
				if (resp.isSuccess()) {
					removeSelectedPics();
				} else {
					showToast(getString(R.string.delete_failed_please_try_again_later));
				}
			} else {
				if (resp.isSuccess()) {
					onRefreshFinished(resp.getList(ForegroundPic.class));
				} else {
					onLoadFailed();
				}
			}
		}
	}

	@Override
	public void handleError(ApiResponse response) {
		super.handleError(response);
		int requestId = (int) response.request.id;
		if (9 == requestId) {
			showToast(getString(R.string.delete_failed_please_try_again_later));
		} else {
			onLoadFailed();
		}
	}

	@Override
	protected void renderData(List<?> data) {
		try {
			if (data != null && !data.isEmpty()) {
				// Pages are appended to pics; any failure in the cast or add is ignored and the
				// grid still refreshes.
				pics.addAll((Collection<ForegroundPic>) data);
			}
		} catch (Exception e) {
		}
		notifyDataChanged();
	}

	@Override
	protected void setRefreshing(boolean refreshing) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pre_page", String.valueOf(getRefreshHelper().getPageSize()));
		// Paging here uses the helper's page number, not a timestamp.
		params.put("page", String.valueOf(getRefreshHelper().getPage()));
		getAppService().request(0, "http://api.example/api/app/write/get_user_font",
				params, getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), this,
				new ApiRequest(getPageId()));
	}

	/**
	 * The adapter reads "isEdit" to draw check marks; leaving edit mode also drops every check.
	 */
	public void setEditMode(boolean edit) {
		editMode = edit;
		if (listAdapter != null) {
			((ListItemAdapter<?, ForegroundPic>) listAdapter).setExtra(
					"isEdit", edit);
			if (!edit && checkedMap != null) {
				checkedMap.clear();
			}
			notifyDataChanged();
		}
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	protected boolean isListEmpty() {
		// True when the list is empty or not yet created. clearItems reads the negation as
		// "has items".
		return pics == null ? true : pics.isEmpty();
	}

	@Override
	protected void clearItems() {
		if (!isListEmpty()) {
			pics.clear();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			deleteSelected();
			break;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		super.onItemClick(parent, view, position, id);
		if (isEditMode()) {
			// SparseBooleanArray.get returns false for a missing key, so the first tap on a
			// position checks it.
			if (checkedMap.get(position)) {
				checkedMap.put(position, false);
			} else {
				checkedMap.put(position, true);
			}
			notifyDataChanged();
		} else {
			// Outside edit mode the tap picks a picture; OverlayPhotoActivity reads the
			// "foreground" extra under its code 4.
			ForegroundPic pic = (ForegroundPic) parent.getAdapter().getItem(
					position);
			Intent intent = new Intent();
			intent.putExtra("foreground", pic.getOrigin());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	public void onClickChecked(View view) {
		if (checkAllToggle.isChecked()) {
			selectAll();
		} else {
			deselectAll();
		}
	}

	public void onClickDelete(View view) {
		List<ForegroundPic> selected = getSelectedPics();
		// Delete needs at least one checked picture before the confirm dialog opens.
		if (selected == null || selected.isEmpty()) {
			showToast(getString(R.string.bravo_no_photos_selected));
		} else {
			if (deleteDialog == null) {
				deleteDialog = new ConfirmDialog(this, this);
				deleteDialog.setMessage(getString(R.string.delete_selected_items));
			}
			deleteDialog.show();
		}
	}

	public void onClickRightBtn(View view) {
		if (isEditMode()) {
			rightButton.setText(getString(R.string.bravo_overlay_photo));
			setEditMode(false);
			bottomBar.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.bottom_slide_out_top));
			bottomBar.setVisibility(View.GONE);
			// The toggle is set checked on leaving edit mode and unchecked on entering, so the
			// first select-all tap turns it on and selects every picture.
			checkAllToggle.setChecked(true);
		} else {
			rightButton.setText(getString(R.string.cancel));
			setEditMode(true);
			bottomBar.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.bottom_slide_in_bottom));
			bottomBar.setVisibility(View.VISIBLE);
			checkAllToggle.setChecked(false);
		}
	}
}
