/*
 * Maps style and theme names to fixed int resource ids, so Java code can name a style through a
 * constant instead of a string. The class holds only public static final int fields and a private
 * constructor; nothing is computed at run time and no state ever changes. Each initializer is a
 * literal, so each field is a compile-time constant, and the Java compiler copies its value into
 * every class that reads it. A changed value therefore reaches a caller only after that caller is
 * recompiled. Android resolves such ids against the compiled resource table packaged with the app,
 * so a number here is meaningful only together with those resources.
 */
package cn.norvavio.pdf.viewer;

/**
 * Final, with a private constructor as its only constructor, so the type serves purely as a
 * namespace: it can be neither subclassed nor instantiated, and every member is read statically.
 * Android builds field names by replacing the dots in a style name with underscores, so a style
 * written Theme.AppCompat in resource files is reached here as Theme_AppCompat. Because every
 * field is a constant expression, these names may also be used as case labels in a switch over a
 * style id.
 */
public final class R$style {
  /**
   * Smallest value in the class, 2131755008; the largest is 2131755579 on user_info_text_style at
   * the end. Every id therefore lies in that span, is positive, and sits well below
   * Integer.MAX_VALUE (2147483647), so storing one in an int never overflows or turns negative.
   */
  public static final int ActionAlphaDialogAnimation = 2131755008;
  
  /**
   * From ActionAlphaDialogAnimation through ActionSheetDialogStyle the ids climb one at a time,
   * 2131755008 to 2131755012, matching the alphabetical order of the names. That match holds for
   * much of the table but breaks in several places further down, so the order of declarations is
   * no guide to numeric order.
   */
  public static final int ActionCommentDialogStyle = 2131755009;
  
  public static final int ActionDialogStyle = 2131755010;
  
  public static final int ActionSheetDialogAnimation = 2131755011;
  
  public static final int ActionSheetDialogStyle = 2131755012;
  
  /**
   * AlertDialog_AppCompat (2131755013) and Base_AlertDialog_AppCompat (2131755032) are separate
   * ids even though one name is the other with a prefix. Swapping the prefixed and unprefixed
   * constant still compiles but selects a different style resource, so the exact name matters.
   */
  public static final int AlertDialog_AppCompat = 2131755013;
  
  public static final int AlertDialog_AppCompat_Light = 2131755014;
  
  public static final int AlertDialog_Button = 2131755015;
  
  public static final int AlertDialog_Message = 2131755016;
  
  public static final int AlertDialog_Title = 2131755017;
  
  public static final int Animation_AppCompat_Dialog = 2131755018;
  
  public static final int Animation_AppCompat_DropDownUp = 2131755019;
  
  public static final int Animation_AppCompat_Tooltip = 2131755020;
  
  public static final int Animation_Design_BottomSheetDialog = 2131755021;
  
  /**
   * Animation_bottom_left (2131755022) and Animation_top_left (2131755024) differ by a single word
   * and keep their lower-case parts as declared. A slip between such close names compiles without
   * complaint and quietly applies a different animation style, since the compiler only checks that
   * the name exists.
   */
  public static final int Animation_bottom_left = 2131755022;
  
  public static final int Animation_bottom_right = 2131755023;
  
  public static final int Animation_top_left = 2131755024;
  
  public static final int Animation_top_right = 2131755025;
  
  /**
   * This prefix is Animations_, with an s, unlike Animation_top_right just above. The two
   * spellings form separate groups of constants, so a search for one spelling misses the other,
   * and each must be typed exactly as declared.
   */
  public static final int Animations_PopMagnifier_Reflect = 2131755026;
  
  public static final int Animations_Setting_Dialog = 2131755027;
  
  public static final int Animations_annotation_Dialog = 2131755028;
  
  public static final int AnnotationDialogStyle = 2131755029;
  
  public static final int AppBaseTheme = 2131755030;
  
  public static final int AppTheme = 2131755031;
  
  /**
   * Declared between AppTheme (2131755031) and Base_AlertDialog_AppCompat (2131755032) yet valued
   * 2131755191, just after Base_Widget_Design_TabLayout (2131755190). The source lists names
   * alphabetically while the ids follow another order, so no code can derive one id from a
   * neighbour by adding or subtracting one; each name must be looked up on its own.
   */
  public static final int BaseDialogStyle = 2131755191;
  
  public static final int Base_AlertDialog_AppCompat = 2131755032;
  
  public static final int Base_AlertDialog_AppCompat_Light = 2131755033;
  
  public static final int Base_Animation_AppCompat_Dialog = 2131755034;
  
  public static final int Base_Animation_AppCompat_DropDownUp = 2131755035;
  
  public static final int Base_Animation_AppCompat_Tooltip = 2131755036;
  
  public static final int Base_CardView = 2131755037;
  
  /**
   * Declared before Base_DialogWindowTitle_AppCompat but holding the higher id, 2131755039 against
   * 2131755038. Here the declaration order and numeric order swap places, another reason to treat
   * each id as an opaque value.
   */
  public static final int Base_DialogWindowTitleBackground_AppCompat = 2131755039;
  
  public static final int Base_DialogWindowTitle_AppCompat = 2131755038;
  
