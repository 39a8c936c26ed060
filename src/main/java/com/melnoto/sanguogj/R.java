package com.melnoto.sanguogj;

public final class R {
    public static final class color {
        public static final int xgColorBlack=0x7f010000;
        public static final int xgColorBlue=0x7f010001;
        public static final int xgColorGray=0x7f010002;
        public static final int xgColorOrange=0x7f010003;
        public static final int xgColorPrimary=0x7f010004;
        public static final int xgColorPrimaryDark=0x7f010005;
        public static final int xgColorWhite=0x7f010006;
    }
    public static final class drawable {
        public static final int account=0x7f020000;
        public static final int dialog_privacy_bg=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int plugin_btn_close=0x7f020003;
        public static final int plugin_ui_ad=0x7f020004;
        public static final int qk_game_load01=0x7f020005;
        public static final int qk_game_load02=0x7f020006;
        public static final int qk_game_load03=0x7f020007;
        public static final int qk_game_load04=0x7f020008;
        public static final int qk_game_load05=0x7f020009;
        public static final int qk_game_load06=0x7f02000a;
        public static final int qk_game_load07=0x7f02000b;
        public static final int qk_game_load08=0x7f02000c;
        public static final int qk_game_loadbg=0x7f02000d;
        public static final int qk_game_loading=0x7f02000e;
    }
    public static final class id {
        public static final int btn_agree=0x7f030000;
        public static final int btn_back=0x7f030001;
        public static final int btn_refuse=0x7f030002;
        public static final int cb_protocol=0x7f030003;
        public static final int layout_checkbox=0x7f030004;
        public static final int layout_privacy_title=0x7f030005;
        public static final int layout_to_do=0x7f030006;
        public static final int line=0x7f030007;
        public static final int password=0x7f030008;
        public static final int plugin_image_ad=0x7f030009;
        public static final int plugin_image_close=0x7f03000a;
        public static final int qk_img_loading=0x7f03000b;
        public static final int text_privacy_title=0x7f03000c;
        public static final int tips=0x7f03000d;
        public static final int tv_note=0x7f03000e;
        public static final int tv_protocol_checkbox=0x7f03000f;
        public static final int tv_protocol_main=0x7f030010;
        public static final int txt_password=0x7f030011;
        public static final int txt_username=0x7f030012;
        public static final int username=0x7f030013;
        public static final int web_view_container=0x7f030014;
    }
    public static final class layout {
        public static final int activity_privacy_policy=0x7f040000;
        public static final int dialog_privacy=0x7f040001;
        public static final int plugin_ads=0x7f040002;
        public static final int plugin_login=0x7f040003;
        public static final int qk_game_view_loading=0x7f040004;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int btn_back_text=0x7f050001;
        public static final int check_tips_no_check=0x7f050002;
        public static final int check_tips_refuse=0x7f050003;
        public static final int default_filedownloader_notification_content=0x7f050004;
        public static final int default_filedownloader_notification_title=0x7f050005;
        public static final int opt_privacy=0x7f050006;
        public static final int opt_protocol=0x7f050007;
        public static final int passwold=0x7f050008;
        public static final int plugin_accountSwitch=0x7f050009;
        public static final int plugin_achievement=0x7f05000a;
        public static final int plugin_antiAddictionQuery=0x7f05000b;
        public static final int plugin_cancel=0x7f05000c;
        public static final int plugin_center=0x7f05000d;
        public static final int plugin_data=0x7f05000e;
        public static final int plugin_exit=0x7f05000f;
        public static final int plugin_hideTool=0x7f050010;
        public static final int plugin_login=0x7f050011;
        public static final int plugin_login_account=0x7f050012;
        public static final int plugin_login_password=0x7f050013;
        public static final int plugin_login_title=0x7f050014;
        public static final int plugin_logout=0x7f050015;
        public static final int plugin_pause=0x7f050016;
        public static final int plugin_pay=0x7f050017;
        public static final int plugin_pay_content=0x7f050018;
        public static final int plugin_rank=0x7f050019;
        public static final int plugin_realNameRegister=0x7f05001a;
        public static final int plugin_showTool=0x7f05001b;
        public static final int plugin_submitLoginGameRole=0x7f05001c;
        public static final int plugin_sure=0x7f05001d;
        public static final int plugin_tips=0x7f05001e;
        public static final int plugin_waiting=0x7f05001f;
        public static final int privacy_agree=0x7f050020;
        public static final int privacy_refuse=0x7f050021;
        public static final int privacy_tips_key1=0x7f050022;
        public static final int privacy_tips_key2=0x7f050023;
        public static final int protocol_checkbox_content=0x7f050024;
        public static final int protocol_main_content=0x7f050025;
        public static final int quickProductCode=0x7f050026;
        public static final int quickProductKey=0x7f050027;
        public static final int save_album_fail=0x7f050028;
        public static final int save_album_ok=0x7f050029;
        public static final int user_name=0x7f05002a;
        public static final int users_note=0x7f05002b;
    }
    public static final class style {
        public static final int PrivacyThemeDialog=0x7f060000;
        public static final int qk_game_style_loading=0x7f060001;
    }
    public static final class xml {
        public static final int filepaths=0x7f070000;
    }
}
