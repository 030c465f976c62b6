package com.elvovia.rh.sdk;

public final class R {

	private R() {
	}

	public static final class drawable {

		public static final int elvovia_png_splash = 0x7f010000;

		private drawable() {
		}
	}

	public static final class id {
		public static final int scjh_jiankan_LL = 0x7f020000;

		public static final int scjh_jiankan_agree = 0x7f020001;

		public static final int scjh_jiankan_all_ll = 0x7f020002;

		public static final int scjh_jiankan_title = 0x7f020003;

		public static final int scjh_jiankan_tv = 0x7f020004;

		public static final int scoppo_activity_yinsi_LL = 0x7f020005;

		public static final int scoppo_activity_yinsi_all_ll = 0x7f020006;

		public static final int scoppo_activity_yinsi_back = 0x7f020007;

		public static final int scoppo_activity_yinsi_tv = 0x7f020008;

		public static final int scoppo_activity_yinsi_tv_agree = 0x7f020009;

		public static final int scoppo_activity_yinsi_tv_disagree = 0x7f02000a;

		public static final int elvovia_splash_img = 0x7f02000b;

		public static final int zhijian_splash_layout = 0x7f02000c;

		private id() {
		}
	}

	public static final class layout {

		public static final int scjh_jiankan_layout = 0x7f030000;

		public static final int scjh_yinsi_layout = 0x7f030001;

		public static final int elvovia_layout_splash = 0x7f030002;

		private layout() {
		}
	}

	public static final class mipmap {
		public static final int scjh_logo = 0x7f0c0000;

		public static final int scoppo_background = 0x7f0c0001;

		public static final int scoppo_button = 0x7f0c0002;

		public static final int scoppo_return = 0x7f0c0003;

		public static final int scoppo_white_btn = 0x7f0c0004;

		private mipmap() {
		}
	}

	public static final class style {
		public static final int scjh_theme = 0x7f060000;

		private style() {
		}
	}
}