  public static final int Base_TextAppearance_AppCompat = 2131755040;
  
  public static final int Base_TextAppearance_AppCompat_Body1 = 2131755041;
  
  public static final int Base_TextAppearance_AppCompat_Body2 = 2131755042;
  
  public static final int Base_TextAppearance_AppCompat_Button = 2131755043;
  
  public static final int Base_TextAppearance_AppCompat_Caption = 2131755044;
  
  public static final int Base_TextAppearance_AppCompat_Display1 = 2131755045;
  
  public static final int Base_TextAppearance_AppCompat_Display2 = 2131755046;
  
  public static final int Base_TextAppearance_AppCompat_Display3 = 2131755047;
  
  public static final int Base_TextAppearance_AppCompat_Display4 = 2131755048;
  
  public static final int Base_TextAppearance_AppCompat_Headline = 2131755049;
  
  public static final int Base_TextAppearance_AppCompat_Inverse = 2131755050;
  
  public static final int Base_TextAppearance_AppCompat_Large = 2131755051;
  
  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131755052;
  
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131755053;
  
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131755054;
  
  public static final int Base_TextAppearance_AppCompat_Medium = 2131755055;
  
  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131755056;
  
  public static final int Base_TextAppearance_AppCompat_Menu = 2131755057;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult = 2131755058;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131755059;
  
  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131755060;
  
  public static final int Base_TextAppearance_AppCompat_Small = 2131755061;
  
  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131755062;
  
  public static final int Base_TextAppearance_AppCompat_Subhead = 2131755063;
  
  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131755064;
  
  public static final int Base_TextAppearance_AppCompat_Title = 2131755065;
  
  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131755066;
  
  public static final int Base_TextAppearance_AppCompat_Tooltip = 2131755067;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131755068;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131755069;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131755070;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131755071;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131755072;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131755073;
  
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131755074;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131755075;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131755076;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131755077;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131755078;
  
  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131755079;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131755080;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131755081;
  
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131755082;
  
  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131755083;
  
  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131755084;
  
  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131755085;
  
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131755086;
  
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131755087;
  
  /**
   * The Base_ThemeOverlay_AppCompat group, 2131755102 to 2131755108, is declared ahead of the
   * Base_Theme_AppCompat group, 2131755088 to 2131755101, but numbered after it. The two groups
   * never share a value, so choosing an overlay or a full theme is decided by the name alone.
   */
  public static final int Base_ThemeOverlay_AppCompat = 2131755102;
  
  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131755103;
  
  public static final int Base_ThemeOverlay_AppCompat_Dark = 2131755104;
  
  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131755105;
  
  public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131755106;
  
  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131755107;
  
  public static final int Base_ThemeOverlay_AppCompat_Light = 2131755108;
  
  public static final int Base_Theme_AppCompat = 2131755088;
  
  public static final int Base_Theme_AppCompat_CompactMenu = 2131755089;
  
  public static final int Base_Theme_AppCompat_Dialog = 2131755090;
  
  /**
   * Declared before Base_Theme_AppCompat_Dialog_Alert yet valued 2131755094, above Dialog_Alert at
   * 2131755091, Dialog_FixedSize at 2131755092 and Dialog_MinWidth at 2131755093. Code that
   * iterates ids in a numeric range would visit these four in a different order from the one shown
   * here.
   */
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131755094;
  
  public static final int Base_Theme_AppCompat_Dialog_Alert = 2131755091;
  
  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131755092;
  
  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131755093;
  
  public static final int Base_Theme_AppCompat_Light = 2131755095;
  
  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131755096;
  
  public static final int Base_Theme_AppCompat_Light_Dialog = 2131755097;
  
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131755101;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131755098;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131755099;
  
  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131755100;
  
  /**
   * Base_Transparent (2131755192) is one of several transparency-related names:
   * MyAppTheme_Transparent (2131755225), TransparentActivity (2131755379) and myTransparent
   * (2131755514) are distinct ids, so one cannot stand in for another.
   */
  public static final int Base_Transparent = 2131755192;
  
  /**
   * Names carrying V14, V21, V22, V23, V26 and V7 are constants of their own, numbered 2131755109
   * through 2131755131. None of them shares a value with the unnumbered name it resembles; for
   * example Base_Theme_AppCompat is 2131755088 while Base_V7_Theme_AppCompat is 2131755124.
   */
  public static final int Base_V14_Widget_Design_AppBarLayout = 2131755109;
  
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131755114;
  
  public static final int Base_V21_Theme_AppCompat = 2131755110;
  
  public static final int Base_V21_Theme_AppCompat_Dialog = 2131755111;
  
  public static final int Base_V21_Theme_AppCompat_Light = 2131755112;
  
  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131755113;
  
  public static final int Base_V21_Widget_Design_AppBarLayout = 2131755115;
  
  public static final int Base_V22_Theme_AppCompat = 2131755116;
  
  public static final int Base_V22_Theme_AppCompat_Light = 2131755117;
  
  public static final int Base_V23_Theme_AppCompat = 2131755118;
  
  public static final int Base_V23_Theme_AppCompat_Light = 2131755119;
  
