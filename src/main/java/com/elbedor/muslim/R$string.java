/*
 * Maps each string resource name in the app package to the int id that the Android resource system
 * uses to look the text up, for example through Context.getString or Resources.getString. Every
 * field is a compile-time int constant with the prefix 0x7f0f. The low 16 bits count up by one
 * from 0x0000 to 0x0273 in the character-code order of the names: uppercase first, then
 * underscore, then lowercase. The class holds no state and runs no code beyond its constant
 * fields; callers only read the ids and pass them to resource APIs.
 */
package com.elbedor.muslim;

/**
 * Holds no text itself: each field is only an index into the packaged string table. The words a
 * user sees come from the resource files chosen for the device configuration, such as locale.
 * Being final with a private constructor, the class serves purely as a namespace of constants and
 * is never instantiated or extended.
 */
public final class R$string {
   /**
    * Ids read as 0xPPTTEEEE: package byte 0x7f, type byte 0x0f for strings, and a 16-bit entry
    * index. ByAll is entry 0x0000, the first in sorted order, so the entry index equals the
    * zero-based position of a field in this list. For example, Downloading at 0x0006 is the
    * seventh field: ByAll 0, ByMe 1, CancelDownload 2, CommunityPopupMessage 3,
    * CommunityPopupTitle 4, DeletePrayedMessage 5, Downloading 6.
    */
   public static final int ByAll = 0x7f0f0000;
   public static final int ByMe = 0x7f0f0001;
   public static final int CancelDownload = 0x7f0f0002;
   public static final int CommunityPopupMessage = 0x7f0f0003;
   public static final int CommunityPopupTitle = 0x7f0f0004;
   public static final int DeletePrayedMessage = 0x7f0f0005;
   public static final int Downloading = 0x7f0f0006;
   /**
    * FACEBOOK_APP_ID, like GOOGLE_APP_ID, google_api_key and the other configuration-style names
    * further down, carries only the int id of a string resource. The configured value is read at
    * runtime from the resource table and never appears in this class, so changing such a value
    * means editing the resource, not this field.
    */
   public static final int FACEBOOK_APP_ID = 0x7f0f0007;
   public static final int FacebookLikeTitle = 0x7f0f0008;
   public static final int FacebookLikeUnlockedTitle = 0x7f0f0009;
   public static final int GOOGLE_APP_ID = 0x7f0f000a;
   public static final int Ghunnah = 0x7f0f000b;
   /**
    * Hijaiah_small follows Hijaiah directly because a name that is a prefix of another sorts
    * first. Other names sharing the prefix can fall between such pairs, as hadist (0x0158) and
    * hadist_small (0x015b) show, with two hadist_ entries in between. Adjacency of a base name and
    * its _small variant therefore cannot be relied upon.
    */
   public static final int Hijaiah = 0x7f0f000c;
   public static final int Hijaiah_small = 0x7f0f000d;
   public static final int Idgham = 0x7f0f000e;
   public static final int IdghamWithoutGhunnah = 0x7f0f000f;
   public static final int Ikhfa = 0x7f0f0010;
   public static final int IkhfaMeemSakin = 0x7f0f0011;
   public static final int Iqlab = 0x7f0f0012;
   /**
    * The Messages-prefixed names run from 0x0013 to 0x002c, 26 consecutive ids, because they share
    * a prefix and no other name sorts among them. MessagesTitle and MessagesTitle_small close the
    * run because T sorts after every other letter that follows "Messages" in this group.
    */
   public static final int MessagesAhlanWasahlan = 0x7f0f0013;
   public static final int MessagesAlhamdulillah = 0x7f0f0014;
   public static final int MessagesAllahuAkbar = 0x7f0f0015;
   public static final int MessagesAmeen = 0x7f0f0016;
   public static final int MessagesAssalamuAlaykum = 0x7f0f0017;
   public static final int MessagesBarakAllahuFeek = 0x7f0f0018;
   public static final int MessagesBismiAllahi = 0x7f0f0019;
   public static final int MessagesEidMiladSaeid = 0x7f0f001a;
   public static final int MessagesEidMubarak = 0x7f0f001b;
   public static final int MessagesFeatureDescription = 0x7f0f001c;
   public static final int MessagesInnaLillahi = 0x7f0f001d;
   public static final int MessagesInshaAllah = 0x7f0f001e;
   public static final int MessagesJazakAllah = 0x7f0f001f;
   public static final int MessagesJummaMubarak = 0x7f0f0020;
   public static final int MessagesKulluAmWaAntumBikhair = 0x7f0f0021;
   public static final int MessagesLaHawlaWala = 0x7f0f0022;
   public static final int MessagesLabbaik = 0x7f0f0023;
   public static final int MessagesMaasSalamah = 0x7f0f0024;
   public static final int MessagesManJaddaWaJadda = 0x7f0f0025;
   public static final int MessagesMashaAllah = 0x7f0f0026;
   public static final int MessagesRamadanMubarak = 0x7f0f0027;
   public static final int MessagesShahadah = 0x7f0f0028;
   public static final int MessagesShukranJazeelan = 0x7f0f0029;
   public static final int MessagesSubhanallah = 0x7f0f002a;
   public static final int MessagesTitle = 0x7f0f002b;
   public static final int MessagesTitle_small = 0x7f0f002c;
   public static final int MoreCardsAction = 0x7f0f002d;
   public static final int MoreTabBarTitle = 0x7f0f002e;
   public static final int MyAccount = 0x7f0f002f;
   public static final int NamesAllahSubtitle = 0x7f0f0030;
   public static final int NewRequest = 0x7f0f0031;
   public static final int NewZakatCalculation = 0x7f0f0032;
   /**
    * No (0x0033) and no (0x01b6) are separate entries because resource names are case-sensitive,
    * and so are Yes (0x006b) and yes (0x026b). The capitalised form sorts into the uppercase block
    * at the top and the lowercase one hundreds of entries later. Each pair can resolve to
    * different text, so the field used decides what is shown.
    */
   public static final int No = 0x7f0f0033;
   public static final int NotEnoughPrayerCompleted = 0x7f0f0034;
   public static final int PrayForOthersHint = 0x7f0f0035;
   public static final int PrayForThis = 0x7f0f0036;
   public static final int PrayedForThisConfirmMessage = 0x7f0f0037;
   public static final int PrayerCountLabelPlural = 0x7f0f0038;
   public static final int Qalqalah = 0x7f0f0039;
   public static final int ReadMoreButton = 0x7f0f003a;
   public static final int ReadSuraTitle = 0x7f0f003b;
   public static final int ReportAbuseAlready = 0x7f0f003c;
   public static final int ReportConfirmMessage = 0x7f0f003d;
   public static final int ResetTasbihCount = 0x7f0f003e;
   public static final int ResetTasbihCountConfirmPrompt = 0x7f0f003f;
   public static final int Rules = 0x7f0f0040;
   /**
    * SETTINGS_ASR_JURISTIC_HANAFI lands between Rules and SelectTasbihTitle because comparison is
    * by character code: after the shared S, uppercase E (0x45) precedes lowercase e (0x65). The
    * ids are dense and ordered by name, so under the same ordering, adding or removing a name
    * before this point would change the id of every name after it. Code must refer to the field,
    * never to the literal number.
    */
   public static final int SETTINGS_ASR_JURISTIC_HANAFI = 0x7f0f0041;
   public static final int SETTINGS_ASR_JURISTIC_STANDARD = 0x7f0f0042;
   /**
    * The eight SETTINGS_CALCULATION_ entries occupy 0x0043 through 0x004a with no gaps, after the
    * two SETTINGS_ASR_JURISTIC_ entries at 0x0041 and 0x0042. Their order follows the names, not
    * any order of options in a settings list, so code mapping a selected option to text must pick
    * the field per option.
    */
   public static final int SETTINGS_CALCULATION_EGAS = 0x7f0f0043;
   public static final int SETTINGS_CALCULATION_IA = 0x7f0f0044;
   public static final int SETTINGS_CALCULATION_IGUT = 0x7f0f0045;
   public static final int SETTINGS_CALCULATION_ISNA = 0x7f0f0046;
   public static final int SETTINGS_CALCULATION_SIHAT = 0x7f0f0047;
   public static final int SETTINGS_CALCULATION_UAQM = 0x7f0f0048;
   public static final int SETTINGS_CALCULATION_UISK = 0x7f0f0049;
   public static final int SETTINGS_CALCULATION_WML = 0x7f0f004a;
   public static final int SelectTasbihTitle = 0x7f0f004b;
   public static final int ShareMessageBackgroundHint = 0x7f0f004c;
   public static final int ShowTajweed = 0x7f0f004d;
   /**
    * StopSign1 to StopSign6 take 0x004e to 0x0053, and StopSigns follows at 0x0054, because the
    * digits 1 to 6 (0x31 to 0x36) sort before lowercase s (0x73).
    */
   public static final int StopSign1 = 0x7f0f004e;
   public static final int StopSign2 = 0x7f0f004f;
   public static final int StopSign3 = 0x7f0f0050;
   public static final int StopSign4 = 0x7f0f0051;
   public static final int StopSign5 = 0x7f0f0052;
   public static final int StopSign6 = 0x7f0f0053;
   public static final int StopSigns = 0x7f0f0054;
   public static final int Tajweed = 0x7f0f0055;
   public static final int TajweedNoteGhunnah = 0x7f0f0056;
   public static final int TajweedNoteIdgham = 0x7f0f0057;
   public static final int TajweedNoteQalqalah = 0x7f0f0058;
   /**
    * The three TajweedNote entries precede the seven TajweedRule entries because N sorts before R.
    * The rule names echo standalone names earlier in the table, such as Ghunnah at 0x000b and
    * Qalqalah at 0x0039, but each is a separate resource with its own id and possibly different
    * text.
    */
   public static final int TajweedRuleGhunnah = 0x7f0f0059;
   public static final int TajweedRuleIdgham = 0x7f0f005a;
   public static final int TajweedRuleIdghamWithoutGhunnah = 0x7f0f005b;
   public static final int TajweedRuleIkhfa = 0x7f0f005c;
   public static final int TajweedRuleIkhfaMeemSakin = 0x7f0f005d;
   public static final int TajweedRuleIqlab = 0x7f0f005e;
   public static final int TajweedRuleQalqalah = 0x7f0f005f;
   public static final int TasbihObjectiveLabel = 0x7f0f0060;
   public static final int TasbihTitle = 0x7f0f0061;
   public static final int TasbihTitle_small = 0x7f0f0062;
   public static final int TasbihTotalLabel = 0x7f0f0063;
   public static final int Version = 0x7f0f0064;
   public static final int ViewAllAction = 0x7f0f0065;
   public static final int ViewMoreButton = 0x7f0f0066;
   public static final int WaitBeforeSamePrayer = 0x7f0f0067;
   public static final int WriteExternalPermissionRequired = 0x7f0f0068;
   public static final int Wudhu = 0x7f0f0069;
   public static final int Wudhu_small = 0x7f0f006a;
   public static final int Yes = 0x7f0f006b;
   /**
    * ZakatCategoryValue and ZakatCategoryWeight, like every field here, are int compile-time
    * constants, so they are valid case labels in a switch and compare with ==. The ints carry no
    * resource type at the Java level, so nothing stops one being passed where another resource
    * kind is expected. Only the type byte 0x0f inside the value marks it as a string.
    */
   public static final int ZakatCategoryValue = 0x7f0f006c;
   public static final int ZakatCategoryWeight = 0x7f0f006d;
   public static final int ZakatTotalAssetsLabelTitleUnformatted = 0x7f0f006e;
   public static final int ZakatViewControllerTitle = 0x7f0f006f;
   /**
    * The lowercase block begins here at 0x0070, which is 112 in decimal. Every name starting with
    * a capital sorts before every name starting with a lowercase letter, so the 112 entries ByAll
    * through ZakatViewControllerTitle form one unbroken run at indexes 0 to 111.
    */
   public static final int abc_action_bar_home_description = 0x7f0f0070;
   public static final int abc_action_bar_up_description = 0x7f0f0071;
   public static final int abc_action_menu_overflow_description = 0x7f0f0072;
   public static final int abc_action_mode_done = 0x7f0f0073;
   public static final int abc_activity_chooser_view_see_all = 0x7f0f0074;
   public static final int abc_activitychooserview_choose_application = 0x7f0f0075;
   public static final int abc_capital_off = 0x7f0f0076;
   public static final int abc_capital_on = 0x7f0f0077;
   public static final int abc_menu_alt_shortcut_label = 0x7f0f0078;
   public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0079;
   public static final int abc_menu_delete_shortcut_label = 0x7f0f007a;
   public static final int abc_menu_enter_shortcut_label = 0x7f0f007b;
   public static final int abc_menu_function_shortcut_label = 0x7f0f007c;
   public static final int abc_menu_meta_shortcut_label = 0x7f0f007d;
   public static final int abc_menu_shift_shortcut_label = 0x7f0f007e;
   public static final int abc_menu_space_shortcut_label = 0x7f0f007f;
   public static final int abc_menu_sym_shortcut_label = 0x7f0f0080;
   public static final int abc_prepend_shortcut_label = 0x7f0f0081;
   public static final int abc_search_hint = 0x7f0f0082;
   public static final int abc_searchview_description_clear = 0x7f0f0083;
   public static final int abc_searchview_description_query = 0x7f0f0084;
   public static final int abc_searchview_description_search = 0x7f0f0085;
   public static final int abc_searchview_description_submit = 0x7f0f0086;
   public static final int abc_searchview_description_voice = 0x7f0f0087;
   public static final int abc_shareactionprovider_share_with = 0x7f0f0088;
   public static final int abc_shareactionprovider_share_with_application = 0x7f0f0089;
   public static final int abc_toolbar_collapse_description = 0x7f0f008a;
   public static final int about = 0x7f0f008b;
   public static final int about_copyright_text = 0x7f0f008c;
   public static final int about_update_text = 0x7f0f008d;
   public static final int account_receivable = 0x7f0f008e;
   public static final int ad_dialog_text1 = 0x7f0f008f;
   public static final int ad_dialog_text2 = 0x7f0f0090;
   public static final int ad_dialog_text3 = 0x7f0f0091;
   public static final int ad_dialog_text4 = 0x7f0f0092;
   public static final int ad_guide_text = 0x7f0f0093;
   public static final int ad_pary_time_no_tip = 0x7f0f0094;
   /**
    * ad_tip_new_text1 to ad_tip_new_text3 sort before ad_tip_text4 and ad_tip_text5 because n
    * precedes t. The five ad_tip_ ids 0x0095 to 0x0099 therefore run new_text1, new_text2,
    * new_text3, text4, text5. ad_pary_time_no_tip at 0x0094 comes just before them, since p sorts
    * below t.
    */
   public static final int ad_tip_new_text1 = 0x7f0f0095;
   public static final int ad_tip_new_text2 = 0x7f0f0096;
   public static final int ad_tip_new_text3 = 0x7f0f0097;
   public static final int ad_tip_text4 = 0x7f0f0098;
   public static final int ad_tip_text5 = 0x7f0f0099;
   public static final int adhan_alarm_type_default = 0x7f0f009a;
   public static final int adhan_alarm_type_slient = 0x7f0f009b;
   public static final int ameen = 0x7f0f009c;
   public static final int amount_zakat_gold = 0x7f0f009d;
   public static final int amount_zakat_profession_per_month = 0x7f0f009e;
   public static final int amount_zakat_profession_per_mount = 0x7f0f009f;
   public static final int amount_zakat_profession_per_years = 0x7f0f00a0;
   public static final int amount_zakat_saves = 0x7f0f00a1;
   /**
    * app_name (0x00a2) and app_name_ (0x00a3) differ only by the trailing underscore, so they are
    * distinct resources with adjacent ids. Referencing the wrong one compiles without complaint,
    * since both are plain ints, and only surfaces as whatever text the other resource holds.
    */
   public static final int app_name = 0x7f0f00a2;
   public static final int app_name_ = 0x7f0f00a3;
   public static final int app_update_but1 = 0x7f0f00a4;
   public static final int app_update_but2 = 0x7f0f00a5;
   public static final int app_update_content_tip = 0x7f0f00a6;
   public static final int app_update_title = 0x7f0f00a7;
   public static final int appbar_scrolling_view_behavior = 0x7f0f00a8;
   public static final int appmain_user_unlogin_name = 0x7f0f00a9;
   public static final int appmain_user_unlogin_tip = 0x7f0f00aa;
   public static final int appsecond_title_item1 = 0x7f0f00ab;
   public static final int appsecond_title_item2 = 0x7f0f00ac;
   public static final int appsecond_title_item3 = 0x7f0f00ad;
   public static final int arabic = 0x7f0f00ae;
   public static final int are_you_sure = 0x7f0f00af;
   public static final int asian_transiliteration = 0x7f0f00b0;
   public static final int auto_locate_successfully = 0x7f0f00b1;
   public static final int backgrounds = 0x7f0f00b2;
   /**
    * Under each organisation prefix, such as badan_amil_zakat_nasional_, the _bank_ entries come
    * before the _title entry because b sorts before t. Each organisation's entries form a
    * contiguous run: 0x00b3 to 0x00b7 here, and likewise dompet_dhuafa_ at 0x010e to 0x0113,
    * pusat_zakat_umat_ at 0x01e2 to 0x01e6, and rumah_zakat_ at 0x0203 to 0x0208.
    */
   public static final int badan_amil_zakat_nasional_bank_bca = 0x7f0f00b3;
   public static final int badan_amil_zakat_nasional_bank_bri = 0x7f0f00b4;
   public static final int badan_amil_zakat_nasional_bank_danamon = 0x7f0f00b5;
   public static final int badan_amil_zakat_nasional_bank_mandiri = 0x7f0f00b6;
   public static final int badan_amil_zakat_nasional_title = 0x7f0f00b7;
   public static final int balance = 0x7f0f00b8;
   public static final int blur = 0x7f0f00b9;
   public static final int bottom_sheet_behavior = 0x7f0f00ba;
   public static final int brvah_app_name = 0x7f0f00bb;
   public static final int brvah_load_end = 0x7f0f00bc;
   public static final int brvah_load_failed = 0x7f0f00bd;
   public static final int brvah_loading = 0x7f0f00be;
   public static final int cancel = 0x7f0f00bf;
   public static final int cancel_button = 0x7f0f00c0;
   public static final int capital_in_play_for_1_year = 0x7f0f00c1;
   public static final int card_content_descriptor = 0x7f0f00c2;
   public static final int channel = 0x7f0f00c3;
   public static final int character_counter_content_description = 0x7f0f00c4;
   public static final int character_counter_pattern = 0x7f0f00c5;
   public static final int check_try_refresh = 0x7f0f00c6;
   /**
    * The com_facebook_ run spans 0x00c7 to 0x00dd, 23 entries. It shares the 0x7f0f prefix with
    * the app's own names, so library strings and app strings are looked up through one table and
    * one id space. A name clash between a library entry and an app entry would have to collapse
    * into a single field here.
    */
   public static final int com_facebook_device_auth_instructions = 0x7f0f00c7;
   public static final int com_facebook_image_download_unknown_error = 0x7f0f00c8;
   public static final int com_facebook_internet_permission_error_message = 0x7f0f00c9;
   public static final int com_facebook_internet_permission_error_title = 0x7f0f00ca;
   public static final int com_facebook_like_button_liked = 0x7f0f00cb;
   public static final int com_facebook_like_button_not_liked = 0x7f0f00cc;
   public static final int com_facebook_loading = 0x7f0f00cd;
   public static final int com_facebook_loginview_cancel_action = 0x7f0f00ce;
   public static final int com_facebook_loginview_log_in_button = 0x7f0f00cf;
   public static final int com_facebook_loginview_log_in_button_continue = 0x7f0f00d0;
   public static final int com_facebook_loginview_log_in_button_long = 0x7f0f00d1;
   public static final int com_facebook_loginview_log_out_action = 0x7f0f00d2;
   public static final int com_facebook_loginview_log_out_button = 0x7f0f00d3;
   public static final int com_facebook_loginview_logged_in_as = 0x7f0f00d4;
   public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0f00d5;
   public static final int com_facebook_send_button_text = 0x7f0f00d6;
   public static final int com_facebook_share_button_text = 0x7f0f00d7;
   public static final int com_facebook_smart_device_instructions = 0x7f0f00d8;
   public static final int com_facebook_smart_device_instructions_or = 0x7f0f00d9;
   public static final int com_facebook_smart_login_confirmation_cancel = 0x7f0f00da;
   public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f0f00db;
   public static final int com_facebook_smart_login_confirmation_title = 0x7f0f00dc;
   public static final int com_facebook_tooltip_default = 0x7f0f00dd;
   /**
    * The fifteen common_google_play_services_ names occupy 0x00de to 0x00ec. They are followed by
    * common_open_on_phone and the two common_signin_button_ entries, which sort after them because
    * o and s come after g.
    */
   public static final int common_google_play_services_enable_button = 0x7f0f00de;
   public static final int common_google_play_services_enable_text = 0x7f0f00df;
   public static final int common_google_play_services_enable_title = 0x7f0f00e0;
   public static final int common_google_play_services_install_button = 0x7f0f00e1;
   public static final int common_google_play_services_install_text = 0x7f0f00e2;
   public static final int common_google_play_services_install_title = 0x7f0f00e3;
   public static final int common_google_play_services_notification_channel_name = 0x7f0f00e4;
   public static final int common_google_play_services_notification_ticker = 0x7f0f00e5;
   public static final int common_google_play_services_unknown_issue = 0x7f0f00e6;
   public static final int common_google_play_services_unsupported_text = 0x7f0f00e7;
   public static final int common_google_play_services_update_button = 0x7f0f00e8;
   public static final int common_google_play_services_update_text = 0x7f0f00e9;
   public static final int common_google_play_services_update_title = 0x7f0f00ea;
   public static final int common_google_play_services_updating_text = 0x7f0f00eb;
   public static final int common_google_play_services_wear_update_text = 0x7f0f00ec;
   public static final int common_open_on_phone = 0x7f0f00ed;
   public static final int common_signin_button_text = 0x7f0f00ee;
   public static final int common_signin_button_text_long = 0x7f0f00ef;
   public static final int community_icon_title = 0x7f0f00f0;
   public static final int community_icon_title_small = 0x7f0f00f1;
   public static final int community_section_title = 0x7f0f00f2;
   public static final int current_gold_prices = 0x7f0f00f3;
   public static final int current_price_of_rice = 0x7f0f00f4;
   public static final int dataerror = 0x7f0f00f5;
   public static final int debt_maturity = 0x7f0f00f6;
   public static final int default_web_client_id = 0x7f0f00f7;
   public static final int del_request_failed = 0x7f0f00f8;
   public static final int delete = 0x7f0f00f9;
   public static final int delete_bookmark = 0x7f0f00fa;
   public static final int dlg_prayer_location_finder_none = 0x7f0f00fb;
   public static final int dlg_prayer_location_menu_auto = 0x7f0f00fc;
   public static final int dlg_prayer_location_menu_manual = 0x7f0f00fd;
   public static final int dlg_prayer_search_edit_text_hint = 0x7f0f00fe;
   public static final int dlg_prayer_search_none = 0x7f0f00ff;
   /**
    * doa_alam sits at entry 0x0100, which is 256 in decimal, confirming that the index is a plain
    * count. 0x7f0f0100 minus the first id, 0x7f0f0000, gives exactly the 256 fields listed before
    * it.
    */
   public static final int doa_alam = 0x7f0f0100;
   public static final int doa_etiket = 0x7f0f0101;
   public static final int doa_haji = 0x7f0f0102;
   public static final int doa_kebahagian = 0x7f0f0103;
   public static final int doa_makanan = 0x7f0f0104;
   public static final int doa_menyembah = 0x7f0f0105;
   public static final int doa_pagi = 0x7f0f0106;
   public static final int doa_perjalanan = 0x7f0f0107;
   public static final int doa_rumah = 0x7f0f0108;
   public static final int doa_sakit = 0x7f0f0109;
   public static final int doa_semua = 0x7f0f010a;
   public static final int doa_sholat = 0x7f0f010b;
   public static final int doas_icon_title = 0x7f0f010c;
   public static final int doas_icon_title_small = 0x7f0f010d;
   public static final int dompet_dhuafa_bank_bca = 0x7f0f010e;
   public static final int dompet_dhuafa_bank_bni = 0x7f0f010f;
   public static final int dompet_dhuafa_bank_bri = 0x7f0f0110;
   public static final int dompet_dhuafa_bank_danamon = 0x7f0f0111;
   public static final int dompet_dhuafa_bank_mandiri = 0x7f0f0112;
   public static final int dompet_dhuafa_title = 0x7f0f0113;
   public static final int down_load = 0x7f0f0114;
   public static final int download_hadist = 0x7f0f0115;
   public static final int drawer_verses_title = 0x7f0f0116;
   public static final int error = 0x7f0f0117;
   /**
    * The exo_ entries, exo_controls_fastforward_description through exo_track_unknown, run from
    * 0x0118 to 0x0137, 32 consecutive ids. Because each field is a constant, Java copies its value
    * into every class that references it. Callers compiled against a different table keep the old
    * numbers until they are recompiled.
    */
   public static final int exo_controls_fastforward_description = 0x7f0f0118;
   public static final int exo_controls_fullscreen_description = 0x7f0f0119;
   public static final int exo_controls_next_description = 0x7f0f011a;
   public static final int exo_controls_pause_description = 0x7f0f011b;
   public static final int exo_controls_play_description = 0x7f0f011c;
   public static final int exo_controls_previous_description = 0x7f0f011d;
   public static final int exo_controls_repeat_all_description = 0x7f0f011e;
   public static final int exo_controls_repeat_off_description = 0x7f0f011f;
   public static final int exo_controls_repeat_one_description = 0x7f0f0120;
   public static final int exo_controls_rewind_description = 0x7f0f0121;
   public static final int exo_controls_shuffle_description = 0x7f0f0122;
   public static final int exo_controls_stop_description = 0x7f0f0123;
   public static final int exo_download_completed = 0x7f0f0124;
   public static final int exo_download_description = 0x7f0f0125;
   public static final int exo_download_downloading = 0x7f0f0126;
   public static final int exo_download_failed = 0x7f0f0127;
   public static final int exo_download_notification_channel_name = 0x7f0f0128;
   public static final int exo_download_removing = 0x7f0f0129;
   public static final int exo_item_list = 0x7f0f012a;
   public static final int exo_track_bitrate = 0x7f0f012b;
   public static final int exo_track_mono = 0x7f0f012c;
   public static final int exo_track_resolution = 0x7f0f012d;
   public static final int exo_track_selection_auto = 0x7f0f012e;
   public static final int exo_track_selection_none = 0x7f0f012f;
   public static final int exo_track_selection_title_audio = 0x7f0f0130;
   public static final int exo_track_selection_title_text = 0x7f0f0131;
   public static final int exo_track_selection_title_video = 0x7f0f0132;
   public static final int exo_track_stereo = 0x7f0f0133;
   public static final int exo_track_surround = 0x7f0f0134;
   public static final int exo_track_surround_5_point_1 = 0x7f0f0135;
   public static final int exo_track_surround_7_point_1 = 0x7f0f0136;
   public static final int exo_track_unknown = 0x7f0f0137;
   public static final int expenditure_of_basic_needs_per_month = 0x7f0f0138;
   public static final int fab_transformation_scrim_behavior = 0x7f0f0139;
   public static final int fab_transformation_sheet_behavior = 0x7f0f013a;
   public static final int fcm_fallback_notification_channel_label = 0x7f0f013b;
   public static final int feedback_can_not_be_empty = 0x7f0f013c;
   public static final int feedback_description_hint = 0x7f0f013d;
   public static final int fgh_mask_bottom = 0x7f0f013e;
   public static final int fgh_mask_top_pull = 0x7f0f013f;
   public static final int fgh_mask_top_release = 0x7f0f0140;
   public static final int fgh_text_game_over = 0x7f0f0141;
   public static final int fgh_text_loading = 0x7f0f0142;
   public static final int fgh_text_loading_failed = 0x7f0f0143;
   public static final int fgh_text_loading_finish = 0x7f0f0144;
   public static final int find_all = 0x7f0f0145;
   public static final int find_empty_no_data = 0x7f0f0146;
   public static final int find_empty_no_net = 0x7f0f0147;
   public static final int firebase_database_url = 0x7f0f0148;
   public static final int font_size_value = 0x7f0f0149;
   public static final int font_sizes = 0x7f0f014a;
   public static final int frag_first = 0x7f0f014b;
   public static final int frag_second = 0x7f0f014c;
   public static final int free_advertising = 0x7f0f014d;
   public static final int fri = 0x7f0f014e;
   /**
    * gcm_defaultSenderId (0x014f) sorts before google_api_key because c (0x63) precedes o (0x6f).
    * The capitals inside defaultSenderId affect ordering only against names that match every
    * earlier character. The name itself must be used exactly as written, capitals included.
    */
   public static final int gcm_defaultSenderId = 0x7f0f014f;
   public static final int google_api_key = 0x7f0f0150;
   public static final int google_app_id = 0x7f0f0151;
   public static final int google_crash_reporting_api_key = 0x7f0f0152;
   public static final int google_storage_bucket = 0x7f0f0153;
   public static final int guide_earth = 0x7f0f0154;
   public static final int guide_location = 0x7f0f0155;
   public static final int guide_prayer = 0x7f0f0156;
   public static final int guide_tip_text1 = 0x7f0f0157;
   public static final int hadist = 0x7f0f0158;
   public static final int hadist_download_success = 0x7f0f0159;
   public static final int hadist_share_content = 0x7f0f015a;
   public static final int hadist_small = 0x7f0f015b;
   public static final int help = 0x7f0f015c;
   public static final int help_gold = 0x7f0f015d;
   public static final int help_profesi = 0x7f0f015e;
   public static final int help_saves = 0x7f0f015f;
   public static final int help_trading = 0x7f0f0160;
   public static final int help_zakat = 0x7f0f0161;
   public static final int hide_bottom_view_on_scroll_behavior = 0x7f0f0162;
   public static final int hukum_tajwid = 0x7f0f0163;
   public static final int idr = 0x7f0f0164;
   public static final int if_grand_total_count_reaches_nishab = 0x7f0f0165;
   public static final int income_per_month = 0x7f0f0166;
   public static final int indonesian = 0x7f0f0167;
   public static final int infaq_now = 0x7f0f0168;
   public static final int islamic_calendar = 0x7f0f0169;
   public static final int islamic_calendar_small = 0x7f0f016a;
   /**
    * islamic_day_1 to islamic_day_7 are consecutive, 0x016b to 0x0171, so in this table
    * islamic_day_1 + n - 1 gives the id for day n. For n = 3 that yields 0x016d, islamic_day_3.
    * Such arithmetic holds only while no new name sorts between them, whereas naming each field
    * keeps working regardless.
    */
   public static final int islamic_day_1 = 0x7f0f016b;
   public static final int islamic_day_2 = 0x7f0f016c;
   public static final int islamic_day_3 = 0x7f0f016d;
   public static final int islamic_day_4 = 0x7f0f016e;
   public static final int islamic_day_5 = 0x7f0f016f;
   public static final int islamic_day_6 = 0x7f0f0170;
   public static final int islamic_day_7 = 0x7f0f0171;
   public static final int jixuyuedu = 0x7f0f0172;
   public static final int juz = 0x7f0f0173;
   public static final int juz_bottom = 0x7f0f0174;
   public static final int keyword_mosque = 0x7f0f0175;
   public static final int keyword_restaurant = 0x7f0f0176;
   public static final int keyword_store = 0x7f0f0177;
   public static final int keywords = 0x7f0f0178;
   public static final int last_read_position = 0x7f0f0179;
   public static final int live_streaming = 0x7f0f017a;
   public static final int load_ad_fail_tip = 0x7f0f017b;
   public static final int loading = 0x7f0f017c;
   public static final int locating_text = 0x7f0f017d;
   public static final int location_dialog_title = 0x7f0f017e;
   public static final int location_fail = 0x7f0f017f;
   public static final int login_by_facebook = 0x7f0f0180;
   public static final int login_by_google = 0x7f0f0181;
   public static final int logout = 0x7f0f0182;
   public static final int loss_for_1_year = 0x7f0f0183;
   public static final int main_app_update_fail = 0x7f0f0184;
   public static final int main_app_update_success = 0x7f0f0185;
   public static final int main_location_set = 0x7f0f0186;
   public static final int main_names_label = 0x7f0f0187;
   public static final int main_names_label_small = 0x7f0f0188;
   public static final int main_nearby_label = 0x7f0f0189;
   public static final int main_nearby_label_small = 0x7f0f018a;
   public static final int main_pray_label = 0x7f0f018b;
   public static final int main_pray_label_small = 0x7f0f018c;
   public static final int main_qibla_label = 0x7f0f018d;
   public static final int main_qibla_label_small = 0x7f0f018e;
   public static final int main_quran_label = 0x7f0f018f;
   public static final int main_quran_label_small = 0x7f0f0190;
   public static final int main_quran_search_label = 0x7f0f0191;
   public static final int mainpage1_glj_read_postion = 0x7f0f0192;
   public static final int mainpage1_text1 = 0x7f0f0193;
   public static final int mainpage1_text2 = 0x7f0f0194;
   public static final int mainpage1_update2pre_text = 0x7f0f0195;
   public static final int mainpage_tip = 0x7f0f0196;
   public static final int mainpager1_nosuport_tip = 0x7f0f0197;
   public static final int menu_feedback = 0x7f0f0198;
   public static final int messenger_send_button_text = 0x7f0f0199;
   public static final int mintegral_reward_appdesc = 0x7f0f019a;
   public static final int mintegral_reward_apptitle = 0x7f0f019b;
   public static final int mintegral_reward_clickable_cta_btntext = 0x7f0f019c;
   public static final int mintegral_reward_endcard_ad = 0x7f0f019d;
   public static final int mintegral_reward_endcard_vast_notice = 0x7f0f019e;
   public static final int mintegral_reward_install = 0x7f0f019f;
   public static final int modal_content_descriptor = 0x7f0f01a0;
   public static final int modal_inner_content_descriptor = 0x7f0f01a1;
   public static final int mon = 0x7f0f01a2;
   /**
    * month12_sub_v1 precedes month1_sub_v1 because, after the shared "month1", the digit 2 (0x32)
    * sorts below the underscore (0x5f). Name order is therefore not numeric: in this group of six
    * ids, 0x01a3 to 0x01a8, the 12 entries come first, then the 1 entries, and the 6 entries last.
    */
   public static final int month12_sub_v1 = 0x7f0f01a3;
   public static final int month12_sub_v1_2 = 0x7f0f01a4;
   public static final int month1_sub_v1 = 0x7f0f01a5;
   public static final int month1_sub_v1_2 = 0x7f0f01a6;
   public static final int month6_sub_v1 = 0x7f0f01a7;
   public static final int month6_sub_v1_2 = 0x7f0f01a8;
   public static final int mtrl_chip_close_icon_content_description = 0x7f0f01a9;
   public static final int my_def_tip = 0x7f0f01aa;
   public static final int my_pre_tip = 0x7f0f01ab;
   public static final int my_tovip_but_text = 0x7f0f01ac;
   public static final int name_audio_downloaded = 0x7f0f01ad;
   public static final int name_audio_downloading = 0x7f0f01ae;
   public static final int name_share_content = 0x7f0f01af;
   public static final int nearby_empty_tip = 0x7f0f01b0;
   public static final int network_is_not_available = 0x7f0f01b1;
   public static final int networkerror = 0x7f0f01b2;
   public static final int news_switch = 0x7f0f01b3;
   public static final int nishab_gram = 0x7f0f01b4;
   public static final int nishab_rice = 0x7f0f01b5;
   /**
    * no at 0x01b6 is followed by no_net_display and no_thanks before nobookmark, because the
    * underscore (0x5f) sorts below every lowercase letter. The capitalised No at 0x0033 sits with
    * the uppercase names instead.
    */
   public static final int no = 0x7f0f01b6;
   public static final int no_net_display = 0x7f0f01b7;
   public static final int no_thanks = 0x7f0f01b8;
   public static final int nobookmark = 0x7f0f01b9;
   public static final int not_support_billing = 0x7f0f01ba;
   public static final int noti_prayer_time = 0x7f0f01bb;
   public static final int ok = 0x7f0f01bc;
   public static final int opacity = 0x7f0f01bd;
   public static final int opacity_value = 0x7f0f01be;
   public static final int options = 0x7f0f01bf;
   public static final int other_features = 0x7f0f01c0;
   public static final int paid_zakat_profession = 0x7f0f01c1;
   public static final int paid_zakat_saves = 0x7f0f01c2;
   public static final int pary_tip_ = 0x7f0f01c3;
   public static final int password_toggle_content_description = 0x7f0f01c4;
   public static final int path_password_eye = 0x7f0f01c5;
   public static final int path_password_eye_mask_strike_through = 0x7f0f01c6;
   public static final int path_password_eye_mask_visible = 0x7f0f01c7;
   public static final int path_password_strike_through = 0x7f0f01c8;
   public static final int pay_successed = 0x7f0f01c9;
   public static final int permission_location_failed = 0x7f0f01ca;
   public static final int pid_value = 0x7f0f01cb;
   public static final int prayer_adhan_settings = 0x7f0f01cc;
   public static final int prayer_calendar_today = 0x7f0f01cd;
   public static final int prayer_location_finder_add = 0x7f0f01ce;
   public static final int prayer_share_content = 0x7f0f01cf;
   public static final int premium = 0x7f0f01d0;
   public static final int premium_buy_no = 0x7f0f01d1;
   public static final int premium_buy_text = 0x7f0f01d2;
   public static final int premium_buy_yes = 0x7f0f01d3;
   public static final int premium_item1_text = 0x7f0f01d4;
   /**
    * premium_item1_text to premium_item5_text (0x01d4 to 0x01d8) come before premium_pre1_text to
    * premium_pre5_text (0x01d9 to 0x01dd) because i sorts before p. Within each run the digit
    * orders the entries, which works only while the numbers stay single-digit, as month12 versus
    * month1 shows.
    */
   public static final int premium_item2_text = 0x7f0f01d5;
   public static final int premium_item3_text = 0x7f0f01d6;
   public static final int premium_item4_text = 0x7f0f01d7;
   public static final int premium_item5_text = 0x7f0f01d8;
   public static final int premium_pre1_text = 0x7f0f01d9;
   public static final int premium_pre2_text = 0x7f0f01da;
   public static final int premium_pre3_text = 0x7f0f01db;
   public static final int premium_pre4_text = 0x7f0f01dc;
   public static final int premium_pre5_text = 0x7f0f01dd;
   public static final int profit_for_1_year = 0x7f0f01de;
   public static final int profit_sharing = 0x7f0f01df;
   public static final int project_id = 0x7f0f01e0;
   public static final int prop_free = 0x7f0f01e1;
   public static final int pusat_zakat_umat_bank_bcasyariah = 0x7f0f01e2;
   public static final int pusat_zakat_umat_bank_bri = 0x7f0f01e3;
   public static final int pusat_zakat_umat_bank_mandiri = 0x7f0f01e4;
   public static final int pusat_zakat_umat_bank_muamalat = 0x7f0f01e5;
   public static final int pusat_zakat_umat_title = 0x7f0f01e6;
   public static final int qibla_compass = 0x7f0f01e7;
   public static final int qibla_warning_nosensor = 0x7f0f01e8;
   public static final int qibla_warning_text = 0x7f0f01e9;
   public static final int qita = 0x7f0f01ea;
   public static final int quran_audio_setting_title = 0x7f0f01eb;
   public static final int radio = 0x7f0f01ec;
   public static final int radio_label = 0x7f0f01ed;
   public static final int radio_share_content = 0x7f0f01ee;
   public static final int rate = 0x7f0f01ef;
   public static final int rate_content = 0x7f0f01f0;
   public static final int rate_title = 0x7f0f01f1;
   /**
    * The refresh_footer_ entries (0x01f2 to 0x01f8, seven) and refresh_header_ entries (0x01f9 to
    * 0x01fe, six) are separate sets. The footer set has nothing and pulling where the header set
    * has pulldown, so a caller choosing text by state cannot assume a one-to-one match between the
    * two.
    */
   public static final int refresh_footer_failed = 0x7f0f01f2;
   public static final int refresh_footer_finish = 0x7f0f01f3;
   public static final int refresh_footer_loading = 0x7f0f01f4;
   public static final int refresh_footer_nothing = 0x7f0f01f5;
   public static final int refresh_footer_pulling = 0x7f0f01f6;
   public static final int refresh_footer_refreshing = 0x7f0f01f7;
   public static final int refresh_footer_release = 0x7f0f01f8;
   public static final int refresh_header_failed = 0x7f0f01f9;
   public static final int refresh_header_finish = 0x7f0f01fa;
   public static final int refresh_header_loading = 0x7f0f01fb;
   public static final int refresh_header_pulldown = 0x7f0f01fc;
   public static final int refresh_header_refreshing = 0x7f0f01fd;
   public static final int refresh_header_release = 0x7f0f01fe;
   public static final int remark = 0x7f0f01ff;
   public static final int retry = 0x7f0f0200;
   public static final int reward_income_etc_per_month = 0x7f0f0201;
   public static final int rewarded_ad_error = 0x7f0f0202;
   public static final int rumah_zakat_bank_bca = 0x7f0f0203;
   public static final int rumah_zakat_bank_bni = 0x7f0f0204;
   public static final int rumah_zakat_bank_bri = 0x7f0f0205;
   public static final int rumah_zakat_bank_mandiri = 0x7f0f0206;
   public static final int rumah_zakat_bank_permata = 0x7f0f0207;
   public static final int rumah_zakat_title = 0x7f0f0208;
   /**
    * s1 through s7 occupy 0x0209 to 0x020f and sort before sat because digits come before letters.
    * Their ids follow name order only, and the names are used exactly as written.
    */
   public static final int s1 = 0x7f0f0209;
   public static final int s2 = 0x7f0f020a;
   public static final int s3 = 0x7f0f020b;
   public static final int s4 = 0x7f0f020c;
   public static final int s5 = 0x7f0f020d;
   public static final int s6 = 0x7f0f020e;
   public static final int s7 = 0x7f0f020f;
   public static final int sat = 0x7f0f0210;
   public static final int search_menu_title = 0x7f0f0211;
   public static final int searching = 0x7f0f0212;
   public static final int send = 0x7f0f0213;
   public static final int send_success = 0x7f0f0214;
   public static final int sending = 0x7f0f0215;
   public static final int set_prayer = 0x7f0f0216;
   public static final int setting_calculation_method = 0x7f0f0217;
   public static final int setting_daylignt_savtime = 0x7f0f0218;
   public static final int setting_higher_latitude = 0x7f0f0219;
   public static final int setting_higher_latitude_dlg_angle_based = 0x7f0f021a;
   public static final int setting_higher_latitude_dlg_middle_night = 0x7f0f021b;
   public static final int setting_higher_latitude_dlg_none = 0x7f0f021c;
   public static final int setting_higher_latitude_dlg_seven = 0x7f0f021d;
   public static final int setting_juristic_method = 0x7f0f021e;
   public static final int setting_page_no_version = 0x7f0f021f;
   public static final int setting_page_text1 = 0x7f0f0220;
   public static final int setting_page_text2 = 0x7f0f0221;
   public static final int setting_page_title = 0x7f0f0222;
   public static final int setting_pray_adjuest_time_min = 0x7f0f0223;
   public static final int setting_time_format = 0x7f0f0224;
   /**
    * setting_time_format_Twenty_four (0x0225) precedes setting_time_format_twelve (0x0226) because
    * uppercase T (0x54) is below lowercase t (0x74). The capital inside the name is part of the
    * resource name and must be typed exactly, because lookups by name, such as
    * Resources.getIdentifier, are case-sensitive.
    */
   public static final int setting_time_format_Twenty_four = 0x7f0f0225;
   public static final int setting_time_format_twelve = 0x7f0f0226;
   public static final int setting_translation_item_title = 0x7f0f0227;
   public static final int settings_day_light_save_auto = 0x7f0f0228;
   public static final int settings_day_light_save_hour_mins = 0x7f0f0229;
   public static final int settings_day_light_save_hour_plus = 0x7f0f022a;
   public static final int settings_menu_adjuest = 0x7f0f022b;
   public static final int settings_menu_news = 0x7f0f022c;
   public static final int settings_menu_prayer_time = 0x7f0f022d;
   public static final int settings_menu_quran = 0x7f0f022e;
   public static final int settings_signup_login = 0x7f0f022f;
   public static final int settings_title = 0x7f0f0230;
   public static final int shadow = 0x7f0f0231;
   public static final int share = 0x7f0f0232;
   public static final int share_done = 0x7f0f0233;
   public static final int share_text = 0x7f0f0234;
   public static final int share_text_only = 0x7f0f0235;
   public static final int share_text_only_content = 0x7f0f0236;
   public static final int sholat = 0x7f0f0237;
   public static final int sholat_title1 = 0x7f0f0238;
   public static final int sholat_title2 = 0x7f0f0239;
   /**
    * The srl_ names parallel the refresh_ sets but include extra states, such as header_secondary,
    * header_update, component_falsify and content_empty. The seventeen names span 0x023a to
    * 0x024a, and each is an independent resource from its refresh_ counterpart.
    */
   public static final int srl_component_falsify = 0x7f0f023a;
   public static final int srl_content_empty = 0x7f0f023b;
   public static final int srl_footer_failed = 0x7f0f023c;
   public static final int srl_footer_finish = 0x7f0f023d;
   public static final int srl_footer_loading = 0x7f0f023e;
   public static final int srl_footer_nothing = 0x7f0f023f;
   public static final int srl_footer_pulling = 0x7f0f0240;
   public static final int srl_footer_refreshing = 0x7f0f0241;
   public static final int srl_footer_release = 0x7f0f0242;
   public static final int srl_header_failed = 0x7f0f0243;
   public static final int srl_header_finish = 0x7f0f0244;
   public static final int srl_header_loading = 0x7f0f0245;
   public static final int srl_header_pulling = 0x7f0f0246;
   public static final int srl_header_refreshing = 0x7f0f0247;
   public static final int srl_header_release = 0x7f0f0248;
   public static final int srl_header_secondary = 0x7f0f0249;
   public static final int srl_header_update = 0x7f0f024a;
   public static final int status_bar_notification_info_overflow = 0x7f0f024b;
   public static final int story = 0x7f0f024c;
   public static final int story_is1_tip = 0x7f0f024d;
   /**
    * story_is1_tip (0x024d) comes before story_is_Last1_tip (0x024e) because the digit 1 (0x31)
    * sorts below the underscore (0x5f). story_small follows both at 0x024f because s sorts after
    * i.
    */
   public static final int story_is_Last1_tip = 0x7f0f024e;
   public static final int story_small = 0x7f0f024f;
   /**
    * The weekday names are spread through the table in alphabetical order, not weekday order: fri
    * 0x014e, mon 0x01a2, sat 0x0210, sun 0x0250, thu 0x0258, tue 0x025d, wed 0x026a. Mapping a day
    * number to its label therefore needs an explicit array of these fields rather than an offset
    * from one of them.
    */
   public static final int sun = 0x7f0f0250;
   public static final int sunnah = 0x7f0f0251;
   public static final int sunnah_title1 = 0x7f0f0252;
   public static final int sunnah_title2 = 0x7f0f0253;
   public static final int sunnah_title3 = 0x7f0f0254;
   public static final int tasbih_style_dialog_content_text = 0x7f0f0255;
   public static final int thanks_for_feedback = 0x7f0f0256;
   public static final int the_current_gold_price = 0x7f0f0257;
   public static final int thu = 0x7f0f0258;
   public static final int toast_copy_succ = 0x7f0f0259;
   public static final int toast_sd_enough = 0x7f0f025a;
   public static final int toast_sd_none = 0x7f0f025b;
   public static final int total_gold_held_in_gram = 0x7f0f025c;
   public static final int tue = 0x7f0f025d;
   public static final int unrecognized = 0x7f0f025e;
   public static final int update_premium = 0x7f0f025f;
   public static final int update_tip = 0x7f0f0260;
   public static final int update_title = 0x7f0f0261;
   public static final int upgrade = 0x7f0f0262;
   public static final int upgrade_checking = 0x7f0f0263;
   public static final int upgrade_no_necessary = 0x7f0f0264;
   public static final int verse = 0x7f0f0265;
   public static final int verse2 = 0x7f0f0266;
   public static final int video_channel_share_text = 0x7f0f0267;
   public static final int video_label = 0x7f0f0268;
   public static final int video_video_share_text = 0x7f0f0269;
   public static final int wed = 0x7f0f026a;
   public static final int yes = 0x7f0f026b;
   public static final int zakat_gold = 0x7f0f026c;
   public static final int zakat_icon_title = 0x7f0f026d;
   public static final int zakat_icon_title_small = 0x7f0f026e;
   public static final int zakat_info = 0x7f0f026f;
   public static final int zakat_profession = 0x7f0f0270;
   public static final int zakat_saves = 0x7f0f0271;
   public static final int zakat_trading = 0x7f0f0272;
   /**
    * zhishi is the final entry at 0x0273, so the table holds 0x0273 + 1 = 628 string ids. Every
    * index from 0x0000 through 0x0273 is used and none is skipped, leaving 0x0274 as the next
    * index under this scheme.
    */
   public static final int zhishi = 0x7f0f0273;

   /**
    * The private constructor blocks instantiation. Together with the final modifier, this means
    * the class can only be used through its static fields, for example R$string.app_name, and
    * never as an object or a base class.
    */
   private R$string() {
   }
}
