/*
 * Maps style and theme names to int ids, one public static final int per name, for code that
 * passes a style or theme to Android APIs such as Context.setTheme or a Dialog constructor. The
 * class holds no state beyond these numbers and cannot be instantiated, so callers only ever read
 * its fields. Every value lies in the 0x7f10xxxx range. Fields are listed by name in ASCII order,
 * not by value, and the values have gaps. All but one field carry a constant initializer;
 * thirdLoginDialogStyle gets its value in the static block instead.
 */
package cn.norvavio.pdf.login;

/**
 * A final class whose only members are static fields and a private constructor. It has no methods,
 * so nothing here checks or converts an id; a wrong number only shows up when Android fails to
 * find or apply the style. Javac copies constant-initialized static finals into the classes that
 * read them, so changing a value here without recompiling those classes leaves them holding the
 * old number.
 */
public final class R$style {
    /**
     * The first five ids run from 0x7f100000 to 0x7f100004 with no gap, but the file as a whole is
     * not dense. Never derive one id from another by adding an offset; always read the named
     * field.
     */
    public static final int ActionAlphaDialogAnimation = 0x7f100000;
    public static final int ActionCommentDialogStyle = 0x7f100001;
    public static final int ActionDialogStyle = 0x7f100002;
    public static final int ActionSheetDialogAnimation = 0x7f100003;
    public static final int ActionSheetDialogStyle = 0x7f100004;
    /**
     * Android turns the dots in a style name into underscores here, so a style written as
     * AlertDialog.AppCompat in resources is reached through AlertDialog_AppCompat. Letter case is
     * kept exactly, so AlertDialog_Button and alertdialog_button would be different names.
     */
    public static final int AlertDialog_AppCompat = 0x7f100005;
    public static final int AlertDialog_AppCompat_Light = 0x7f100006;
    public static final int AlertDialog_Button = 0x7f100007;
    public static final int AlertDialog_Message = 0x7f100008;
    public static final int AlertDialog_Title = 0x7f100009;
    public static final int Animation_AppCompat_Dialog = 0x7f10000a;
    public static final int Animation_AppCompat_DropDownUp = 0x7f10000b;
    public static final int Animation_AppCompat_Tooltip = 0x7f10000c;
    public static final int Animation_Design_BottomSheetDialog = 0x7f10000d;
    /**
     * These four Animation names mix upper and lower case. Their values 0x7f10000e to 0x7f100011
     * stay contiguous with the AppCompat and Design animation entries above them.
     */
    public static final int Animation_bottom_left = 0x7f10000e;
    public static final int Animation_bottom_right = 0x7f10000f;
    public static final int Animation_top_left = 0x7f100010;
    public static final int Animation_top_right = 0x7f100011;
    /**
     * AppBaseTheme is 0x7f100016 and the entry before it ends at 0x7f100011. The four values
     * 0x7f100012 through 0x7f100015 have no field in this class, which shows that gaps occur even
     * inside one alphabetic run.
     */
    public static final int AppBaseTheme = 0x7f100016;
    public static final int AppTheme = 0x7f100017;
    /**
     * BaseDialogStyle is 0x7f1000b7 yet is listed before Base_AlertDialog_AppCompat (0x7f100018).
     * The list is sorted by name: "BaseD" sorts before "Base_" because 'D' (0x44) is lower than
     * '_' (0x5F). Position in this list therefore says nothing about the value.
     */
    public static final int BaseDialogStyle = 0x7f1000b7;
    public static final int Base_AlertDialog_AppCompat = 0x7f100018;
    public static final int Base_AlertDialog_AppCompat_Light = 0x7f100019;
    public static final int Base_Animation_AppCompat_Dialog = 0x7f10001a;
    public static final int Base_Animation_AppCompat_DropDownUp = 0x7f10001b;
    public static final int Base_Animation_AppCompat_Tooltip = 0x7f10001c;
    public static final int Base_CardView = 0x7f10001d;
    /**
     * Base_DialogWindowTitleBackground_AppCompat (0x7f10001f) comes before
     * Base_DialogWindowTitle_AppCompat (0x7f10001e). After the shared prefix, 'B' (0x42) sorts
     * before '_' (0x5F), so the higher value is listed first.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f10001f;
    public static final int Base_DialogWindowTitle_AppCompat = 0x7f10001e;
    /**
     * This Base_TextAppearance run is contiguous from 0x7f100020 to 0x7f10004f. Its sub-names
     * (Body1, Display4, Widget_...) are kept exactly as the resource names, so searching by name
     * is the dependable way to find an entry.
     */
    public static final int Base_TextAppearance_AppCompat = 0x7f100020;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f100021;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f100022;
    public static final int Base_TextAppearance_AppCompat_Button = 0x7f100023;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x7f100024;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f100025;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f100026;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f100027;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f100028;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x7f100029;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f10002a;
    public static final int Base_TextAppearance_AppCompat_Large = 0x7f10002b;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f10002c;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f10002d;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f10002e;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x7f10002f;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f100030;
    public static final int Base_TextAppearance_AppCompat_Menu = 0x7f100031;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f100032;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f100033;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f100034;
    public static final int Base_TextAppearance_AppCompat_Small = 0x7f100035;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f100036;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f100037;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f100038;
    public static final int Base_TextAppearance_AppCompat_Title = 0x7f100039;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f10003a;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f10003b;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f10003c;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f10003d;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f10003e;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f10003f;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f100040;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f100041;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f100042;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f100043;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f100044;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f100045;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f100046;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f100047;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f100048;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f100049;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f10004a;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f10004b;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f10004c;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f10004d;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f10004e;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f10004f;
    /**
     * Base_ThemeOverlay_* (0x7f10005e and up) is listed before Base_Theme_* (0x7f100050 and up),
     * again because 'O' (0x4F) sorts before '_' (0x5F). The overlay group holds higher values even
     * though it appears first.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x7f10005e;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f10005f;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f100060;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f100061;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f100062;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f100063;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f100064;
    public static final int Base_Theme_AppCompat = 0x7f100050;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x7f100051;
    public static final int Base_Theme_AppCompat_Dialog = 0x7f100052;
    /**
     * Base_Theme_AppCompat_DialogWhenLarge (0x7f100056) sits above Dialog_Alert (0x7f100053).
     * "DialogW" sorts before "Dialog_", so the same name-before-value ordering holds inside this
     * group.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f100056;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f100053;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f100054;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f100055;
    public static final int Base_Theme_AppCompat_Light = 0x7f100057;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f100058;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f100059;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f10005d;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f10005a;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f10005b;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f10005c;
    /**
     * Base_Transparent is 0x7f1000b8, the value right after BaseDialogStyle (0x7f1000b7), even
     * though the two fields are far apart in this list.
     */
    public static final int Base_Transparent = 0x7f1000b8;
    /**
     * The Base_V* names keep their digits as part of the name.
     * Base_V21_ThemeOverlay_AppCompat_Dialog (0x7f10006a) is listed before
     * Base_V21_Theme_AppCompat (0x7f100066) for the same 'O'-before-'_' reason.
     */
    public static final int Base_V14_Widget_Design_AppBarLayout = 0x7f100065;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f10006a;
    public static final int Base_V21_Theme_AppCompat = 0x7f100066;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f100067;
    public static final int Base_V21_Theme_AppCompat_Light = 0x7f100068;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f100069;
    public static final int Base_V21_Widget_Design_AppBarLayout = 0x7f10006b;
    public static final int Base_V22_Theme_AppCompat = 0x7f10006c;
    public static final int Base_V22_Theme_AppCompat_Light = 0x7f10006d;
    public static final int Base_V23_Theme_AppCompat = 0x7f10006e;
    public static final int Base_V23_Theme_AppCompat_Light = 0x7f10006f;
    public static final int Base_V26_Theme_AppCompat = 0x7f100070;
    public static final int Base_V26_Theme_AppCompat_Light = 0x7f100071;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f100072;
    public static final int Base_V26_Widget_Design_AppBarLayout = 0x7f100073;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f100078;
    public static final int Base_V7_Theme_AppCompat = 0x7f100074;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f100075;
    public static final int Base_V7_Theme_AppCompat_Light = 0x7f100076;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f100077;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f100079;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x7f10007a;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f10007b;
    /**
     * Base_Widget_AppCompat_* runs from 0x7f10007c up to 0x7f1000b4. Inside it,
     * Base_Widget_AppCompat_ButtonBar (0x7f10008d) comes before
     * Base_Widget_AppCompat_Button_Borderless (0x7f100088) because "ButtonB" sorts before
     * "Button_".
     */
    public static final int Base_Widget_AppCompat_ActionBar = 0x7f10007c;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f10007d;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f10007e;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f10007f;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f100080;
    public static final int Base_Widget_AppCompat_ActionButton = 0x7f100081;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f100082;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f100083;
    public static final int Base_Widget_AppCompat_ActionMode = 0x7f100084;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f100085;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f100086;
    public static final int Base_Widget_AppCompat_Button = 0x7f100087;
    public static final int Base_Widget_AppCompat_ButtonBar = 0x7f10008d;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f10008e;
    public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f100088;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f100089;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f10008a;
    public static final int Base_Widget_AppCompat_Button_Colored = 0x7f10008b;
    public static final int Base_Widget_AppCompat_Button_Small = 0x7f10008c;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f10008f;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f100090;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f100091;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f100092;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f100093;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f100094;
    public static final int Base_Widget_AppCompat_EditText = 0x7f100095;
    public static final int Base_Widget_AppCompat_ImageButton = 0x7f100096;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f100097;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f100098;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f100099;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f10009a;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f10009b;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f10009c;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f10009d;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f10009e;
    public static final int Base_Widget_AppCompat_ListMenuView = 0x7f10009f;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1000a0;
    public static final int Base_Widget_AppCompat_ListView = 0x7f1000a1;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1000a2;
    public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1000a3;
    public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1000a4;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1000a5;
    public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1000a6;
    public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1000a7;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1000a8;
    public static final int Base_Widget_AppCompat_RatingBar = 0x7f1000a9;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1000aa;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1000ab;
    public static final int Base_Widget_AppCompat_SearchView = 0x7f1000ac;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1000ad;
    public static final int Base_Widget_AppCompat_SeekBar = 0x7f1000ae;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1000af;
    public static final int Base_Widget_AppCompat_Spinner = 0x7f1000b0;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1000b1;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1000b2;
    public static final int Base_Widget_AppCompat_Toolbar = 0x7f1000b3;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1000b4;
    public static final int Base_Widget_Design_AppBarLayout = 0x7f1000b5;
    public static final int Base_Widget_Design_TabLayout = 0x7f1000b6;
    /**
     * BlueButton is 0x7f1000b9. The list's preceding entry, Base_Widget_Design_TabLayout, is
     * 0x7f1000b6, and the two values between them belong to BaseDialogStyle and Base_Transparent
     * listed earlier.
     */
    public static final int BlueButton = 0x7f1000b9;
    /**
     * The value after CancelDialogeTheme (0x7f1000ba) is CardView at 0x7f1000bc, so 0x7f1000bb has
     * no field here.
     */
    public static final int CancelDialogeTheme = 0x7f1000ba;
    public static final int CardView = 0x7f1000bc;
    public static final int CardView_Dark = 0x7f1000bd;
    public static final int CardView_Light = 0x7f1000be;
    /**
     * ConverterSplashTheme is 0x7f1000c0 while CardView_Light is 0x7f1000be, leaving 0x7f1000bf
     * with no field in this class.
     */
    public static final int ConverterSplashTheme = 0x7f1000c0;
    public static final int DialogButton = 0x7f1000c1;
    public static final int GreyButton = 0x7f1000c2;
    public static final int LoginCommonDialogStyle = 0x7f1000c3;
    public static final int MessengerButton = 0x7f1000c4;
    /**
     * MessengerButtonText (0x7f1000cb) and its variants are listed before MessengerButton_Blue
     * (0x7f1000c5), because 'T' (0x54) sorts before '_' (0x5F). The MessengerButton_* values are
     * therefore lower than the MessengerButtonText_* ones that come first in the list.
     */
    public static final int MessengerButtonText = 0x7f1000cb;
    public static final int MessengerButtonText_Blue = 0x7f1000cc;
    public static final int MessengerButtonText_Blue_Large = 0x7f1000cd;
    public static final int MessengerButtonText_Blue_Small = 0x7f1000ce;
    public static final int MessengerButtonText_White = 0x7f1000cf;
    public static final int MessengerButtonText_White_Large = 0x7f1000d0;
    public static final int MessengerButtonText_White_Small = 0x7f1000d1;
    public static final int MessengerButton_Blue = 0x7f1000c5;
    public static final int MessengerButton_Blue_Large = 0x7f1000c6;
    public static final int MessengerButton_Blue_Small = 0x7f1000c7;
    public static final int MessengerButton_White = 0x7f1000c8;
    public static final int MessengerButton_White_Large = 0x7f1000c9;
    public static final int MessengerButton_White_Small = 0x7f1000ca;
    /**
     * MyAppBaseTheme (0x7f1000d2) continues directly from MessengerButtonText_White_Small
     * (0x7f1000d1). The MyAppTheme_* entries then run contiguously to 0x7f1000d9.
     */
    public static final int MyAppBaseTheme = 0x7f1000d2;
    public static final int MyAppTheme = 0x7f1000d3;
    public static final int MyAppTheme_AppBarOverlay = 0x7f1000d4;
    public static final int MyAppTheme_NoActionBar = 0x7f1000d5;
    public static final int MyAppTheme_NoActionBar_Dialog_Animation = 0x7f1000d6;
    public static final int MyAppTheme_NoActionBar_Dialog_progress = 0x7f1000d7;
    public static final int MyAppTheme_PopupOverlay = 0x7f1000d8;
    public static final int MyAppTheme_Transparent = 0x7f1000d9;
    /**
     * PDFCommonDialogStyle sorts before PdfMemberFreeDialog because the ordering is
     * case-sensitive: uppercase 'D' is lower than lowercase 'd'. The values 0x7f1000dc through
     * 0x7f1000de between them have no field here.
     */
    public static final int PDFCommonDialogStyle = 0x7f1000da;
    public static final int PDFCommonDialogStyle_NoTitle = 0x7f1000db;
    public static final int PdfMemberFreeDialog = 0x7f1000df;
    /**
     * Platform_AppCompat is 0x7f1000e9 and PdfMemberFreeDialog is 0x7f1000df, so nine values
     * (0x7f1000e0 to 0x7f1000e8) are skipped.
     */
    public static final int Platform_AppCompat = 0x7f1000e9;
    public static final int Platform_AppCompat_Light = 0x7f1000ea;
    public static final int Platform_ThemeOverlay_AppCompat = 0x7f1000eb;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f1000ec;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f1000ed;
    public static final int Platform_V21_AppCompat = 0x7f1000ee;
    public static final int Platform_V21_AppCompat_Light = 0x7f1000ef;
    public static final int Platform_V25_AppCompat = 0x7f1000f0;
    public static final int Platform_V25_AppCompat_Light = 0x7f1000f1;
    public static final int Platform_Widget_AppCompat_Spinner = 0x7f1000f2;
    /**
     * ProgressDialogStyle is 0x7f1000f3 and ReaderSplashTheme is 0x7f1000fb. The seven values
     * 0x7f1000f4 to 0x7f1000fa have no field in this class.
     */
    public static final int ProgressDialogStyle = 0x7f1000f3;
    public static final int ReaderSplashTheme = 0x7f1000fb;
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f1000fc;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f1000fd;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f1000fe;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f1000ff;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f100100;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f100101;
    /**
     * RtlOverlay_Widget_AppCompat_SearchView_MagIcon (0x7f100107) is listed before the
     * Search_DropDown group (0x7f100102 to 0x7f100106), because 'V' (0x56) sorts before '_' (0x5F)
     * after "Search".
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f100107;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f100102;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f100103;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f100104;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f100105;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f100106;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f100108;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f100109;
    /**
     * SplashTheme is 0x7f10010b, and the last RtlUnderlay entry is 0x7f100109, so 0x7f10010a is
     * unused here. TextAppearance_AppCompat continues directly at 0x7f10010c.
     */
    public static final int SplashTheme = 0x7f10010b;
    public static final int TextAppearance_AppCompat = 0x7f10010c;
    public static final int TextAppearance_AppCompat_Body1 = 0x7f10010d;
    public static final int TextAppearance_AppCompat_Body2 = 0x7f10010e;
    public static final int TextAppearance_AppCompat_Button = 0x7f10010f;
    public static final int TextAppearance_AppCompat_Caption = 0x7f100110;
    public static final int TextAppearance_AppCompat_Display1 = 0x7f100111;
    public static final int TextAppearance_AppCompat_Display2 = 0x7f100112;
    public static final int TextAppearance_AppCompat_Display3 = 0x7f100113;
    public static final int TextAppearance_AppCompat_Display4 = 0x7f100114;
    public static final int TextAppearance_AppCompat_Headline = 0x7f100115;
    public static final int TextAppearance_AppCompat_Inverse = 0x7f100116;
    public static final int TextAppearance_AppCompat_Large = 0x7f100117;
    public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f100118;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f100119;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f10011a;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f10011b;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f10011c;
    public static final int TextAppearance_AppCompat_Medium = 0x7f10011d;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f10011e;
    public static final int TextAppearance_AppCompat_Menu = 0x7f10011f;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f100120;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f100121;
    public static final int TextAppearance_AppCompat_Small = 0x7f100122;
    public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f100123;
    public static final int TextAppearance_AppCompat_Subhead = 0x7f100124;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f100125;
    public static final int TextAppearance_AppCompat_Title = 0x7f100126;
    public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f100127;
    public static final int TextAppearance_AppCompat_Tooltip = 0x7f100128;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f100129;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f10012a;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f10012b;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f10012c;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f10012d;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f10012e;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f10012f;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f100130;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f100131;
    public static final int TextAppearance_AppCompat_Widget_Button = 0x7f100132;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f100133;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f100134;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f100135;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f100136;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f100137;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f100138;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f100139;
    public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f10013a;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f10013b;
    /**
     * The TextAppearance_Compat_Notification group runs contiguously from 0x7f10013c to
     * 0x7f100145. Each base name is followed by its _Media variant, one value higher.
     */
    public static final int TextAppearance_Compat_Notification = 0x7f10013c;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f10013d;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f10013e;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f10013f;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f100140;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f100141;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f100142;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f100143;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f100144;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f100145;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f100146;
    public static final int TextAppearance_Design_Counter = 0x7f100147;
    public static final int TextAppearance_Design_Counter_Overflow = 0x7f100148;
    public static final int TextAppearance_Design_Error = 0x7f100149;
    public static final int TextAppearance_Design_Hint = 0x7f10014a;
    public static final int TextAppearance_Design_Snackbar_Message = 0x7f10014b;
    public static final int TextAppearance_Design_Tab = 0x7f10014c;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f10014d;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f10014e;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f10014f;
    /**
     * ThemeOverlay_AppCompat_* holds 0x7f10016c to 0x7f100172 but is listed before Theme_AppCompat
     * (0x7f100150). In value order the overlays follow Theme_Design_NoActionBar (0x7f10016a), with
     * 0x7f10016b unused here.
     */
    public static final int ThemeOverlay_AppCompat = 0x7f10016c;
    public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f10016d;
    public static final int ThemeOverlay_AppCompat_Dark = 0x7f10016e;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f10016f;
    public static final int ThemeOverlay_AppCompat_Dialog = 0x7f100170;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f100171;
    public static final int ThemeOverlay_AppCompat_Light = 0x7f100172;
    public static final int Theme_AppCompat = 0x7f100150;
    public static final int Theme_AppCompat_CompactMenu = 0x7f100151;
    public static final int Theme_AppCompat_DayNight = 0x7f100152;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f100153;
    public static final int Theme_AppCompat_DayNight_Dialog = 0x7f100154;
    /**
     * Theme_AppCompat_DayNight_DialogWhenLarge (0x7f100157) sits above DayNight_Dialog_Alert
     * (0x7f100155) in the list. Using names rather than list positions avoids picking a
     * neighbouring theme by mistake.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f100157;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f100155;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f100156;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f100158;
    public static final int Theme_AppCompat_Dialog = 0x7f100159;
    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f10015c;
    public static final int Theme_AppCompat_Dialog_Alert = 0x7f10015a;
    public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f10015b;
    public static final int Theme_AppCompat_Light = 0x7f10015d;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f10015e;
    public static final int Theme_AppCompat_Light_Dialog = 0x7f10015f;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f100162;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f100160;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f100161;
    public static final int Theme_AppCompat_Light_NoActionBar = 0x7f100163;
    public static final int Theme_AppCompat_NoActionBar = 0x7f100164;
    public static final int Theme_Design = 0x7f100165;
    public static final int Theme_Design_BottomSheetDialog = 0x7f100166;
    public static final int Theme_Design_Light = 0x7f100167;
    public static final int Theme_Design_Light_BottomSheetDialog = 0x7f100168;
    public static final int Theme_Design_Light_NoActionBar = 0x7f100169;
    public static final int Theme_Design_NoActionBar = 0x7f10016a;
    /**
     * TransparentActivity (0x7f100173) picks up right after ThemeOverlay_AppCompat_Light
     * (0x7f100172). The three Transparent* fields are contiguous up to 0x7f100175.
     */
    public static final int TransparentActivity = 0x7f100173;
    public static final int TransparentActivityBase = 0x7f100174;
    public static final int TransparentProgressDialog = 0x7f100175;
    /**
     * Widget_AppCompat_* starts at 0x7f100176, one above TransparentProgressDialog. The run
     * continues without a gap to Widget_AppCompat_Toolbar_Button_Navigation at 0x7f1001bd.
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f100176;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f100177;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f100178;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f100179;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f10017a;
    public static final int Widget_AppCompat_ActionButton = 0x7f10017b;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f10017c;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f10017d;
    public static final int Widget_AppCompat_ActionMode = 0x7f10017e;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f10017f;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f100180;
    public static final int Widget_AppCompat_Button = 0x7f100181;
    /**
     * Widget_AppCompat_ButtonBar (0x7f100187) is listed before Widget_AppCompat_Button_Borderless
     * (0x7f100182), the same "ButtonB" before "Button_" ordering as in the Base_Widget group.
     */
    public static final int Widget_AppCompat_ButtonBar = 0x7f100187;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f100188;
    public static final int Widget_AppCompat_Button_Borderless = 0x7f100182;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f100183;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f100184;
    public static final int Widget_AppCompat_Button_Colored = 0x7f100185;
    public static final int Widget_AppCompat_Button_Small = 0x7f100186;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f100189;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f10018a;
    public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f10018b;
    public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f10018c;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f10018d;
    public static final int Widget_AppCompat_EditText = 0x7f10018e;
    public static final int Widget_AppCompat_ImageButton = 0x7f10018f;
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f100190;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f100191;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f100192;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f100193;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f100194;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f100195;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f100196;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f100197;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f100198;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f100199;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f10019a;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f10019b;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f10019c;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f10019d;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f10019e;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f10019f;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f1001a0;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f1001a1;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f1001a2;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1001a3;
    public static final int Widget_AppCompat_Light_SearchView = 0x7f1001a4;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f1001a5;
    public static final int Widget_AppCompat_ListMenuView = 0x7f1001a6;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f1001a7;
    public static final int Widget_AppCompat_ListView = 0x7f1001a8;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f1001a9;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f1001aa;
    public static final int Widget_AppCompat_PopupMenu = 0x7f1001ab;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f1001ac;
    public static final int Widget_AppCompat_PopupWindow = 0x7f1001ad;
    public static final int Widget_AppCompat_ProgressBar = 0x7f1001ae;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f1001af;
    public static final int Widget_AppCompat_RatingBar = 0x7f1001b0;
    public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f1001b1;
    public static final int Widget_AppCompat_RatingBar_Small = 0x7f1001b2;
    public static final int Widget_AppCompat_SearchView = 0x7f1001b3;
    public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f1001b4;
    public static final int Widget_AppCompat_SeekBar = 0x7f1001b5;
    public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f1001b6;
    public static final int Widget_AppCompat_Spinner = 0x7f1001b7;
    public static final int Widget_AppCompat_Spinner_DropDown = 0x7f1001b8;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f1001b9;
    public static final int Widget_AppCompat_Spinner_Underlined = 0x7f1001ba;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f1001bb;
    public static final int Widget_AppCompat_Toolbar = 0x7f1001bc;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1001bd;
    /**
     * The Compat, Design and Support widget styles continue the sequence from 0x7f1001be to
     * 0x7f1001cb with no gap.
     */
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1001be;
    public static final int Widget_Compat_NotificationActionText = 0x7f1001bf;
    public static final int Widget_Design_AppBarLayout = 0x7f1001c0;
    public static final int Widget_Design_BottomNavigationView = 0x7f1001c1;
    public static final int Widget_Design_BottomSheet_Modal = 0x7f1001c2;
    public static final int Widget_Design_CollapsingToolbar = 0x7f1001c3;
    public static final int Widget_Design_CoordinatorLayout = 0x7f1001c4;
    public static final int Widget_Design_FloatingActionButton = 0x7f1001c5;
    public static final int Widget_Design_NavigationView = 0x7f1001c6;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f1001c7;
    public static final int Widget_Design_Snackbar = 0x7f1001c8;
    public static final int Widget_Design_TabLayout = 0x7f1001c9;
    public static final int Widget_Design_TextInputLayout = 0x7f1001ca;
    public static final int Widget_Support_CoordinatorLayout = 0x7f1001cb;
    /**
     * Lowercase names all follow the uppercase ones, because every uppercase ASCII letter sorts
     * before every lowercase one. The values go on in sequence: about_back_text_title_style is
     * 0x7f1001cc, right after Widget_Support_CoordinatorLayout.
     */
    public static final int about_back_text_title_style = 0x7f1001cc;
    public static final int anim_photo_select = 0x7f1001cd;
    /**
     * The next value after anim_photo_select (0x7f1001cd) is 0x7f1001d3, so 0x7f1001ce to
     * 0x7f1001d2 have no field in this class.
     */
    public static final int com_facebook_activity_theme = 0x7f1001d3;
    public static final int com_facebook_auth_dialog = 0x7f1001d4;
    public static final int com_facebook_auth_dialog_instructions_textview = 0x7f1001d5;
    public static final int com_facebook_button = 0x7f1001d6;
    public static final int com_facebook_button_like = 0x7f1001d7;
    public static final int com_facebook_button_send = 0x7f1001d8;
    public static final int com_facebook_button_share = 0x7f1001d9;
    public static final int com_facebook_loginview_default_style = 0x7f1001da;
    public static final int common_bottom_blue_button_style = 0x7f1001db;
    /**
     * custom_dialog2 is 0x7f1001dc and dialog_button_style is 0x7f1001de, leaving 0x7f1001dd
     * unused here.
     */
    public static final int custom_dialog2 = 0x7f1001dc;
    public static final int dialog_button_style = 0x7f1001de;
    public static final int dialog_button_text_style = 0x7f1001df;
    public static final int editor_pay_member_sub_item_style = 0x7f1001e0;
    public static final int editor_pay_subscription_line_style = 0x7f1001e1;
    public static final int editor_pay_subscription_pay_tv_dis_price_style = 0x7f1001e2;
    public static final int editor_pay_subscription_pay_tv_dis_total_price_style = 0x7f1001e3;
    public static final int editor_pay_subscription_pay_tv_num_style = 0x7f1001e4;
    public static final int editor_pay_subscription_pay_tv_price_style = 0x7f1001e5;
    /**
     * fill_user_info_item_key (0x7f1001e9) follows editor_pay_subscription_pay_tv_price_style
     * (0x7f1001e5), skipping 0x7f1001e6 to 0x7f1001e8.
     */
    public static final int fill_user_info_item_key = 0x7f1001e9;
    public static final int fill_user_info_item_title = 0x7f1001ea;
    public static final int home_about_text_style = 0x7f1001eb;
    public static final int home_about_version_text_style = 0x7f1001ec;
    /**
     * home_user_comment_dialog_button_style is 0x7f1001ef, two above home_about_version_text_style
     * (0x7f1001ec), so 0x7f1001ed and 0x7f1001ee have no field here.
     */
    public static final int home_user_comment_dialog_button_style = 0x7f1001ef;
    public static final int home_user_comment_dialog_text_style = 0x7f1001f0;
    /**
     * label_toolbar_theme is 0x7f1001f2, leaving 0x7f1001f1 unused after 0x7f1001f0.
     */
    public static final int label_toolbar_theme = 0x7f1001f2;
    public static final int layout_portrait_item = 0x7f1001f3;
    public static final int layout_portrait_line_style_h = 0x7f1001f4;
    public static final int layout_shadow_bottom_bg = 0x7f1001f5;
    public static final int layout_shadow_up_bg = 0x7f1001f6;
    public static final int line_style_h = 0x7f1001f7;
    /**
     * line_style_v is 0x7f1001f9, one step past the unused 0x7f1001f8 that follows line_style_h.
     */
    public static final int line_style_v = 0x7f1001f9;
    /**
     * myTransparent uses camel case, but it still sorts by plain character codes: 'm' falls after
     * 'l' and before 'p'. Its value 0x7f1001fa continues directly from line_style_v.
     */
    public static final int myTransparent = 0x7f1001fa;
    public static final int pay_page_button_blue_style = 0x7f1001fb;
    public static final int pay_page_button_green_style = 0x7f1001fc;
    public static final int paymentDialog = 0x7f1001fd;
    /**
     * pdf_divide_horizon_style is 0x7f100207 and paymentDialog is 0x7f1001fd. That leaves nine
     * values, 0x7f1001fe to 0x7f100206, with no field in this class.
     */
    public static final int pdf_divide_horizon_style = 0x7f100207;
    /**
     * pdf_save_as_divider_title jumps to 0x7f100218, and
     * phone_home_recycler_view_item_content_detail jumps again to 0x7f10021f. Ids in this tail are
     * sparse.
     */
    public static final int pdf_save_as_divider_title = 0x7f100218;
    public static final int phone_home_recycler_view_item_content_detail = 0x7f10021f;
    public static final int picker_view_scale_anim = 0x7f100221;
    public static final int pinDialogStyle = 0x7f100222;
    public static final int public_editor_pay_button_style = 0x7f100223;
    public static final int public_main_bottom_bar_style = 0x7f100224;
    public static final int reader_item_userInfo = 0x7f100226;
    public static final int report_reason_style = 0x7f100228;
    public static final int share_activity_thick_line = 0x7f100229;
    /**
     * The sku_* styles run contiguously from 0x7f10022a to 0x7f10022f, in alphabetical order, with
     * values rising in the same order.
     */
    public static final int sku_base_text_style = 0x7f10022a;
    public static final int sku_box_fun_style = 0x7f10022b;
    public static final int sku_price_discount_style = 0x7f10022c;
    public static final int sku_price_style = 0x7f10022d;
    public static final int sku_tip_style = 0x7f10022e;
    public static final int sku_title_style = 0x7f10022f;
    /**
     * thirdDialogStyle is 0x7f100230; the next field's value, 0x7f100231, is supplied by the
     * static block rather than here.
     */
    public static final int thirdDialogStyle = 0x7f100230;
    /**
     * A blank final, so the expression thirdLoginDialogStyle is not a compile-time constant. Javac
     * does not copy its value into other classes; each read goes to this field at runtime and
     * first triggers initialization of this class. It also cannot serve as a case label in a
     * switch, unlike every other field here. Java requires exactly one assignment, which the
     * static block makes.
     */
    public static final int thirdLoginDialogStyle;
    /**
     * tooltip_bubble_text is 0x7f100234, leaving 0x7f100232 and 0x7f100233 without a field here.
     */
    public static final int tooltip_bubble_text = 0x7f100234;
    public static final int user_about_sub_style = 0x7f100235;
    public static final int user_info_image_style = 0x7f100236;
    public static final int user_info_linear_layout_style = 0x7f100237;
    public static final int user_info_list_style = 0x7f100238;
    public static final int user_info_progress_sub_style = 0x7f100239;
    public static final int user_info_sub_style = 0x7f10023a;
    /**
     * The user_info_* run ends at 0x7f10023b, the highest value in this class. The last seven
     * fields form a contiguous block from 0x7f100235.
     */
    public static final int user_info_text_style = 0x7f10023b;

    static {
        // Runs once, when the class is initialized. Fields with constant initializers are set
        // before the static block runs, so this assignment finishes the set. Its value fits
        // between thirdDialogStyle (0x7f100230) and tooltip_bubble_text (0x7f100234) in the
        // numbering.
        thirdLoginDialogStyle = 0x7f100231;
    }

    /**
     * Private and the only constructor, so no code outside this class can create an instance.
     * Every field is static, so an instance would carry nothing.
     */
    private R$style() {
    }
}