  public static final int Base_V26_Theme_AppCompat = 2131755120;
  
  public static final int Base_V26_Theme_AppCompat_Light = 2131755121;
  
  public static final int Base_V26_Widget_AppCompat_Toolbar = 2131755122;
  
  public static final int Base_V26_Widget_Design_AppBarLayout = 2131755123;
  
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131755128;
  
  public static final int Base_V7_Theme_AppCompat = 2131755124;
  
  public static final int Base_V7_Theme_AppCompat_Dialog = 2131755125;
  
  public static final int Base_V7_Theme_AppCompat_Light = 2131755126;
  
  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131755127;
  
  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131755129;
  
  public static final int Base_V7_Widget_AppCompat_EditText = 2131755130;
  
  public static final int Base_V7_Widget_AppCompat_Toolbar = 2131755131;
  
  /**
   * The Base_Widget_AppCompat group runs from 2131755132 here to 2131755188 on
   * Base_Widget_AppCompat_Toolbar_Button_Navigation, and Base_Widget_Design_AppBarLayout and
   * Base_Widget_Design_TabLayout follow at 2131755189 and 2131755190. Within the group the ids are
   * not strictly in declaration order, as the ButtonBar entries below show.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 2131755132;
  
  public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131755133;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131755134;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131755135;
  
  public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131755136;
  
  public static final int Base_Widget_AppCompat_ActionButton = 2131755137;
  
  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131755138;
  
  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131755139;
  
  public static final int Base_Widget_AppCompat_ActionMode = 2131755140;
  
  public static final int Base_Widget_AppCompat_ActivityChooserView = 2131755141;
  
  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131755142;
  
  public static final int Base_Widget_AppCompat_Button = 2131755143;
  
  /**
   * Declared before Base_Widget_AppCompat_Button_Borderless but valued 2131755149, above the five
   * Button_ entries that follow (2131755144 to 2131755148). ButtonBar_AlertDialog then continues
   * at 2131755150, so the ButtonBar pair sorts after all Button_ names numerically.
   */
  public static final int Base_Widget_AppCompat_ButtonBar = 2131755149;
  
  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131755150;
  
  public static final int Base_Widget_AppCompat_Button_Borderless = 2131755144;
  
  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131755145;
  
  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131755146;
  
  public static final int Base_Widget_AppCompat_Button_Colored = 2131755147;
  
  public static final int Base_Widget_AppCompat_Button_Small = 2131755148;
  
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131755151;
  
  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131755152;
  
  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131755153;
  
  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131755154;
  
  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131755155;
  
  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131755156;
  
  public static final int Base_Widget_AppCompat_EditText = 2131755157;
  
  public static final int Base_Widget_AppCompat_ImageButton = 2131755158;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar = 2131755159;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131755160;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131755161;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131755162;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131755163;
  
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131755164;
  
  public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131755165;
  
  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131755166;
  
  public static final int Base_Widget_AppCompat_ListMenuView = 2131755167;
  
  public static final int Base_Widget_AppCompat_ListPopupWindow = 2131755168;
  
  public static final int Base_Widget_AppCompat_ListView = 2131755169;
  
  public static final int Base_Widget_AppCompat_ListView_DropDown = 2131755170;
  
  public static final int Base_Widget_AppCompat_ListView_Menu = 2131755171;
  
  public static final int Base_Widget_AppCompat_PopupMenu = 2131755172;
  
  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131755173;
  
  public static final int Base_Widget_AppCompat_PopupWindow = 2131755174;
  
  public static final int Base_Widget_AppCompat_ProgressBar = 2131755175;
  
  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131755176;
  
  public static final int Base_Widget_AppCompat_RatingBar = 2131755177;
  
  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131755178;
  
  public static final int Base_Widget_AppCompat_RatingBar_Small = 2131755179;
  
  public static final int Base_Widget_AppCompat_SearchView = 2131755180;
  
  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131755181;
  
  public static final int Base_Widget_AppCompat_SeekBar = 2131755182;
  
  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131755183;
  
  public static final int Base_Widget_AppCompat_Spinner = 2131755184;
  
  public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131755185;
  
  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131755186;
  
  public static final int Base_Widget_AppCompat_Toolbar = 2131755187;
  
  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131755188;
  
  public static final int Base_Widget_Design_AppBarLayout = 2131755189;
  
  public static final int Base_Widget_Design_TabLayout = 2131755190;
  
  /**
   * BlueButton (2131755193) and GreyButton (2131755202) are two separate button style ids; neither
   * is derived from the other, and the gap between their values carries no meaning callers can
   * rely on.
   */
  public static final int BlueButton = 2131755193;
  
  /**
   * The name is spelled CancelDialogeTheme and must be used exactly so; the field name is the only
   * key callers have into this table, and a corrected spelling would not compile against it.
   */
  public static final int CancelDialogeTheme = 2131755194;
  
  /**
   * CardView (2131755196) is unrelated numerically to Base_CardView (2131755037); CardView_Dark
   * and CardView_Light continue at 2131755197 and 2131755198. Passing Base_CardView where CardView
   * is meant compiles but applies a different style.
   */
  public static final int CardView = 2131755196;
  
  public static final int CardView_Dark = 2131755197;
  
