package com.telletro.tutturbeniara;

public final class R {
    public static final class attr {
        public static final int fontFamily=0x7f010000;
    }
    public static final class color {
        public static final int blue_back=0x7f050002;
		public static final int blue_text=0x7f050005;
        public static final int dark_gray_text=0x7f050004;
        public static final int etColor=0x7f050007;
        public static final int etHintColor=0x7f050008;
        public static final int gray_text=0x7f050003;
        public static final int light_black_text=0x7f050006;
        public static final int trans = 0x7f050001;
        public static final int white = 0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ic_launcher=0x7f02000f;
		public static final int btn_back = 0x7f020001;
		public static final int btn_edit = 0x7f020004;
		public static final int btn_landing = 0x7f020005;
		public static final int btn_landing_press = 0x7f020006;
		public static final int btn_orange = 0x7f020007;
		public static final int btn_orange_press = 0x7f020008;
		public static final int btn_call = 0x7f020002;
		public static final int btn_call_press = 0x7f020003;
		public static final int button_landing = 0x7f020009;
		public static final int button_orange = 0x7f02000a;
		public static final int call_button = 0x7f02000b;
		public static final int edittext = 0x7f02000c;
		public static final int error_bg = 0x7f02000d;
		public static final int hide_pass = 0x7f02000e;
		public static final int icon_check = 0x7f020010;
		public static final int icon_close = 0x7f020011;
		public static final int icon_info = 0x7f020012;
		public static final int landing_call = 0x7f020013;
		public static final int loading = 0x7f020014;
		public static final int loading_rotate = 0x7f020015;
		public static final int logo = 0x7f020016;
		public static final int logo_main = 0x7f020017;
		public static final int show_pass = 0x7f020018;
		public static final int steps = 0x7f020019;
		public static final int textbox = 0x7f02001a;
		public static final int textbox_press = 0x7f02001b;
		public static final int timer = 0x7f02001c;
		public static final int top_bar = 0x7f02001d;
		public static final int welcome = 0x7f02001e;
		public static final int window_error = 0x7f02001f;
		public static final int window_info = 0x7f020020;
		public static final int window_popup = 0x7f020021;
    }
    public static final class id {
        public static final int HelveticaNeue=0x7f040000;
        public static final int HelveticaNeueBold=0x7f040002;
        public static final int HelveticaNeueItalic=0x7f040003;
        public static final int HelveticaNeueLight=0x7f040001;
        public static final int InterStateComTBlack=0x7f040004;
        public static final int btnAraOk=0x7f040019;
		public static final int btnBack = 0x7f04001c;
		public static final int btnEdit = 0x7f04001d;
        public static final int btnCall=0x7f04000b;
        public static final int btnCloseTip=0x7f04000a;
        public static final int btnLandingCall=0x7f040012;
        public static final int btnLogin=0x7f040011;
        public static final int btnSave=0x7f040013;
        public static final int btnShowHidePassword=0x7f04000f;
        public static final int etMobile=0x7f040010;
        public static final int etPassword=0x7f04000e;
        public static final int etUsername=0x7f04000d;
        public static final int imageView1=0x7f040005;
        public static final int imageView2=0x7f040008;
        public static final int llCallDialogWindow=0x7f040015;
		public static final int llErrorWindow = 0x7f04001a;
        public static final int rlTooltip=0x7f040006;
        public static final int rlWindow=0x7f040007;
		public static final int textView1 = 0x7f040009;
        public static final int tvCallPopup1=0x7f040016;
        public static final int tvCallPopup2=0x7f040017;
        public static final int tvCikis=0x7f040014;
		public static final int tvErrorMessage = 0x7f04001b;
        public static final int tvTimer=0x7f040018;
        public static final int wvUygulamaIndir=0x7f04000c;
    }
    public static final class layout {
        public static final int activity_call=0x7f030000;
        public static final int activity_login=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_main2=0x7f030003;
        public static final int activity_profile=0x7f030004;
        public static final int dialog_call=0x7f030005;
        public static final int dialog_loading=0x7f030007;
		public static final int header = 0x7f030008;
		public static final int dialog_error = 0x7f030006;
    }
    public static final class string {
		public static final int app_name = 0x7f070000;
		public static final int btn_Login = 0x7f070001;
		public static final int btn_Save = 0x7f070002;
        public static final int etMobileHint=0x7f070005;
        public static final int etMobileHintFocus=0x7f070006;
        public static final int etPasswordHint=0x7f070004;
        public static final int etUsernameHint=0x7f070003;
        public static final int tvCallPopup1=0x7f070007;
        public static final int tvCallPopup2=0x7f070008;
        public static final int tvTimer=0x7f070009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
		public static final int CustomTitle = 0x7f080005;
		public static final int CustomTitleBackground = 0x7f080004;
		public static final int NoTitle = 0x7f080003;
		public static final int WindowTitleBackground = 0x7f080002;
		public static final int full_screen_dialog = 0x7f080006;
		public static final int style_cntr_btn_landing = 0x7f080008;
		public static final int style_cntr_btn_login = 0x7f080009;
		public static final int style_cntr_btn_ok = 0x7f08000a;
		public static final int style_cntr_ll = 0x7f08000b;
		public static final int style_cntr_ll_inner = 0x7f08000c;
		public static final int style_cntr_tw = 0x7f080007;
		public static final int style_logo_inner = 0x7f08000d;
    }
    public static final class styleable {
        public static final int[] CustomEditText={
            0x7f010000
        };
        public static final int CustomEditText_fontFamily=0;
        public static final int[] CustomTextView={
            0x7f010000
        };
        public static final int CustomTextView_fontFamily=0;
    };
    
}
