package com.ralledor.s1945ii_gg;

public final class R {
    private R() {}

    public static final class color {
        public static int AccentColor = 2131034112;
        public static int BlurbColor = 2131034113;
        public static int ButtonTextColor = 2131034114;
        public static int PopupColor = 2131034115;
        public static int PopupTextColor = 2131034116;
        public static int SignOutButtonBackground = 2131034117;
        public static int SignOutButtonTextColor = 2131034118;

        private color() {}
    }

    public static final class dimen {
        public static int TitleSize = 2131099648;

        private dimen() {}
    }

    public static final class drawable {
        public static int dialog_9 = 2131165293;
        public static int dialog_close = 2131165294;
        public static int icon = 2131165303;

        private drawable() {}
    }

    public static final class id {
        public static int agreeLayout = 2131230781;
        public static int agreeLayout2 = 2131230782;
        public static int agreeText = 2131230783;
        public static int agreeText2 = 2131230784;
        public static int agreeWebview = 2131230785;
        public static int agreeWebviewLayout = 2131230786;
        public static int appinstall_app_icon = 2131230789;
        public static int appinstall_body = 2131230790;
        public static int appinstall_call_to_action = 2131230791;
        public static int appinstall_close = 2131230792;
        public static int appinstall_headline = 2131230793;
        public static int appinstall_image = 2131230794;
        public static int appinstall_price = 2131230795;
        public static int appinstall_stars = 2131230796;
        public static int appinstall_store = 2131230797;
        public static int button_accept_popup_invitation = 2131230809;
        public static int button_click_me = 2131230810;
        public static int button_invite_players = 2131230811;
        public static int button_quick_game = 2131230812;
        public static int button_see_invitations = 2131230813;
        public static int button_sign_in = 2131230814;
        public static int button_sign_out = 2131230815;
        public static int button_single_player = 2131230816;
        public static int button_single_player_2 = 2131230817;
        public static int contentad_advertiser = 2131230825;
        public static int contentad_body = 2131230826;
        public static int contentad_call_to_action = 2131230827;
        public static int contentad_close = 2131230828;
        public static int contentad_headline1 = 2131230829;
        public static int contentad_headline2 = 2131230830;
        public static int contentad_image = 2131230831;
        public static int contentad_logo = 2131230832;
        public static int countdown = 2131230833;
        public static int incoming_invitation_text = 2131230857;
        public static int instructions = 2131230859;
        public static int invitation_popup = 2131230860;
        public static int my_score = 2131230873;
        public static int score0 = 2131230893;
        public static int score1 = 2131230894;
        public static int score2 = 2131230895;
        public static int score3 = 2131230896;
        public static int screen_game = 2131230898;
        public static int screen_main = 2131230899;
        public static int screen_sign_in = 2131230900;
        public static int screen_wait = 2131230901;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int ad_app_install = 2131427357;
        public static int ad_content = 2131427358;
        public static int agreed_gdpr = 2131427360;
        public static int agreed_person = 2131427361;
        public static int agreed_use = 2131427362;
        public static int agreed_webview = 2131427363;
        public static int transparent_activity = 2131427380;

        private layout() {}
    }