  public static final int CardView_Light = 2131755198;
  
  /**
   * The ids jump from 2131755198 on CardView_Light to 2131755200 here, so consecutive declarations
   * need not hold consecutive values. ConverterSplashTheme, ReaderSplashTheme (2131755259) and
   * SplashTheme (2131755275) are three separate splash theme ids.
   */
  public static final int ConverterSplashTheme = 2131755200;
  
  public static final int DialogButton = 2131755201;
  
  public static final int GreyButton = 2131755202;
  
  public static final int MessengerButton = 2131755204;
  
  /**
   * MessengerButtonText is declared before MessengerButton_Blue yet numbered 2131755211, after the
   * six MessengerButton_ entries (2131755205 to 2131755210). The text styles then run 2131755211
   * to 2131755217, one id for each text variant.
   */
  public static final int MessengerButtonText = 2131755211;
  
  public static final int MessengerButtonText_Blue = 2131755212;
  
  public static final int MessengerButtonText_Blue_Large = 2131755213;
  
  public static final int MessengerButtonText_Blue_Small = 2131755214;
  
  public static final int MessengerButtonText_White = 2131755215;
  
  public static final int MessengerButtonText_White_Large = 2131755216;
  
  public static final int MessengerButtonText_White_Small = 2131755217;
  
  public static final int MessengerButton_Blue = 2131755205;
  
  public static final int MessengerButton_Blue_Large = 2131755206;
  
  public static final int MessengerButton_Blue_Small = 2131755207;
  
  public static final int MessengerButton_White = 2131755208;
  
  public static final int MessengerButton_White_Large = 2131755209;
  
  public static final int MessengerButton_White_Small = 2131755210;
  
  /**
   * The MyAppBaseTheme and MyAppTheme entries occupy 2131755218 to 2131755225 in declaration
   * order, from the base theme through MyAppTheme_Transparent.
   */
  public static final int MyAppBaseTheme = 2131755218;
  
  public static final int MyAppTheme = 2131755219;
  
  public static final int MyAppTheme_AppBarOverlay = 2131755220;
  
  public static final int MyAppTheme_NoActionBar = 2131755221;
  
  public static final int MyAppTheme_NoActionBar_Dialog_Animation = 2131755222;
  
  public static final int MyAppTheme_NoActionBar_Dialog_progress = 2131755223;
  
  public static final int MyAppTheme_PopupOverlay = 2131755224;
  
  public static final int MyAppTheme_Transparent = 2131755225;
  
  /**
   * PDFCommonDialogStyle and PdfMemberFreeDialog differ in the case of their prefix. Java names
   * are case sensitive, so each must be written exactly as declared; PDFCommonDialogStyle is
   * 2131755226 and PdfMemberFreeDialog is 2131755231.
   */
  public static final int PDFCommonDialogStyle = 2131755226;
  
  public static final int PDFCommonDialogStyle_NoTitle = 2131755227;
  
  public static final int PdfMemberFreeDialog = 2131755231;
  
  /**
   * The Platform_ entries run 2131755241 to 2131755250 in declaration order, ending with
   * Platform_Widget_AppCompat_Spinner. Their values are distinct from the similarly named
   * Theme_AppCompat (2131755344) and ThemeOverlay_AppCompat (2131755372).
   */
  public static final int Platform_AppCompat = 2131755241;
  
  public static final int Platform_AppCompat_Light = 2131755242;
  
  public static final int Platform_ThemeOverlay_AppCompat = 2131755243;
  
  public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131755244;
  
  public static final int Platform_ThemeOverlay_AppCompat_Light = 2131755245;
  
  public static final int Platform_V21_AppCompat = 2131755246;
  
  public static final int Platform_V21_AppCompat_Light = 2131755247;
  
  public static final int Platform_V25_AppCompat = 2131755248;
  
  public static final int Platform_V25_AppCompat_Light = 2131755249;
  
  public static final int Platform_Widget_AppCompat_Spinner = 2131755250;
  
  public static final int ProgressDialogStyle = 2131755251;
  
  /**
   * ReaderLightTheme and its four variants occupy 2131755252 to 2131755256, and ReaderNightTheme
   * and ReaderNightTheme_Night follow at 2131755257 and 2131755258. Switching between light and
   * night therefore means choosing a different constant, not toggling a flag.
   */
  public static final int ReaderLightTheme = 2131755252;
  
  public static final int ReaderLightTheme_Default = 2131755253;
  
  public static final int ReaderLightTheme_Gray = 2131755254;
  
  public static final int ReaderLightTheme_Green = 2131755255;
  
  public static final int ReaderLightTheme_Yellow = 2131755256;
  
  public static final int ReaderNightTheme = 2131755257;
  
  public static final int ReaderNightTheme_Night = 2131755258;
  
  public static final int ReaderSplashTheme = 2131755259;
  
