/*
 * Represents a row keyed by tag with a description, an image id and four edge coordinates.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = "tag")
public class Tag extends Entity<Tag>{
	
	
	public static class F {
		public static final String TAG = "tag";
		public static final String DESC = "tag_desc";
		public static final String IMAGE_ID = "tag_imageid";
		
		public static final String TOP = "tag_top";
		public static final String LEFT = "tag_left";
		public static final String RIGHT = "tag_right";
		public static final String BOTTOM = "tag_bottom";
	}

	
	
	
	public Tag setDesc(String desc) {
		return setEmptyIsNull(F.DESC, desc, 45);
	}

	public Tag setImageId(String imageId) {
		return setEmptyIsNull(F.IMAGE_ID,imageId, 45);
	}

	/**
	 * Parameters come in top, left, bottom, right order, so a call with 10, 20, 30, 40 stores
	 * bottom 30 and right 40; the chain compiles only because each set returns Tag.
	 */
	public Tag setCoordinates(int top, int left, int bottom, int right) {
		return this.set(F.TOP, top).
				set(F.LEFT, left).
				set(F.BOTTOM, bottom).
				set(F.RIGHT, right);
	}
	
}
