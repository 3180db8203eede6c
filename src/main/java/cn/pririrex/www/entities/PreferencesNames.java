/*
 * Names the keys used for stored preferences, so every reader and writer of an entry uses the same
 * string.
 */
package cn.pririrex.www.entities;

public class PreferencesNames {
	/**
	 * The fields are static but not final, so an assignment anywhere changes the key for all later
	 * reads and writes.
	 */
	public static String UPDATE_SWITCH = "UpdateSwitch";
	public static String MAIN_LISTVIEW_DATA = "mainListView";
	public static String MAIN_SUBSCRIBE_DATA = "mainSubscribe";
	public static String NEWS_LISTVIEW_DATA = "newsList";
	public static String WEBSITESLISTVIEW = "websitesList";
	public static String GAMESLISTVIEW = "gamesList";
	public static String FIRST_OPEN = "firstOpen";
	public static String MY_SUBSCRIBES_DATA = "myData";
	public static String EXPLORE_MENU = "exploreMenu";
	public static String SAVED_CIRCLE = "saved_circle";
	public static String TEMP_CONTENT = "temp_content";
	public static String TEMP_TYPE = "temp_type";
}
