package com.zenroro.toybrick;

/**
 * Index of the assets loaded at start: every constant is an asset path.
 */
public final class R {
	public static final class image {
		public static final String banner = "image/banner.png";
		public static final String bottom = "image/bottom.png";
		public static final String btn_back = "image/btn_back.png";
		public static final String btn_close = "image/btn_close.png";
		public static final String btn_help = "image/btn_help.png";
		public static final String btn_hide = "image/btn_hide.png";
		public static final String btn_move = "image/btn_move.png";
		public static final String btn_play = "image/btn_play.png";
		public static final String btn_privacy = "image/btn_privacy.png";
		public static final String btn_reset = "image/btn_reset.png";
		public static final String btn_save = "image/btn_save.png";
		public static final String btn_view = "image/btn_view.png";
		public static final String coin_bar = "image/coin_bar.png";
		public static final String dot0 = "image/dot0.png";
		public static final String dot1 = "image/dot1.png";
		public static final String game_box = "image/game_box.png";
		public static final String game_box_green = "image/game_box_green.png";
		public static final String game_delet_bg = "image/game_delet_bg.png";
		public static final String game_delet_top = "image/game_delet_top.png";
		public static final String game_more = "image/game_more.png";
		public static final String game_up = "image/game_up.png";
		public static final String head_background = "image/head_background.png";
		public static final String help_box = "image/help_box.png";
		public static final String help_hand_clic = "image/help_hand_clic.png";
		public static final String help_hand_off = "image/help_hand_off.png";
		public static final String level_lock = "image/level_lock.png";
		public static final String menu_background = "image/menu_background.png";
		public static final String menu_home = "image/menu_home.png";
		public static final String num_coin = "image/num_coin.png";
		public static final String title = "image/title.png";
	}

	public static final class music {
		public static final String di = "music/di.wav";
		public static final String dinglililili = "music/dinglililili.wav";
		public static final String donglonglong = "music/donglonglong.wav";
		public static final String duduo = "music/duduo.wav";
		public static final String fang = "music/fang.wav";
		public static final String guang = "music/guang.wav";
		public static final String san = "music/san.wav";
		public static final String shui = "music/shui.wav";
		public static final String wo = "music/wo.wav";
	}
}
