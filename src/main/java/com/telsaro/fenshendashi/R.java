package com.telsaro.fenshendashi;

public final class R {

  public static final class attr {

    public static int     AAAAAA          = 2130903875;

    public static int     AAAAAa          = 2130903876;

    public static int     AAAAaA          = 2130903877;

    public static int     AAAAaa          = 2130903878;

    public static int     AAAaAA          = 2130903879;

    public static int     AAAaAa          = 2130903905;
  }

  public static final class color {

    public static int     AAAAAA          = 2131034162;

    public static int     AAAAAa          = 2131034163;

    public static int     AAAAaA          = 2131034164;

    public static int     AAAAaa          = 2131034165;

    public static int     AAAaAA          = 2131034208;

    public static int     AAAaAa          = 2131034213;

    public static int     AAAaaA          = 2131034214;

    public static int     AAAaaa          = 2131034215;

    public static int     AAaAAA          = 2131034216;

    public static int     AAaAAa          = 2131034868;

    public static int     AAaAaA          = 2131034869;

    public static int     AAaAaa          = 2131034870;

    public static int     AAaaAA          = 2131034873;

    public static int     AAaaAa          = 2131034874;

    public static int     AAaaaA          = 2131034875;

    public static int     AAaaaa          = 2131034876;
    public static int     color_error     = 2131034877;

    public static int     color_hint      = 2131034878;
    public static int     grid_divider_color = 2131034879;

  }

  public static final class dimen {

    public static int     AAAAAA          = 2131099730;

    public static int     AAAAAa          = 2131099793;

    public static int     AAAAaA          = 2131099804;

    public static int     AAAAaa          = 2131100423;

    public static int     AAAaAA          = 2131100439;

    public static int     AAAaAa          = 2131100444;

    public static int     AAAaaA          = 2131100451;
  }

  public static final class drawable {

    public static int     AAAAAA          = 2131165303;

    public static int     AAAAAa          = 2131165304;

    public static int     AAAAaA          = 2131165311;

    public static int     AAAAaa          = 2131165326;

    public static int     AAAaAA          = 2131165346;

    public static int     AAAaAa          = 2131165420;

    public static int     AAAaaA          = 2131165421;

    public static int     AAAaaa          = 2131165422;

    public static int     AAaAAA          = 2131165423;

    public static int     AAaAAa          = 2131165424;

    public static int     AAaAaA          = 2131165425;

    public static int     AAaAaa          = 2131165426;

    public static int     AAaaAA          = 2131165427;

    public static int     AAaaAa          = 2131165428;

    public static int     AAaaaA          = 2131165429;

    public static int     AAaaaa          = 2131165431;

    public static int     AaAAAA          = 2131165435;

    public static int     AaAAAa          = 2131165436;
  }

  public static final class id {

    public static int     upgrade_title   = 2131231398;

    public static int     upgrade_description = 2131231399;

    public static int     upgrade_cancel  = 2131231400;

    public static int     upgrade_download = 2131231401;

    public static int     update_first_button = 2131231394;

    public static int     update_first_text = 2131231395;

    public static int     update_second_button = 2131231396;

    public static int     update_second_text = 2131231397;

    public static int     A               = 2131230945;

    public static int     AAAAAA          = 2131230787;

    public static int     AAAAAa          = 2131230788;

    public static int     AAAAaA          = 2131230789;

    public static int     AAAAaa          = 2131230790;

    public static int     AAAaAA          = 2131230791;

    public static int     AAAaAa          = 2131230792;

    public static int     AAAaaA          = 2131230793;

    public static int     AAAaaa          = 2131230794;

    public static int     AAaAAA          = 2131230795;

    public static int     AAaAAa          = 2131230796;

    public static int     AAaAaA          = 2131230797;

    public static int     AAaAaa          = 2131230798;

    public static int     AAaaAA          = 2131230799;

    public static int     AAaaAa          = 2131230800;

    public static int     AAaaaA          = 2131230801;

    public static int     AAaaaa          = 2131230802;

    public static int     AaAAAA          = 2131230803;

    public static int     AaAAAa          = 2131230804;

    public static int     AaAAaA          = 2131230805;

    public static int     AaAAaa          = 2131230806;

    public static int     AaAaAA          = 2131230807;

    public static int     AaAaAa          = 2131230808;

    public static int     AaAaaA          = 2131230809;

    public static int     AaAaaa          = 2131230810;

    public static int     AaaAAA          = 2131230811;

