/*
 * Replaces the shell's immersion bar setup with a theme-driven one and doesn't call the base
 * version. The top bar serves as the title bar, and the navigation bar takes the theme's window
 * background colour with auto dark mode at 0.2. The status bar uses dark font in full screen.
 */
package cn.norvavio.pdf.viewer.shell;

import android.databinding.ViewDataBinding;

import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.support.ColorHelper;

import com.gyf.immersionbar.ImmersionBar;

public abstract class ShellThemeFragment<T extends ViewDataBinding>
		extends ShellFragment<T> {

	@Override
	protected void configureImmersionBar(ImmersionBar bar) {
		int color = ThemeManager.getThemeColor(R.styleable.reader_window_background_color);
		bar.titleBar(getTopBar())
				.navigationBarColor(ColorHelper.toColor(color))
				.autoNavigationBarDarkModeEnable(true, 0.2f)
				.statusBarDarkFont(true)
				.fullScreen(true)
		;
	}
}
