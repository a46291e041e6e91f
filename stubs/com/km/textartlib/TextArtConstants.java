// Stand-in for the text art intent keys.
package com.km.textartlib;

public class TextArtConstants {
	public static final String ENABLEDEBUGGING = "enabledebugging";
	public static final String OPTIONS_BUTTON_PICTURE = "options_button_picture";
	public static final String DONE_BUTTON_PICTURE = "done_button_picture";
	public static final String SELECTIONCOLOR = "selectioncolor";
	public static final String SELECTEDITEMCOLOR = "selecteditemcolor";
	public static final String FONTLIBRARYCOLOR = "fontlibrarycolor";
	public static final String ENABLELINETOOL = "enablelinetool";
	public static final String THUMBNAILPICTURE = "thumbnailpicture";
	public static final String COLORTHUMBNAILPICTURE = "colorthumbnailpicture";
	public static final String BACKGROUNDPICTURE = "backgroundpicture";
	public static final String ADJUSTTHUMBNAILPICTURE = "adjustthumbnailpicture";
}