    public static int     AaaAAa          = 2131230812;

    public static int     AaaAaA          = 2131230813;

    public static int     AaaAaa          = 2131230814;

    public static int     AaaaAA          = 2131230815;

    public static int     AaaaAa          = 2131230816;

    public static int     AaaaaA          = 2131230817;

    public static int     Aaaaaa          = 2131230818;

    public static int     B               = 2131230946;

    public static int     C               = 2131230947;

    public static int     D               = 2131230948;

    public static int     E               = 2131230949;

    public static int     F               = 2131230950;

    public static int     G               = 2131230951;

    public static int     H               = 2131230952;

    public static int     I               = 2131230953;

    public static int     J               = 2131230954;

    public static int     K               = 2131230955;

    public static int     L               = 2131230956;

    public static int     M               = 2131230957;

    public static int     N               = 2131230958;

    public static int     O               = 2131230959;

    public static int     P               = 2131230960;

    public static int     Q               = 2131230961;

    public static int     R               = 2131230992;

    public static int     S               = 2131231010;

    public static int     T               = 2131231011;

    public static int     U               = 2131231012;

    public static int     V               = 2131231013;

    public static int     W               = 2131231014;

    public static int     X               = 2131231016;

    public static int     Y               = 2131231017;

    public static int     Z               = 2131231018;

    public static int     a               = 2131230918;

    public static int     a0              = 2131231019;

    public static int     aAAAAA          = 2131230820;

    public static int     aAAAAa          = 2131230821;

    public static int     aAAAaA          = 2131230822;

    public static int     aAAAaa          = 2131230823;

    public static int     aAAaAA          = 2131230824;

    public static int     aAAaAa          = 2131230825;

    public static int     aAAaaA          = 2131230826;

    public static int     aAAaaa          = 2131230827;

    public static int     aAaAAA          = 2131230828;

    public static int     aAaAAa          = 2131230829;

    public static int     aAaAaA          = 2131230830;

    public static int     aAaAaa          = 2131230831;

    public static int     aAaaAA          = 2131230832;

    public static int     aAaaAa          = 2131230833;

    public static int     aAaaaA          = 2131230834;

    public static int     aAaaaa          = 2131230835;

    public static int     aaAAAA          = 2131230836;

    public static int     aaAAAa          = 2131230837;

    public static int     aaAAaA          = 2131230838;

    public static int     aaAAaa          = 2131230839;

    public static int     aaAaAA          = 2131230840;

    public static int     aaAaAa          = 2131230841;

    public static int     aaAaaA          = 2131230842;

    public static int     aaAaaa          = 2131230843;

    public static int     aaaAAA          = 2131230844;

    public static int     aaaAAa          = 2131230845;

    public static int     aaaAaA          = 2131230846;

    public static int     aaaAaa          = 2131230847;

    public static int     aaaaAA          = 2131230848;

    public static int     aaaaAa          = 2131230849;

    public static int     aaaaaA          = 2131230850;

    public static int     aaaaaa          = 2131230887;

    public static int     b               = 2131230919;

    public static int     b0              = 2131231020;

    public static int     c               = 2131230920;

    public static int     c0              = 2131231021;

    public static int     d               = 2131230921;

    public static int     d0              = 2131231022;

    public static int     e               = 2131230922;

    public static int     e0              = 2131231023;

    public static int     f               = 2131230923;

    public static int     f0              = 2131231024;

    public static int     g               = 2131230925;

    public static int     g0              = 2131231025;

    public static int     h               = 2131230926;

    public static int     h0              = 2131231053;

    public static int     i               = 2131230927;

    public static int     i0              = 2131231054;

    public static int     j               = 2131230928;

    public static int     j0              = 2131231057;

    public static int     k               = 2131230929;

    public static int     k0              = 2131231058;

    public static int     l               = 2131230930;

    public static int     l0              = 2131231059;

    public static int     m               = 2131230931;

    public static int     m0              = 2131231061;

    public static int     n               = 2131230932;

    public static int     n0              = 2131231062;

    public static int     o               = 2131230933;

    public static int     o0              = 2131231067;

    public static int     p               = 2131230934;

    public static int     p0              = 2131231077;

    public static int     q               = 2131230935;

    public static int     q0              = 2131231078;

    public static int     r               = 2131230936;

    public static int     r0              = 2131231188;

    public static int     s               = 2131230937;

    public static int     s0              = 2131231293;

    public static int     t               = 2131230938;

    public static int     u               = 2131230939;

    public static int     v               = 2131230940;

