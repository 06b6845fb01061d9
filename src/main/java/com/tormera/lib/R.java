package com.tormera.lib;

public final class R {
	public static final class anim {
		public static final int push_left_in = 0x7f040009;
		public static final int push_left_out = 0x7f04000a;
		public static final int push_right_in = 0x7f04000b;
		public static final int push_right_out = 0x7f04000c;
	}
	public static final class color {
		public static final int black = 0x7f060000;
		public static final int bg_brown = 0x7f06000a;
		public static final int blue = 0x7f060003;
		public static final int bg_white_3 = 0x7f06000b;
		public static final int bg_gray = 0x7f06000c;
		public static final int white = 0x7f060002;
		public static final int gray = 0x7f060001;
		public static final int text_orange = 0x7f060005;
		public static final int text_red = 0x7f060006;
		public static final int bg_orange = 0x7f060009;
		public static final int bg_white_5 = 0x7f06000d;
		public static final int text_white = 0x7f060008;
		public static final int transparent = 0x7f060004;
		public static final int text_black = 0x7f060007;
		public static final int bg_white = 0x7f06000f;
		public static final int bg_white_6 = 0x7f06000e;
		public static final int text_hc_tab_bar = 0x7f06002c;
	}
	public static final class dimen {
        public static final int font_size_small_ext_16 = 0x7f070000;
        public static final int font_size_small_18 = 0x7f070001;
        public static final int font_size_normal_20 = 0x7f070002;
        public static final int font_size_large_22 = 0x7f070003;
        public static final int font_size_large_ext_24 = 0x7f070004;
    }
	public static final class drawable {
        public static final int bg_test_frame = 0x7f020087;
        public static final int ic_launcher = 0x7f020134;
        public static final int bg_left_tab_first = 0x7f020066;
        public static final int bg_right = 0x7f020077;
        public static final int bg_center = 0x7f020058;
        public static final int bg_left_tab = 0x7f020065;
        public static final int bg_lefttab = 0x7f020067;
        public static final int bg_test_frame_focused = 0x7f020088;
        public static final int bg_test_frame_normal = 0x7f020089;
        public static final int btn01_lefttab_active = 0x7f0200a3;
        public static final int btn01_lefttab_down_10 = 0x7f0200a4;
        public static final int btn01_lefttab_down_focused = 0x7f0200a5;
        public static final int btn01_lefttab_normal = 0x7f0200a6;
        public static final int btn01_lefttab_press = 0x7f0200a7;
        public static final int btn01_lefttab_selected_focus = 0x7f0200a8;
        public static final int btn_lefttab_active = 0x7f0200d2;
        public static final int btn_lefttab_down = 0x7f0200d3;
        public static final int btn_lefttab_down_focused = 0x7f0200d4;
        public static final int btn_lefttab_normal = 0x7f0200d5;
        public static final int btn_lefttab_press = 0x7f0200d6;
        public static final int btn_lefttab_selected_focus = 0x7f0200d7;
    }
	public static final class id {
		public static final int btn_test = 0x7f0b053a;
		public static final int label = 0x7f0b0539;
		public static final int btn_test_1 = 0x7f0b053b;
		public static final int ll_con = 0x7f0b007c;
		public static final int fl_left_panel = 0x7f0b053f;
		public static final int fl_right_panel = 0x7f0b0542;
		public static final int fl_right_panel_cache = 0x7f0b0546;
		public static final int ll_tab_panel = 0x7f0b053e;
		public static final int ll_body_con = 0x7f0b0512;
		public static final int fl_right_panel_ext = 0x7f0b0548;
		public static final int rl_front_con = 0x7f0b0547;
		public static final int fl_body_con = 0x7f0b0543;
		public static final int ll_back_con = 0x7f0b0544;
		public static final int rl_head = 0x7f0b053d;
		public static final int fl_right_panel_default = 0x7f0b0541;
		public static final int rl_mid_con = 0x7f0b0545;
		public static final int fl_right_panel_con = 0x7f0b0540;
	}
	public static final class layout {
		public static final int view_test_b_1 = 0x7f0300ae;
		public static final int view_test_b_2 = 0x7f0300af;
		public static final int view_uf_base_with_fixed_size = 0x7f0300b3;
		public static final int view_test_b_default = 0x7f0300b0;
		public static final int view_test_a = 0x7f0300ad;
		public static final int view_uf_base = 0x7f0300b2;
		public static final int view_uf_tab_indicator = 0x7f0300b4;
    }
	public static final class string {
		public static final int hello = 0x7f080000;
		public static final int will_exit = 0x7f080002;
		public static final int app_name = 0x7f080001;
	}
}
