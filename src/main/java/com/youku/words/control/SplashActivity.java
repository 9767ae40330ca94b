/*
 * Shows a default splash image, restores the stored user, and then moves on to the main screen or
 * the first-run guide after a delay. When the app is ready, it requests an advert first and shows
 * the first advert's image. The move is scheduled 5 seconds after any advert reply, or 3 seconds
 * after an error or when no request was made. A single message code drives the move. onDestroy
 * removes any pending move and drops the handler, so later replies schedule nothing.
 */
package com.youku.words.control;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.youku.words.R;
import com.youku.words.storage.PrefsHelper;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.model.Adv;
import com.youku.words.model.User;
import com.zj.support.net.api.ApiRequest;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.widget.ZjImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity implements Handler.Callback {

    private ZjImageView adImage;

    private Handler handler;

    private void requestAdvert() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("spid", "11");
        getAppService().request(0, "http://api.example/api/app/write/get_adv", params, this, new ApiRequest(getPageId()));
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_splash);

        adImage = (ZjImageView) findViewById(R.id.image_ad);
    }

    @Override
    public void handleResponse(ApiResponse response) {
        super.handleResponse(response);
        try {
            com.youku.words.response.ApiResponse resp = new com.youku.words.response.ApiResponse(response.body);
            if (resp.isSuccess()) {
                // Only the first advert of the "sqllist" value is shown. An empty list keeps the
                // default image.
                List<?> list = resp.parseList(resp.getValue("sqllist"), Adv.class);
                if (list != null && list.size() > 0) {
                    Adv ad = (Adv) list.get(0);
                    adImage.setImageUrl(ad.getImage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scheduled after any reply, including a failed or unparsable one, so the splash always
        // moves on while the handler exists.
        if (null != handler) {
            handler.sendEmptyMessageDelayed(1, 5000);
        }

    }

    @Override
    protected void initPageId() {
        super.initPageId();

        adImage.setImageResource(R.drawable.splash_960);

        // The stored user is set as the current user before isAppReady is checked, since that
        // check decides whether the advert is requested.
        User user = (User) PrefsHelper.getObject(getApplicationContext(), "user", "key_user_info");
        getCoreApp().setCurrentUser(user);

        handler = new Handler(this);
        if (isAppReady()) {
            requestAdvert();
        } else {
            handler.sendEmptyMessageDelayed(1, 3000);
        }

    }

    @Override
    public void handleError(ApiResponse response) {
        super.handleError(response);

        if (null != handler) {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // On the first run the flag is unset, so the guide opens and the flag is stored. Every
            // later run goes straight to the main screen.
            if (PrefsHelper.getUserBoolean(this, "key_user_guide")) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                PrefsHelper.putUserBoolean(this, "key_user_guide", true);
                startActivity(new Intent(this, AppGuideActivity.class));
            }
            finish();
            break;
        }
        // Returns false for every message, including the handled one.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay drops the pending open, and a later advert reply sends none.
        if (null != handler) handler.removeMessages(1);
        handler = null;
        super.onDestroy();
    }

}