    public static int     w               = 2131230941;

    public static int     x               = 2131230942;

    public static int     y               = 2131230943;

    public static int     z               = 2131230944;
    public static int     contact_content_frame = 2131231294;

    public static int     contact_first_text = 2131231295;

    public static int     contact_second_text = 2131231296;

    public static int     contact_third_text = 2131231297;

    public static int     contact_fourth_text = 2131231298;

    public static int     permission_first_button = 2131231299;

    public static int     permission_text = 2131231300;

    public static int     permission_second_button = 2131231301;

    public static int     info_text       = 2131231302;

    public static int     info_button     = 2131231303;

    public static int     mine_name_text  = 2131231304;

    public static int     mine_avatar_image = 2131231305;

    public static int     mine_action_button = 2131231306;

    public static int     mine_first_value_text = 2131231307;

    public static int     mine_second_value_text = 2131231308;

    public static int     mine_third_value_text = 2131231309;

    public static int     mine_fourth_value_text = 2131231310;

    public static int     mine_fifth_value_text = 2131231311;

    public static int     loginLogoImage  = 2131231312;

    public static int     rememberCheckBox = 2131231313;

    public static int     formLayout      = 2131231314;

    public static int     loginTitleText  = 2131231315;

    public static int     footerLayout    = 2131231316;

    public static int     appLockTitleText = 2131231317;

    public static int     lockIcon        = 2131231318;

    public static int     label1Text      = 2131231319;

    public static int     label2Text      = 2131231320;

    public static int     label3Text      = 2131231321;

    public static int     label4Text      = 2131231322;

    public static int     label5Text      = 2131231323;

    public static int     label6Text      = 2131231324;

    public static int     label7Text      = 2131231325;

    public static int     label8Text      = 2131231326;

    public static int     label9Text      = 2131231327;

    public static int     label10Text     = 2131231328;

    public static int     label14Text     = 2131231329;

    public static int     label15Text     = 2131231330;

    public static int     label16Text     = 2131231331;

    public static int     label17Text     = 2131231332;

    public static int     label18Text     = 2131231333;

    public static int     label19Text     = 2131231334;

    public static int     appLockToolbar  = 2131231335;

    public static int     appLockFooterText = 2131231336;

    public static int     actionText      = 2131231337;

    public static int     key_confirm     = 2131231338;

    public static int     key_clear       = 2131231339;

    public static int     key_delete      = 2131231340;

    public static int     appLockPromptText = 2131231341;

    public static int     exit_first_text = 2131231342;

    public static int     exit_second_text = 2131231343;

    public static int     delete_plugin_first_text = 2131231344;

    public static int     delete_plugin_second_text = 2131231345;

    public static int     delete_plugin_image = 2131231346;

    public static int     delete_plugin_third_text = 2131231347;

    public static int     edit_name_first_text = 2131231348;

    public static int     edit_name_second_text = 2131231349;

    public static int     edit_name_edit_text = 2131231350;

    public static int     exit_confirm_exit = 2131231351;

    public static int     exit_confirm_dismiss = 2131231352;

    public static int     phone_app_icon_image = 2131231353;

    public static int     phone_app_action_button = 2131231354;

    public static int     phone_app_label_text = 2131231355;

    public static int     id_layout_first_text = 2131231356;

    public static int     id_layout_second_text = 2131231357;

    public static int     send_problem_first_button = 2131231358;

    public static int     send_problem_first_edit_text = 2131231359;

    public static int     send_problem_second_button = 2131231360;

    public static int     send_problem_second_edit_text = 2131231361;

    public static int     loadingContentLayout = 2131231362;

    public static int     loadingIconImage = 2131231363;

    public static int     messageText     = 2131231364;

    public static int     progressBar     = 2131231365;

    public static int     main_recycler_view = 2131231366;

    public static int     main_first_image = 2131231367;

    public static int     main_second_image = 2131231368;

    public static int     main_content_frame = 2131231369;

    public static int     main_bottom_layout = 2131231370;

    public static int     plugin_menu_constraint_layout = 2131231371;

    public static int     plugin_menu_first_layout = 2131231372;

    public static int     plugin_menu_second_layout = 2131231373;

    public static int     plugin_menu_first_image = 2131231374;

    public static int     plugin_menu_first_text = 2131231375;

    public static int     plugin_menu_third_layout = 2131231376;

    public static int     plugin_menu_second_text = 2131231377;

    public static int     plugin_menu_scroll_view = 2131231378;

