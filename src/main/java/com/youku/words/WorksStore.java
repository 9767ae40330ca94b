/*
 * Uploads pending works to the server one at a time and tells WorksCallback listeners how each
 * ends. Works wait in pendingWorks, and submit uploads one work's original image and sets
 * submitting; while that flag is set, further submit calls return at once. The response and error
 * handlers clear the flag, look the work up by the key carried in the request, then record the
 * result, retry, or give up. A finished work is removed, and submitNext starts the head of the
 * list.
 */
package com.youku.words;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.youku.words.callback.WorksCallback;
import com.youku.words.model.WorkPics;
import com.youku.words.model.Works;
import com.zj.support.net.callback.ResponseListener;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.request.upload.ImageUploader;
import com.zj.support.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每次只能提交一个作品
 *
 */
public class WorksStore implements ResponseListener {
    private static final String TAG = WorksStore.class.getSimpleName();
    private static WorksStore instance;
    private List<WorksCallback> listeners;
    /**
     * Guards the check-and-set of submitting and the upload call inside submit; list changes lock
     * pendingWorks itself.
     */
    private Object lock = new Object();
    private Context context;
    private List<Works> pendingWorks;
    private boolean submitting = false;
	private ImageUploader imageLoader;

    private WorksStore(Context context) {
        if (context == null)
            throw new IllegalArgumentException("Context is null");
        this.pendingWorks = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.context = context.getApplicationContext();
		// The context must be the CoreApp application, or this cast fails.
		this.imageLoader = ((CoreApp) this.context).getImageLoader();
    }

    static WorksStore getInstance(Context context) {
        if (instance == null)
            instance = new WorksStore(context);
        return instance;
    }

    public List<Works> getPendingWorks() {
        return pendingWorks;
    }

