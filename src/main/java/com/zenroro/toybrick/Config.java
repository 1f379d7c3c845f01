/*
 * Holds game-wide constants and wraps a libGDX Preferences store named by pref_file for level
 * locks, character locks and the coin total. Every write is flushed at once, so values persist
 * without a separate save step. Locks are stored as booleans where false means unlocked.
 */
package com.zenroro.toybrick;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Config {
	public static final int SAVE = 11;
	public static final int RESET = 12;
	public static final int EXIT = 13;
	
	public static float boxSize = 22.5f;
	
	public static final String LEVEL_TAG = "toy_";
	public static final String pref_file = "Candy";
	public static String PACKAGE_NAME;
	/**
	 * Initialized when Config is first loaded, so Gdx.app must already be set by then.
	 */
	public static Preferences prefs = Gdx.app.getPreferences(pref_file);
	public static boolean isLevelLock(int level){
		// A missing key falls back to level > 1, so level 1 starts open and level 2 starts locked;
		// unlockLevel then stores false.
		return prefs.getBoolean(LEVEL_TAG + level, level > 1);
	}
	public static void unlockLevel(int level){
		prefs.putBoolean(LEVEL_TAG + level, false).flush();
	}
	
	public final static String TOTAL_COINS = "total_coins";
	public final static int DEFAULT_COINS = 30;
	public static int getCoins(){
		return prefs.getInteger(TOTAL_COINS, DEFAULT_COINS);
	}
	public static void addCoins(int coin){
		// Reads, then writes the sum: 30 stored plus 5 saves 35, and a negative coin subtracts.
		prefs.putInteger(TOTAL_COINS, getCoins() + coin).flush();
	}
	public static void setCoins(int coin){
		prefs.putInteger(TOTAL_COINS, coin).flush();
	}
	
	
	public static boolean isManLock(int index){
		return prefs.getBoolean("man" + index, index > 1);
	}
	
	public static void unlockMan(int index){
		prefs.putBoolean("man"+index, false).flush();
	}

	public static final String[] MAP_NAME = {"DIY", "浪漫小屋", "塔楼", "我与汽车", "温馨小屋", "家门口", "大楼", "高层", 
											"小屋", "商店", "消防站", "写字楼", "接送朋友", "大卡车", "医院", "坦克", "乡村", "阅兵场",
											"海军", "武道场", "汽车餐厅", "游轮", "郊游", "升旗"};
	

	/**
	 * Has one entry per MAP_NAME entry, 24 each.
	 */
	public static final int[] MAP_UNLOCK_COIN = {0, 0, 5, 5, 10, 15, 5, 5, 10, 15, 15, 5, 10, 10, 10, 10, 10, 15, 20, 15, 20, 25, 25, 25};
}
