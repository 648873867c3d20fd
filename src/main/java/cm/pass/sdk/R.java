package cm.pass.sdk;

public final class R {

    public static final class anim {
        public static final int umcsdk_anim_loading = 2130772051;

        private anim() {
        }
    }

    public static final class dimen {
        public static final int umcsdk_btn_height = 2131165943;
        public static final int umcsdk_capaids_margin = 2131165944;
        public static final int umcsdk_dimen_eight = 2131165945;
        public static final int umcsdk_dimen_fifteen = 2131165946;
        public static final int umcsdk_dimen_ten = 2131165947;
        public static final int umcsdk_dimen_twenty = 2131165948;
        public static final int umcsdk_font_eighteen = 2131165949;
        public static final int umcsdk_font_eleven = 2131165950;
        public static final int umcsdk_font_fourteen = 2131165951;
        public static final int umcsdk_font_seventeen = 2131165952;
        public static final int umcsdk_font_sixteen = 2131165953;
        public static final int umcsdk_font_ten = 2131165954;
        public static final int umcsdk_font_thirteen = 2131165955;
        public static final int umcsdk_font_twenteen = 2131165956;
        public static final int umcsdk_loginbtn_left = 2131165957;
        public static final int umcsdk_loginbtn_margin = 2131165958;
        public static final int umcsdk_min_width = 2131165959;
        public static final int umcsdk_mobilelogo_margin = 2131165960;
        public static final int umcsdk_padding_account = 2131165961;
        public static final int umcsdk_padding_container = 2131165962;
        public static final int umcsdk_server_checkbox_size = 2131165963;
        public static final int umcsdk_server_clause_margin = 2131165964;
        public static final int umcsdk_smscode_login_margin = 2131165965;
        public static final int umcsdk_smscode_margin = 2131165966;
        public static final int umcsdk_title_height = 2131165967;
        public static final int umcsdk_version_margin = 2131165968;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dialog_loading = 2131230998;
        public static final int loading = 2131231818;
        public static final int umcsdk_check_image = 2131232515;
        public static final int umcsdk_exception_bg = 2131232516;
        public static final int umcsdk_exception_icon = 2131232517;
        public static final int umcsdk_get_smscode_btn_bg = 2131232518;
        public static final int umcsdk_load_complete_w = 2131232519;
        public static final int umcsdk_load_dot_white = 2131232520;
        public static final int umcsdk_login_btn_bg = 2131232521;
        public static final int umcsdk_login_btn_normal = 2131232522;
        public static final int umcsdk_login_btn_press = 2131232523;
        public static final int umcsdk_login_btn_unable = 2131232524;
        public static final int umcsdk_mobile_logo = 2131232525;
        public static final int umcsdk_return_bg = 2131232526;
        public static final int umcsdk_shape_input = 2131232527;
        public static final int umcsdk_sms_normal = 2131232528;
        public static final int umcsdk_sms_press = 2131232529;
        public static final int umcsdk_sms_unable = 2131232530;
        public static final int umcsdk_toast_bg = 2131232531;
        public static final int umcsdk_uncheck_image = 2131232532;

        private drawable() {
        }
    }

    public static final class string {
        public static final int umcsdk_account_login = 2131887725;
        public static final int umcsdk_account_name = 2131887726;
        public static final int umcsdk_auto_login = 2131887727;
        public static final int umcsdk_auto_login_ing = 2131887728;
        public static final int umcsdk_capability = 2131887729;
        public static final int umcsdk_capaids_text = 2131887730;
        public static final int umcsdk_cmcc_wap = 2131887732;
        public static final int umcsdk_cmcc_wifi = 2131887733;
        public static final int umcsdk_get = 2131887734;
        public static final int umcsdk_get_sms_code = 2131887735;
        public static final int umcsdk_getphonenumber_timeout = 2131887736;
        public static final int umcsdk_getsmscode_failure = 2131887737;
        public static final int umcsdk_hint_passwd = 2131887738;
        public static final int umcsdk_hint_username = 2131887739;
        public static final int umcsdk_local_mobile = 2131887740;
        public static final int umcsdk_login = 2131887741;
        public static final int umcsdk_login_account_info_expire = 2131887742;
        public static final int umcsdk_login_failure = 2131887743;
        public static final int umcsdk_login_ing = 2131887744;
        public static final int umcsdk_login_limit = 2131887745;
        public static final int umcsdk_login_other_number = 2131887746;
        public static final int umcsdk_login_owner_number = 2131887747;
        public static final int umcsdk_login_success = 2131887748;
        public static final int umcsdk_network_error = 2131887749;
        public static final int umcsdk_oauth_version_name = 2131887750;
        public static final int umcsdk_openapi_error = 2131887751;
        public static final int umcsdk_other_wap = 2131887752;
        public static final int umcsdk_other_wifi = 2131887753;
        public static final int umcsdk_permission = 2131887754;
        public static final int umcsdk_permission_no = 2131887755;
        public static final int umcsdk_permission_ok = 2131887756;
        public static final int umcsdk_permission_tips = 2131887757;
        public static final int umcsdk_phonenumber_failure = 2131887758;
        public static final int umcsdk_pref_about = 2131887759;
        public static final int umcsdk_pref_item1 = 2131887760;
        public static final int umcsdk_pref_item2 = 2131887761;
        public static final int umcsdk_pref_value1 = 2131887762;
        public static final int umcsdk_pref_value2 = 2131887763;
        public static final int umcsdk_sms_login = 2131887764;
        public static final int umcsdk_smscode_error = 2131887765;
        public static final int umcsdk_smscode_wait_time = 2131887766;
        public static final int umcsdk_smslogin_failure = 2131887767;
        public static final int umcsdk_sure = 2131887768;
        public static final int umcsdk_switch_account = 2131887769;
        public static final int umcsdk_verify_identity = 2131887770;
        public static final int umcsdk_version_name = 2131887771;

        private string() {
        }
    }

}
