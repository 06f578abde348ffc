package com.quasanex.games.memoria.disney2;

import android.graphics.Typeface;
import android.media.MediaPlayer;

import com.GINbEsVI.VcqBYmvC87539.Airpush;

/**
 * Shared state for all screens. Levels are 1-based, so arrays are read with currentLevel - 1.
 */
public class Constans {
	/**
	 * Seconds added to the countdown for each matched pair.
	 */
	public static final int addSame = 5;
	//Статичная перемнная для хранения текущего уровня
	public static int currentLevel;
	//Размеры поля (столбцы, строки) для каждого уровня
	public static final int[][] crLevel = { { 3, 4 }, { 4, 5 }, { 4, 6 },
			{ 4, 7 }, { 5, 6 }, { 4, 8 }, { 6, 6 }, { 5, 8 }, { 6, 7 },
			{ 6, 8 } };
	//Время для прохождения соотвествующему уровню
	public static final int[] time = { 28, 34, 41, 48, 56, 62, 67, 73, 81 };
	//Количетсво уровней
	public static final int levelCount = 9;
	//Шрифт
	public static Typeface type;
	//Музыка
	public static MediaPlayer player;
	//Статическая переменная, сообщающая о том что будет осуществлен вход на другую активность (музыка и реклама)
	public static boolean isGoOnMyActivity = false;
	//Включена ли музыка в игре или нет
	public static boolean isMusic = false;
	//Airpush
	public static Airpush airpush;
	public static final String leadboltID_Notification = "YOUR_LEADBOLT_NOTIFICATION_ZONE_ID";
	public static final String leadboltID_Icon = "YOUR_LEADBOLT_ICON_ZONE_ID";
	public static final String leadboltID_BannerBig = "YOUR_LEADBOLT_BANNER_BIG_ZONE_ID";
	public static final String leadboltID_BannerSmall = "YOUR_LEADBOLT_BANNER_SMALL_ZONE_ID";
}
