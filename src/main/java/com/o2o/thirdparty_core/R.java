package com.o2o.thirdparty_core;

public final class R {
	public static final class string {
		public static final int app_name = 2131099755;

		public static final int ssdk_alipay = 2131099668;
		public static final int ssdk_alipay_client_inavailable = 2131099669;
		public static final int ssdk_bluetooth = 2131099670;
		public static final int ssdk_douban = 2131099671;
		public static final int ssdk_dropbox = 2131099672;
		public static final int ssdk_email = 2131099673;
		public static final int ssdk_evernote = 2131099674;
		public static final int ssdk_facebook = 2131099675;
		public static final int ssdk_facebookmessenger = 2131099676;
		public static final int ssdk_facebookmessenger_client_inavailable = 2131099677;
		public static final int ssdk_flickr = 2131099678;
		public static final int ssdk_foursquare = 2131099679;
		public static final int ssdk_google_plus_client_inavailable = 2131099680;
		public static final int ssdk_googleplus = 2131099681;
		public static final int ssdk_instagram = 2131099682;
		public static final int ssdk_instagram_client_inavailable = 2131099683;
		public static final int ssdk_instapager_email_or_password_incorrect = 2131099684;
		public static final int ssdk_instapaper = 2131099685;
		public static final int ssdk_instapaper_email = 2131099686;
		public static final int ssdk_instapaper_login = 2131099687;
		public static final int ssdk_instapaper_logining = 2131099688;
		public static final int ssdk_instapaper_pwd = 2131099689;
		public static final int ssdk_kaixin = 2131099690;
		public static final int ssdk_kakaostory = 2131099691;
		public static final int ssdk_kakaostory_client_inavailable = 2131099692;
		public static final int ssdk_kakaotalk = 2131099693;
		public static final int ssdk_kakaotalk_client_inavailable = 2131099694;
		public static final int ssdk_laiwang = 2131099695;
		public static final int ssdk_laiwang_client_inavailable = 2131099696;
		public static final int ssdk_laiwangmoments = 2131099697;
		public static final int ssdk_line = 2131099698;
		public static final int ssdk_line_client_inavailable = 2131099699;
		public static final int ssdk_linkedin = 2131099700;
		public static final int ssdk_mingdao = 2131099701;
		public static final int ssdk_mingdao_share_content = 2131099702;
		public static final int ssdk_neteasemicroblog = 2131099703;
		public static final int ssdk_oks_cancel = 2131099704;
		public static final int ssdk_oks_confirm = 2131099705;
		public static final int ssdk_oks_contacts = 2131099706;
		public static final int ssdk_oks_multi_share = 2131099707;
		public static final int ssdk_oks_pull_to_refresh = 2131099708;
		public static final int ssdk_oks_refreshing = 2131099709;
		public static final int ssdk_oks_release_to_refresh = 2131099710;
		public static final int ssdk_oks_share = 2131099711;
		public static final int ssdk_oks_share_canceled = 2131099712;
		public static final int ssdk_oks_share_completed = 2131099713;
		public static final int ssdk_oks_share_failed = 2131099714;
		public static final int ssdk_oks_sharing = 2131099715;
		public static final int ssdk_pinterest = 2131099716;
		public static final int ssdk_pinterest_client_inavailable = 2131099717;
		public static final int ssdk_pocket = 2131099718;
		public static final int ssdk_qq = 2131099719;
		public static final int ssdk_qq_client_inavailable = 2131099720;
		public static final int ssdk_qzone = 2131099721;
		public static final int ssdk_renren = 2131099722;
		public static final int ssdk_share_to_mingdao = 2131099723;
		public static final int ssdk_share_to_qq = 2131099724;
		public static final int ssdk_share_to_qzone = 2131099725;
		public static final int ssdk_share_to_qzone_default = 2131099726;
		public static final int ssdk_shortmessage = 2131099727;
		public static final int ssdk_sinaweibo = 2131099728;
		public static final int ssdk_sohumicroblog = 2131099729;
		public static final int ssdk_sohusuishenkan = 2131099730;
		public static final int ssdk_tencentweibo = 2131099731;
		public static final int ssdk_tumblr = 2131099732;
		public static final int ssdk_twitter = 2131099733;
		public static final int ssdk_use_login_button = 2131099734;
		public static final int ssdk_vkontakte = 2131099735;
		public static final int ssdk_website = 2131099736;
		public static final int ssdk_wechat = 2131099737;
		public static final int ssdk_wechat_client_inavailable = 2131099738;
		public static final int ssdk_wechatfavorite = 2131099739;
		public static final int ssdk_wechatmoments = 2131099740;
		public static final int ssdk_weibo_oauth_regiseter = 2131099741;
		public static final int ssdk_weibo_upload_content = 2131099742;
		public static final int ssdk_whatsapp = 2131099743;
		public static final int ssdk_whatsapp_client_inavailable = 2131099744;
		public static final int ssdk_yixin = 2131099745;
		public static final int ssdk_yixin_client_inavailable = 2131099746;
		public static final int ssdk_yixinmoments = 2131099747;
		public static final int ssdk_youdao = 2131099748;
        public static final int instapager_login_html =
                2131099884;

