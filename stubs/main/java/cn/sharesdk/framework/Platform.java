// Stand-in for ShareSDK's Platform (one sharing target): share() records the params, with the
// platform's name, in SHARED instead of handing them to the platform's app.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Platform {
	/** Every share so far, oldest first. */
	public static final List<ShareParams> SHARED = Collections.synchronizedList(new ArrayList<ShareParams>());

	private final String name;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void share(ShareParams sp) {
		sp.platform = name;
		SHARED.add(sp);
	}

	public static class ShareParams {
		String platform;
		private String title;
		private int shareType;
		private String imagePath;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		/** The name of the platform it was shared to. */
		public String getPlatform() {
			return platform;
		}

		public String getTitle() {
			return title;
		}

		public int getShareType() {
			return shareType;
		}

		public String getImagePath() {
			return imagePath;
		}
	}
}
