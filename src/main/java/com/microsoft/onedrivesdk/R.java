package com.microsoft.onedrivesdk;

public final class R {
	private R() {}

	public static final class style {
		private style() {
		}

		public static final int AppBaseTheme = 2131755030;

		public static final int AppTheme = 2131755031;
	}

	public static final class string {
		private string() {
		}

		public static final int app_loading = 2131689835;

		public static final int app_name = 2131689836;

		public static final int broker_processing = 2131689841;

		public static final int http_auth_dialog_cancel = 2131690167;

		public static final int http_auth_dialog_login = 2131690168;

		public static final int http_auth_dialog_password = 2131690169;

		public static final int http_auth_dialog_title = 2131690170;

		public static final int http_auth_dialog_username = 2131690171;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_authentication = 2131427357;

		public static final int dialog_authentication = 2131427446;

		public static final int http_auth_dialog = 2131427490;
	}

	public static final class id {
		private id() {
		}

		public static final int LinearLayout1 = 2131296259;

		public static final int com_microsoft_aad_adal_editDummyText = 2131296424;

		public static final int com_microsoft_aad_adal_progressBar = 2131296425;

		public static final int com_microsoft_aad_adal_webView1 = 2131296426;

		public static final int editPassword = 2131296480;

		public static final int editUserName = 2131296481;

		public static final int webView1 = 2131297256;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int activity_horizontal_margin = 2131165260;

		public static final int activity_vertical_margin = 2131165261;
	}
}
