/* Stand-in for the Facebook SDK's Open Graph action. */
package com.facebook.share.model;

public class ShareOpenGraphAction {
	public static class Builder {
		public Builder setActionType(String type) {
			return this;
		}

		public Builder putObject(String key, ShareOpenGraphObject object) {
			return this;
		}

		public ShareOpenGraphAction build() {
			return new ShareOpenGraphAction();
		}
	}
}