  /**
   * The RtlOverlay entries run 2131755260 to 2131755271 and the two RtlUnderlay entries follow at
   * 2131755272 and 2131755273, each name keeping its own id.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131755260;
  
  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131755261;
  
  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131755262;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131755263;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131755264;
  
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131755265;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131755266;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131755267;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131755268;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131755269;
  
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131755270;
  
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131755271;
  
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131755272;
  
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131755273;
  
  public static final int SettingDialogStyle = 2131755274;
  
  public static final int SplashTheme = 2131755275;
  
  /**
   * TextAppearance_AppCompat opens a run that ends at 2131755323 on
   * TextAppearance_AppCompat_Widget_TextView_SpinnerItem. Each of these has a Base_ counterpart
   * with a different, lower id, such as Base_TextAppearance_AppCompat at 2131755040.
   */
  public static final int TextAppearance_AppCompat = 2131755276;
  
  public static final int TextAppearance_AppCompat_Body1 = 2131755277;
  
  public static final int TextAppearance_AppCompat_Body2 = 2131755278;
  
  public static final int TextAppearance_AppCompat_Button = 2131755279;
  
  public static final int TextAppearance_AppCompat_Caption = 2131755280;
  
  public static final int TextAppearance_AppCompat_Display1 = 2131755281;
  
  public static final int TextAppearance_AppCompat_Display2 = 2131755282;
  
  public static final int TextAppearance_AppCompat_Display3 = 2131755283;
  
  public static final int TextAppearance_AppCompat_Display4 = 2131755284;
  
  public static final int TextAppearance_AppCompat_Headline = 2131755285;
  
  public static final int TextAppearance_AppCompat_Inverse = 2131755286;
  
  public static final int TextAppearance_AppCompat_Large = 2131755287;
  
  public static final int TextAppearance_AppCompat_Large_Inverse = 2131755288;
  
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131755289;
  
  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131755290;
  
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131755291;
  
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131755292;
  
  public static final int TextAppearance_AppCompat_Medium = 2131755293;
  
  public static final int TextAppearance_AppCompat_Medium_Inverse = 2131755294;
  
  public static final int TextAppearance_AppCompat_Menu = 2131755295;
  
  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131755296;
  
  public static final int TextAppearance_AppCompat_SearchResult_Title = 2131755297;
  
  public static final int TextAppearance_AppCompat_Small = 2131755298;
  
  public static final int TextAppearance_AppCompat_Small_Inverse = 2131755299;
  
  public static final int TextAppearance_AppCompat_Subhead = 2131755300;
  
  public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131755301;
  
  public static final int TextAppearance_AppCompat_Title = 2131755302;
  
  public static final int TextAppearance_AppCompat_Title_Inverse = 2131755303;
  
  public static final int TextAppearance_AppCompat_Tooltip = 2131755304;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131755305;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131755306;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131755307;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131755308;
  
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131755309;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131755310;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131755311;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131755312;
  
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131755313;
  
  public static final int TextAppearance_AppCompat_Widget_Button = 2131755314;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131755315;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131755316;
  
  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131755317;
  
  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131755318;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131755319;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131755320;
  
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131755321;
  
  public static final int TextAppearance_AppCompat_Widget_Switch = 2131755322;
  
  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131755323;
  
  /**
   * The TextAppearance_Compat_Notification entries run 2131755324 to 2131755333, with each _Media
   * variant sitting directly after its plain form, for example Info at 2131755325 and Info_Media
   * at 2131755326.
   */
  public static final int TextAppearance_Compat_Notification = 2131755324;
  
  public static final int TextAppearance_Compat_Notification_Info = 2131755325;
  
  public static final int TextAppearance_Compat_Notification_Info_Media = 2131755326;
  
  public static final int TextAppearance_Compat_Notification_Line2 = 2131755327;
  
  public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755328;
  
  public static final int TextAppearance_Compat_Notification_Media = 2131755329;
  
  public static final int TextAppearance_Compat_Notification_Time = 2131755330;
  
  public static final int TextAppearance_Compat_Notification_Time_Media = 2131755331;
  
  public static final int TextAppearance_Compat_Notification_Title = 2131755332;
  
  public static final int TextAppearance_Compat_Notification_Title_Media = 2131755333;
  
  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131755334;
  
  public static final int TextAppearance_Design_Counter = 2131755335;
  
  public static final int TextAppearance_Design_Counter_Overflow = 2131755336;
  
  public static final int TextAppearance_Design_Error = 2131755337;
  
  public static final int TextAppearance_Design_Hint = 2131755338;
  
  public static final int TextAppearance_Design_Snackbar_Message = 2131755339;
  
  public static final int TextAppearance_Design_Tab = 2131755340;
  
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131755341;
  
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131755342;
  
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131755343;
  
  public static final int Theme_AppCompat = 2131755344;
  
  public static final int Theme_AppCompat_CompactMenu = 2131755345;
  
  /**
   * The DayNight themes occupy 2131755346 to 2131755352 and sit between
   * Theme_AppCompat_CompactMenu (2131755345) and Theme_AppCompat_Dialog (2131755353).
   */
  public static final int Theme_AppCompat_DayNight = 2131755346;
  
  public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131755347;
  
  public static final int Theme_AppCompat_DayNight_Dialog = 2131755348;
  
