/* Stand-in for the Facebook SDK's Open Graph content. */
package com.facebook.share.model;

public class ShareOpenGraphContent extends ShareContent {
	public static class Builder {
		public Builder setPreviewPropertyName(String name) {
			return this;
		}

		public Builder setAction(ShareOpenGraphAction action) {
			return this;
		}

		public ShareOpenGraphContent build() {
			return new ShareOpenGraphContent();
		}
	}
}