    public static int     plugin_menu_third_text = 2131231379;

    public static int     plugin_menu_fourth_text = 2131231380;

    public static int     plugin_menu_second_image = 2131231381;

    public static int     mainTitleText   = 2131231382;

    public static int     mainContentLayout = 2131231383;

    public static int     subtitleText    = 2131231384;

    public static int     mainFooterText  = 2131231385;

    public static int     aboutLogoImage  = 2131231386;

    public static int     aboutTitleText  = 2131231387;

    public static int     aboutIconImage  = 2131231388;

    public static int     versionText     = 2131231389;

    public static int     descriptionText = 2131231390;

    public static int     contactText     = 2131231391;

    public static int     aboutToolbar    = 2131231392;

    public static int     aboutFooterText = 2131231393;

    public static int     openPlugin = 2131231743;

    public static int     cancel = 2131231742;

    public static int     appLogo = 2131231741;

    public static int     toggleLayout = 2131231740;

    public static int     pluginName = 2131231739;

    public static int     fixupLayout = 2131231738;

    public static int     renameText = 2131231737;

    public static int     deleteLayout = 2131231736;

    public static int     iconLayout = 2131231735;

    public static int     appIcon = 2131231734;

    public static int     appName = 2131231733;

    public static int     confirm = 2131231732;

    public static int     plugin_rename_root = 2131231731;

    public static int     plugin_rename_save = 2131231730;

    public static int     plugin_rename_cancel = 2131231729;

    public static int     plugin_rename_input = 2131231728;

  }

  public static final class layout {

    public static int     dialog_upgrade  = 2131427494;

    public static int     dialog_update   = 2131427493;

    public static int     AAAAAA          = 2131427356;

    public static int     AAAAAa          = 2131427357;

    public static int     AAAAaA          = 2131427358;

    public static int     AAAAaa          = 2131427359;

    public static int     AAAaAA          = 2131427360;

    public static int     AAAaAa          = 2131427361;

    public static int     AAAaaA          = 2131427362;

    public static int     AAAaaa          = 2131427363;

    public static int     AAaAAA          = 2131427364;

    public static int     AAaAAa          = 2131427366;

    public static int     AAaAaA          = 2131427368;

    public static int     AAaAaa          = 2131427384;

    public static int     AAaaAA          = 2131427385;

    public static int     AAaaAa          = 2131427386;

    public static int     AAaaaA          = 2131427387;

    public static int     AAaaaa          = 2131427388;

    public static int     AaAAAA          = 2131427389;

    public static int     AaAAAa          = 2131427391;

    public static int     AaAAaA          = 2131427392;

    public static int     AaAAaa          = 2131427393;

    public static int     AaAaAA          = 2131427394;

    public static int     AaAaAa          = 2131427395;

    public static int     AaAaaA          = 2131427397;

    public static int     AaAaaa          = 2131427398;

    public static int     AaaAAA          = 2131427399;

    public static int     AaaAAa          = 2131427403;

    public static int     AaaAaA          = 2131427404;

    public static int     AaaAaa          = 2131427473;
    public static int     fragment_contact = 2131427474;

    public static int     dialog_permission = 2131427475;

    public static int     dialog_info     = 2131427476;

    public static int     fragment_mine   = 2131427477;

    public static int     activity_login  = 2131427478;

    public static int     activity_app_lock = 2131427479;

    public static int     dialog_exit     = 2131427480;

    public static int     dialog_delete_plugin = 2131427481;

    public static int     dialog_edit_name = 2131427482;

    public static int     dialog_exit_confirm = 2131427483;

    public static int     item_phone_app  = 2131427484;

    public static int     layout_letter_item = 2131427485;

    public static int     dialog_id_layout = 2131427486;

    public static int     dialog_send_problem = 2131427487;

    public static int     activity_loading = 2131427488;

    public static int     fragment_main   = 2131427489;

    public static int     dialog_plugin_menu = 2131427490;

    public static int     activity_main   = 2131427491;

    public static int     activity_about_us = 2131427492;

    public static int     dialog_plugin_confirm = 2131427839;

    public static int     dialog_plugin_rename = 2131427838;

    public static int     dialog_tip = 2131427837;

  }

  public static final class mipmap {

    public static int     AAAAAA          = 2131558400;

    public static int     AAAAAa          = 2131558401;

    public static int     AAAAaA          = 2131558402;

    public static int     AAAAaa          = 2131558403;

    public static int     AAAaAA          = 2131558404;