  /**
   * Declared before Theme_AppCompat_DayNight_Dialog_Alert yet valued 2131755351, above
   * Dialog_Alert (2131755349) and Dialog_MinWidth (2131755350); as in the Base_ group, the
   * DialogWhenLarge name is numbered after the Dialog_ variants.
   */
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131755351;
  
  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131755349;
  
  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131755350;
  
  public static final int Theme_AppCompat_DayNight_NoActionBar = 2131755352;
  
  public static final int Theme_AppCompat_Dialog = 2131755353;
  
  public static final int Theme_AppCompat_DialogWhenLarge = 2131755356;
  
  public static final int Theme_AppCompat_Dialog_Alert = 2131755354;
  
  public static final int Theme_AppCompat_Dialog_MinWidth = 2131755355;
  
  public static final int Theme_AppCompat_Light = 2131755357;
  
  public static final int Theme_AppCompat_Light_DarkActionBar = 2131755358;
  
  public static final int Theme_AppCompat_Light_Dialog = 2131755359;
  
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131755362;
  
  public static final int Theme_AppCompat_Light_Dialog_Alert = 2131755360;
  
  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131755361;
  
  public static final int Theme_AppCompat_Light_NoActionBar = 2131755363;
  
  public static final int Theme_AppCompat_NoActionBar = 2131755364;
  
  public static final int Theme_Design = 2131755365;
  
  public static final int Theme_Design_BottomSheetDialog = 2131755366;
  
  public static final int Theme_Design_Light = 2131755367;
  
  public static final int Theme_Design_Light_BottomSheetDialog = 2131755368;
  
  public static final int Theme_Design_Light_NoActionBar = 2131755369;
  
  public static final int Theme_Design_NoActionBar = 2131755370;
  
  /**
   * Numbered 2131755372 although the declaration above it, Theme_Design_NoActionBar, holds
   * 2131755370. The ThemeOverlay_AppCompat run then continues to 2131755378 in declaration order.
   */
  public static final int ThemeOverlay_AppCompat = 2131755372;
  
  public static final int ThemeOverlay_AppCompat_ActionBar = 2131755373;
  
  public static final int ThemeOverlay_AppCompat_Dark = 2131755374;
  
  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131755375;
  
  public static final int ThemeOverlay_AppCompat_Dialog = 2131755376;
  
  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131755377;
  
  public static final int ThemeOverlay_AppCompat_Light = 2131755378;
  
  /**
   * TransparentActivity (2131755379), TransparentActivityBase (2131755380) and
   * TransparentProgressDialog (2131755381) are three separate ids despite the shared prefix.
   */
  public static final int TransparentActivity = 2131755379;
  
  public static final int TransparentActivityBase = 2131755380;
  
  public static final int TransparentProgressDialog = 2131755381;
  
  public static final int Widget_AppCompat_ActionBar = 2131755382;
  
  public static final int Widget_AppCompat_ActionBar_Solid = 2131755383;
  
  public static final int Widget_AppCompat_ActionBar_TabBar = 2131755384;
  
  public static final int Widget_AppCompat_ActionBar_TabText = 2131755385;
  
  public static final int Widget_AppCompat_ActionBar_TabView = 2131755386;
  
  public static final int Widget_AppCompat_ActionButton = 2131755387;
  
  public static final int Widget_AppCompat_ActionButton_CloseMode = 2131755388;
  
  public static final int Widget_AppCompat_ActionButton_Overflow = 2131755389;
  
  public static final int Widget_AppCompat_ActionMode = 2131755390;
  
  public static final int Widget_AppCompat_ActivityChooserView = 2131755391;
  
  public static final int Widget_AppCompat_AutoCompleteTextView = 2131755392;
  
  public static final int Widget_AppCompat_Button = 2131755393;
  
  /**
   * As in the Base_ group, Widget_AppCompat_ButtonBar is declared before the Button_ entries but
   * valued 2131755399, above Button_Borderless (2131755394) through Button_Small (2131755398).
   */
  public static final int Widget_AppCompat_ButtonBar = 2131755399;
  
  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131755400;
  
  public static final int Widget_AppCompat_Button_Borderless = 2131755394;
  
  public static final int Widget_AppCompat_Button_Borderless_Colored = 2131755395;
  
  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131755396;
  
  public static final int Widget_AppCompat_Button_Colored = 2131755397;
  
  public static final int Widget_AppCompat_Button_Small = 2131755398;
  
  public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131755401;
  
  public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131755402;
  
  public static final int Widget_AppCompat_CompoundButton_Switch = 2131755403;
  
  public static final int Widget_AppCompat_DrawerArrowToggle = 2131755404;
  
  public static final int Widget_AppCompat_DropDownItem_Spinner = 2131755405;
  
  public static final int Widget_AppCompat_EditText = 2131755406;
  
  public static final int Widget_AppCompat_ImageButton = 2131755407;
  
  public static final int Widget_AppCompat_Light_ActionBar = 2131755408;
  
  public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131755409;
  
  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131755410;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131755411;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131755412;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131755413;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131755414;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131755415;
  
  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131755416;
  
  public static final int Widget_AppCompat_Light_ActionButton = 2131755417;
  
  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131755418;
  
  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131755419;
  
  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131755420;
  
  public static final int Widget_AppCompat_Light_ActivityChooserView = 2131755421;
  
  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131755422;
  
  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131755423;
  