    public void addListener(WorksCallback listener) {
        if (listeners != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeByKey(long key) {
        synchronized (pendingWorks) {
            Works works = findByKey(key);
            if (works != null) pendingWorks.remove(works);
        }
    }

    public void removeListener(WorksCallback listener) {
        if (listeners != null && listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * Works already present by equals are not added again.
     */
    public void add(Works works) {
        synchronized (pendingWorks) {
            if (!contains(works))
                pendingWorks.add(works);
        }
    }

    /**
     * A null list counts as containing everything, so add would then do nothing.
     */
    public boolean contains(Works works) {
        if (pendingWorks != null) {
            for (int i = 0, len = pendingWorks.size(); i < len; i++) {
                Works w = pendingWorks.get(i);
                if (w.equals(works)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * The work is not queued here: the handlers find it in pendingWorks by key, so it should be
     * added with add first, or the lookup yields null. A call made while another upload runs is
     * dropped, and that work goes out later only if it is in pendingWorks when submitNext runs.
     */
    public void submit(Works works) {
        synchronized (lock) {
            // A key of 0 means unassigned; a timestamp-based key is given once and kept across
            // retries, because a retried work already has a non-zero key.
            if (0 == works.getKey())
                works.setKey(Long.valueOf(FileUtils.generateTimestampName()));
            if (submitting) {
                return;
            }
            submitting = true;
            Map<String, String> params = new HashMap<>();
            params.put("behav_desc", "android作品提交");
            params.put("behav_type", "4");
            // The work's key travels with the request and comes back as response.request.id. The
            // handlers use it to find the work.
            ApiRequest request = new ApiRequest(hashCode(), works.getKey());
            // The Cookie header comes from the logged-in user and is omitted when no one is logged
            // in.
            CoreApp app = (CoreApp) context;
            imageLoader.upload("https://service.example/api/app/write/create_behaviour",
                    params, app.getUserAgentProvider().getHeaders(app.getCookies()), works.getOri_img(), this, request);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    @Override
    public void onData(Object response) {
        handleCachedResponse((ApiResponse) response);
    }

    @Override
    public void onError(Object error) {
        handleErrorResponse((ApiResponse) error);
    }

    /**
     * A success body fills in behavid, images, status and creation time, deletes the local
     * original image, and reports success only when status equals STATUS_COMPLETE; any other
     * status is reported as an error. A failure body goes to retryOrNotifyError instead.
     */
    public void handleResponse(ApiResponse response) {
        submitting = false;
        try {
            long key = response.request.id;
            Works works = findByKey(key);
            com.youku.words.response.ApiResponse r = new com.youku.words.response.ApiResponse(response.body);
            if (r.isSuccess()) { // 提交成功
                String behavid;
                try {
                    behavid = r.getValue("behavid");
                    String behavImg = r.getValue("behav_img");
					String behavImgMore = r.getValue("behav_all_img");
					if (!TextUtils.isEmpty(behavImgMore)) {
						works.setBehav_all_img(WorkPics.toObj(behavImgMore));
					}
					if (!TextUtils.isEmpty(behavid)) {
                        works.setBehavid(Integer.valueOf(behavid));
                    }
					works.setBehav_img(behavImg);
					String status = r.getValue("status");
                    String create = r.getValue("create_time");
                    works.setCreate_time(Long.valueOf(create));
                    int s = Integer.valueOf(status);
                    works.setStatus(s);
                    FileUtils.deleteFile(works.getOri_img());
					if (Works.STATUS_COMPLETE == s) {
						notifySuccess(works);
					} else {
						notifyError(works, "批改失败");
					}
                } catch (Exception e) {
                    // A parse error is only printed; the work is still removed and the next one
                    // started below.
                    e.printStackTrace();
                }
                removeByKey(key);
                submitNext();
            } else { // 提交失败
                retryOrNotifyError(works, response.body);
            }
        } catch (Exception e) {
            Log.e(TAG, "works-->onResponse: " + e.getMessage());
        }
    }

    public void handleCachedResponse(ApiResponse response) {

    }

    /**
     * The flag is cleared first so that the retry submit inside retryOrNotifyError is not dropped.
     */
    public void handleErrorResponse(ApiResponse error) {
        submitting = false;
        try {
            long key = error.request.id;
            retryOrNotifyError(findByKey(key), error.body);
        } catch (Exception e) {
            Log.e(TAG, "works-->onResonseError: " + e.getMessage());
        }
    }

    /**
     * Once isOverRetry is true, the work is marked STATUS_FAIL, reported with the raw error body
     * and removed, and the queue moves on; until then the retry count is bumped and the same work
     * is resubmitted with its existing key.
     */
    private void retryOrNotifyError(Works works, String error) {
        try {
            if (works.isOverRetry()) {
                works.setStatus(Works.STATUS_FAIL);
                notifyError(works, error);
                removeByKey(works.getKey());
                submitNext();
            } else {
                works.retryPlus();
                submit(works);
            }
        } catch (Exception e) {
            Log.e(TAG, "works-->onResonseError: " + e.getMessage());
        }
    }

	/**
	 * Listeners are walked over a copy, so one may remove itself from inside its callback.
	 */
	public void notifySuccess(Works works) {
		if (listeners != null) {
			for (WorksCallback listener : new ArrayList<>(listeners)) {
				listener.onWorksUploaded(works);
			}
		}
	}
    public void notifyError(Works works, String error) {
        if (listeners != null) {
            for (WorksCallback listener : new ArrayList<>(listeners)) {
                listener.onWorksUploadFailed(works, error);
            }
        }
    }

    /**
     * Linear scan returning the first work with that key, or null when none matches.
     */
    public Works findByKey(long key) {
        Works works = null;
        if (pendingWorks != null) {
            for (int i = 0, len = pendingWorks.size(); i < len; i++) {
                Works w = pendingWorks.get(i);
                if (key == w.getKey()) {
                    works = w;
                    break;
                }
            }
        }
        return works;
    }

    /**
     * Submits the first non-null work in the list; since finished works are removed first, that is
     * the earliest added one still pending. Nothing happens on an empty list.
     */
    public void submitNext() {
        synchronized (pendingWorks) {
            if (pendingWorks != null) {
                if (!pendingWorks.isEmpty()) {
                    for (int i = 0, len = pendingWorks.size(); i < len; i++) {
                        Works w = pendingWorks.get(i);
                        if (w != null) {
                            submit(w);
                            break;
                        }
                    }
                }
            }
        }
    }

}
