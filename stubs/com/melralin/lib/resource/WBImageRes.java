// Stand-in for the maker's resource library (not served by any registry): the base of a tool bar item.
package com.melralin.lib.resource;

public class WBImageRes {
	private String mName;
	private int mImageId;

	/** The word that labels the item. */
	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	/** The drawable resource of the item's image, 0 when it has none. */
	public int getImageId() {
		return mImageId;
	}

	public void setImageId(int imageId) {
		mImageId = imageId;
	}
}