  public static final int Widget_AppCompat_Light_ListPopupWindow = 2131755424;
  
  public static final int Widget_AppCompat_Light_ListView_DropDown = 2131755425;
  
  public static final int Widget_AppCompat_Light_PopupMenu = 2131755426;
  
  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131755427;
  
  public static final int Widget_AppCompat_Light_SearchView = 2131755428;
  
  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131755429;
  
  public static final int Widget_AppCompat_ListMenuView = 2131755430;
  
  public static final int Widget_AppCompat_ListPopupWindow = 2131755431;
  
  public static final int Widget_AppCompat_ListView = 2131755432;
  
  public static final int Widget_AppCompat_ListView_DropDown = 2131755433;
  
  public static final int Widget_AppCompat_ListView_Menu = 2131755434;
  
  public static final int Widget_AppCompat_PopupMenu = 2131755435;
  
  public static final int Widget_AppCompat_PopupMenu_Overflow = 2131755436;
  
  public static final int Widget_AppCompat_PopupWindow = 2131755437;
  
  public static final int Widget_AppCompat_ProgressBar = 2131755438;
  
  public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131755439;
  
  public static final int Widget_AppCompat_RatingBar = 2131755440;
  
  public static final int Widget_AppCompat_RatingBar_Indicator = 2131755441;
  
  public static final int Widget_AppCompat_RatingBar_Small = 2131755442;
  
  public static final int Widget_AppCompat_SearchView = 2131755443;
  
  public static final int Widget_AppCompat_SearchView_ActionBar = 2131755444;
  
  public static final int Widget_AppCompat_SeekBar = 2131755445;
  
  public static final int Widget_AppCompat_SeekBar_Discrete = 2131755446;
  
  public static final int Widget_AppCompat_Spinner = 2131755447;
  
  public static final int Widget_AppCompat_Spinner_DropDown = 2131755448;
  
  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131755449;
  
  public static final int Widget_AppCompat_Spinner_Underlined = 2131755450;
  
  public static final int Widget_AppCompat_TextView_SpinnerItem = 2131755451;
  
  public static final int Widget_AppCompat_Toolbar = 2131755452;
  
  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131755453;
  
  /**
   * The Widget_Compat pair (2131755454, 2131755455), the Widget_Design run (2131755456 to
   * 2131755466) and Widget_Support_CoordinatorLayout (2131755467) close the upper-case names.
   */
  public static final int Widget_Compat_NotificationActionContainer = 2131755454;
  
  public static final int Widget_Compat_NotificationActionText = 2131755455;
  
  public static final int Widget_Design_AppBarLayout = 2131755456;
  
  public static final int Widget_Design_BottomNavigationView = 2131755457;
  
  public static final int Widget_Design_BottomSheet_Modal = 2131755458;
  
  public static final int Widget_Design_CollapsingToolbar = 2131755459;
  
  public static final int Widget_Design_CoordinatorLayout = 2131755460;
  
  public static final int Widget_Design_FloatingActionButton = 2131755461;
  
  public static final int Widget_Design_NavigationView = 2131755462;
  
  public static final int Widget_Design_ScrimInsetsFrameLayout = 2131755463;
  
  public static final int Widget_Design_Snackbar = 2131755464;
  
  public static final int Widget_Design_TabLayout = 2131755465;
  
  public static final int Widget_Design_TextInputLayout = 2131755466;
  
  public static final int Widget_Support_CoordinatorLayout = 2131755467;
  
  /**
   * Lower-case names begin here at 2131755468, one above Widget_Support_CoordinatorLayout at
   * 2131755467. In this table every name starting with a capital letter is declared and numbered
   * before those starting with a lower-case letter.
   */
  public static final int about_back_text_title_style = 2131755468;
  
  public static final int anim_photo_select = 2131755469;
  
  public static final int cloud_document_item_icon = 2131755470;
  
  public static final int cloud_document_open_path_gallery_txt_style = 2131755471;
  
  public static final int cloud_document_pdf_split_line = 2131755472;
  
  public static final int cloud_document_recycler_view_item_style = 2131755473;
  
  public static final int cloud_upload_button = 2131755474;
  
  /**
   * The com_facebook_ entries run 2131755475 to 2131755482 and follow the same rules as the rest:
   * plain int constants, copied into callers at compile time.
   */
  public static final int com_facebook_activity_theme = 2131755475;
  
  public static final int com_facebook_auth_dialog = 2131755476;
  
  public static final int com_facebook_auth_dialog_instructions_textview = 2131755477;
  
  public static final int com_facebook_button = 2131755478;
  
  public static final int com_facebook_button_like = 2131755479;
  
  public static final int com_facebook_button_send = 2131755480;
  
  public static final int com_facebook_button_share = 2131755481;
  
  public static final int com_facebook_loginview_default_style = 2131755482;
  
  public static final int common_bottom_blue_button_style = 2131755483;
  
  /**
   * Numbered 2131755484, while dialog_button_style below jumps to 2131755486, another place where
   * neighbouring declarations do not hold neighbouring values.
   */
  public static final int custom_dialog2 = 2131755484;
  