		public static final int ssdk_share_to_baidutieba = 2131100216;
		public static final int ssdk_baidutieba = 2131100213;
		public static final int ssdk_instapager_login_html =
				2131100215;
		public static final int ssdk_baidutieba_client_inavailable=2131100214;
	}

	public static final class drawable {
		public static final int ssdk_title_div = 2130838029;
		public static final int ssdk_auth_title_back = 2130837982;
		public static final int ssdk_back_arr = 2130837983;
		public static final int ssdk_logo = 2130837984;
		public static final int ssdk_oks_classic_alipay = 2130837985;
		public static final int ssdk_oks_classic_bluetooth = 2130837986;
		public static final int ssdk_oks_classic_check_checked = 2130837987;
		public static final int ssdk_oks_classic_check_default = 2130837988;

		public static final int ssdk_oks_classic_douban = 2130837989;
		public static final int ssdk_oks_classic_dropbox = 2130837990;
		public static final int ssdk_oks_classic_email = 2130837991;
		public static final int ssdk_oks_classic_evernote = 2130837992;
		public static final int ssdk_oks_classic_facebook = 2130837993;
		public static final int ssdk_oks_classic_facebookmessenger = 2130837994;
		public static final int ssdk_oks_classic_flickr = 2130837995;
		public static final int ssdk_oks_classic_foursquare = 2130837996;
		public static final int ssdk_oks_classic_googleplus = 2130837997;
		public static final int ssdk_oks_classic_instagram = 2130837998;
		public static final int ssdk_oks_classic_instapaper = 2130837999;
		public static final int ssdk_oks_classic_kaixin = 2130838000;
		public static final int ssdk_oks_classic_kakaostory = 2130838001;
		public static final int ssdk_oks_classic_kakaotalk = 2130838002;
		public static final int ssdk_oks_classic_laiwang = 2130838003;
		public static final int ssdk_oks_classic_laiwangmoments = 2130838004;
		public static final int ssdk_oks_classic_line = 2130838005;
		public static final int ssdk_oks_classic_linkedin = 2130838006;
		public static final int ssdk_oks_classic_mingdao = 2130838007;
		public static final int ssdk_oks_classic_pinterest = 2130838008;
		public static final int ssdk_oks_classic_platform_cell_back = 2130838009;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2130838070;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2130838071;
		public static final int ssdk_oks_classic_pocket = 2130838010;
		public static final int ssdk_oks_classic_progressbar = 2130838011;
		public static final int ssdk_oks_classic_qq = 2130838012;
		public static final int ssdk_oks_classic_qzone = 2130838013;
		public static final int ssdk_oks_classic_renren = 2130838014;
		public static final int ssdk_oks_classic_shortmessage = 2130838015;
		public static final int ssdk_oks_classic_sinaweibo = 2130838016;
		public static final int ssdk_oks_classic_tencentweibo = 2130838017;
		public static final int ssdk_oks_classic_tumblr = 2130838018;
		public static final int ssdk_oks_classic_twitter = 2130838019;
		public static final int ssdk_oks_classic_vkontakte = 2130838020;
		public static final int ssdk_oks_classic_wechat = 2130838021;
		public static final int ssdk_oks_classic_wechatfavorite = 2130838022;
		public static final int ssdk_oks_classic_wechatmoments = 2130838023;
		public static final int ssdk_oks_classic_whatsapp = 2130838024;
		public static final int ssdk_oks_classic_yixin = 2130838025;
		public static final int ssdk_oks_classic_yixinmoments = 2130838026;
		public static final int ssdk_oks_classic_youdao = 2130838027;
		public static final int ssdk_oks_ptr_ptr = 2130838028;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131296458;
		public static final int AppTheme = 2131296459;
	}
}