    public static int     AAAaAa          = 2131558405;

    public static int     AAAaaA          = 2131558406;

    public static int     AAAaaa          = 2131558407;

    public static int     AAaAAA          = 2131558408;

    public static int     AAaAAa          = 2131558409;

    public static int     AAaAaA          = 2131558410;

    public static int     AAaAaa          = 2131558411;

    public static int     AAaaAA          = 2131558412;

    public static int     AAaaAa          = 2131558413;

    public static int     AAaaaA          = 2131558414;

    public static int     AAaaaa          = 2131558415;

    public static int     AaAAAA          = 2131558416;

    public static int     AaAAAa          = 2131558417;
  }

  public static final class string {

    public static int     A               = 2131689732;

    public static int     AAAAAA          = 2131689472;

    public static int     AAAAAa          = 2131689500;

    public static int     AAAAaA          = 2131689501;

    public static int     AAAAaa          = 2131689502;

    public static int     AAAaAA          = 2131689503;

    public static int     AAAaAa          = 2131689504;

    public static int     AAAaaA          = 2131689505;

    public static int     AAAaaa          = 2131689506;

    public static int     AAaAAA          = 2131689508;

    public static int     AAaAAa          = 2131689509;

    public static int     AAaAaA          = 2131689511;

    public static int     AAaAaa          = 2131689512;

    public static int     AAaaAA          = 2131689513;

    public static int     AAaaAa          = 2131689527;

    public static int     AAaaaA          = 2131689528;

    public static int     AAaaaa          = 2131689533;

    public static int     AaAAAA          = 2131689534;

    public static int     AaAAAa          = 2131689535;

    public static int     AaAAaA          = 2131689536;

    public static int     AaAAaa          = 2131689537;

    public static int     AaAaAA          = 2131689538;

    public static int     AaAaAa          = 2131689539;

    public static int     AaAaaA          = 2131689540;

    public static int     AaAaaa          = 2131689541;

    public static int     AaaAAA          = 2131689542;

    public static int     AaaAAa          = 2131689543;

    public static int     AaaAaA          = 2131689544;

    public static int     AaaAaa          = 2131689545;

    public static int     AaaaAA          = 2131689546;

    public static int     AaaaAa          = 2131689547;

    public static int     AaaaaA          = 2131689551;

    public static int     Aaaaaa          = 2131689552;

    public static int     B               = 2131689733;

    public static int     C               = 2131689734;

    public static int     D               = 2131689735;

    public static int     E               = 2131689736;

    public static int     F               = 2131689737;

    public static int     a               = 2131689699;

    public static int     aAAAAA          = 2131689557;

    public static int     aAAAAa          = 2131689559;

    public static int     aAAAaA          = 2131689560;

    public static int     aAAAaa          = 2131689561;

    public static int     aAAaAA          = 2131689566;

    public static int     aAAaAa          = 2131689567;

    public static int     aAAaaA          = 2131689568;

    public static int     aAAaaa          = 2131689569;

    public static int     aAaAAA          = 2131689570;

    public static int     aAaAAa          = 2131689609;

    public static int     aAaAaA          = 2131689610;

    public static int     aAaAaa          = 2131689611;

    public static int     aAaaAA          = 2131689674;

    public static int     aAaaAa          = 2131689675;

    public static int     aAaaaA          = 2131689676;

    public static int     aAaaaa          = 2131689677;

    public static int     aaAAAA          = 2131689678;

    public static int     aaAAAa          = 2131689684;

    public static int     aaAAaA          = 2131689685;

    public static int     aaAAaa          = 2131689686;

    public static int     aaAaAA          = 2131689687;

    public static int     aaAaAa          = 2131689688;

    public static int     aaAaaA          = 2131689689;

    public static int     aaAaaa          = 2131689690;

    public static int     aaaAAA          = 2131689691;

    public static int     aaaAAa          = 2131689692;

    public static int     aaaAaA          = 2131689693;

    public static int     aaaAaa          = 2131689694;

    public static int     aaaaAA          = 2131689695;

    public static int     aaaaAa          = 2131689696;

    public static int     aaaaaA          = 2131689697;

    public static int     aaaaaa          = 2131689698;

    public static int     b               = 2131689700;

    public static int     c               = 2131689701;

    public static int     d               = 2131689702;

    public static int     e               = 2131689703;

    public static int     f               = 2131689704;

    public static int     g               = 2131689705;

    public static int     h               = 2131689706;

    public static int     i               = 2131689711;

