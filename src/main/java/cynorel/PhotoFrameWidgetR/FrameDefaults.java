package cynorel.PhotoFrameWidgetR;

public final class FrameDefaults {
	public static final String[] sampleUrls = {
		"http://attach.example/sample/postit4.png?type=attachment",
	};
	
	/**
	 * sizes and scales hold 25 entries each; every row of sizes has two values.
	 */
	public static final int[][] sizes = { { 800, 870 }, { 800, 870 }, { 550, 800 }, { 798, 800 }, { 554, 800 }, { 798, 800 }, { 800, 694 }, { 800, 572 }, { 554, 800 }, 
		{ 800, 536 }, { 400, 410 }, { 300, 298 }, { 798, 800 }, { 366, 400 }, { 798, 800 }, { 410, 600 }, { 465, 390 }, { 362, 360 }, { 502, 500 }, { 466, 362 }, 
		{ 382, 254 }, { 474, 332 }, { 510, 500 }, { 600, 602 }, { 800, 802 } };

	public static final int scales[] = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 5, 1, 2, 1, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1};
	
	/**
	 * Not final, so a change at run time affects every reader of the class.
	 */
	public static boolean topByDefault = true;
}
