/* Stand-in for the Facebook SDK's photo content. */
package com.facebook.share.model;

import java.util.List;

public class SharePhotoContent extends ShareContent {
	public static class Builder {
		public Builder addPhotos(List<SharePhoto> photos) {
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent();
		}
	}
}
