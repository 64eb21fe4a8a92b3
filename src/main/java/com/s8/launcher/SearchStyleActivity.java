/*
 * Lets the user pick a search bar background shape, color and logo, and shows a live preview over
 * a strip of the current wallpaper. onCreate loads the three stored indices into mShape, mColor
 * and mLogo, checks the matching radio buttons and draws the preview. Radio changes and the color
 * picker update those fields, then call setPreviewLogo and setPreSearchBg to redraw. Shapes 3 and
 * 4 use a G-style preview with a date, shape 5 a preview without a background, and shapes 0 to 2
 * the plain bar; onCheckedChanged keeps exactly one of the three preview layouts visible. The
 * choices are written back to SettingData in onPause, so they persist whenever the screen is left.
 */
package com.s8.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.android.colorpicker.ColorSwatchDrawable;
import com.s8.launcher.setting.SearchDrawable;
import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.Calendar;

public class SearchStyleActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Logo index, 0 to 6, used to index both mLogoIds and mVoiceIds.
	 */
	private int mLogo;
	/**
	 * Background shape index, 0 to 5; it selects the preview layout and how the logo is sized.
	 */
	private int mShape;
	int mColor;
	private Context mContext;
	private RadioGroup mBgGroup;
	private RadioGroup mLogoGroup;
	
	/**
	 * Resource ids from pref_search_logo, parallel by logo index with mVoiceIds from
	 * pref_mic_logo.
	 */
	private int [] mLogoIds;
	private int [] mVoiceIds;
	
	/**
	 * Two SearchDrawable instances built from the same stored settings: mSearchDrawable backs the
	 * plain bar preview, and mGDrawable backs the G-style preview.
	 */
	private SearchDrawable mSearchDrawable;
	private SearchDrawable mGDrawable;
	
	private ImageView mPreViewLogo;
	private ImageView mPreViewVoice;

	private ImageView mPreNoBgLogo;
	private ImageView mPreNoBgVoice;
	private ImageView mPreNoBgBox;
	
	private ImageView mPreGLogo;
	
	private FrameLayout mPreGColor;
	private RelativeLayout mPreNoBgLayout;
	
	
	private FrameLayout	mPreGLayout;
	private RelativeLayout mPreSearchLayout;
	private FrameLayout	mBgColorLayout;
	
	/**
	 * Layout params of mPreGColor, resized in place by setPreviewLogo and then reassigned so the
	 * view lays out again.
	 */
	private FrameLayout.LayoutParams mRectGParams;
	
	ImageView mBgColorIcon;
	
	private TextView mPreDay;
	private TextView mPreYear;
	
	private ImageView mPreviewBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The night theme must be set before setContentView, or the inflated views keep the
		// default theme.
		if (SettingData.getNightModeEnable(this)) {
			setTheme(R.style.SettingNightTheme);
		}
		setContentView(R.layout.search_bar_style);
		mContext = this;
		ActionBar ab = getActionBar();
        if (ab != null) {
        	ab.setTitle(getResources().getString(R.string.pref_searchbar_style));
        	ab.setHomeButtonEnabled(true);
        	ab.setDisplayHomeAsUpEnabled(true);
        	ab.setDisplayShowHomeEnabled(false);
        }
		mPreSearchLayout = (RelativeLayout) findViewById(R.id.preview_search);
		mPreviewBg = (ImageView) findViewById(R.id.preview_bg);
		// Falls back to a flat primary color when no wallpaper crop is available.
		Bitmap bitmap = getBitmap();
		if (bitmap != null) {
			mPreviewBg.setImageBitmap(bitmap);
		}else{
			mPreviewBg.setImageDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_primary_color)));
		}
		mPreViewLogo = (ImageView) findViewById(R.id.search_icon);
		mPreViewVoice = (ImageView) findViewById(R.id.search_voice);
		
		mPreGLayout = (FrameLayout) findViewById(R.id.preview_search_g);
		mPreGLogo = (ImageView) findViewById(R.id.preview_g_logo);
		mPreGColor = (FrameLayout) findViewById(R.id.preview_g_color);
		
		mPreDay = (TextView) findViewById(R.id.preview_day);
		mPreYear = (TextView) findViewById(R.id.preview_year);

		mPreNoBgLayout = (RelativeLayout) findViewById(R.id.preview_no_bg);
		mPreNoBgLogo = (ImageView) findViewById(R.id.preview_no_bg_logo);
		mPreNoBgVoice = (ImageView) findViewById(R.id.preview_no_bg_voice);
		mPreNoBgBox = (ImageView) findViewById(R.id.preview_no_bg_box);
		
		mBgGroup = (RadioGroup) findViewById(R.id.search_bg_group);
		// The listeners are registered before the check calls below, so checking the stored
		// buttons fires onCheckedChanged, which sets which preview layout is visible.
		mBgGroup.setOnCheckedChangeListener(this);
		mBgColorLayout = (FrameLayout)findViewById(R.id.search_bg_color_content);
		mBgColorLayout.setOnClickListener(this);
		mBgColorIcon = (ImageView)findViewById(R.id.search_bg_color);
		
		mLogoGroup = (RadioGroup) findViewById(R.id.search_logo_group);
		mLogoGroup.setOnCheckedChangeListener(this);
		
		mRectGParams = (FrameLayout.LayoutParams) mPreGColor.getLayoutParams();
		
		mLogoIds = getIds(R.array.pref_search_logo);
		mVoiceIds = getIds(R.array.pref_mic_logo);
		
		
		mShape = SettingData.getSearchBarBg(this);
		mColor = SettingData.getSearchBarColor(this);
		mLogo = SettingData.getSearchBarLogo(this);
	
		mSearchDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
		mGDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
		
		int logoID;
		// Maps the stored logo index to its radio button; an unknown index checks id 0, which
		// matches no button.
		switch (mLogo) {
		case 0:
			logoID = R.id.search_color_g_logo;
			break;
		case 1:
			logoID = R.id.search_g_logo;
			break;
		case 2:
			logoID = R.id.search_color_google_logo;
			break;
		case 3:
			logoID = R.id.search_google_logo;
			break;
		case 4:
			logoID = R.id.search_color_italic_google_logo;
			break;
		case 5:
			logoID = R.id.search_italic_google_logo;
			break;
		case 6:
			logoID = R.id.search_logo;
			break;
		default:
			logoID = 0;
			break;
		}
		
		mLogoGroup.check(logoID);
		
		int shapeID;
		switch (mShape) {
		case 0:
			shapeID = R.id.search_rectangle_bg;
			break;
		case 1:
			shapeID = R.id.search_round_bg;
			break;
		case 2:
			shapeID = R.id.search_rectangular_box_bg;
			break;
		case 3:
			shapeID = R.id.search_rectangle_g_bg;
			break;
		case 4:
			shapeID = R.id.search_round_g_bg;
			break;
		case 5:
			shapeID = R.id.search_no_bg;
			break;

		default:
			shapeID = 0;
			break;
		}
		
		// Fires onCheckedChanged for the background group, which sets the layout visibilities and
		// redraws the preview for the stored shape.
		mBgGroup.check(shapeID);
		
		mBgColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor));
		setPreviewLogo(mLogo);
		setPreSearchBg();
		setDate();
	}

	private Bitmap getBitmap(){
		Bitmap result = null;
		
		final WallpaperManager wManager = WallpaperManager.getInstance(this);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
		if (wManager != null) {
			final Drawable wallpaperDrawable = wManager.getDrawable();
			if (wallpaperDrawable != null) {
				// Crops the top-left corner of the wallpaper, clamped to its size. With a 1080 px
				// wide screen at density 3, 120 dp is 360 px, so a 2160 by 1920 wallpaper gives a
				// 1080 by 360 crop.
				Bitmap origin = ((BitmapDrawable) wallpaperDrawable).getBitmap();
				if (origin != null) {
					int width = displayMetrics.widthPixels <= origin.getWidth() ? displayMetrics.widthPixels : origin.getWidth();
					int height = Utilities.pxFromDp(120, displayMetrics) > origin.getHeight() ? 
							origin.getHeight() : Utilities.pxFromDp(120, displayMetrics);
					// A recycled bitmap or a zero-sized crop yields null, and the caller then uses
					// the color fallback.
					if (!origin.isRecycled() && width > 0 && height > 0) {
						result = Bitmap.createBitmap(origin, 0, 0, width, height);
					}
					try {
						// Releases the cached wallpaper once the crop is made; any failure here is
						// ignored, so the crop is still returned.
						wManager.forgetLoadedWallpaper();
					} catch (Exception e) {
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Reads an array resource of drawable ids; an entry that is not a resource becomes 0. The
	 * TypedArray must be recycled after reading.
	 */
	private int[] getIds(int id) {
		TypedArray typedArray = getResources().obtainTypedArray(id);
		int size = typedArray.length();
		int[] ids = new int[size];
		for(int i=0; i<size; i++) {
			ids[i] = typedArray.getResourceId(i, 0);
		}
		typedArray.recycle();
		return ids;
	}
	
	private void resetDrawable() {
		Drawable logoDrawable;
		// Logos 0, 2 and 4 are the ones shown untinted elsewhere, so they are left alone.
		if (this.mLogo == 0||this.mLogo==2||this.mLogo==4) {
			return;
		}
		// Logo 6 uses the small variant except on the G shapes 3 and 4, the same rule used for the
		// plain bar preview.
		if (this.mLogo == 6&&(mShape!=3&&mShape!=4)) {
			logoDrawable = ContextCompat.getDrawable(mContext, R.drawable.search_logo_small); 
		}else{
			logoDrawable = ContextCompat.getDrawable(mContext, mLogoIds[this.mLogo]);
		}
		Drawable voiceDrawable = ContextCompat.getDrawable(mContext, mVoiceIds[this.mLogo]);
		// Reset to the default grey tint
		tintDrawable(logoDrawable, -4342339);
		tintDrawable(voiceDrawable, -4342339);
	}
	
	private void setDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so it is shifted to 1 to 12 and shifted back when indexing
		// the month arrays, which therefore need 12 entries.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so week-1 indexes a 7-entry array; a Tuesday
		// gives 3 and reads entry 2.
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		String date,time;
		// Shape 3 shows full month and weekday names; every other shape uses the short arrays,
		// with the year and month in the second line.
		if (mShape==3) {
			String [] weeks = getResources().getStringArray(R.array.weeks);
			String [] months = getResources().getStringArray(R.array.months);
			String day_month = getResources().getString(R.string.month_and_day);
			String month_year = getResources().getString(R.string.week_and_year);
			date = String.format(day_month,months[month-1],day);
			time = String.format(month_year, weeks[week-1],year);
		}else{
			String [] first_weeks = getResources().getStringArray(R.array.first_weeks);
			String [] months = getResources().getStringArray(R.array.short_months);
			String day_week = getResources().getString(R.string.week_and_day);
			String year_month = getResources().getString(R.string.year_and_month);
			date = String.format(day_week,first_weeks[week-1],day);
			time = String.format(year_month, year, months[month-1]);
		}
		mPreDay.setText(date);
		mPreYear.setText(time);
	} 
	
	/**
	 * Logos 0, 2 and 4 keep their own colors and use the colored box; any other logo, its mic icon
	 * and the plain box are tinted with mColor.
	 */
	private void setPreNobg(int i) {
		Drawable prelogo = ContextCompat.getDrawable(mContext, mLogoIds[i]);
		Drawable prevoice = ContextCompat.getDrawable(mContext, mVoiceIds[i]);
		if (i==0||i==2||i==4) {
			Drawable noBgBox = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_color_box);
			mPreNoBgLogo.setBackgroundDrawable(prelogo);
			mPreNoBgVoice.setBackgroundDrawable(prevoice);
			mPreNoBgBox.setBackgroundDrawable(noBgBox);
		}else{
			mPreNoBgLogo.setBackgroundDrawable(tintDrawable(prelogo, mColor));
			Drawable noBgBox = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_box);
			mPreNoBgLogo.setBackgroundDrawable(tintDrawable(prelogo, mColor));
			mPreNoBgVoice.setBackgroundDrawable(tintDrawable(prevoice, mColor));
			mPreNoBgBox.setBackgroundDrawable(tintDrawable(noBgBox, mColor));
		}
	}
	
	/**
	 * The G shapes refresh the date as well, because setDate picks its format from mShape.
	 */
	final void setPreSearchBg() {
		if (mShape==3||mShape==4) {
			mGDrawable.upDate(mShape, mColor);
			mPreGColor.setBackgroundDrawable(mGDrawable);
			setDate();
		}else {
			if (mShape==5) {
				setPreNobg(mLogo);
			}else {
				mSearchDrawable.upDate(mShape, mColor);
				mPreSearchLayout.setBackgroundDrawable(mSearchDrawable);
			}

		}
	}
	
	/**
	 * The index is checked only against mLogoIds, so mVoiceIds must be at least as long; an index
	 * outside the range leaves mLogo and the preview unchanged.
	 */
	private void setPreviewLogo(int index) {
		if (index < mLogoIds.length) {
			this.mLogo = index;

			// On shape 3, logos 2 to 5 get a 100 dp wide frame and the others 80 dp, always 50 dp
			// high. For example, logo 3 at density 2 gives 200 by 100 px.
			if (mShape==3) {
				if (mLogo>=2&&mLogo<=5) {
					mRectGParams.width = Utilities.pxFromDp(100,getResources().getDisplayMetrics());
				}else{
					mRectGParams.width = Utilities.pxFromDp(80,getResources().getDisplayMetrics());
				}
				mRectGParams.height = Utilities.pxFromDp(50,getResources().getDisplayMetrics());
				mPreGColor.setLayoutParams(mRectGParams);
				resetDrawable();
				mGDrawable.setLogo(mLogo);
			} else if (mShape==4){
				mRectGParams.height = Utilities.pxFromDp(50,getResources().getDisplayMetrics());
				mRectGParams.width = Utilities.pxFromDp(80,getResources().getDisplayMetrics());
				mPreGColor.setLayoutParams(mRectGParams);
				resetDrawable();
				// Shape 4 keeps the 80 by 50 dp frame and scales logos 2 to 5 to fit, instead of
				// widening the frame.
				if (mLogo>=2&&mLogo<=5) {
					mGDrawable.setScaleLogo(mLogo);
				}else{
					mGDrawable.setLogo(mLogo);
				}
			}else if (mShape==5){
				setPreNobg(mLogo);
			}else {
				resetDrawable();
				// Logo 6 uses the small variant here; every other logo uses its entry in mLogoIds.
				if (mLogo==6) {
					mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.search_logo_small));
				}else{
					mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mLogoIds[index]));
				}
				mPreViewVoice.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mVoiceIds[index]));
			}
		}
	}
	
	/**
	 * Returns the wrapped drawable, and callers must use that result so the tint shows.
	 */
	private static Drawable tintDrawable(Drawable drawable, int tint) {
		Drawable wrapped = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(wrapped, tint);
		return wrapped;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.search_bg_group:
			// A checked id not listed here leaves mShape unchanged.
			switch (checkedId) {
			case R.id.search_rectangle_bg:
				mShape = 0;
				break;
			case R.id.search_round_bg:
				mShape = 1;
				break;
			case R.id.search_rectangular_box_bg:
				mShape = 2;
				break;
			case R.id.search_rectangle_g_bg:
				mShape = 3;
				break;
			case R.id.search_round_g_bg:
				mShape = 4;
				break;
			case R.id.search_no_bg:
				mShape = 5;
				break;
			}
			// Exactly one of the three preview layouts stays visible: the G layout for shapes 3
			// and 4, the layout without a background for 5, and the plain bar otherwise.
			if (mShape==3||mShape==4) {
				mPreNoBgLayout.setVisibility(View.GONE);
				mPreSearchLayout.setVisibility(View.GONE);
				mPreGLayout.setVisibility(View.VISIBLE);
			}else{		
				if (mShape==5) {
					mPreSearchLayout.setVisibility(View.GONE);
					mPreGLayout.setVisibility(View.GONE);
					mPreNoBgLayout.setVisibility(View.VISIBLE);
				}else{
					mPreSearchLayout.setVisibility(View.VISIBLE);
					mPreGLayout.setVisibility(View.GONE);
					mPreNoBgLayout.setVisibility(View.GONE);
				}
			}
			// The logo is applied again after a shape change, because each shape sizes or picks
			// the logo differently.
			setPreviewLogo(mLogo);
			setPreSearchBg();
			break;
		case R.id.search_logo_group:
			switch (checkedId) {
			case R.id.search_color_g_logo:
				mLogo = 0;
				break;
			case R.id.search_g_logo:
				mLogo = 1;
				break;
			case R.id.search_color_google_logo:
				mLogo = 2;
				break;
			case R.id.search_google_logo:
				mLogo = 3;
				break;
			case R.id.search_color_italic_google_logo:
				mLogo = 4;
				break;
			case R.id.search_italic_google_logo:
				mLogo = 5;
				break;
			case R.id.search_logo:
				mLogo = 6;
				break;
			}
			// A logo change alone does not rebuild the background; setPreviewLogo updates the G
			// drawable or the preview views directly.
			setPreviewLogo(mLogo);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_bg_color_content:
			ColorPickerPreference cpf = new ColorPickerPreference(this);
			cpf.setKey("pref_search_bar_color");
			cpf.setAlphaSliderEnabled(false);
			cpf.setHexValueEnabled(true);
			// The picker starts from the color chosen so far; the stored one is written only in
			// onPause.
			cpf.setColor(mColor);
			cpf.showDialog();
			cpf.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					mColor = (int)newValue;
					// A color listed in LOGO_INDEX with a nonzero index also switches the logo,
					// unless it is the default color.
					Integer logoIndex = SearchDrawable.LOGO_INDEX.get(mColor);
					if (mColor!=SearchDrawable.DEFAULT_COLOR&&logoIndex!=null&&logoIndex!=0) {
						mLogo = logoIndex;
					}
					// Both drawables take the new color, so switching shapes later still shows it.
					mSearchDrawable.setColor(mColor);
					mGDrawable.setColor(mColor);
					mBgColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(),mColor));
					setPreviewLogo(mLogo);
					setPreSearchBg();
					return true;
				}
			});
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	protected void onPause() {
		// The current choices are saved each time the activity pauses, including after the home
		// button calls finish, whether or not they changed.
		SettingData.setSearchBarBg(this, mShape);
		SettingData.setSearchBarColor(this, mColor);
		SettingData.setSearchBarLogo(this, mLogo);
		super.onPause();
	}

}