    public static final class string {
        public static int ADX_UNIT_BANNER_ID = 2131558400;
        public static int ADX_UNIT_INTERSTITIAL_ID = 2131558401;
        public static int ADX_UNIT_MIDDLE_ID = 2131558402;
        public static int ADX_UNIT_REWARD_ID = 2131558403;
        public static int AD_UNIT_ID = 2131558404;
        public static int accept_popup_invite = 2131558432;
        public static int agree_confirm = 2131558433;
        public static int agree_confirm2 = 2131558434;
        public static int agree_cotent = 2131558435;
        public static int agree_cotent2 = 2131558436;
        public static int agree_title = 2131558437;
        public static int agreegdpr_cotent = 2131558438;
        public static int agreegdpr_no = 2131558439;
        public static int agreegdpr_title = 2131558440;
        public static int agreegdpr_yes = 2131558441;
        public static int agreeperon_confirm = 2131558442;
        public static int agreeperon_confirm2 = 2131558443;
        public static int agreeperon_cotent = 2131558444;
        public static int agreeperon_cotent2 = 2131558445;
        public static int agreeperon_title = 2131558446;
        public static int app_id = 2131558448;
        public static int app_label = 2131558449;
        public static int app_name = 2131558450;
        public static int click_me = 2131558458;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131558459;
        public static int coupon_close = 2131558479;
        public static int coupon_error = 2131558480;
        public static int default_web_client_id = 2131558481;
        public static int dismiss = 2131558482;
        public static int error = 2131558483;
        public static int facebook_app_id = 2131558484;
        public static int fail_increment_achievement = 2131558485;
        public static int fail_show_achievements = 2131558486;
        public static int fail_show_leaderboard = 2131558487;
        public static int fail_show_leaderboards = 2131558488;
        public static int fail_submit_score_leaderboard = 2131558489;
        public static int fail_unlock_achievement = 2131558490;
        public static int firebase_database_url = 2131558495;
        public static int game_blurb = 2131558496;
        public static int game_problem = 2131558497;
        public static int game_title = 2131558498;
        public static int gamehelper_alert = 2131558499;
        public static int gamehelper_app_misconfigured = 2131558500;
        public static int gamehelper_license_failed = 2131558501;
        public static int gamehelper_sign_in_failed = 2131558502;
        public static int gamehelper_unknown_error = 2131558503;
        public static int gcm_defaultSenderId = 2131558504;
        public static int google_api_key = 2131558505;
        public static int google_app_id = 2131558506;
        public static int google_crash_reporting_api_key = 2131558507;
        public static int google_storage_bucket = 2131558508;
        public static int instructions = 2131558509;
        public static int inv_popup_text = 2131558510;
        public static int invite_players = 2131558511;
        public static int invite_players_explanation = 2131558512;
        public static int is_inviting_you = 2131558513;
        public static int play_store_HOME = 2131558528;
        public static int please_wait = 2131558529;
        public static int project_id = 2131558530;
        public static int quick_game = 2131558531;
        public static int quick_game_explanation = 2131558532;
        public static int rsa_base64_public_key = 2131558533;
        public static int see_invitations = 2131558542;
        public static int see_invitations_explanation = 2131558543;
        public static int sign_out = 2131558544;
        public static int signing_in = 2131558545;
        public static int signing_out = 2131558546;
        public static int single_player = 2131558547;
        public static int single_player_explanation = 2131558548;
        public static int web_Client_id = 2131558551;
        public static int your_score = 2131558552;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131623941;
        public static int Blurb = 2131624098;
        public static int ButtonsBox = 2131624099;
        public static int CustomTheme = 2131624100;
        public static int FigureLabel = 2131624101;
        public static int FigureView = 2131624102;
        public static int GameBlurb = 2131624103;
        public static int GameButton = 2131624104;
        public static int GameScreen = 2131624105;
        public static int GameTitle = 2131624106;
        public static int GameplayScreen = 2131624107;
        public static int Instructions = 2131624108;
        public static int InvPopup = 2131624109;
        public static int InvPopupButton = 2131624110;
        public static int InvPopupText = 2131624111;
        public static int LLScreen = 2131624112;
        public static int MainScreenButton = 2131624113;
        public static int MainScreenButtonBlurb = 2131624114;
        public static int PlacementDisplay = 2131624115;
        public static int ScoreDisplay = 2131624143;
        public static int ScoreLabel = 2131624144;
        public static int ScoreText = 2131624145;
        public static int ScoreToast = 2131624146;
        public static int ScoresBox = 2131624147;
        public static int SectionLabel = 2131624148;
        public static int SignInButton = 2131624149;
        public static int SignOutButton = 2131624150;
        public static int Theme_Transparent = 2131624232;
        public static int TransDialog = 2131624242;

        private style() {}
    }
}