  public static final int dialog_button_style = 2131755486;
  
  public static final int dialog_button_text_style = 2131755487;
  
  /**
   * The editor_pay_ entries occupy 2131755488 to 2131755493 in declaration order, one id per style
   * name, each looked up independently.
   */
  public static final int editor_pay_member_sub_item_style = 2131755488;
  
  public static final int editor_pay_subscription_line_style = 2131755489;
  
  public static final int editor_pay_subscription_pay_tv_dis_price_style = 2131755490;
  
  public static final int editor_pay_subscription_pay_tv_dis_total_price_style = 2131755491;
  
  public static final int editor_pay_subscription_pay_tv_num_style = 2131755492;
  
  public static final int editor_pay_subscription_pay_tv_price_style = 2131755493;
  
  public static final int fill_user_info_item_key = 2131755497;
  
  public static final int fill_user_info_item_title = 2131755498;
  
  public static final int home_about_text_style = 2131755499;
  
  public static final int home_about_version_text_style = 2131755500;
  
  public static final int home_user_comment_dialog_button_style = 2131755503;
  
  public static final int home_user_comment_dialog_text_style = 2131755504;
  
  public static final int label_toolbar_theme = 2131755506;
  
  public static final int layout_portrait_item = 2131755507;
  
  public static final int layout_portrait_line_style_h = 2131755508;
  
  public static final int layout_shadow_bottom_bg = 2131755509;
  
  public static final int layout_shadow_up_bg = 2131755510;
  
  public static final int line_style_h = 2131755511;
  
  /**
   * line_style_v is 2131755513 while line_style_h above is 2131755511; the horizontal and vertical
   * line styles are separate ids.
   */
  public static final int line_style_v = 2131755513;
  
  /**
   * myTransparent (2131755514) is distinct from MyAppTheme_Transparent (2131755225); the two names
   * differ in case and content, and only the exact spelling reaches either id.
   */
  public static final int myTransparent = 2131755514;
  
  public static final int pay_page_button_blue_style = 2131755515;
  
  public static final int pay_page_button_green_style = 2131755516;
  
  public static final int paymentDialog = 2131755517;
  
  /**
   * The pdf_annotation_ entries run 2131755518 to 2131755525, from pdf_annotation_bottom_bt_style
   * to pdf_annotation_menu_draw_line.
   */
  public static final int pdf_annotation_bottom_bt_style = 2131755518;
  
  public static final int pdf_annotation_bottom_layout_style = 2131755519;
  
  public static final int pdf_annotation_edit = 2131755520;
  
  public static final int pdf_annotation_item_check_divide = 2131755521;
  
  public static final int pdf_annotation_item_check_mark = 2131755522;
  
  public static final int pdf_annotation_item_check_mark_line = 2131755523;
  
  public static final int pdf_annotation_item_layout_bg = 2131755524;
  
  public static final int pdf_annotation_menu_draw_line = 2131755525;
  
  public static final int pdf_divide_horizon_style = 2131755527;
  
  public static final int pdf_file_and_folder_name = 2131755537;
  
  public static final int pdf_save_as_content_padding_style = 2131755542;
  
  public static final int pdf_save_as_divider_title = 2131755544;
  
  public static final int phone_home_listview_item_content_detail = 2131755549;
  
  public static final int phone_home_recycler_view_item_content_detail = 2131755551;
  
  public static final int phone_public_font_m_black = 2131755552;
  
  public static final int picker_view_scale_anim = 2131755553;
  
  public static final int pinDialogStyle = 2131755554;
  
  public static final int public_editor_pay_button_style = 2131755555;
  
  public static final int public_main_bottom_bar_style = 2131755556;
  
  public static final int reader_item_userInfo = 2131755558;
  
  public static final int report_reason_style = 2131755560;
  
  public static final int share_activity_thick_line = 2131755561;
  
  /**
   * The sku_ entries occupy 2131755562 to 2131755567; sku_price_discount_style (2131755564) and
   * sku_price_style (2131755565) are separate ids despite the close names.
   */
  public static final int sku_base_text_style = 2131755562;
  
  public static final int sku_box_fun_style = 2131755563;
  
  public static final int sku_price_discount_style = 2131755564;
  
  public static final int sku_price_style = 2131755565;
  
  public static final int sku_tip_style = 2131755566;
  
  public static final int sku_title_style = 2131755567;
  
  public static final int thirdDialogStyle = 2131755568;
  
  public static final int tooltip_bubble_text = 2131755572;
  
  public static final int user_about_sub_style = 2131755573;
  
  public static final int user_info_image_style = 2131755574;
  
  public static final int user_info_linear_layout_style = 2131755575;
  
  public static final int user_info_list_style = 2131755576;
  
  public static final int user_info_progress_sub_style = 2131755577;
  
  public static final int user_info_sub_style = 2131755578;
  
  /**
   * Largest id in the class, 2131755579, bounding the span that starts at 2131755008 on
   * ActionAlphaDialogAnimation.
   */
  public static final int user_info_text_style = 2131755579;
  
  /**
   * Empty and private, so nothing outside can create an instance; combined with the final class,
   * this leaves the static constants as the type's only use.
   */
  private R$style() {}
}
