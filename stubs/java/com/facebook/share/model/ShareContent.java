/* Stand-in for the Facebook SDK's common share-content type. */
package com.facebook.share.model;

public abstract class ShareContent {
}
