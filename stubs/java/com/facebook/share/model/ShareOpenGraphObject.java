/* Stand-in for the Facebook SDK's Open Graph object. */
package com.facebook.share.model;

public class ShareOpenGraphObject {
	public static class Builder {
		public Builder putString(String key, String value) {
			return this;
		}

		public ShareOpenGraphObject build() {
			return new ShareOpenGraphObject();
		}
	}
}
