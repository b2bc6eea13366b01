/*
 * Turns a theme's raw XML into color and style holder objects by walking an Android pull parser
 * from the start to the end of the document. parseThemeConfig builds a ThemeColors from four
 * sections. Each section is opened by its own tag, filled by leaf tags read with nextText, and
 * attached to the result when its end tag arrives. parseLockViewConfig fills one PinViewStyle from
 * leaf tags wherever they appear, with no sections. Both methods match tag names ignoring case,
 * skip a leaf whose text is the literal "null", return null for a null stream, and return whatever
 * was built before a parse error.
 */
package com.kk.applock.theme3;

import android.util.Xml;

import com.kk.applock.theme.config2.AppListColors;
import com.kk.applock.theme.config2.MiscColors;
import com.kk.applock.theme.config2.MoreColors;
import com.kk.applock.theme.config2.PinViewStyle;
import com.kk.applock.theme.config2.TabColors;
import com.kk.applock.theme.config2.ThemeColors;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * xml parser for theme's config file
 */
public final class ThemeXmlParser {
    /**
     * parse the theme config file
     * 
     * @return configuration object
     */
    public static ThemeColors parseThemeConfig(InputStream inStream) {
        // Stays null unless a START_DOCUMENT event is handled. After setInput that is the first
        // event, so any input the parser accepts yields a non-null object even if no tag matches.
        ThemeColors themeColors = null;
        // Each section holder is created on its opening tag and kept across loop iterations, so a
        // leaf tag fills the holder of its section that was created most recently.
        TabColors tabColors = null;
        AppListColors appListColors = null;
        MoreColors moreColors = null;
        MiscColors miscColors = null;

        // A null stream skips parsing entirely, and null is returned.
        if (inStream != null) {
            // get pull parser
            XmlPullParser parser = Xml.newPullParser();
            try {
                // set parser's input
                parser.setInput(inStream, "UTF-8");
                // get parse event type
                int event = parser.getEventType();
                // while we have not reach end of file
                while (event != XmlPullParser.END_DOCUMENT) {
                    // Events not handled by the switch below, such as TEXT between tags, match no
                    // case and are passed over.
                    String name = null;

                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            // Creating the result at the first event means a document that fails
                            // midway still returns an object holding the sections already closed.
                            themeColors = new ThemeColors();
                            break;

                        case XmlPullParser.START_TAG:
                            // get start tag's name
                            name = parser.getName();
                            // The four if-chains below run one after another for each start tag.
                            // No tag name appears in two chains, so at most one branch acts per
                            // tag.
                            if (name.equalsIgnoreCase("MainView")) {
                                // A repeated MainView tag starts a fresh holder, and the result's
                                // setter is called again with it when that section closes; values
                                // are not merged with the earlier section.
                                tabColors = new TabColors();
                            } else if (name.equalsIgnoreCase("TabBackground")) {
                                // nextText returns the element's text and leaves the parser on
                                // that element's END_TAG, so the next() at the loop end steps past
                                // it and the END_TAG case never sees leaf tags. An empty element
                                // yields "", which is passed to the setter.
                                String str = parser.nextText();
                                // Only the exact, case-sensitive text "null" leaves the field
                                // untouched, keeping the holder's default; "NULL" is stored as
                                // text.
                                if (!str.equals("null")) {
                                    // If TabBackground comes before any MainView, tabColors is
                                    // still null and this call throws NullPointerException. The
                                    // catch clauses below do not cover it, so it leaves the
                                    // method.
                                    tabColors.setTabBackground(str);
                                }
                            } else if (name.equalsIgnoreCase("TabFontColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    tabColors.setTabFontColor(str);
                                }
                            } else if (name.equalsIgnoreCase("TabLayoutBackground")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    tabColors.setTabLayoutBackground(str);
                                }
                            } else if (name.equalsIgnoreCase("TabIndicator")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    tabColors.setTabIndicator(str);
                                }
                            }

                            // The AppListView section has six leaf tags. Like the tab leaves, each
                            // one needs an AppListView start tag earlier in the document.
                            if (name.equalsIgnoreCase("AppListView")) {
                                appListColors = new AppListColors();
                            } else if (name.equalsIgnoreCase("AppListViewBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    appListColors.setViewBg(str);
                                }
                            } else if (name.equalsIgnoreCase("PanelDivider")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    appListColors.setPanelDivider(str);
                                }
                            } else if (name.equalsIgnoreCase("PanelFontColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    appListColors.setPanelFontColor(str);
                                }
                            } else if (name.equalsIgnoreCase("ListDivider")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    appListColors.setListDivider(str);
                                }
                            } else if (name.equalsIgnoreCase("ListFontColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    appListColors.setListFontColor(str);
                                }
                            } else if (name.equalsIgnoreCase("ListSelector")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    appListColors.setListSelector(str);
                                }
                            } else if (name.equalsIgnoreCase("LockSelector")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    appListColors.setLockSelector(str);
                                }
                            }

                            // The MoreView section works the same way: its start tag creates
                            // moreColors, and its three leaf tags write into it.
                            if (name.equalsIgnoreCase("MoreView")) {
                                moreColors = new MoreColors();
                            } else if (name.equalsIgnoreCase("MoreViewBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    moreColors.setViewBg(str);
                                }
                            } else if (name.equalsIgnoreCase("ButtonSelector")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    moreColors.setButtonSelector(str);
                                }
                            } else if (name.equalsIgnoreCase("ButtonFontColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    moreColors.setButtonFontColor(str);
                                }
                            }

                            // SettingView has a single leaf, SettingViewBg, which goes into
                            // miscColors.
                            if (name.equalsIgnoreCase("SettingView")) {
                                miscColors = new MiscColors();
                            } else if (name.equalsIgnoreCase("SettingViewBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    miscColors.setSettingViewBg(str);
                                }
                            }

                            // A start tag whose name appears in none of the chains is ignored
                            // without error, so extra tags in the file are tolerated.
                            break;

                        // Only section end tags reach this case with a listed name. Leaf end tags
                        // are consumed by nextText, and any other end tag falls through.
                        case XmlPullParser.END_TAG:
                            name = parser.getName();
                            if (name.equalsIgnoreCase("MainView")) {
                                // For <MainView><TabBackground>abc</TabBackground></MainView>, the
                                // MainView start creates tabColors and the TabBackground start
                                // stores "abc", leaving the parser on its end tag. next() then
                                // reaches the MainView end tag, after any whitespace text, and
                                // tabColors is set here. A section is attached only when it
                                // closes.
                                themeColors.setTabColors(tabColors);
                            } else if (name.equalsIgnoreCase("AppListView")) {
                                themeColors.setAppListColors(appListColors);
                            } else if (name.equalsIgnoreCase("MoreView")) {
                                themeColors.setMoreColors(moreColors);
                            } else if (name.equalsIgnoreCase("SettingView")) {
                                themeColors.setMiscColors(miscColors);
                            }
                            break;
                    }

                    // Advances to the next event. The loop ends at END_DOCUMENT, and events
                    // already consumed by nextText are not seen again.
                    event = parser.next();
                }
            } catch (XmlPullParserException e) {
                // On malformed XML or a read error, the stack trace is printed and the loop is
                // abandoned. Sections closed before the failure stay in themeColors.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Null only when the stream was null or the parser failed before START_DOCUMENT was
        // handled.
        return themeColors;
    }

    /**
     * Flat parse: each recognised tag sets one PinViewStyle field, however deeply it is nested. A
     * repeated tag calls its setter once per occurrence, in document order. For
     * <a><ViewType>pin</ViewType></a>, the first event creates pinViewStyle, "a" matches nothing,
     * and ViewType passes "pin" to setViewType.
     */
    public static PinViewStyle parseLockViewConfig(InputStream inputStream) {
        PinViewStyle pinViewStyle = null;
        // As in parseThemeConfig, a null stream returns null without parsing.
        if (inputStream != null) {
            // get pull parser
            XmlPullParser parser = Xml.newPullParser();
            try {
                // set parser's input
                parser.setInput(inputStream, "UTF-8");
                // get parse event type
                int event = parser.getEventType();
                // while we have not reach end of file
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = null;

                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            // Created at the first event, so any input the parser accepts gives a
                            // non-null style even if every field is left at its default.
                            pinViewStyle = new PinViewStyle();
                            break;

                        case XmlPullParser.START_TAG:
                            // get start tag's name
                            name = parser.getName();

                            // One if-chain and no END_TAG case, since no value waits for a parent
                            // element to close before it is stored.
                            if (name.equalsIgnoreCase("ViewType")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setViewType(str);
                                }
                            } else if (name.equalsIgnoreCase("PackageName")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPackageName(str);
                                }
                            } else if (name.equalsIgnoreCase("PinView")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPinView(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternView")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternView(str);
                                }
                            } else if (name.equalsIgnoreCase("PinViewIsImg")) {
                                String str = parser.nextText();
                                // Boolean flags are set only when the text is exactly "true".
                                // "false", "TRUE" or "null" leave the flag at whatever
                                // PinViewStyle starts with, so the file can switch a flag on but
                                // never off.
                                if (str.equals("true")) {
                                    pinViewStyle.setPinViewIsImg(true);
                                }
                            } else if (name.equalsIgnoreCase("ViewBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setViewBg(str);
                                }
                            } else if (name.equalsIgnoreCase("TitleLayoutBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setTitleLayoutBg(str);
                                }
                            } else if (name.equalsIgnoreCase("TitleColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setTitleColor(str);
                                }
                            } else if (name.equalsIgnoreCase("DividerColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setDividerColor(str);
                                }
                            } else if (name.equalsIgnoreCase("AppInfoColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setAppInfoColor(str);
                                }
                            } else if (name.equalsIgnoreCase("AppInfoIconCover")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setAppInfoIconCover(str);
                                }
                            } else if (name.equalsIgnoreCase("ForgetIcon")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setForgetIcon(str);
                                }
                            } else if (name.equalsIgnoreCase("MsgFontColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setMsgFontColor(str);
                                }
                            } else if (name.equalsIgnoreCase("SkinIconNormal")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setSkinIconNormal(str);
                                }
                            } else if (name.equalsIgnoreCase("SkinIconNew")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setSkinIconNew(str);
                                }
                            } else if (name.equalsIgnoreCase("PwdViewBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPwdViewBg(str);
                                }
                            } else if (name.equalsIgnoreCase("PwdViewFontColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPwdViewFontColor(str);
                                }
                            } else if (name.equalsIgnoreCase("PwdViewHintColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPwdViewHintColor(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyboardFontColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyboardFontColor(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyboardStyle")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyboardStyle(str);
                                }
                            } else if (name.equalsIgnoreCase("ClearIcon")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setClearIcon(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyIsImage")) {
                                String str = parser.nextText();
                                // KeyIsImage follows the same one-way rule as PinViewIsImg: only
                                // the exact text "true" changes it.
                                if (str.equals("true")) {
                                    pinViewStyle.setKeyIsImage(true);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber0")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber0(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber1")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber1(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber2")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber2(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber3")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber3(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber4")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber4(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber5")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber5(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber6")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber6(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber7")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber7(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber8")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber8(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyNumber9")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyNumber9(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyClear")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyClear(str);
                                }
                            } else if (name.equalsIgnoreCase("KeyOk")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setKeyOk(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternBtnDefault")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternBtnDefault(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternBtnGreen")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternBtnGreen(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternBtnRed")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternBtnRed(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternCircleDefault")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternCircleDefault(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternCircleGreen")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternCircleGreen(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternCircleRed")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternCircleRed(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternArrowGreenUp")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternArrowGreenUp(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternArrowRedUp")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternArrowRedUp(str);
                                }
                            } else if (name.equalsIgnoreCase("PatternPathColor")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setPatternPathColor(str);
                                }
                            } else if (name.equalsIgnoreCase("TableLayoutPadding")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setTableLayoutPadding(str);
                                }
                            } else if (name.equalsIgnoreCase("ViewLayoutPaddingLeft")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setViewLayoutPaddingLeft(str);
                                }
                            } else if (name.equalsIgnoreCase("AppInfoIconGravityCenter")) {
                                String str = parser.nextText();
                                // AppInfoIconGravityCenter is the third one-way flag: only the
                                // exact text "true" sets it.
                                if (str.equals("true")) {
                                    pinViewStyle.setAppInfoIconGravityCenter(true);
                                }
                            } else if (name.equalsIgnoreCase("ForgetIconBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setForgetIconBg(str);
                                }
                            } else if (name.equalsIgnoreCase("MsgTextViewBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setMsgTextViewBg(str);
                                }
                            } else if (name.equalsIgnoreCase("TopPartBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setTopPartBg(str);
                                }
                            } else if (name.equalsIgnoreCase("BottomPartBg")) {
                                String str = parser.nextText();
                                if (!str.equals("null")) {
                                    pinViewStyle.setBottomPartBg(str);
                                }
                            }

                            // Leaf end tags are consumed by nextText. Unknown start tags are
                            // passed over, so extra entries do not stop the parse.
                            break;
                    }

                    // Moves past the current event, or past the END_TAG that nextText left the
                    // parser on.
                    event = parser.next();
                }
            } catch (XmlPullParserException e) {
                // Only parser and I/O errors are caught. Fields set before either failure remain
                // in the returned style.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when inputStream is null or the parser rejected the input before its first event
        // was handled.
        return pinViewStyle;
    }

}