    public static int     j               = 2131689712;

    public static int     k               = 2131689713;

    public static int     l               = 2131689714;

    public static int     m               = 2131689715;

    public static int     n               = 2131689716;

    public static int     o               = 2131689717;

    public static int     p               = 2131689718;

    public static int     q               = 2131689719;

    public static int     r               = 2131689722;

    public static int     s               = 2131689723;

    public static int     t               = 2131689725;

    public static int     u               = 2131689726;

    public static int     v               = 2131689727;

    public static int     w               = 2131689728;

    public static int     x               = 2131689729;

    public static int     y               = 2131689730;

    public static int     z               = 2131689731;
    public static int     tools_rate      = 2131689738;

    public static int     tools_permission = 2131689739;

    public static int     tools_copy_group = 2131689740;

    public static int     tools_info      = 2131689741;

    public static int     permission_title = 2131689742;

    public static int     permission_cancel = 2131689743;

    public static int     permission_confirm = 2131689744;

    public static int     info_message    = 2131689745;

    public static int     info_ok         = 2131689746;

    public static int     mine_toast_text = 2131689747;

    public static int     mine_name       = 2131689748;

    public static int     mine_login      = 2131689749;

    public static int     mine_version    = 2131689750;

    public static int     mine_about      = 2131689751;

    public static int     mine_settings   = 2131689752;

    public static int     mine_feedback   = 2131689753;

    public static int     login_title     = 2131689754;

    public static int     login_remember  = 2131689755;

    public static int     login_account   = 2131689756;

    public static int     login_password  = 2131689757;

    public static int     login_footer    = 2131689758;

    public static int     change_password = 2131689759;

    public static int     confirm_password = 2131689760;

    public static int     enter_new_password = 2131689761;

    public static int     enter_old_password = 2131689762;

    public static int     password_changed = 2131689763;

    public static int     password_mismatch = 2131689764;

    public static int     password_set    = 2131689765;

    public static int     password_too_short = 2131689766;

    public static int     please_enter_password = 2131689767;

    public static int     wrong_password  = 2131689768;

    public static int     app_lock_confirm = 2131689769;

    public static int     app_lock_clear  = 2131689770;

    public static int     app_lock_delete = 2131689771;

    public static int     menu_app_lock   = 2131689772;

    public static int     menu_share      = 2131689773;

    public static int     exit_message    = 2131689774;

    public static int     exit_confirm    = 2131689775;

    public static int     exit_dismiss    = 2131689776;

    public static int     confirm_cancel  = 2131689777;

    public static int     confirm_ok      = 2131689778;

    public static int     plugin_name_format = 2131690495;

    public static int     fixing_plugin = 2131690494;

    public static int     fixup_success = 2131690493;

    public static int     fixup_failure = 2131690492;

    public static int     invalid_package_name = 2131690491;

    public static int     plugin_base_name = 2131690490;

    public static int     menu_fix_up = 2131690488;

    public static int     menu_delete = 2131690487;

    public static int     menu_shortcut = 2131690486;

    public static int     menu_open = 2131690485;
    public static int     permission_denied_hint = 2131690489;
    public static int     web_title_primary = 2131690496;
    public static int     web_title_secondary = 2131690497;
    public static int     about_link_text = 2131690498;
    public static int     about_link_label = 2131690499;

    public static int     rename_title = 2131690484;

    public static int     delete_title = 2131690483;

  }

  public static final class style {

    public static int     AAAAAA          = 2131755020;

    public static int     AAAAAa          = 2131755416;

    public static int     AAAAaA          = 2131756134;

    public static int     AAAAaa          = 2131756135;

    public static int     AAAaAA          = 2131756136;

    public static int     AAAaAa          = 2131756137;

    public static int     AAAaaA          = 2131756138;

    public static int     AAAaaa          = 2131756139;

    public static int     AAaAAA          = 2131756140;
  }

  public static final class styleable {

    public static int[] AAAAAA            = {2130903875, 2130903876, 2130903877, 2130903878,
        2130903879};

    public static int   AAAAAa            = 0x0;

    public static int   AAAAaA            = 0x1;

    public static int   AAAAaa            = 0x2;

    public static int   AAAaAA            = 0x3;

    public static int   AAAaAa            = 0x4;

    public static int[] AAAaaA = {2130903905};

    public static int   AAAaaa            = 0;
  }

  public static final class xml {

    public static int     AAAAAA          = 2131886082;

    public static int     AAAAAa          = 2131886084;
  }
}
