/* Stand-in for the Facebook SDK's link content. */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
	private Uri contentUrl;

	public Uri getContentUrl() {
		return contentUrl;
	}

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentUrl(Uri url) {
			content.contentUrl = url;
			return this;
		}

		public Builder setContentTitle(String title) {
			return this;
		}

		public Builder setImageUrl(Uri url) {
			return this;
		}

		public Builder setContentDescription(String description) {
			return this;
		}

		public ShareLinkContent build() {
			return content;
		}
	}
}
